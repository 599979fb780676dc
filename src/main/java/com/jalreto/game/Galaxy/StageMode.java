/*
 * Mode selection screen. On entry it shows the banner and the mode layout, and each onAction frame
 * calls App.goNext and then reads the Challenge, Arcade and Time Attack buttons. Picking a mode
 * stores its target in App.nextStage and hides the layout. Arcade and Time Attack show a locked
 * toast instead until the player has progressed far enough.
 */
package com.jalreto.game.Galaxy;

import android.widget.Toast;

import com.jalreto.game.engine.AdMask;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageMode extends GameStage {
    /**
     * Static so another stage, such as StagePack's back handler, can set it before this one is
     * entered; onEnter copies it into the layout after layout.onEnter.
     */
    public static boolean moveLogo = false;
    public LayoutMode layout = new LayoutMode();

    @Override
    public boolean enterOnResume() {
        return false;
    }

    @Override
    public void onEnter() {
        App.showBanner();
        layout.onEnter();
        layout.moveLogo = moveLogo;
        
        layout.show();

        // Clears any target and ready flag left from an earlier visit, so no stage is chosen until
        // a button sets nextStage.
        App.nextStage = -1;
        App.isReadyForNext = false;
        AdMask.setColor(0xc009397b);
    }

    @Override
    public void onAction() {
        App.goNext();

        layout.onAction();
        if (layout.BtnChallenge.onClick) {
            GoogleAnalytics.track("challenge");
            App.nextStage = 5;
            layout.moveLogo = true;
            layout.hide();
        }
        if (layout.BtnArcade.onClick) {
        	// Locked while the best level is below 10 and no pack past 0 is reached: maxLevel 9
        	// with maxPack 0 shows the toast, while maxLevel 10 or maxPack 1 opens the mode.
        	if (App.maxLevel < 10 && App.maxPack == 0) {
        		call(0);
        	} else {
                GoogleAnalytics.track("arcade");
                App.nextStage = 4;
                layout.moveLogo = true;
                layout.hide();
        	}
        }
        if (layout.BtnTimeAttack.onClick) {
        	if (App.maxLevel < 10 && App.maxPack == 0) {
        		call(1);
        	} else {
                GoogleAnalytics.track("timeattack");
                // Stage 2 is also used for challenge play (see StagePack), so the mode is stored
                // on StagePlay here.
                StagePlay.gameMode = EnumGameMode.TIMEATTACK;
                App.nextStage = 2;
                layout.moveLogo = true;
                layout.hide();
            }
        }
    }

    @Override
    public void onLeave() {
    	layout.onLeave();
    }

    @Override
    public void onRender() {
        App.background();
        layout.onRender();
        AdMask.onRender();
    }

    @Override
    public void onBackButton() {
        StageMenu.moveLogo = false;
        App.nextStage = 1;
        layout.moveLogo = false;
        layout.hide();
    }
    
    @Override
    public void onCall(int action) {
    	// Codes match the call(0) and call(1) lock checks in onAction; any other code does
    	// nothing.
    	switch (action) {
    	case 0:
    		Toast.makeText(Game.getContext(), R.string.res_locked_arcade, Toast.LENGTH_SHORT).show();
    		break;
    	case 1:
    		Toast.makeText(Game.getContext(), R.string.res_locked_timeattack, Toast.LENGTH_SHORT).show();
    		break;
    	}
    }
}
