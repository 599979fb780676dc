/*
 * Robolectric tests of the shared GameActivity run through Solitaire's activity: options menu
 * items, the share chooser and the rate prompt. The rate prompt's state lives in the default
 * SharedPreferences under prefAsk4RateNeverAskAgain, prefGameCount and prefAskedMarketCount.
 * dialog() fetches the latest AlertDialog, and view() finds a child of it by resource name, so the
 * tests need no generated R ids.
 */
package com.jalreto.game.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.furnace.Engine;
import com.jalreto.game.cardsLib.Solitaire;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = Solitaire.App.class)
public class GameActivityTest {
	Solitaire.Act act;

	@Before
	public void start() {
		// askEvery is static, so each test resets it before building its activity and a value set
		// by an earlier test cannot carry over.
		Solitaire.Act.askEvery = 5;
		act = Robolectric.buildActivity(Solitaire.Act.class).setup().get();
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(act);
	}

	AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	<V> V view(AlertDialog d, String id) {
		// Unchecked cast to whatever type the caller names; a wrong type fails with
		// ClassCastException at the call site.
		return (V) d.findViewById(act.getResources().getIdentifier(id, "id", act.getPackageName()));
	}

	@Test
	public void menuShowsAboutAndPrivacyThenQuits() {
		// Menu item 3 opens the About dialog, item 4 starts an ACTION_VIEW activity, and item 0
		// finishes the activity.
		shadowOf(act).clickMenuItem(3);
		assertEquals("About Solitaire", shadowOf(dialog()).getTitle());
		WebView web = (WebView) shadowOf(dialog()).getView();
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		String store = Pattern.quote(Engine.getMarket().getCurrentGameUrl());
		// The about text must be exactly the version, two code letters in brackets, then the store
		// link; Pattern.quote makes the link's dots and slashes literal.
		assertTrue(html, html.matches("v1\\.0 \\([CO][SMH]\\) " + store));
		shadowOf(act).clickMenuItem(4);
		assertEquals(Intent.ACTION_VIEW, shadowOf(act).getNextStartedActivity().getAction());
		shadowOf(act).clickMenuItem(0);
		assertTrue(act.isFinishing());
	}

	@Test
	public void shareSendsTheLinkThroughTheChooser() {
		act.share("menu");
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Solitaire", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The actual send intent travels inside the chooser intent as EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Play Solitaire: http://example.com/solitaire", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateYesOpensTheStoreAndStopsAsking() {
		act.showAsk4Rate();
		AlertDialog d = dialog();
		assertEquals("Rate Solitaire?", this.<TextView> view(d, "txtAskRating").getText().toString());
		// Yes dismisses the dialog, opens the store page for this package and stores
		// never-ask-again.
		this.<TextView> view(d, "btnAskYes").performClick();
		assertFalse(d.isShowing());
		assertEquals("market://details?id=" + act.getPackageName(), shadowOf(act).getNextStartedActivity().getDataString());
		assertTrue(prefs().getBoolean("prefAsk4RateNeverAskAgain", false));
	}

	/** Asks at every second won game; Later asks again, unless never ask again is ticked. */
	@Test
	public void rateLaterAsksAgainUntilNeverIsTicked() {
		Solitaire.Act.askEvery = 2;
		// Counts every dialog shown so far, after each won game.
		int[] shownAfter = new int[6];
		for (int won = 0; won < 6; won++) {
			GameActivity.wonAGame();
			act.showAsk4Rate_modulo();
			shownAfter[won] = ShadowDialog.getShownDialogs().size();
			// dialog() is null before any prompt, and the isShowing check skips a prompt that was
			// already dismissed.
			if (dialog() != null && dialog().isShowing()) {
				if (won == 3)
					this.<CheckBox> view(dialog(), "chkNeverAskAgain").setChecked(true);
				this.<TextView> view(dialog(), "btnAskNo").performClick();
				// The default is true, so a false result before the box is ticked shows that No
				// wrote false explicitly.
				assertEquals(won == 3, prefs().getBoolean("prefAsk4RateNeverAskAgain", true));
			}
		}
		// With askEvery 2 the prompt shows at the 2nd and 4th wins; after the tick at the 4th, the
		// 6th win shows nothing.
		assertEquals("[0, 1, 1, 2, 2, 2]", java.util.Arrays.toString(shownAfter));
		assertEquals(6, prefs().getInt("prefGameCount", 0));
		assertEquals(2, prefs().getInt("prefAskedMarketCount", 0));
	}
}
