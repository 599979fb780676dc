/*
 * Builds a quit confirmation panel with a question label, yes and no buttons side by side, and a
 * third wide button. It slides them in and out with the same factor, show and ready scheme as the
 * pause menu. Its widgets are created in onEnter rather than the constructor, so onEnter must run
 * before show, and the fields are null until then. show and hide have no enabled guard, so every
 * call restarts the slide from factor 0 and calls App.showSquare or App.hideSquare again.
 */
package com.jalreto.game.Galaxy;

import static com.jalreto.game.Galaxy.LayoutUtils.s;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class LayoutQuit extends GameObject {

	public Label lblTitle;
	public Button BtnQuit;
	public Button BtnDontQuit;
	public Button BtnOtherGames;
	private float factor;
	private boolean show;

	private boolean ready;

	/**
	 * Calling onEnter again replaces every widget with fresh ones at their starting positions and
	 * resets factor and show, but leaves ready unchanged.
	 */
	public void onEnter() {
		this.lblTitle = new Label();
		this.lblTitle.setX(s(-300));
		this.lblTitle.setY(s(110));
		this.lblTitle.setW(s(310));
		this.lblTitle.setH(s(48));
		this.lblTitle.setColor(0xFFFCE871);
		this.lblTitle.getPainter().setStrokeWidth(3);
		this.lblTitle.getPainter().setStrokeColor(0xFFF37C09);
		this.lblTitle.setSize(s(48));
		this.lblTitle.setText(R.string.res_ask_quit);

		BtnQuit = new Button();
		BtnQuit.setX(s(-300));
		BtnQuit.setY(s(179));
		BtnQuit.setW(s(140));
		BtnQuit.setH(s(80));
		BtnQuit.setTextColor(0xFFFFFFFF);
		BtnQuit.setTextSize(s(28));
		BtnQuit.setBackgrounds(getBitmap(27),getBitmap(28),getBitmap(28), null);
		BtnQuit.setNinePatch(false);

		BtnQuit.setText(R.string.res_yes);
		BtnQuit.setSound(Game.getSound(237));

		BtnDontQuit = new Button();
		BtnDontQuit.setX(s(-300));
		BtnDontQuit.setY(s(244));
		BtnDontQuit.setW(s(140));
		BtnDontQuit.setH(s(80));
		BtnDontQuit.setTextColor(0xFFFFFFFF);
		BtnDontQuit.setTextSize(s(28));
		BtnDontQuit.setBackgrounds(getBitmap(27),getBitmap(28),getBitmap(28), null);
		BtnDontQuit.setNinePatch(false);

		BtnDontQuit.setText(R.string.res_no);
		BtnDontQuit.setSound(Game.getSound(237));

		BtnOtherGames = new Button();
		BtnOtherGames.setX(s(-300));
		BtnOtherGames.setY(s(358));
		BtnOtherGames.setW(s(300));
		BtnOtherGames.setH(s(80));
		BtnOtherGames.setTextColor(0xFFFFFFFF);
		BtnOtherGames.setTextSize(s(28));
		BtnOtherGames.setBackgrounds(getBitmap(29),getBitmap(30),getBitmap(30), null);
		BtnOtherGames.setNinePatch(false);
		BtnOtherGames.setText(R.string.res_other_games);
		BtnOtherGames.setSound(Game.getSound(237));

		factor = 0;
		show = false;
	}

	@Override
	public void onAction() {
		if (ready) {
			if (factor < 1)
				factor += 0.04f;
			else
				factor = 1;

			if (show) {
				lblTitle.moveTo((int) MathUtils.lerpDecelerate(s(400), Game.mBufferCW - s(155), factor), s(20));
				// Yes ends at x s(10) and is s(140) wide; in unscaled units 10 + 140 = 150 leaves
				// a 15 gap before No at 165, and both share row s(320).
				BtnQuit.moveTo((int) MathUtils.lerpDecelerate(s(400), s(10), factor), s(320));
				BtnDontQuit.moveTo((int) MathUtils.lerpDecelerate(s(540), s(165), factor), s(320));
				BtnOtherGames.moveTo((int) MathUtils.lerpDecelerate(s(400), s(10), factor), s(400));
			} else {
				// Slide-out runs right, back to the s(400) and s(540) starting points, whereas the
				// pause menu exits left.
				lblTitle.moveTo((int) MathUtils.lerpDecelerate(Game.mBufferCW - s(155), s(400), factor), s(20));
				BtnQuit.moveTo((int) MathUtils.lerpDecelerate(s(10), s(400), factor), s(320));
				BtnDontQuit.moveTo((int) MathUtils.lerpDecelerate(s(165), s(540), factor), s(320));
				BtnOtherGames.moveTo((int) MathUtils.lerpDecelerate(s(10), s(400), factor), s(400));
			}

			lblTitle.onAction();
			BtnQuit.onAction();
			BtnDontQuit.onAction();
			BtnOtherGames.onAction();
		}
	}

	@Override
	public void onRender() {
		if (ready) {
			lblTitle.onRender();
			BtnQuit.onRender();
			BtnDontQuit.onRender();
			BtnOtherGames.onRender();

		}
	}

	/**
	 * Clearing ready stops both animation and drawing at once, even partway through a slide.
	 */
	public void onLeave() {
		ready = false;
	}

	@Override
	public void show() {
		App.showSquare();
		ready = true;
		factor = 0;
		enabled = true;
		show = true;
	}

	@Override
	public void hide() {
		App.hideSquare();
		factor = 0;
		show = false;
		enabled = false;
	}

}
