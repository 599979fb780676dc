/*
 * An abstract button with two stacked background sprites: the pressed one is shown on touch down
 * and the released one on touch up. Subclasses supply both layers. The constructor calls align,
 * which adds the sprites and, when both layers exist, sizes the sprites and the control to the
 * released layer. At render time an optional disabled layer replaces the released image while
 * enabled is false, and hit testing uses the released sprite's bounds.
 */
package com.jalreto.game.lib;

import com.furnace.Layer;
import com.furnace.ui.Label;

public abstract class Button2bg extends EControl
{
	Layer onLayer;

	Layer offLayer;
	Layer disabledLayer;
	Label label;

	public Sprite backgroundOn = new Sprite();

	public Sprite backgroundOff = new Sprite();

	float marginLeft, marginTop;

	public void onTouchDown(int tx, int ty)
	{
		setBackgroundOn();
	}

	private void setBackgroundOff()
	{
		backgroundOn.hide();
		backgroundOff.show();
	}

	@Override
	public void onTouchUp(int tx, int ty)
	{
		super.onTouchUp(tx, ty);
		setBackgroundOff();
	}

	private void setBackgroundOn()
	{
		backgroundOn.show();
		backgroundOff.hide();
	}

	public Button2bg()
	{
		// The abstract layer getters run here, inside the superclass constructor, before any
		// subclass field initialisers have run.
		align();
	}

	public void reloadLayers()
	{
		// Swaps the images without resizing the sprites or the control, and without adding the
		// sprites again.
		onLayer = getBgBtnOn();
		offLayer = getBgBtnOff();

		backgroundOn.l = onLayer;
		backgroundOff.l = offLayer;
	}

	public void align()
	{
		onLayer = getBgBtnOn();
		offLayer = getBgBtnOff();

		addChild(backgroundOn);
		addChild(backgroundOff);

		// Without both layers, the sprites take the control's current size and neither one is
		// hidden or shown.
		if ((onLayer != null) && (offLayer != null))
		{
			backgroundOn.l = onLayer;
			backgroundOff.l = offLayer;

			backgroundOn.setWidth(onLayer.getWidth());
			backgroundOn.setHeight(onLayer.getHeight());
			backgroundOff.setWidth(offLayer.getWidth());
			backgroundOff.setHeight(offLayer.getHeight());

			backgroundOn.setPivotX(0);
			backgroundOn.setPivotY(0);

			backgroundOff.setPivotX(0);
			backgroundOff.setPivotY(0);

			setWidth(offLayer.getWidth());
			setHeight(offLayer.getHeight());

			setBackgroundOff();
			setBgMarginLeft(0);
			setBgMarginTop(0);
		}
		else
		{
			backgroundOn.setWidth(getWidth());
			backgroundOn.setHeight(getHeight());
			backgroundOff.setWidth(getWidth());
			backgroundOff.setHeight(getHeight());
			backgroundOn.setPivotX(0);
			backgroundOn.setPivotY(0);
			backgroundOff.setPivotX(0);
			backgroundOff.setPivotY(0);

		}

	}

	@Override
	public boolean hit(int x, int y)
	{
		// Tests against the released sprite, so background margins and scaling move and resize the
		// touch area.
		return EControl.hit(backgroundOff, x, y);
	}

	public void setBgMarginLeft(float margin)
	{
		marginLeft = margin;
		backgroundOff.setX(margin);
		backgroundOn.setX(margin);
	}

	public void setBgMarginTop(float margin)
	{
		marginTop = margin;
		backgroundOff.setY(margin);
		backgroundOn.setY(margin);
	}

	protected abstract Layer getBgBtnOff();

	protected abstract Layer getBgBtnOn();

	public void setBgScaleX(float v)
	{
		// Needs onLayer and offLayer to be non-null. The control's width follows the scaled
		// pressed sprite.
		backgroundOn.setWidth(onLayer.getWidth() * v);
		backgroundOff.setWidth(offLayer.getWidth() * v);
		setWidth(backgroundOn.getWidth());
	}

	public void setBgScaleY(float v)
	{
		backgroundOn.setHeight(onLayer.getHeight() * v);
		backgroundOff.setHeight(offLayer.getHeight() * v);
		setHeight(backgroundOn.getHeight());
	}

	@Override
	public void onRender()
	{
		// Chosen on every frame, so changing enabled or the disabled layer takes effect at the
		// next render.
		if ((disabledLayer != null) && (enabled == false))
		{
			backgroundOff.l = disabledLayer;
		}
		else
		{
			backgroundOff.l = offLayer;
		}
		super.onRender();
	}

	public void setDisabledLayer(Layer backDisabled)
	{
		disabledLayer = backDisabled;
	}

	public void setAlpha(float f)
	{
		backgroundOn.setAlpha(f);
		backgroundOff.setAlpha(f);
	}

	public float getAlpha()
	{
		// Reads only the released sprite. This matches the pressed one as long as the alpha is set
		// through setAlpha.
		return backgroundOff.getAlpha();
	}

	public void addLabel(String t)
	{
		Label l = new Label();
		l.setText(t);
		l.setTextSize(14);
		l.setBColor(0xaaffffff);
		l.setTextColor(0xff0e0e0e);
		l.setAlignHorizontal(0);

		l.setX(getWidth() * .5f);
		// Centred horizontally and placed at 90% of the height, computed from the size at the time
		// of the call.
		l.setY(getHeight() * .9f);

		addChild(l);
		label = l;
	}
}
