/*
 * Draws and animates the overlay that closes a pack: a panel, a title label and the Next, Rate and
 * Share buttons. Their places all follow one factor, from 0 (pushed right and down) to 1 (in
 * place). show() enables the overlay, and after a 30-frame pause onAction raises the factor each
 * frame. hide() lowers it back to 0, then disables the overlay. Showing and hiding also show and
 * hide the house banner.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

/**
 * End-of-pack overlay, shown after the last level of a pack: the panel, a title and the Next, Rate
 * and Share buttons slide in as in LayoutWinChallenge. The buttons take input only once the slide-in
 * has finished.
 */
public final class LayoutEndPack extends GameObject {
	private Label lblTitle;
	public Button btnNext;
	public Button btnRate;
	public Button btnShare;
	private float factor;
	private boolean show;
	private int timer;

	public LayoutEndPack() {
		super();
		enabled = false;

		lblTitle = new Label();
		lblTitle.setX(LayoutUtils.s(500));
		lblTitle.setY(LayoutUtils.s(50));
		lblTitle.setW(LayoutUtils.s(100));
		lblTitle.setH(LayoutUtils.s(48));
		lblTitle.setColor(0xFF78FF6C);
		lblTitle.getPainter().setStrokeWidth(3);
		lblTitle.getPainter().setStrokeColor(0xFF054B10);
		lblTitle.setSize(LayoutUtils.s(40));
		lblTitle.setText(R.string.res_end_pack_title);

		btnNext = createButton(R.string.res_next);
		btnRate = createButton(R.string.res_rate);
		btnShare = createButton(R.string.res_share);

		factor = 0;
		show = false;
	}

	private Button createButton(int text) {
		Button b = new Button(LayoutUtils.s(-400), LayoutUtils.s(200), LayoutUtils.s(300), LayoutUtils.s(80), false, Game.getResString(text), null,
				Game.getBitmap(29),
				Game.getBitmap(30), null);
		b.setNinePatch(false);
		b.setTextSize(LayoutUtils.s(28));
		return b;
	}

	@Override
	public void onAction() {
		if (enabled) {
			// Tested before the factor changes this frame. It is exactly 1 only after the clamp
			// below has run, one frame after the slide first reaches or passes 1.
			if (factor == 1) {
				btnNext.onAction();
				btnRate.onAction();
				btnShare.onAction();
			}
			if (show) {
				timer++;
				// Still for the first 30 frames after show(), then slides in.
				if (timer > 30) {
					if (factor < 1) {
						// A step of 0.04 per frame makes the slide-in last about 25 frames.
						factor += 0.04f;
					} else {
						factor = 1;
					}
				}
			} else {
				if (factor > 0) {
					// The slide-out has no pause. Once the factor falls to 0, enabled goes false
					// and onAction stops moving anything.
					factor -= 0.04f;
				} else {
					factor = 0;
					enabled = false;
				}
			}
			// The label is s(100) wide, so at factor 1 its box, which starts at mBufferCW - s(50),
			// is centred on the buffer.
			lblTitle.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(500), Game.mBufferCW - LayoutUtils.s(50), factor), LayoutUtils.s(50));
			// The buttons are s(80) high and their rows are 80 units apart (160, 240, 320), so
			// they stack without gaps.
			btnNext.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(10), factor), LayoutUtils.s(160));
			btnRate.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(10), factor), LayoutUtils.s(240));
			btnShare.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(10), factor), LayoutUtils.s(320));
		}
	}

	@Override
	public void onRender() {
		// The panel's top rises from s(310) to s(30) as the factor goes from 0 to 1.
		Game.drawBitmap(Game.getBitmap(5), 0, (int) MathUtils.lerpDecelerate(LayoutUtils.s(310), LayoutUtils.s(30), factor), Game.mBufferWidth, Game.mBufferHeight);
		lblTitle.onRender();
		btnNext.onRender();
		btnRate.onRender();
		btnShare.onRender();
	}

	@Override
	public void show() {
		App.showBanner();
		enabled = true;
		show = true;
		factor = 0;
		// Resetting the timer restarts the 30-frame pause on every show().
		timer = 0;
	}

	@Override
	public void hide() {
		App.hideBanner();
		// The slide-out always starts from fully in, even when hide() comes during the pause or
		// the slide-in.
		factor = 1;
		show = false;
	}
}
