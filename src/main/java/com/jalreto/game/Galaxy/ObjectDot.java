/*
 * A puzzle node drawn with a pulse animation; onAction does nothing. onRender picks the look from
 * isConnected, isActive and StagePlay.isWin, and while pulsing, factor selects one of three
 * bitmaps. isTouched tests the touch point against a square around the dot.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public final class ObjectDot extends GameObject {
    private final int SIZE = 45;
    private boolean grow;
    private int factor = 0;
    public boolean isConnected = false;
    public boolean isActive = false;
    private int angle = 0;

    public ObjectDot() {
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onRender() {
        if (!visible)
            return;
        // After a win the angle grows by 2 on each rendered frame.
        if (StagePlay.isWin)
            angle+=2;
        // Connected dots that are no longer active, and the active dot after a win, pulse with one
        // bitmap set. The active dot otherwise pulses with another set, and every other dot is
        // drawn still at the scaled SIZE.
        if (isConnected && !isActive || (StagePlay.isWin && isActive)) {
            if (grow)
                factor++;
            else
                factor--;
            // factor below 5, from 5 to 9, and 10 or more select the three frames. grow flips once
            // factor passes 15 or drops below 0, so factor swings between -1 and 16.
            Game.drawBitmap(Game.getBitmap(factor < 5 ? 11 : factor < 10 ? 12 : 13), (int) x, (int) y, angle, 1.0F, null);
            if (factor > 15)
                grow = false;
            else if (factor < 0)
                grow = true;
        } else {

            if (isActive) {
                if (grow)
                    factor++;
                else
                    factor--;

                Game.drawBitmap(Game.getBitmap(factor < 5 ? 6 : factor < 10 ? 7 : 8), (int) x, (int) y, angle, 1.0F, null);
                if (factor > 15)
                    grow = false;
                else if (factor < 0)
                    grow = true;

            } else
                Game.drawBitmap(Game.getBitmap(isActive ? 11 : 18), (int) x - LayoutUtils.s(SIZE / 2), (int) y - LayoutUtils.s(SIZE / 2), LayoutUtils.s(SIZE), LayoutUtils.s(SIZE));

        }

    }

    public void display(int _x, int _y) {
        visible = true;
        enabled = true;
        x = _x;
        y = _y;
        isActive = false;
    }

    public boolean isTouched() {
        // The touch counts inside a square of half-width LayoutUtils.s(30) around the dot, with
        // the bounds excluded.
        return (TouchScreen.x > this.x - LayoutUtils.s(30) && TouchScreen.x < this.x + LayoutUtils.s(30) && TouchScreen.y > this.y - LayoutUtils.s(30) && TouchScreen.y < this.y
                + LayoutUtils.s(30));
    }

    public void desactivate() {
        isActive = false;
    }

    @Override
    public boolean equals(Object dot) {
        return (((ObjectDot) dot).x == this.x && ((ObjectDot) dot).y == this.y);
    }
}
