/*
 * Level picker. Each onAction frame lets the layout record a chosen pack and level, then either
 * starts that level in challenge mode, sends pack 0 level 0 to the tutorial, or shows a locked
 * toast. The selection is reset to -1 after it is handled; back sets StageMode.moveLogo and goes
 * to stage 3.
 */
package com.jalreto.game.Galaxy;

import android.widget.Toast;

import com.jalreto.game.engine.AdMask;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StagePack extends GameStage {

    public LayoutPack layout = new LayoutPack();

    @Override
    public boolean enterOnResume() {
        return false;
    }

    @Override
    public void onEnter() {
        App.showBanner();
        layout.onEnter();
    }

    @Override
    public void onAction() {
        layout.onAction();
        // -1 in either field means nothing was picked this frame; both are reset below so that one
        // pick is handled only once.
        if (layout.pack!=-1 && layout.level != -1)
        {
        	if (ManagerProgress.isUnlocked(layout.pack, layout.level)) {
                if (layout.pack==0 && layout.level==0)
                    Game.setStage(7); // tutorial
                else {
                    // For example, pack 1 level 4 logs "challenge/1/4", and StagePlay is set
                    // before switching to stage 2.
                    GoogleAnalytics.track("challenge/" + layout.pack + "/" + layout.level);
                	StagePlay.levelIndex = layout.level;
                	StagePlay.pack = layout.pack;
                	StagePlay.gameMode = EnumGameMode.CHALLENGE;
                	Game.setStage(2);
                }
        	} else {
        		call(0);
        	}
            layout.pack=-1;
            layout.level = -1;
        }
    }

    @Override
    public void onRender() {
        Game.drawBitmap(Game.getBitmap(0), 0, 0, Game.mBufferWidth, Game.mBufferHeight);
        layout.onRender();
        AdMask.onRender();
    }
    
    @Override
    public void onCall(int code) {
    	if (code == 0) {
    		Toast.makeText(Game.getContext(), R.string.res_level_locked, Toast.LENGTH_SHORT).show();
    	}
    }

    @Override
    public void onBackButton() {
        StageMode.moveLogo = true;
        Game.setStage(3);
    }
}
