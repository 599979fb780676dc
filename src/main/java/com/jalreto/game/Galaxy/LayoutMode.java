/*
 * Builds and animates a mode-selection panel with three buttons (challenge, arcade, time attack),
 * each followed by a title/value label pair showing progress or a best result. onEnter creates
 * every widget, and show() or hide() resets the progress factor and chooses the slide direction.
 * Each onAction call advances the factor and moves every widget with a decelerating interpolation,
 * either in from the right or out to the right. Static fields in App supply the displayed values
 * and receive the logo height and the isReadyForNext flag. onEnter must run before show(), because
 * show() sets ready and onAction then uses the widgets.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class LayoutMode extends GameObject {

	public Button BtnChallenge, BtnTimeAttack, BtnArcade;
	public Label lblLevel, lblScoreArcade, lblScoreArcadeTitle, lblPack, lblMaxLevelTimeAttack, lblMaxLevelTimeAttackTitle;
	/**
	 * When true, onAction also writes App.yLogo, sliding the logo between s(-200) and s(0) in step
	 * with the panel.
	 */
	public boolean moveLogo;
	/**
	 * ready gates both onAction and onRender; show picks the direction, true sliding the panel in
	 * and false sliding it out.
	 */
	private boolean ready, show;
	/**
	 * Animation progress, from 0 up to a clamped 1, raised by 0.06 each onAction call.
	 */
	private float factor;

	/**
	 * The x positions set here are only starting values, because each onAction call passes new
	 * coordinates to moveTo for every widget.
	 */
	public void onEnter() {

		/*
		 * Création des objets
		 * Button, Label
		 */
		this.BtnChallenge = new Button();
		this.BtnChallenge.setX(LayoutUtils.s(-300));
		this.BtnChallenge.setY(LayoutUtils.s(80));
		this.BtnChallenge.setW(LayoutUtils.s(300));
		this.BtnChallenge.setH(LayoutUtils.s(80));
		this.BtnChallenge.setTextColor(0xFFFFFFFF);
		this.BtnChallenge.setTextSize(LayoutUtils.s(28));
		// All three buttons share the same three background bitmaps and the same click sound.
		this.BtnChallenge.setBackgrounds(getBitmap(29),getBitmap(30),getBitmap(30), null);
		this.BtnChallenge.setNinePatch(false);
		this.BtnChallenge.setText(R.string.res_challenge);
		this.BtnChallenge.setSound(Game.getSound(237));

		this.BtnArcade = new Button();
		this.BtnArcade.setX(LayoutUtils.s(-300));
		this.BtnArcade.setY(LayoutUtils.s(200));
		this.BtnArcade.setW(LayoutUtils.s(300));
		this.BtnArcade.setH(LayoutUtils.s(80));
		this.BtnArcade.setTextColor(0xFFFFFFFF);
		this.BtnArcade.setTextSize(LayoutUtils.s(28));
		this.BtnArcade.setBackgrounds(getBitmap(29),getBitmap(30),getBitmap(30), null);
		this.BtnArcade.setNinePatch(false);
		this.BtnArcade.setText(R.string.res_arcade);
		this.BtnArcade.setSound(Game.getSound(237));
		
		this.BtnTimeAttack = new Button();
		this.BtnTimeAttack.setX(LayoutUtils.s(-300));
		this.BtnTimeAttack.setY(LayoutUtils.s(320));
		this.BtnTimeAttack.setW(LayoutUtils.s(300));
		this.BtnTimeAttack.setH(LayoutUtils.s(80));
		this.BtnTimeAttack.setTextColor(0xFFFFFFFF);
		this.BtnTimeAttack.setTextSize(LayoutUtils.s(28));
		this.BtnTimeAttack.setBackgrounds(getBitmap(29),getBitmap(30),getBitmap(30), null);
		this.BtnTimeAttack.setNinePatch(false);
		this.BtnTimeAttack.setText(R.string.res_timeattack);
		this.BtnTimeAttack.setSound(Game.getSound(237));

		this.lblPack = new Label();
		this.lblPack.setX(LayoutUtils.s(-300));
		this.lblPack.setY(LayoutUtils.s(130));
		this.lblPack.setW(LayoutUtils.s(48));
		this.lblPack.setH(LayoutUtils.s(48));
		this.lblPack.setColor(0xFF6311DD);
		this.lblPack.getPainter().setStrokeWidth(3);
		this.lblPack.getPainter().setStrokeColor(0xFFFFFFFF);
		this.lblPack.setSize(LayoutUtils.s(20));
		// The "%1s" placeholder is replaced by plain string substitution, not String.format. For
		// example, if maxPack is 2 and PACKS is 5, the label shows 3; once maxPack reaches PACKS
		// it stays at PACKS.
		this.lblPack.setText(Game.getResString(R.string.res_pack).replace("%1s", String.valueOf(App.maxPack < ManagerLevels.PACKS ? App.maxPack + 1 : ManagerLevels.PACKS)));
		this.lblPack.setHorizontalAlign((byte) 1);

		this.lblLevel = new Label();
		this.lblLevel.setX(LayoutUtils.s(-300));
		this.lblLevel.setY(LayoutUtils.s(130));
		this.lblLevel.setW(LayoutUtils.s(48));
		this.lblLevel.setH(LayoutUtils.s(48));
		this.lblLevel.setColor(0xFF6311DD);
		this.lblLevel.getPainter().setStrokeWidth(3);
		this.lblLevel.getPainter().setStrokeColor(0xFFFFFFFF);
		this.lblLevel.setSize(LayoutUtils.s(20));
		// Uses the same pack test as the label above, so the level shown is maxLevel + 1 until
		// every pack is done, then LEVELS.
		this.lblLevel.setText(Game.getResString(R.string.res_level).replace("%1s", String.valueOf(App.maxPack < ManagerLevels.PACKS ? App.maxLevel + 1 : ManagerLevels.LEVELS)));
		this.lblLevel.setHorizontalAlign((byte) 2);
		

		this.lblScoreArcadeTitle = new Label();
		this.lblScoreArcadeTitle.setX(LayoutUtils.s(-300));
		this.lblScoreArcadeTitle.setY(LayoutUtils.s(250));
		this.lblScoreArcadeTitle.setW(LayoutUtils.s(48));
		this.lblScoreArcadeTitle.setH(LayoutUtils.s(48));
		this.lblScoreArcadeTitle.setColor(0xFF6311DD);
		this.lblScoreArcadeTitle.getPainter().setStrokeWidth(3);
		this.lblScoreArcadeTitle.getPainter().setStrokeColor(0xFFFFFFFF);
		this.lblScoreArcadeTitle.setSize(LayoutUtils.s(20));
		this.lblScoreArcadeTitle.setText(R.string.res_score);
		this.lblScoreArcadeTitle.setHorizontalAlign((byte) 1);

		this.lblScoreArcade = new Label();
		this.lblScoreArcade.setX(LayoutUtils.s(-300));
		this.lblScoreArcade.setY(LayoutUtils.s(250));
		this.lblScoreArcade.setW(LayoutUtils.s(48));
		this.lblScoreArcade.setH(LayoutUtils.s(48));
		this.lblScoreArcade.getPainter().setStrokeWidth(3);
		this.lblScoreArcade.getPainter().setStrokeColor(0xFFFFFFFF);
		this.lblScoreArcade.setColor(0xFF6311DD);
		this.lblScoreArcade.setSize(LayoutUtils.s(20));
		// The score is read once here, so later changes to App.scoreArcade appear only after
		// onEnter runs again.
		this.lblScoreArcade.setText(String.valueOf(App.scoreArcade));
		this.lblScoreArcade.setHorizontalAlign((byte) 2);

		this.lblMaxLevelTimeAttackTitle = new Label();
		this.lblMaxLevelTimeAttackTitle.setX(LayoutUtils.s(-300));
		this.lblMaxLevelTimeAttackTitle.setY(LayoutUtils.s(370));
		this.lblMaxLevelTimeAttackTitle.setW(LayoutUtils.s(48));
		this.lblMaxLevelTimeAttackTitle.setH(LayoutUtils.s(48));
		this.lblMaxLevelTimeAttackTitle.setColor(0xFF6311DD);
		this.lblMaxLevelTimeAttackTitle.getPainter().setStrokeWidth(3);
		this.lblMaxLevelTimeAttackTitle.getPainter().setStrokeColor(0xFFFFFFFF);
		this.lblMaxLevelTimeAttackTitle.setSize(LayoutUtils.s(20));
		this.lblMaxLevelTimeAttackTitle.setText(R.string.res_best_level);
		this.lblMaxLevelTimeAttackTitle.setHorizontalAlign((byte) 1);

		this.lblMaxLevelTimeAttack = new Label();
		this.lblMaxLevelTimeAttack.setX(LayoutUtils.s(-300));
		this.lblMaxLevelTimeAttack.setY(LayoutUtils.s(370));
		this.lblMaxLevelTimeAttack.setW(LayoutUtils.s(48));
		this.lblMaxLevelTimeAttack.setH(LayoutUtils.s(48));
		this.lblMaxLevelTimeAttack.setColor(0xFF6311DD);
		this.lblMaxLevelTimeAttack.getPainter().setStrokeWidth(3);
		this.lblMaxLevelTimeAttack.getPainter().setStrokeColor(0xFFFFFFFF);
		this.lblMaxLevelTimeAttack.setSize(LayoutUtils.s(20));
		this.lblMaxLevelTimeAttack.setText(String.valueOf(App.maxLevelTimeAttack));
		this.lblMaxLevelTimeAttack.setHorizontalAlign((byte) 2);

		// With show false and factor 0, the frames after onEnter run the slide-out branch until
		// show() is called.
		this.ready = true;
		this.factor = 0;
		this.show = false;
	}
	

	@Override
	public void onAction() {
		if (this.ready) {

			// Trace, ignoring float rounding: after 16 calls the factor is 0.96, the 17th call
			// lifts it to about 1.02, and the 18th clamps it to exactly 1.0.
			if (this.factor < 1) {
				this.factor+=0.06f;
			} else {
				this.factor = 1.0f;
				// The flag is raised only once a slide-out has finished, so other code can treat
				// the panel as off screen; a finished slide-in leaves it untouched.
				if (!show)
					App.isReadyForNext = true;
			}

			// Buttons sit at y s(100), s(210) and s(320), and each row's labels sit s(60) below
			// the button. Titles rest at x s(30) and values at x s(240).
			if (show) {
				if (moveLogo)
					App.yLogo = MathUtils.lerpDecelerate(LayoutUtils.s(-200), LayoutUtils.s(0), this.factor);
				
				// Worked example: at factor 0 the button is at x s(300), and at factor 1 it rests
				// at x s(10); lerpDecelerate sets the curve between them.
				this.BtnChallenge.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(10), this.factor), LayoutUtils.s(100));
				this.lblPack.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(30), this.factor), LayoutUtils.s(160));
				this.lblLevel.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(500), LayoutUtils.s(240), this.factor), LayoutUtils.s(160));

				this.BtnArcade.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(10), this.factor), LayoutUtils.s(210));
				this.lblScoreArcadeTitle.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(30), this.factor), LayoutUtils.s(270));
				this.lblScoreArcade.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(500), LayoutUtils.s(240), this.factor), LayoutUtils.s(270));

				this.BtnTimeAttack.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(10), this.factor), LayoutUtils.s(320));
				this.lblMaxLevelTimeAttackTitle.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(30), this.factor), LayoutUtils.s(380));
				this.lblMaxLevelTimeAttack.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(500), LayoutUtils.s(240), this.factor), LayoutUtils.s(380));

			} else {
				// Slide-out always starts from the rest positions, not from wherever the widgets
				// currently are, and ends at x s(400) for all of them.
				if (moveLogo) 
					App.yLogo = MathUtils.lerpDecelerate(LayoutUtils.s(0), LayoutUtils.s(-200), this.factor);
				
				this.BtnChallenge.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(10), LayoutUtils.s(400), this.factor), LayoutUtils.s(100));
				this.lblPack.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(30), LayoutUtils.s(400), this.factor), LayoutUtils.s(160));
				this.lblLevel.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(240), LayoutUtils.s(400), this.factor), LayoutUtils.s(160));

				this.BtnArcade.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(10), LayoutUtils.s(400), this.factor), LayoutUtils.s(210));
				this.lblScoreArcadeTitle.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(30), LayoutUtils.s(400), this.factor), LayoutUtils.s(270));
				this.lblScoreArcade.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(240), LayoutUtils.s(400), this.factor), LayoutUtils.s(270));

				this.BtnTimeAttack.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(10), LayoutUtils.s(400), this.factor), LayoutUtils.s(320));
				this.lblMaxLevelTimeAttackTitle.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(30), LayoutUtils.s(400), this.factor), LayoutUtils.s(380));
				this.lblMaxLevelTimeAttack.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(240), LayoutUtils.s(400), this.factor), LayoutUtils.s(380));
			}

			// Only the buttons receive onAction, so they can react to input; the labels are just
			// drawn.
			this.BtnChallenge.onAction();
			this.BtnArcade.onAction();
			this.BtnTimeAttack.onAction();
		}
	}

	@Override
	public void onRender() {
		// Nothing is drawn before onEnter or after onLeave, since both leave ready false or set it
		// false.
		if (this.ready) {
			this.BtnChallenge.onRender();
			this.BtnArcade.onRender();
			this.BtnTimeAttack.onRender();
			this.lblPack.onRender();
			this.lblLevel.onRender();
			this.lblScoreArcadeTitle.onRender();
			this.lblScoreArcade.onRender();
			this.lblMaxLevelTimeAttack.onRender();
			this.lblMaxLevelTimeAttackTitle.onRender();
		}
	}

	/**
	 * Clearing ready stops both updates and drawing, and resetting isReadyForNext keeps a finished
	 * slide-out from carrying over.
	 */
	public void onLeave() {
		this.ready = false;
		App.isReadyForNext = false;
	}
	
	@Override
	public void show() {
		ready = true;
		factor = 0;
		enabled = true;
		show = true;
	}

	@Override
	public void hide() {
		factor = 0;
		show = false;
		enabled = false;
	}
}
