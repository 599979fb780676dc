/*
 * Gradient style for black-suit card text, taking typeface and size from CardsFont.
 */
package com.jalreto.game.cardsLib;

import com.jalreto.game.lib.Style.GradiantStyler;

public class BlackCardStyle extends GradiantStyler {
	
	public BlackCardStyle(){
		super(0xFF232323, 0xFF000000);
		super.setTypeface(CardsFont.getTypeFace());
		super.setSize(CardsFont.cardSize());
	}
	
}
