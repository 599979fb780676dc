/*
 * Checks that each resource name, looked up by type in the app package through Robolectric's
 * packaged resources, gives the same integer as its compiled R constant. The sample covers
 * strings, a drawable, a layout and two ids. A renamed or missing resource makes getIdentifier
 * return 0, so the matching assertion fails.
 */
package com.jalreto.game.Galaxy;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packaged resources keep the numbers the first commit's R.java holds. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
	@Test
	public void packagedIdsMatchR() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String p = "com.jalreto.game.Galaxy";
		assertEquals(R.string.backup, res.getIdentifier("backup", "string", p));
		assertEquals(R.string.res_end_pack_title, res.getIdentifier("res_end_pack_title", "string", p));
		assertEquals(R.string.beta_feedback, res.getIdentifier("beta_feedback", "string", p));
		assertEquals(R.drawable.mmusiaicon, res.getIdentifier("mmusiaicon", "drawable", p));
		assertEquals(R.layout.backup_wait, res.getIdentifier("backup_wait", "layout", p));
		assertEquals(R.id.txtBackupWait, res.getIdentifier("txtBackupWait", "id", p));
		assertEquals(R.id.chkNeverAskAgain, res.getIdentifier("chkNeverAskAgain", "id", p));
	}
}
