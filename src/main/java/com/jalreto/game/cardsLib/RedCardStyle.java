/*
 * A gradient text style between two fixed colours, using the card font's typeface and size.
 */
package com.jalreto.game.cardsLib;

import com.jalreto.game.lib.Style.GradiantStyler;

public class RedCardStyle extends GradiantStyler {
  public RedCardStyle() {
    super(0xffaa2323, 0xffaa0000);
    super.setTypeface(CardsFont.getTypeFace());
    super.setSize(CardsFont.cardSize());
  }
}
