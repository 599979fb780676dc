/*
 * Game activity that starts the app's services on creation, builds the options menu and handles
 * its choices. Quitting from a deeper stage returns to stage 1 and swaps game music for menu
 * music. Pausing stops whichever track is playing. Resuming picks game music when the current
 * stage is a StagePlay and menu music otherwise.
 */
package com.jalreto.game.Galaxy;

import android.os.Bundle;

import com.jalreto.game.engine.AboutDialog;
import com.jalreto.game.engine.AskForRateManager;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.engine.menus.MenuEx;
import com.jalreto.game.engine.menus.MenuItemEx;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;

/**
 * Activité du Jeu. Bouton Menu.
 *
 */
public final class GameActivity extends com.jalreto.game.engine.GameActivity {
	
	@Override
	public boolean onCreateOptionsMenu(MenuEx menu) {
		String about_title = String.format(getString(R.string.about_title), getString(R.string.app_name));
		// Item ids 0 to 4 must match the cases in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.res_quit).setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, 1, 0, R.string.res_mmusia_menu).setIcon(R.drawable.mmusiaicon);
		menu.add(0, 2, 0, about_title).setIcon(R.drawable.icon32);
		menu.add(0, 3, 0, "Privacy Policy").setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0, 4, 0, R.string.backup).setIcon(android.R.drawable.ic_menu_save);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItemEx item) {
		switch (item.getItemId()) {
		case 0: // QUIT
			// With no stages, or already on stage 1, the app quits; otherwise it goes back to
			// stage 1.
			if (StageManager.getStageCount() < 1 || StageManager.getStage() == 1)
				Game.Quit();
			else {
				StageMenu.moveLogo = true;
				// Menu music restarts only if game music was actually playing.
				if (App.musicGame != null && App.musicGame.isPlaying()) {
					App.musicGame.stop();
					if (App.musicMenu != null && !App.musicMenu.isPlaying())
						App.musicMenu.play();
				}
				Game.setStage(1);
			}
			break;
		case 1: // MMUSIA
			MMUSIA.launch(this, 0);
			break;
		case 2: // ABOUT
			Util.showAbout(this);
			break;

		case 3:
			Game.showPrivacyPolicy();
			break;
		case 4:
			new BackupUI(new BackupGalaxy()).showChoice(this);
			break;
		default:
			break;
		}
		// Returns true for every id, unknown ones included.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.start();
		Util.LoadPreferences(this);
		AboutDialog.show(false);
		AskForRateManager.start();
		GoogleAnalytics.start(this);
		// MMUSIA
		new MMUSIA().Init(this, getString(R.string.mmusia_lang), "-Galaxy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		musicPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		musicResume();
	}

	private void musicPause() {
		// Each track is paused only if it is playing.
		if (App.musicMenu != null)
			if (App.musicMenu.isPlaying())
				App.musicMenu.pause();
		if (App.musicGame != null)
			if (App.musicGame.isPlaying())
				App.musicGame.pause();
	}

	private void musicResume() {
		// With no current stage, no music is resumed.
		if (Game.getCurrentStage() != null) {
			if (Game.getCurrentStage() instanceof StagePlay) {
				if (App.musicGame != null)
					if (!App.musicGame.isPlaying())
						App.musicGame.play();
			} else {
				if (App.musicMenu != null)
					if (!App.musicMenu.isPlaying())
						App.musicMenu.play();
			}
		}
	}
}
