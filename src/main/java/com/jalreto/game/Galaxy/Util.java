/*
 * Static helpers shared by the stages: preference fields loaded from and saved to the default
 * SharedPreferences, the installed version name, market and URL intents, a minutes:seconds
 * formatter, point-to-segment distance, and the rate-request and about dialogs. The preference
 * fields are plain statics that hold their initial values until LoadPreferences runs. Changes
 * reach storage only when savePreferences is called, as the rate dialog and StageOptions do.
 */
package com.jalreto.game.Galaxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class Util {
    /**
     * These initial values differ from the defaults LoadPreferences uses ("0" for LastVersion and
     * true for AboutAtStart), which apply once loading runs.
     */
    public static String prefLastVersion = "";
    public static boolean prefAboutAtStart = false;
    public static int prefStartCount = 0;
    public static int prefGameCount = 0;
    public static int prefAskedMarketCount = 0;
    public static boolean prefAsk4RateNeverAskAgain = false;
    /**
     * Read and set by StageOptions; stored under the key "lock".
     */
    public static boolean lock = false;

    /**
     * Returns the manifest version name, or an empty string if the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            String pn = context.getPackageName();
            PackageInfo pi = pm.getPackageInfo(pn, 0);
            version = pi.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void openMarket(Context context, String packageName) {
        // The context must be an Activity. A failed cast or a missing handler for the market link
        // both land in the catch and show a toast; the request code is 2000.
        try {
            ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + packageName)), 2000);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.market_not_found), 2000).show();
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url)), 2000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Minutes are not wrapped into hours, and seconds get a leading zero: 125000 ms gives "2:05"
     * and 3600000 ms gives "60:00".
     */
    public static String getTimeString(long millis) {
        return String.valueOf((millis / 1000 / 60)) + ":"
                + ((millis / 1000) % 60 < 10 ? "0" : "") + String.valueOf(((millis / 1000) % 60));
    }

    /**
     * Projects pt onto the line through from and to, clamps the projection to the segment, and
     * returns the distance to that point. With from (0,0) and to (10,0), pt (5,3) gives t 0.5 and
     * distance 3, and pt (-4,3) gives t -0.4 and distance 5 to from.
     */
    public static float distToSegment(ClassVector from, ClassVector to, ClassVector pt) {
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        if ((dx == 0) && (dy == 0)) {
            // It's a point not a line segment.
            dx = pt.x - from.x;
            dy = pt.y - from.y;
        } else {
            // Calculate the t that minimizes the distance.
            float s = dx * dx + dy * dy;
            float t = (pt.x - from.x) * dx + (pt.y - from.y) * dy;
            t = t / s;
            if (t < 0) {
                // Beyond the 'from' end of the segment
                dx = pt.x - from.x;
                dy = pt.y - from.y;
            } else if (t > 1) {
                // Beyond the 'to' end of the segment
                dx = pt.x - to.x;
                dy = pt.y - to.y;
            } else {
                // Between the ends: to the foot of the perpendicular
                dx = pt.x - (from.x + t * dx);
                dy = pt.y - (from.y + t * dy);
            }
        }
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Ask for rate
     * 
     * @param context
     */
    static public void showAsk4Rate(final Context context) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.ask4rate, null);
        final Button btnYes = (Button) v.findViewById(R.id.btnAskYes);
        final Button btnNo = (Button) v.findViewById(R.id.btnAskNo);
        TextView ask4rate = (TextView) v.findViewById(R.id.txtAskRating);
        ask4rate.setText(String.format(context.getString(R.string.ask4rate_text),
                context.getString(R.string.app_name)));
        final CheckBox check = (CheckBox) v.findViewById(R.id.chkNeverAskAgain);
        check.setChecked(false);

        ad.setView(v);
        ad.setIcon(R.drawable.icon32);
        ad.setCancelable(true);
        String about_title = String.format(context.getString(R.string.about_title), context
                .getString(R.string.app_name));
        ad.setTitle(about_title);
        // The button listeners below need the shown dialog in order to dismiss it, so they are
        // attached after show.
        final AlertDialog ald = ad.show();
        btnYes.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ald.dismiss();
                openMarket(context, context.getPackageName());
                // Yes always stops future prompts whatever the check box says; No takes its choice
                // from the check box.
                prefAsk4RateNeverAskAgain = true;
                savePreferences(context);
                GoogleAnalytics.trackAndDispatch("Ask4Rate/Yes");

            }
        });
        btnNo.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ald.dismiss();
                prefAsk4RateNeverAskAgain = check.isChecked();
                savePreferences(context);
                if (prefAsk4RateNeverAskAgain)
                    GoogleAnalytics.trackAndDispatch("Ask4Rate/Later/NeverAgain");
                else
                    GoogleAnalytics.trackAndDispatch("Ask4Rate/Later");
            }
        });

    }

    /**
     * Show the about box.
     * 
     * @param context
     */
    static public void showAbout(Context context) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.about, null);
        WebView web = (WebView) v.findViewById(R.id.webAbout);
        String html = context.getString(R.string.about);

        // ¤1¤ = app version
        // ¤2¤ = pak text 236
        html = html.replace("\u00a41\u00a4", getAppVersion(context));
        // Pak text newlines become <br/> because the text is inserted into HTML, where plain
        // newlines would not break lines.
        html = html.replace("\u00a42\u00a4", GamePak.getText(236).replace("\n", "<br/>"));

        web.loadDataWithBaseURL(null, html,
                "text/html", "utf-8", "about:blank");

        ad.setView(v);
        ad.setIcon(R.drawable.icon32);
        ad.setCancelable(true);
        String about_title = String.format(context.getString(R.string.about_title), context
                .getString(R.string.app_name));
        ad.setTitle(about_title);
        // The listener is empty; the dialog closes itself when its button is pressed.
        ad.setPositiveButton(context.getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ad.show();
    }

    /**
     * Keys must match those written in savePreferences; missing keys fall back to the defaults
     * given here.
     */
    static public void LoadPreferences(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        prefLastVersion = settings.getString("LastVersion", "0");
        prefAboutAtStart = settings.getBoolean("AboutAtStart", true);
        prefStartCount = settings.getInt("prefStartCount", 0);
        prefGameCount = settings.getInt("prefGameCount", 0);
        prefAskedMarketCount = settings.getInt("prefAskedMarketCount", 0);
        prefAsk4RateNeverAskAgain = settings.getBoolean("prefAsk4RateNeverAskAgain", false);
        lock = settings.getBoolean("lock", false);
    }

    /**
     * Set while savePreferences is writing; a call arriving during that time returns at once
     * without saving.
     */
    private static boolean savingPrefs = false;

    static public void savePreferences(Context context) {
        if (savingPrefs)
            return;

        savingPrefs = true;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("LastVersion", Util.prefLastVersion);
        editor.putBoolean("AboutAtStart", Util.prefAboutAtStart);
        editor.putInt("prefStartCount", Util.prefStartCount);
        editor.putInt("prefGameCount", Util.prefGameCount);
        editor.putInt("prefAskedMarketCount", Util.prefAskedMarketCount);
        editor.putBoolean("prefAsk4RateNeverAskAgain", Util.prefAsk4RateNeverAskAgain);
        editor.putBoolean("lock", lock);
        // commit writes synchronously before the guard is cleared.
        editor.commit();

        savingPrefs = false;
    }
}
