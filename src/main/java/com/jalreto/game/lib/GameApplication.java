/*
 * Base application class that games extend to configure the engine. getParameters returns an
 * anonymous Parameters object, and most of its methods forward to overridable methods here, so a
 * subclass changes engine settings by overriding those. Screen size picks an asset tier: hd and md
 * compare the squared screen diagonal with fixed thresholds. That tier then chooses the virtual
 * resolution, the scale multiplier and the pack suffix, and orientation swaps virtual width and
 * height. Static helpers open URLs and store an anti-aliasing preference.
 */
package com.jalreto.game.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.furnace.Application;
import com.furnace.Engine;
import com.furnace.Parameters;
import com.furnace.node.Scene;

public abstract class GameApplication extends Application {
    
    public abstract boolean getDebugToolMessage();
    public abstract String getAnalyticsChannel();
    
    public static enum Orientation {Landscape, Portrait};
    
    /**
     * Passed to the engine through getAppOrientation; it is separate from getOrientation, which
     * only decides the virtual sizes below.
     */
    public int getAppOrientation(){return 1;}; 
    public abstract Scene getRoot();
    public abstract String mmusiaRefComplement();
    /**
     * The null key and false debug flag defaults are forwarded unchanged by getParameters;
     * subclasses override these to set them.
     */
    public String AMAZON_APPKEY(){return null;}
    public boolean AMAZON_FORCE_DEBUG(){return false;}
    public Orientation getOrientation(){return Orientation.Portrait;}
    
    public static void showFacebookPage(String root) {
        // The caller's root is appended to the tracked event name before the page opens.
        Engine.getTracker().track("BtnFacebook/" + root);
        openURL("http://www.facebook.com/ExamplePublisher");
    }

    public static void openURL(String url) {
        Activity context = Engine.getActivity();
        try {
            // Any failure to start the view intent is caught and only printed, including no app
            // handling the URL or no current activity.
            context.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public boolean hd() {
        int diag = Engine.getScreenDiagonal();
        // Squaring avoids a square root. The thresholds match diagonals above about 1153 for hd
        // and about 865 for md in the engine's units, so every hd screen is also md.
        return (diag*diag) > 1331200;
    }
    
    public boolean md() {
        int diag = Engine.getScreenDiagonal();
        return (diag*diag) > 748800;
    }
    
    public static void setAntiAliasing(boolean antialiasing){
        // Stores the flag under the key AntiAliasing in the default shared preferences; commit
        // writes it synchronously.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Engine.getContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("AntiAliasing", antialiasing);
        editor.commit();
    }
    
    public static boolean getAntiAliasing(){
        return true;
    }
    
    public int getEngineMode(){
        return 0;
    }
    
    
    public int getRendererType(){
        // SDK versions above 4 select renderer 1 and older ones select 0. List takes a separate
        // clipping path when the engine reports renderer 1.
        return (Engine.getAndroidSDKVersion()>4)? 1:0;
                
    }
    
    public Parameters getParameters(){
        // Each call builds a new Parameters object whose methods call back into this application,
        // so the engine sees a subclass's overrides at the moment it asks.
        return new Parameters() {

            public String AMAZON_APPKEY() {
                return GameApplication.this.AMAZON_APPKEY();
            }
            public boolean AMAZON_FORCE_DEBUG() {
                return GameApplication.this.AMAZON_FORCE_DEBUG();
            }
            public Scene getRootScene() {
                // Goes through getScene, which defaults to getRoot, so a subclass can override
                // either one.
                return GameApplication.this.getScene();
            }
            public boolean getDebugTool_Enable() {
                return GameApplication.this.getDebugToolMessage();
            }
            
            public int getAppOrientation() {
                return GameApplication.this.getAppOrientation();
            }
            
            @Override
            public boolean useAntialiasing() {
                return GameApplication.getAntiAliasing();
            }

            public String getTracker_ApiKey() {
                return GameApplication.this.getAnalyticsChannel();
            }

            public boolean getTracker_Enable() {
                return true;
            }
            
            @Override
            public int getRendererType(){
                return GameApplication.this.getRendererType();
            }
            

            @Override
            public int getEngineMode() {
                return GameApplication.this.getEngineMode();
            }

            @Override
            public int getVirtualWidth() {
                // Portrait keeps the normal sizes and landscape swaps them; an md screen in
                // landscape gets a virtual size of 720 by 480.
                return (GameApplication.this.getOrientation() == Orientation.Portrait) ?
                    normalVirtualWidth():
                        normalVirtualHeight();
            }
            
            @Override
            public int normalVirtualHeight(){
                // The hd, md and smallest tiers map to heights 960, 720 and 480 and widths 640,
                // 480 and 320. These match the multipliers 2, 1.5 and 1 applied to a 320x480 base.
                return (GameApplication.this.hd()) ? 960 : (GameApplication.this.md() ? 720 : 480);
            }
            
            @Override
            public int normalVirtualWidth(){
                return (GameApplication.this.hd()) ? 640 : (GameApplication.this.md() ? 480 : 320);
            }
            
            
            @Override
            public int getVirtualHeight() {
                return (GameApplication.this.getOrientation() == Orientation.Portrait) ?
                        normalVirtualHeight():
                        normalVirtualWidth();
            }

            @Override
            public boolean getActionCounterEnabled() {
                return true;
            }

            @Override
            public boolean getRenderCounterEnabled() {
                return true;
            }

            @Override
            public String getMMUSIA_Lang() {
                try {
                    // Falls back to "en" when the lookup throws, for example when the current
                    // activity is not a GameActivity or is null.
                    return ((GameActivity) Engine.getActivity()).getResources("mmusia_lng");
                } catch (Exception ex) {
                    return "en";
                }
            }

            @Override
            public String getMMUSIA_refComplement() {
                return GameApplication.this.mmusiaRefComplement();
            }

            @Override
            public int getMaxTouchQueueLength() {
                return 1000;
            }

            @Override
            public int getMaxTouchListeners() {
                return 1000;
            }
            
            @Override 
            public float getMultiplier(){
                // The multiplier and the pack suffix follow the same tiers, so the HD pack pairs
                // with scale 2 and the unsuffixed pack with scale 1.
                return GameApplication.this.hd()?2:(GameApplication.this.md()?1.5f:1.0f);
            }
            @Override
            public String getPackName(){
                return GameApplication.this.hd()?"HD":(GameApplication.this.md()?"MD":"");
            }
            @Override
            public int getAtlasWidth(){
                // Atlas size, sound channel count and pack extension forward to the overridable
                // defaults below.
                return GameApplication.this.getAtlasWidth();
            }
            
            @Override
            public int getAtlasHeight(){
                return GameApplication.this.getAtlasHeight();
            }

            @Override
            public int getSFXChannels() {
                return GameApplication.this.getSFXChannels();
            }

            @Override
            public String getPackExtention() {
                return GameApplication.this.getPackExtention();
            }
        };
    }

    public String getPackExtention(){
        return ".WAV";
    }
    
    
    public int getSFXChannels(){
        return 3;    
    }
    
    public int getAtlasWidth(){
        return 1024;
    }
    
    public int getAtlasHeight(){
        return 512;
    }
    
    public Scene getScene(){
        return getRoot();
    }

    public static final int sdkVersion() {
        // Build.VERSION.SDK is a string and is parsed here; a non-numeric value throws
        // NumberFormatException.
        return Integer.valueOf(Build.VERSION.SDK);
    }

}
