package com.jalreto.game.cardsLib;

import com.furnace.Layer;

/**
 * Centralise les images les plus importantes du pack de cartes.<br/><br/>
 * Voir la class LayerRes afin de plus amples renseignements.
 */

public class CardsLayers {

	/**
	 * Every getter reads l, so it must be set before any Card or Deck is built. The Deck field
	 * initializer and the Card constructor both call these getters.
	 */
	public static LayerRes l;
	
    public static Layer getCardBottom(){
        return l.getCardBottom();
    }

    public static Layer getCarreau(){
        return l.getCarreau();
    }

    public static Layer getCoeur(){
        return l.getCoeur();
    }

    public static Layer getPic(){
        return l.getPic();
    }

    public static Layer getTrefle(){
        return l.getTrefle();
    }
    
    public static Layer getCardBlack(){
    	return l.getCardBlack();
    }
    
    public static Layer getCardBack(){
    	return l.getCardBack();
    }
    
}
