package com.jalreto.game.cards;

import com.furnace.Engine;
import com.furnace.ui.Label;
import com.jalreto.game.lib.transition.TransitionNode;

/** "Good job!" in the middle of the table once the game is won; it grows in as it shows. */
public class GoodJob extends TransitionNode {

	public GoodJob() {
		super("goodJob");
		Label text = new Label();
		text.setText("Good job!");
		text.setTextSize(Engine.scalef(36));
		text.setTextColor(0xffffffff);
		text.setBColor(0xff2040c0);
		text.setAlignHorizontal(0);
		addChild(text);
		setPivotX(0);
		setPivotY(0);
		x = Engine.getVirtualWidth() / 2;
		y = Engine.getVirtualHeight() / 2;
	}

	public void transition(float f) {
		setScaleX(f);
		setScaleY(f);
	}
}
