/*
 * Starts GameActivity through the engine's SplashActivity, passing a splash image and two long
 * values.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.SplashActivity;

public final class MainActivity extends SplashActivity {

    public MainActivity() {
        super(GameActivity.class, "magmamobilegames.png", 0L, 1000L);
    }
}
