package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;

/**
 * Arcade difficulty screen: Easy, Medium and Hard buttons that slide in on show() and out on hide(),
 * laid out as LayoutMode lays out its mode buttons. onEnter() must run before any other method.
 */
public final class LayoutDifficulty extends GameObject {

	public Button BtnEasy, BtnMedium, BtnHard;
	private boolean ready, show;
	private float factor;

	public void onEnter() {
		BtnEasy = createButton(R.string.res_easy);
		BtnMedium = createButton(R.string.res_medium);
		BtnHard = createButton(R.string.res_hard);
		ready = true;
		factor = 0;
		show = false;
	}

	private Button createButton(int text) {
		Button b = new Button();
		b.setX(LayoutUtils.s(-300));
		b.setY(LayoutUtils.s(80));
		b.setW(LayoutUtils.s(300));
		b.setH(LayoutUtils.s(80));
		b.setTextColor(0xFFFFFFFF);
		b.setTextSize(LayoutUtils.s(28));
		b.setBackgrounds(getBitmap(29), getBitmap(30), getBitmap(30), null);
		b.setNinePatch(false);
		b.setText(text);
		b.setSound(Game.getSound(237));
		return b;
	}

	@Override
	public void onAction() {
		if (ready) {
			if (factor < 1) {
				factor += 0.06f;
			} else {
				factor = 1.0f;
				// A finished hide lets the next screen take over.
				if (!show)
					App.isReadyForNext = true;
			}
			// Buttons slide in from s(300) to s(10), and out to s(400).
			int from = show ? LayoutUtils.s(300) : LayoutUtils.s(10);
			int to = show ? LayoutUtils.s(10) : LayoutUtils.s(400);
			int x = (int) MathUtils.lerpDecelerate(from, to, factor);
			BtnEasy.moveTo(x, LayoutUtils.s(100));
			BtnMedium.moveTo(x, LayoutUtils.s(210));
			BtnHard.moveTo(x, LayoutUtils.s(320));

			BtnEasy.onAction();
			BtnMedium.onAction();
			BtnHard.onAction();
		}
	}

	@Override
	public void onRender() {
		if (ready) {
			BtnEasy.onRender();
			BtnMedium.onRender();
			BtnHard.onRender();
		}
	}

	public void onLeave() {
		// Clearing the flag keeps StagePlay's goNext from acting on this screen's finished hide.
		ready = false;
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
