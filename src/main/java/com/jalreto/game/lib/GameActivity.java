/*
 * Base activity that games extend. Subclasses supply the rating interval, the share links and a
 * Resources lookup. In return it builds the options menu, the share and market actions, an HTML
 * about dialog and the ask-for-rating dialog. A persistent game counter in prefs drives the rating
 * prompt: wonAGame increments and saves it. showAsk4Rate_modulo then compares that count divided
 * by ask4rate_num with the number of prompts already shown. onCreate loads prefs so the counters
 * and flags start from their stored values.
 */
package com.jalreto.game.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.furnace.Activity;
import com.furnace.Engine;
import com.furnace.menus.MenuEx;
import com.furnace.menus.MenuItemEx;
import com.jalreto.mmusia.MMUSIA;

public abstract class GameActivity extends Activity {
    
    public abstract int ask4rate_num();
    public abstract String getShareFacebookUrl();
    public abstract String getShareUrl();
    public abstract Resources getRResources();
    /**
     * Cached result of getRResources; it stays null until the first lookup through getResources or
     * getIntResources and is reused after that.
     */
    Resources resources;

    public String getResources(String key){
        if (resources==null)
            resources = getRResources();
        return resources.getResources(key);
    }

    /**
     * Looks up an integer resource, such as a drawable, layout or id, by type path and name; the
     * menu, showAbout and showAsk4Rate get icons and views this way.
     */
    public int getIntResources(String path, String key){
        if (resources==null)
            resources = getRResources();
        return resources.getIntResources(path, key);
    }

    @Override
    public boolean onCreateOptionsMenu(MenuEx menu) {
        super.onCreateOptionsMenu(menu);
        // Item ids 0, 2, 3 and 4 must match the cases in onOptionsItemSelected; no item uses id 1.
        menu.add(0, 0, 0, getResources("res_quit")).setIcon(
                android.R.drawable.ic_menu_revert);
        menu.add(0, 2, 0, getResources("res_mmusia_menu")).setIcon(
                getIntResources("drawable","mmusiaicon"));
        // about_title is a format string that takes the app name; showAbout and showAsk4Rate reuse
        // the same title.
        menu.add(0, 3, 0, String.format(getResources("about_title"),getResources("app_name"))).setIcon(
                getIntResources("drawable","icon32"));
        menu.add(0, 4, 0, getResources("PrivacyPolicy")).setIcon(
                android.R.drawable.ic_menu_info_details);
        return true;
    }
    
    /**
     * Protected so a subclass can run its own steps before or instead of quitting from the menu.
     */
    protected void onQuit() {
        Engine.Quit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItemEx item) {
        // Ids outside the switch do nothing here but still return true, so every selection is
        // reported as handled.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 0:
                onQuit();
                break;
            case 2:
                MMUSIA.launch(this, 0);
                break;

            case 3:
                showAbout();
                break;

            case 4:
                Engine.showPrivacyPolicy();
                break;
        }
        return true;
    }

    public void share(String root) {
        // root tags where the share came from; a call with "Menu" tracks BtnShare/Menu.
        Engine.getTracker().track("BtnShare/" + root);
        String title = String.format(getResources("res_share_title"), getResources("app_name"));
        // res_share_txt takes two arguments, the app name and then the subclass share URL, while
        // the title format takes only the app name.
        String text = String.format(getResources("res_share_txt"), getResources("app_name"), getShareUrl());
        // The same formatted title fills both title arguments of Engine.share.
        Engine.share(text, title, title, getShareFacebookUrl());
    }

    public String getAppVersion() {
        // Returns an empty string when the package lookup fails, so showAbout still has text to
        // substitute for ¤1¤.
        String s = "";
        try {
            PackageManager pm = getPackageManager();
            String pn = getPackageName();
            PackageInfo pi = pm.getPackageInfo(pn, 0);
            s = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return s;
    }

    public void openMarket(String root) {
        Engine.getTracker().track("BtnRate/" + root);
        String pname = this.getPackageName();
        Engine.showMarket(pname);
    }

    public void openMarketTo(String pname, String root) {
        Engine.getTracker().track("Promo/" + pname + "/" + root);
        Engine.showMarket(pname);
    }

    /**
     * Hooks that a subclass can override to return false and drop the about dialog's icon and
     * title (aboutTitle) or its close button (aboutClose); both default to true.
     */
    public boolean aboutTitle() {
        return true;
    }

    public boolean aboutClose() {
        return true;
    }

    public void showAbout() {

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        final WebView web = new WebView(this);
        String html = getResources("about");
        // Fills the numbered placeholders in the about HTML: version, history text, a renderer and
        // resolution code split across ¤3¤ and ¤4¤ ("(O" and "H)" read "(OH)" when adjacent), and
        // two market URLs.
        html = html.replace("¤1¤", getAppVersion()).replace("¤2¤", getResources("about_history"))
           .replace("¤3¤", "(" + getRendererCode()).replace("¤4¤", getResolutionCode() + ")")
           .replace("¤5¤",Engine.getMarket().getCurrentGameUrl())
           .replace("¤6¤", Engine.getMarket().getPublisherUrl());
        // No base URL is given, with about:blank as history; links in the page are routed through
        // the WebViewClient attached below.
        web.loadDataWithBaseURL(null, html, "text/html", "utf-8", "about:blank");
        web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        ad.setView(web);
        if (aboutTitle()) {
            ad.setIcon(getIntResources("drawable","icon32"));
        }
        ad.setCancelable(true);
        if (aboutTitle()) {
            ad.setTitle(String.format(getResources("about_title"),getResources("app_name")));
        }
        if (aboutClose()) {
            ad.setPositiveButton(getResources("res_close"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        // show() returns the AlertDialog that the WebViewClient and the window sizing below need,
        // so it must come before them.
        final AlertDialog ald = ad.show();

        WebViewClient mWebViewClient = new WebViewClient() {
            // The client keeps its own reference to the dialog, injected through set(), because an
            // anonymous class cannot take constructor arguments.
            AlertDialog ald;

            public WebViewClient set(AlertDialog ald) {
                this.ald = ald;
                return this;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.equals("close://")) {
                    ald.hide();
                } else {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // Any failure to start the intent, such as no app handling the link, shows
                        // the market_not_found message instead.
                        Toast.makeText(GameActivity.this, getResources("market_not_found"), Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            }
        }.set(ald);
        web.setWebViewClient(mWebViewClient);
        // Zero view spacing plus zero padding on the WebView's parent let the page fill the dialog
        // to its edges.
        ald.setView(web, 0, 0, 0, 0);
        ViewGroup parent = (ViewGroup) web.getParent();
        parent.setPadding(0, 0, 0, 0);
        // Landscape uses two thirds of the width and portrait nine tenths; both leave 30 pixels of
        // height. A 1280x720 screen gives an 853x690 window.
        if (Engine.getScreenWidth() > Engine.getScreenHeight())
            ald.getWindow().setLayout(2 * Engine.getScreenWidth() / 3, Engine.getScreenHeight()-30);
        else
            ald.getWindow().setLayout(9 * Engine.getScreenWidth() / 10, Engine.getScreenHeight()-30);
    }

    private String getRendererCode() {
        return (Engine.getRendererType() == 1) ? "O" : "C";
    }

    private String getResolutionCode() {
        GameApplication ap = (GameApplication) GameActivity.this.getApplication();
        // hd is tested first because any screen large enough for hd also passes md, so only the
        // largest tier is reported.
        return (ap.hd() ? "H" : (ap.md() ? "M" : "S"));
    }

    // ASK FOR RATE
    // =================================================================
    public void showAsk4Rate() {
        // Dialogs have to be built on the UI thread, so a call from another thread reposts this
        // same method and returns.
        if (!Engine.isMainThread()) {
            Engine.postRunnable(new Runnable() {
                public void run() {
                    showAsk4Rate();
                }
            });

        } else {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            LayoutInflater vi = LayoutInflater.from(this);
            // The ask4rate layout must contain btnAskYes, btnAskNo, chkNeverAskAgain and
            // txtAskRating. A missing id gives a null view, and the later setChecked, setText or
            // listener call fails.
            View v = vi.inflate(getIntResources("layout","ask4rate"), null);
            final Button btnYes = (Button) v.findViewById(getIntResources("id","btnAskYes"));
            final Button btnNo = (Button) v.findViewById(getIntResources("id","btnAskNo"));
            final CheckBox check = (CheckBox) v.findViewById(getIntResources("id","chkNeverAskAgain"));

            check.setChecked(false);
            ad.setView(v);
            ad.setIcon(getIntResources("drawable","icon32"));
            ad.setCancelable(true);
            ad.setTitle(String.format(getResources("about_title"),getResources("app_name")));

            TextView txtAskRating = (TextView) v.findViewById(getIntResources("id","txtAskRating"));
            txtAskRating.setText(String.format(getResources("ask4rate_text"),getResources("app_name")));

            final AlertDialog ald = ad.show();
            // Landscape uses the full height, with a width of 600 dp when the screen is wider than
            // that and nine tenths of the width otherwise. Portrait uses the full width and 70% of
            // the height.
            if (Engine.getScreenWidth() > Engine.getScreenHeight()) {
                
                if (Engine.getScreenWidth() > Engine.dpi(600)){
         
                    ald.getWindow().setLayout((int) Engine.dpi(600), Engine.getScreenHeight());
                }else{
                    ald.getWindow().setLayout(9 * Engine.getScreenWidth() / 10, Engine.getScreenHeight());
                }
            } else {
                ald.getWindow().setLayout(Engine.getScreenWidth(), 7 * Engine.getScreenHeight() / 10);
            }
            btnYes.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    ald.dismiss();
                    // Agreeing to rate also stops future prompts, and this is saved before the
                    // market opens.
                    prefs.prefAsk4RateNeverAskAgain = true;
                    prefs.savePreferences(GameActivity.this);
                    Engine.getTracker().track("Ask4Rate/Yes");
                    openMarket("Dialog");
                }
            });

            btnNo.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    ald.dismiss();
                    // Declining stops future prompts only when the box is ticked, and the two
                    // outcomes are tracked under different names.
                    prefs.prefAsk4RateNeverAskAgain = check.isChecked();
                    prefs.savePreferences(GameActivity.this);
                    if (prefs.prefAsk4RateNeverAskAgain) {
                        Engine.getTracker().track("Ask4Rate/Later/NeverAgain");
                    } else {
                        Engine.getTracker().track("Ask4Rate/Later");
                    }
                }
            });            
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Loads the persisted counters and the never-ask flag that showAsk4Rate_modulo and the
        // dialog listeners read and update.
        prefs.LoadPreferences(this);
    }

    public void showAsk4Rate_modulo() {
        // Integer division turns the game count into a bucket number. With ask4rate_num 5, counts
        // 0 to 4 give bucket 0, which never prompts, and counts 5 to 9 give bucket 1, so a prompt
        // is due once at 5 and again at 10. An ask4rate_num of 0 throws ArithmeticException.
        if (prefs.prefGameCount / ask4rate_num() != prefs.prefAskedMarketCount) {
            if (!prefs.prefAsk4RateNeverAskAgain && prefs.prefGameCount / ask4rate_num() > 0) {
                // Recording the bucket before showing the dialog keeps it from reappearing until
                // the count reaches the next multiple.
                prefs.prefAskedMarketCount = prefs.prefGameCount / ask4rate_num();
                ((GameActivity)Engine.getActivity()).showAsk4Rate();
                // Both the prompt and the save go through the engine's current activity rather
                // than this instance.
                prefs.savePreferences(Engine.getActivity());
            }
        }
    }

    /**
     * Incrémente le nombre de matches (le compteur est persistant)
     */
    public static void wonAGame() {
        // Reloads before incrementing so the count builds on the stored value. The method is
        // static, so callers need no activity reference.
        prefs.LoadPreferences(Engine.getActivity());
        prefs.prefGameCount++;
        prefs.savePreferences(Engine.getActivity());
    }

}
