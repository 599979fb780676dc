/*
 * Supplies seven Layer images through one getter each, including the card bottom, the black card
 * and the card back.
 */
package com.jalreto.game.cardsLib;

import com.furnace.Layer;

public interface LayerRes {

  public abstract Layer getPic();

  public abstract Layer getTrefle();

  public abstract Layer getCoeur();

  public abstract Layer getCarreau();

  public abstract Layer getCardBottom();

  public abstract Layer getCardBlack();

  public abstract Layer getCardBack();

}
