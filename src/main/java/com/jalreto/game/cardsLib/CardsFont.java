package com.jalreto.game.cardsLib;

import android.graphics.Typeface;

import com.furnace.Engine;

/**
 * Centralise les polices de caractères.<br/><br/>
 * La police utilisée par les cartes : getTypeFace() (police par défaut d'Android si elle ne peut être chargée),
 * mais aussi la taille utilisée couramment dans la lib : cardSize().
 */
public class CardsFont {

	/**
	 * Each call reloads the font from assets. Any exception falls back to Typeface.DEFAULT.
	 */
	public static Typeface getTypeFace(){
		Typeface typeface;
		try{ typeface = Typeface.createFromAsset(Engine.getActivity().getAssets(), "10-muc-zeit-medium.ttf"); } 
		catch(Exception ex) {typeface = Typeface.DEFAULT;}
	    return typeface;
	}

	/**
	 * Sizes are scaled by Engine.scalef from the base values 20 and 17.
	 */
	public static float cardSize(){
		return Engine.scalef(20);
	}
	
	public static float btnChronoSize(){
		return Engine.scalef(17);
	}

}
