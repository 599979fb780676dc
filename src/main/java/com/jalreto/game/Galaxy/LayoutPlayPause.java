/*
 * Builds the pause menu, a title and four stacked buttons, and slides them on and off screen. show
 * and hide flip the show flag and restart factor at 0. Each onAction tick raises factor, places
 * every control by passing factor and a start/end x pair to lerpDecelerate, and then lets each
 * child run its own onAction. The ready flag gates both onAction and onRender: show sets it, and
 * hide leaves it set so the slide-out still animates and draws. Only onLeave clears it.
 */
package com.jalreto.game.Galaxy;

import static com.jalreto.game.Galaxy.LayoutUtils.s;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class LayoutPlayPause extends GameObject {

	public Label lblTitle;
	public Button BtnContinue;
	public Button BtnReset;
	public Button BtnLeave;
	public Button BtnMore;

	/**
	 * Animation progress from 0 to 1, raised by 0.04 per tick; starting at 0 it takes about 25
	 * ticks to arrive.
	 */
	private float factor;
	/**
	 * true selects the slide-in targets and false the slide-out ones; both read the same factor.
	 */
	private boolean show;

	private boolean ready;

	public LayoutPlayPause() {
		super();
		this.lblTitle = new Label();
		this.lblTitle.setX(s(-300));
		this.lblTitle.setY(s(100));
		this.lblTitle.setW(s(48));
		this.lblTitle.setH(s(48));
		this.lblTitle.setColor(0xFFFCE871);
		this.lblTitle.getPainter().setStrokeWidth(3);
		this.lblTitle.getPainter().setStrokeColor(0xFFF37C09);
		this.lblTitle.setSize(s(48));
		this.lblTitle.setText(R.string.res_pause);
		this.lblTitle.setHorizontalAlign((byte) 0);

		BtnContinue = new Button();
		BtnContinue.setX(s(-300));
		BtnContinue.setY(s(190));
		BtnContinue.setW(s(300));
		BtnContinue.setH(s(80));
		BtnContinue.setTextColor(0xFFFFFFFF);
		BtnContinue.setTextSize(s(28));
		BtnContinue.setBackgrounds(getBitmap(29),getBitmap(30),getBitmap(30), null);
		BtnContinue.setNinePatch(false);

		BtnContinue.setText(R.string.res_continue);

		BtnReset = new Button();
		BtnReset.setX(s(-300));
		BtnReset.setY(s(250));
		BtnReset.setW(s(300));
		BtnReset.setH(s(80));
		BtnReset.setTextColor(0xFFFFFFFF);
		BtnReset.setTextSize(s(28));
		BtnReset.setBackgrounds(getBitmap(29),getBitmap(30),getBitmap(30), null);
		BtnReset.setNinePatch(false);
		// The label is picked once, from StagePlay.gameMode at construction, and nothing here
		// relabels it if the mode changes later.
		BtnReset.setText(StagePlay.gameMode == EnumGameMode.CHALLENGE ? R.string.res_reset : R.string.res_newgame);

		BtnLeave = new Button();
		BtnLeave.setX(s(-300));
		BtnLeave.setY(s(310));
		BtnLeave.setW(s(300));
		BtnLeave.setH(s(80));
		BtnLeave.setTextColor(0xFFFFFFFF);
		BtnLeave.setTextSize(s(28));
		BtnLeave.setBackgrounds(getBitmap(29),getBitmap(30),getBitmap(30), null);
		BtnLeave.setNinePatch(false);

		BtnLeave.setText(R.string.res_exit_level);

		BtnMore = new Button();
		BtnMore.setX(s(-300));
		BtnMore.setY(s(370));
		BtnMore.setW(s(300));
		BtnMore.setH(s(80));
		BtnMore.setTextColor(0xFFFFFFFF);
		BtnMore.setTextSize(s(28));
		BtnMore.setBackgrounds(getBitmap(29),getBitmap(30),getBitmap(30), null);
		BtnMore.setNinePatch(false);
		BtnMore.setText(R.string.res_more_games);

		factor = 0;
		show = false;

	}

	@Override
	public void onAction() {
		if (ready) {
			// Clamped on the first tick factor is found at or above 1, so float drift from the
			// repeated 0.04 steps lasts at most one tick.
			if (factor < 1)
				factor += 0.04f;
			else
				factor = 1;

			if (show) {
				// Buttons end on rows s(100) to s(340), 80 unscaled units apart, all with the same
				// x of s(10); the title ends s(20) left of Game.mBufferCW.
				lblTitle.moveTo((int) MathUtils.lerpDecelerate(s(400), Game.mBufferCW - s(20), factor), s(30));
				BtnContinue.moveTo((int) MathUtils.lerpDecelerate(s(400), s(10), factor), s(100));
				BtnReset.moveTo((int) MathUtils.lerpDecelerate(s(400), s(10), factor), s(180));
				BtnLeave.moveTo((int) MathUtils.lerpDecelerate(s(400), s(10), factor), s(260));
				BtnMore.moveTo((int) MathUtils.lerpDecelerate(s(400), s(10), factor), s(340));
			} else {
				// Slide-out starts from the slide-in end positions and runs toward x = s(-300),
				// the opposite direction from where the slide-in began.
				lblTitle.moveTo((int) MathUtils.lerpDecelerate(Game.mBufferCW - s(20), s(-300), factor), s(30));
				BtnContinue.moveTo((int) MathUtils.lerpDecelerate(s(10), s(-300), factor), s(100));
				BtnReset.moveTo((int) MathUtils.lerpDecelerate(s(10), s(-300), factor), s(180));
				BtnLeave.moveTo((int) MathUtils.lerpDecelerate(s(10), s(-300), factor), s(260));
				BtnMore.moveTo((int) MathUtils.lerpDecelerate(s(10), s(-300), factor), s(340));
			}

			// Children get onAction on every ready tick, including mid-slide, unlike the win
			// screen, which waits for factor to reach 1.
			lblTitle.onAction();
			BtnContinue.onAction();
			BtnReset.onAction();
			BtnLeave.onAction();
			BtnMore.onAction();

		}
	}

	@Override
	public void onRender() {
		if (ready) {
			lblTitle.onRender();
			BtnContinue.onRender();
			BtnReset.onRender();
			BtnLeave.onRender();
			BtnMore.onRender();
		}
	}

	public void onLeave() {
		ready = false;
	}

	@Override
	public void show() {
		// Guarded so that a repeated show while already enabled neither restarts the slide nor
		// calls App.showBanner again.
		if (enabled == false) {
			App.showBanner();
			ready = true;
			factor = 0;
			enabled = true;
			show = true;
		}
	}

	@Override
	public void hide() {
		// Same guard as show, so hide on a hidden menu does nothing; ready stays true so the
		// slide-out still plays.
		if (enabled) {
			App.hideBanner();
			factor = 0;
			show = false;
			enabled = false;
		}

	}

}
