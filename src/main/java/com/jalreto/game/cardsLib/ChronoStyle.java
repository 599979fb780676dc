/*
 * Chrono button text style pairing a grey stroked layer (t1) with a dark gradient layer (t2), in
 * the card typeface at chrono size.
 */
package com.jalreto.game.cardsLib;

import com.jalreto.game.lib.Style.GradiantStyler;
import com.jalreto.game.lib.Style.StrokeStyler;
import com.jalreto.game.lib.Style.TwoRenderTextStyle;

public class ChronoStyle extends TwoRenderTextStyle<StrokeStyler, GradiantStyler> {
	
	public ChronoStyle() {
		// The layers are assigned after super() because instance methods cannot be called within
		// its arguments.
		super(null, null);
		t1 = mkShadow();
		t2 = mkFront ();
		super.setTypeface(CardsFont.getTypeFace());
		super.setSize(CardsFont.btnChronoSize()) ;
	}

	public StrokeStyler mkShadow () {
		StrokeStyler back = new StrokeStyler( 3 );
		back.setColor( 0xFFB7B7B7 ) ;
		return back;
	}


	public GradiantStyler mkFront () {
		return new GradiantStyler( 0xFF232323, 0xFF000000 );
	}

}
