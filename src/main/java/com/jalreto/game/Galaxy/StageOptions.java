/*
 * Options screen that turns music, sound, vibration and the lock setting on or off, and opens the
 * about box. Each onAction frame calls App.goNext, updates the layout, then checks every On and
 * Off button. A click swaps the backgrounds of that pair to mark the new choice, logs an analytics
 * event and applies the setting through Game or Util. Lock changes are saved at once, onLeave
 * saves all preferences again, and back sets nextStage to 1 and hides the layout.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.AboutDialog;
import com.jalreto.game.engine.AdMask;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageOptions extends GameStage {
    public LayoutOptions layout = new LayoutOptions();

    @Override
    public boolean enterOnResume() {
        return false;
    }

    @Override
    public void onEnter() {
        App.showBanner();
        layout.onEnter();
        layout.show();
        AdMask.setColor(0xff09397b);

        // Starts with no target stage; onBackButton later sets nextStage to 1.
        App.nextStage = -1;
        App.isReadyForNext = false;
    }

    @Override
    public void onCall(int action) {
        switch (action) {
        case 0: // about
            Util.showAbout(Game.getContext());
            break;
        }
    }

    @Override
    public void onAction() {
        App.goNext();

        layout.onAction();

        // Off clicks give the Off button bitmap 49 and On bitmap 46, while On clicks give Off 48
        // and On 47; keeping each pair in step shows which choice is active. The checks are
        // separate ifs, so if both buttons of a pair fired in one frame, the later On branch
        // decides.
        if (layout.btnMusicOff.onClick) {
            GoogleAnalytics.track("options/music/off");
            layout.btnMusicOff.setBackgrounds(Game.getBitmap(49), null, null, null);
            layout.btnMusicOn.setBackgrounds(Game.getBitmap(46), null, null, null);
            // stop is not called on a missing player or one that is already idle.
            if (App.musicMenu != null && App.musicMenu.isPlaying())
                App.musicMenu.stop();
            Game.setMusicEnable(false);
        }
        if (layout.btnMusicOn.onClick) {
            GoogleAnalytics.track("options/music/on");
            layout.btnMusicOff.setBackgrounds(Game.getBitmap(48), null, null, null);
            layout.btnMusicOn.setBackgrounds(Game.getBitmap(47), null, null, null);
            // Music is enabled before play is requested, and play is skipped if the player is
            // missing or already running.
            Game.setMusicEnable(true);
            if (App.musicMenu != null && !App.musicMenu.isPlaying())
                App.musicMenu.play();
        }
        if (layout.btnSoundOff.onClick) {
            GoogleAnalytics.track("options/sound/off");
            layout.btnSoundOff.setBackgrounds(Game.getBitmap(49), null, null, null);
            layout.btnSoundOn.setBackgrounds(Game.getBitmap(46), null, null, null);
            Game.setSoundEnable(false);
        }
        if (layout.btnSoundOn.onClick) {
            GoogleAnalytics.track("options/sound/on");
            layout.btnSoundOff.setBackgrounds(Game.getBitmap(48), null, null, null);
            layout.btnSoundOn.setBackgrounds(Game.getBitmap(47), null, null, null);
            Game.setSoundEnable(true);
        }
        if (layout.btnVibrateOff.onClick) {
            GoogleAnalytics.track("options/vibrate/off");
            layout.btnVibrateOff.setBackgrounds(Game.getBitmap(49), null, null, null);
            layout.btnVibrateOn.setBackgrounds(Game.getBitmap(46), null, null, null);
            Game.setVibrateEnable(false);
        }
        if (layout.btnVibrateOn.onClick) {
            GoogleAnalytics.track("options/vibrate/on");
            layout.btnVibrateOff.setBackgrounds(Game.getBitmap(48), null, null, null);
            layout.btnVibrateOn.setBackgrounds(Game.getBitmap(47), null, null, null);
            Game.setVibrateEnable(true);
        }
        if (layout.btnLockOff.onClick) {
            GoogleAnalytics.track("options/lock/off");
            layout.btnLockOff.setBackgrounds(Game.getBitmap(49), null, null, null);
            layout.btnLockOn.setBackgrounds(Game.getBitmap(46), null, null, null);
            // Unlike the audio settings, the lock flag lives in Util and is written to preferences
            // right away.
            Util.lock = false;
            Util.savePreferences(Game.getContext());
        }
        if (layout.btnLockOn.onClick) {
            GoogleAnalytics.track("options/lock/on");
            layout.btnLockOff.setBackgrounds(Game.getBitmap(48), null, null, null);
            layout.btnLockOn.setBackgrounds(Game.getBitmap(47), null, null, null);
            Util.lock = true;
            Util.savePreferences(Game.getContext());
        }
        if (layout.btnAbout.onClick) {
            GoogleAnalytics.track("options/about");
            AboutDialog.show(true);
        }
    }

    @Override
    public void onLeave() {
        // Whatever the Util preference fields hold at this point is written on leaving, not only
        // after a lock click.
        Util.savePreferences(Game.getContext());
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
        // StageMenu.moveLogo is set true before returning to stage 1, whereas StageMode's back
        // handler sets it false.
        StageMenu.moveLogo = true;
        App.nextStage = 1;
        layout.hide();
    }
}
