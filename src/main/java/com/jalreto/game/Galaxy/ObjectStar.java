/*
 * A background star placed at a random point of the buffer, with a random base size from 20 to 39
 * before scaling and a random choice between two bitmap pairs. Its tempo counts down from 20 to
 * 219 frames and then restarts. blinkOn is recomputed only while tempo is below 30, as tempo % 10
 * == 0.
 */
package com.jalreto.game.Galaxy;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public final class ObjectStar extends GameObject {
    private boolean blinkOn;
    private Paint paint = new Paint();
    private int tempo;
    private int size;
    private boolean isPink;

    public ObjectStar() {
        paint.setAlpha(200);
        tempo = (int) (Math.random() * 200) + 20;
        x = (int) (Math.random() * Game.mBufferWidth);
        y = (int) (Math.random() * Game.mBufferHeight);
        enabled = true;
        visible = true;
        size = (int) (Math.random() * 20) + 20;
        isPink = ((int) (Math.random() * 2)) == 1;
    }

    @Override
    public void onAction() {
        tempo--;
        if (tempo < 30)
            blinkOn = (tempo % 10 == 0);
        if (tempo <= 0)
            tempo = (int) (Math.random() * 200) + 20;
    }

    @Override
    public void onRender() {
        Game.drawBitmap(
                Game.getBitmap(isPink ? (blinkOn ? 16 : 17) : (blinkOn ? 9 : 10)),
                (int) x, (int) y, LayoutUtils.s(size), LayoutUtils.s(size), paint);
    }

}
