/*
 * Screen where the arcade difficulty is chosen. onEnter clears any pending stage choice and sets
 * the game mode to arcade. Each onAction calls App.goNext and updates the layout, and a click on
 * one of the three buttons records the difficulty in StagePlay, sets stage 2 as next and hides the
 * layout. Back sets stage 3 instead and sets StageMode.moveLogo.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageDifficulty extends GameStage {

    public LayoutDifficulty layout = new LayoutDifficulty();

    @Override
    public boolean enterOnResume() {
        return false;
    }

    @Override
    public void onEnter() {
        App.showBanner();
        layout.onEnter();
        layout.show();

        // Clears the pending stage and the readiness flag left from an earlier visit.
        App.nextStage = -1;
        App.isReadyForNext = false;

        StagePlay.gameMode = EnumGameMode.ARCADE;
    }

    @Override
    public void onLeave() {
        layout.onLeave();
    }

    @Override
    public void onAction() {
        App.goNext();
        layout.onAction();

        if (layout.BtnEasy.onClick) {
            GoogleAnalytics.track("arcade/easy");
            StagePlay.difficulty = EnumDifficulty.EASY;
            App.nextStage = 2;
            layout.hide();
        }

        if (layout.BtnMedium.onClick) {
            GoogleAnalytics.track("arcade/medium");
            StagePlay.difficulty = EnumDifficulty.MEDIUM;
            App.nextStage = 2;
            layout.hide();
        }

        if (layout.BtnHard.onClick) {
            GoogleAnalytics.track("arcade/hard");
            StagePlay.difficulty = EnumDifficulty.HARD;
            App.nextStage = 2;
            layout.hide();
        }
    }

    @Override
    public void onRender() {
        App.background();
        layout.onRender();
    }

    @Override
    public void onBackButton() {
        StageMode.moveLogo = true;
        App.nextStage = 3;
        layout.hide();
    }

}
