/*
 * Main menu screen with a quit confirmation overlay on top. onEnter clears the pending stage,
 * hides the banner and square views, starts the menu music if it is not already playing, and
 * prepares both layouts. Each onAction handles the overlay's buttons before the menu's. Some menu
 * buttons open something outside the game; others set App.nextStage and hide the menu so the stage
 * changes. The back button switches between the menu and the overlay.
 */
package com.jalreto.game.Galaxy;

import android.content.Intent;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public final class StageMenu extends GameStage {
    public LayoutMenu layout = new LayoutMenu();
    public LayoutQuit layoutQuit = new LayoutQuit();
    /**
     * Copied into the layout by onEnter.
     */
    public static boolean moveLogo;

    @Override
    public boolean enterOnResume() {
        return false;
    }

    @Override
    public void onEnter() {
        App.factor = 0;
        App.nextStage = -1;
        App.isReadyForNext = false;
        App.hideBanner();
        App.hideSquare();
        layout.onEnter();
        layout.moveLogo = moveLogo;
        layout.show();

        // The music object may be absent. play is called only when it is not already playing, so
        // returning to the menu does not restart the track.
        if (App.musicMenu != null && !App.musicMenu.isPlaying())
            App.musicMenu.play();

        layoutQuit.onEnter();
    }

    @Override
    public void onLeave() {
        layout.onLeave();
    }

    @Override
    public void onAction() {

        App.goNext();
        layoutQuit.onAction();

        if (layoutQuit.BtnQuit.onClick) {
            App.exit();
            GoogleAnalytics.track("menu/quit");
        }

        // Cancelling the quit shows the menu again and clears isReadyForNext.
        if (layoutQuit.BtnDontQuit.onClick) {
            GoogleAnalytics.track("menu/dontquit");
            layout.show();
            layoutQuit.hide();
            App.isReadyForNext = false;
        }

        if (layoutQuit.BtnOtherGames.onClick) {
            GoogleAnalytics.track("menu/othergames");
            MMUSIA.launchBeforeExit(Game.getContext(), 999999);
        }

        layout.onAction();

        if (layout.BtnFacebook.onClick) {
            GoogleAnalytics.track("menu/facebook");
            Util.openUrl(Game.getContext(), "http://www.facebook.com/ExampleStudio");
        }

        if (layout.BtnShare.onClick) {
            GoogleAnalytics.track("menu/share");
            // Each share string has its %1s placeholder replaced with the app name by plain text
            // replacement, not by String.format.
            final String title = Game.getResString(R.string.res_share_title).replace("%1s", Game.getResString(R.string.app_name));
            final String text = Game.getResString(R.string.res_share_text).replace("%1s", Game.getResString(R.string.app_name));
            final String subject = Game.getResString(R.string.res_share_subject).replace("%1s", Game.getResString(R.string.app_name));
            // Sends plain text through a system chooser titled with the share title.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.setType("text/*");
            Game.getContext().startActivity(Intent.createChooser(intent, title));
        }

        if (layout.BtnPlay.onClick) {
            GoogleAnalytics.track("menu/play");
            StageMode.moveLogo = false;
            layout.moveLogo = false;
            App.nextStage = 3;
            layout.hide();
        }

        if (layout.BtnMoreGames.onClick) {
            GoogleAnalytics.track("menu/moregames");
            Game.getContext().startActivityForResult(new Intent(Game.getContext(), MMUSIAMoreGamesActivity.class), 99998);
        }

        if (layout.BtnOptions.onClick) {
            GoogleAnalytics.track("menu/options");
            // Options keeps the logo moving, while Play turns moveLogo off in both StageMode and
            // the layout.
            layout.moveLogo = true;
            App.nextStage = 6;
            layout.hide();
        }

    }

    @Override
    public void onRender() {
        App.background();
        layout.onRender();
        layoutQuit.onRender();
    }

    @Override
    public void onBackButton() {
        // layout.enabled tells whether the menu is showing. If it is, back hides the menu and
        // opens the quit overlay; otherwise back closes the overlay and returns to the menu.
        if (layout.enabled) {
            layout.moveLogo = true;
            layout.hide();
            layoutQuit.show();
            call(0);
        } else {
            if (layout != null)
                layout.show();
            if (layoutQuit != null)
                layoutQuit.hide();
            App.isReadyForNext = false;
        }

    }

}
