/*
 * Shows the arcade win screen over a background bitmap: a title, three label/value rows for time,
 * score and total score, and three difficulty buttons. show(timeused, score) fills the value
 * labels and starts a slide-in after a 30-tick delay. hide reverses it from a factor of 1 down to
 * 0, at which point onAction clears enabled itself. Every control is repositioned on each enabled
 * tick from factor through lerpDecelerate, and the buttons get onAction only once factor is
 * exactly 1. onRender draws everything without checking enabled or factor.
 */
package com.jalreto.game.Galaxy;

import static com.jalreto.game.Galaxy.LayoutUtils.s;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class LayoutWinArcade extends GameObject {

	private Label lblTitle, lblScore, lblTimeUsed, lblTotalScore, lblTimeUsedTitle, lblScoreTitle, lblTotalScoreTitle;
	public Button btnEasy, btnMedium, btnHard;
	private float factor;
	private boolean show;

	/**
	 * Ticks counted since show; the slide-in waits until this passes 30.
	 */
	private int timer;

	public LayoutWinArcade() {
		super();
		enabled = false;
		this.lblTitle = new Label();
		this.lblTitle.setX(s(500));
		this.lblTitle.setY(s(50));
		this.lblTitle.setW(s(100));
		this.lblTitle.setH(s(48));
		this.lblTitle.setColor(0xFF78FF6C);
		this.lblTitle.getPainter().setStrokeWidth(3);
		this.lblTitle.getPainter().setStrokeColor(0xFF054B10);
		this.lblTitle.setSize(s(48));
		this.lblTitle.setText(R.string.res_good_job);

		this.lblTimeUsedTitle = new Label();
		this.lblTimeUsedTitle.setX(s(-400));
		this.lblTimeUsedTitle.setY(s(120));
		this.lblTimeUsedTitle.setW(s(100));
		this.lblTimeUsedTitle.setH(s(48));
		this.lblTimeUsedTitle.setColor(0xFFFFFFFF);
		this.lblTimeUsedTitle.setSize(s(32));
		this.lblTimeUsedTitle.setText(R.string.res_time);
		this.lblTimeUsedTitle.setHorizontalAlign((byte) 1);

		this.lblTimeUsed = new Label();
		this.lblTimeUsed.setX(s(-400));
		this.lblTimeUsed.setY(s(120));
		this.lblTimeUsed.setW(s(100));
		this.lblTimeUsed.setH(s(48));
		this.lblTimeUsed.setColor(0xFFFFFFFF);
		this.lblTimeUsed.setSize(s(32));
		this.lblTimeUsed.setHorizontalAlign((byte) 2);

		this.lblScoreTitle = new Label();
		this.lblScoreTitle.setX(s(-400));
		this.lblScoreTitle.setY(s(180));
		this.lblScoreTitle.setW(s(100));
		this.lblScoreTitle.setH(s(48));
		this.lblScoreTitle.setColor(0xFFFFFFFF);
		this.lblScoreTitle.setSize(s(32));
		this.lblScoreTitle.setText(R.string.res_score);
		this.lblScoreTitle.setHorizontalAlign((byte) 1);

		this.lblScore = new Label();
		this.lblScore.setX(s(-400));
		this.lblScore.setY(s(180));
		this.lblScore.setW(s(100));
		this.lblScore.setH(s(48));
		this.lblScore.setColor(0xFFFFFFFF);
		this.lblScore.setSize(s(32));
		this.lblScore.setHorizontalAlign((byte) 2);

		this.lblTotalScoreTitle = new Label();
		this.lblTotalScoreTitle.setX(s(-400));
		this.lblTotalScoreTitle.setY(s(240));
		this.lblTotalScoreTitle.setW(s(100));
		this.lblTotalScoreTitle.setH(s(48));
		this.lblTotalScoreTitle.setColor(0xFFFFFFFF);
		this.lblTotalScoreTitle.setSize(s(32));
		this.lblTotalScoreTitle.setText(R.string.res_total_score);
		this.lblTotalScoreTitle.setHorizontalAlign((byte) 1);

		this.lblTotalScore = new Label();
		this.lblTotalScore.setX(s(-400));
		this.lblTotalScore.setY(s(240));
		this.lblTotalScore.setW(s(100));
		this.lblTotalScore.setH(s(48));
		this.lblTotalScore.setColor(0xFFFFFFFF);
		this.lblTotalScore.setSize(s(32));
		this.lblTotalScore.setHorizontalAlign((byte) 2);

		// These y values are unscaled, but onAction replaces every position with moveTo on each
		// enabled tick, so they only matter before the first tick.
		this.btnEasy = new Button(-s(300), 200, s(300), s(80), false, Game.getResString(R.string.res_easy), null, Game.getBitmap(29), Game.getBitmap(30), null);
		this.btnEasy.setTextSize(s(28));
		this.btnEasy.setNinePatch(false);
		this.btnEasy.setSound(Game.getSound(237));
		this.btnMedium = new Button(-s(300), 280, s(300), s(80), false, Game.getResString(R.string.res_medium), null, Game.getBitmap(29), Game.getBitmap(30), null);
		this.btnMedium.setTextSize(s(28));
		this.btnMedium.setNinePatch(false);
		this.btnMedium.setSound(Game.getSound(237));
		this.btnHard = new Button(-s(300), 360, s(300), s(80), false, Game.getResString(R.string.res_hard), null, Game.getBitmap(29), Game.getBitmap(30), null);
		this.btnHard.setTextSize(s(28));
		this.btnHard.setNinePatch(false);
		this.btnHard.setSound(Game.getSound(237));

		factor = 0;
		show = false;
		angle = 0;
	}

	@Override
	public void onAction() {
		if (enabled) {

			if (show) {
				timer++;
				// timer > 30 means factor first rises on tick 31; about 25 more ticks reach 1, so
				// the full slide-in takes roughly 56 ticks.
				if (timer > 30) {
					if (factor < 1)
						factor += 0.04f;
					else
						factor = 1;
				}

			} else {
				// Slide-out runs from hide's factor of 1 down in 0.04 steps, about 25 ticks. The
				// tick that finds factor at or below 0 clamps it and clears enabled, which stops
				// all further onAction work.
				if (factor > 0)
					factor -= 0.04f;
				else {
					factor = 0;
					enabled = false;
				}
			}

			// Titles slide to x s(30) and values to s(200) on shared rows s(50), s(100) and
			// s(150), so each value sits to the right of its title.
			lblTitle.moveTo((int) MathUtils.lerpDecelerate(s(500), Game.mBufferCW - s(50), factor), s(0));
			this.lblTimeUsedTitle.moveTo((int) MathUtils.lerpDecelerate(s(400), s(30), factor), s(50));
			this.lblTimeUsed.moveTo((int) MathUtils.lerpDecelerate(s(600), s(200), factor), s(50));

			this.lblScoreTitle.moveTo((int) MathUtils.lerpDecelerate(s(400), s(30), factor), s(100));
			this.lblScore.moveTo((int) MathUtils.lerpDecelerate(s(600), s(200), factor), s(100));

			this.lblTotalScoreTitle.moveTo((int) MathUtils.lerpDecelerate(s(400), s(30), factor), s(150));
			this.lblTotalScore.moveTo((int) MathUtils.lerpDecelerate(s(600), s(200), factor), s(150));

			btnEasy.moveTo((int) MathUtils.lerpDecelerate(s(400), s(10), factor), s(190));
			btnMedium.moveTo((int) MathUtils.lerpDecelerate(s(400), s(10), factor), s(270));
			btnHard.moveTo((int) MathUtils.lerpDecelerate(s(400), s(10), factor), s(350));

			// Exact equality holds only after the clamp sets factor to 1. The buttons therefore
			// cannot react while sliding in, nor during the slide-out once factor drops below 1.
			if (factor == 1) {
				btnEasy.onAction();
				btnMedium.onAction();
				btnHard.onAction();
			}
		}

	}

	@Override
	public void onRender() {
		// The background is drawn at x 0 and a y eased between s(310) and s(30) by factor, at the
		// full buffer width and height.
		Game.drawBitmap(Game.getBitmap(5), 0, (int) MathUtils.lerpDecelerate(s(310), s(30), factor), Game.mBufferWidth, Game.mBufferHeight);

		lblTitle.onRender();

		this.lblTimeUsedTitle.onRender();
		this.lblTimeUsed.onRender();

		this.lblScoreTitle.onRender();
		this.lblScore.onRender();

		this.lblTotalScoreTitle.onRender();
		this.lblTotalScore.onRender();

		btnEasy.onRender();
		btnMedium.onRender();
		btnHard.onRender();
	}

	/**
	 * timeused is formatted by Util.getTimeString and score fills the score row, while the total
	 * row reads App.scoreArcade rather than an argument. Resetting timer restarts the 30-tick
	 * delay.
	 */
	public void show(long timeused, int score) {
		App.showBanner();
		factor = 0;
		enabled = true;
		show = true;
		timer = 0;
		this.lblTimeUsed.setText(Util.getTimeString(timeused));
		this.lblScore.setText(String.valueOf(score));
		this.lblTotalScore.setText(String.valueOf(App.scoreArcade));
	}

	@Override
	public void hide() {
		App.hideBanner();
		// Starting from 1, not the current factor, makes a hide during the slide-in jump to the
		// fully shown layout before sliding out. enabled stays true so onAction can run the
		// slide-out and clear it at the end.
		factor = 1;
		show = false;
	}
}
