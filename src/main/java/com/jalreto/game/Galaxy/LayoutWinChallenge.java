/*
 * Slides a results panel (backdrop, title, three star slots, next and retry buttons) in and out,
 * and fades in up to three earned stars with a sound for each. show() resets the state and starts
 * the slide-in, hide() starts the slide-out, and onAction() advances one step per tick and places
 * every widget from the single factor value. onRender() draws from the same fields. When the
 * slide-out finishes, enabled is cleared and onAction() does nothing more until show() is called
 * again.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class LayoutWinChallenge extends GameObject {
    /**
     * Number of stars to fade in, set by show(); because the nested checks in onAction() stop at
     * three, values above 3 act like 3 and values of 0 or less fade none.
     */
    private int    stars;
    public Label   lblTitle;
    public Button  btnNext;
    public Button  btnRetry;
    /**
     * Animation progress shared by all widgets; it rises by 0.04 per tick while shown and falls by
     * 0.04 after hide(), and the exact value 1 gates button input and star drawing.
     */
    private float  factor;
    private boolean    show;
    /**
     * Ticks since show(); factor does not grow until this passes 30.
     */
    private int timer;
    /**
     * Alpha of each star's filled overlay, from the dim start of 55 up to 255.
     */
    private int  alpha1;
    private int  alpha2;
    private int  alpha3;
    
    public LayoutWinChallenge() {
        super();
        
        enabled = false;
        alpha1 = 55;
        alpha2 = 55;
        alpha3 = 55;
        
        lblTitle = new Label();
        lblTitle.setX(LayoutUtils.s(500));
        lblTitle.setY(LayoutUtils.s(50));
        lblTitle.setW(LayoutUtils.s(100));
        lblTitle.setH(LayoutUtils.s(48));
        lblTitle.setColor(0xFF78FF6C);
        lblTitle.getPainter().setStrokeWidth(3);
        lblTitle.getPainter().setStrokeColor(0xFF054B10);
        lblTitle.setSize(LayoutUtils.s(48));
        lblTitle.setText(R.string.res_good_job);
        
        // Buttons start to the left of the buffer at x s(-400); onAction() repositions them every
        // tick from factor.
        btnNext = new Button(LayoutUtils.s(-400), LayoutUtils.s(280), LayoutUtils.s(300), LayoutUtils.s(80), false, Game.getResString(R.string.res_next), null,
                Game.getBitmap(29),
                Game.getBitmap(30), null);
        btnNext.setNinePatch(false);
        btnNext.setTextSize(LayoutUtils.s(28));
        
        btnRetry = new Button(LayoutUtils.s(-400), LayoutUtils.s(360), LayoutUtils.s(300), LayoutUtils.s(80), false, Game.getResString(R.string.res_retry), null,
                Game.getBitmap(29),
                Game.getBitmap(30), null);
        btnRetry.setNinePatch(false);
        btnRetry.setTextSize(LayoutUtils.s(28));
        
        factor = 0;
        show = false;
        angle = 0;
        stars = 0;
    }

    @Override
    public void onAction() {
        if (enabled) {
            // Buttons only take input once the panel is fully in place. This check runs before
            // factor changes below, so in the first tick after hide() sets factor to 1 the buttons
            // still get one more onAction() call.
            if (factor == 1) {
                btnNext.onAction();
                btnRetry.onAction();
            }
            
            if (show) {
                timer++;
                // The first 30 ticks after show() are a pause; the slide-in starts on tick 31.
                if (timer > 30)
                {
                    angle += 1;
                    // Adding 0.04f need not land exactly on 1 in float arithmetic, so the else
                    // branch is what pins factor to exactly 1, which the equality checks here and
                    // in onRender() rely on.
                    if (factor < 1) {
                        factor += 0.04f;
                    } else {
                        factor = 1;
                    }
                }
                // Fade in the earned stars one after another
                if (factor == 1 && stars>0)
                {
                    if (alpha1 < 255) {
                        alpha1 += 10;
                        // Starting at 55 and stepping by 10, alpha reaches 245 on the 19th step,
                        // one tick before full, so each star's sound plays once; a different start
                        // or step could skip 245 and leave it silent.
                        if (alpha1 == 245) {
                            App.sndStar1.play();
                        }
                    } else {
                        // Once a star is full this branch runs every tick and, in that same tick,
                        // starts the next star if stars allows it, so the stars fill strictly one
                        // after another.
                        alpha1 = 255;
                        if (stars>1)
                        {
                            if (alpha2 < 255) {
                                alpha2 += 10;
                                if (alpha2 == 245) {
                                    App.sndStar2.play();
                                }
                            } else {
                                alpha2 = 255;
                                if (stars>2)
                                {
                                    if (alpha3 < 255) {
                                        alpha3 += 10;
                                        if (alpha3 == 245) {
                                            App.sndStar3.play();
                                        }
                                    } else {
                                        alpha3 = 255;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Slide-out: factor may dip just below 0 for one tick before the else branch
                // clamps it and disables the panel.
                if (factor > 0) {
                    factor -= 0.04f;
                } else {
                    factor = 0;
                    enabled = false;
                }
            }

            // Positions are recomputed from factor every tick rather than stepped, so the title
            // and both buttons stay in line with each other and with the backdrop.
            lblTitle.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(500), Game.mBufferCW - LayoutUtils.s(50), factor), LayoutUtils.s(50));
            btnNext.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(10), factor), LayoutUtils.s(240));
            btnRetry.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(10), factor), LayoutUtils.s(320));
        }
    }
    
    @Override
    public void onRender() {
        // The backdrop's top edge is driven by the same factor, so it slides with the widgets.
        Game.drawBitmap(Game.getBitmap(5), 0, (int) MathUtils.lerpDecelerate(LayoutUtils.s(310), LayoutUtils.s(30), factor), Game.mBufferWidth, Game.mBufferHeight);
        lblTitle.onRender();
        // The three slots sit s(80) apart around the buffer's horizontal centre, each shifted left
        // by s(26). Bitmap 14 is drawn at every slot and bitmap 15 over it at that slot's alpha,
        // so unearned stars keep the dim overlay of 55.
        if (show && factor == 1) {
            Game.drawBitmap(Game.getBitmap(14), Game.mBufferCW - LayoutUtils.s(80) - LayoutUtils.s(26), LayoutUtils.s(170));
            Game.drawBitmap(Game.getBitmap(14), Game.mBufferCW - LayoutUtils.s(26), LayoutUtils.s(170));
            Game.drawBitmap(Game.getBitmap(14), Game.mBufferCW + LayoutUtils.s(80) - LayoutUtils.s(26), LayoutUtils.s(170));
            Game.drawBitmapAlpha(Game.getBitmap(15), Game.mBufferCW - LayoutUtils.s(80) - LayoutUtils.s(26), LayoutUtils.s(170), alpha1);
            Game.drawBitmapAlpha(Game.getBitmap(15), Game.mBufferCW - LayoutUtils.s(26), LayoutUtils.s(170), alpha2);
            Game.drawBitmapAlpha(Game.getBitmap(15), Game.mBufferCW + LayoutUtils.s(80) - LayoutUtils.s(26), LayoutUtils.s(170), alpha3);
        }
        btnNext.onRender();
        btnRetry.onRender();
    }
    
    /**
     * Resets every animation value, so a panel shown again starts from the 30-tick pause with all
     * stars dim.
     */
    public void show(int _stars) {
        App.showBanner();
        enabled = true;
        show = true;
        stars = _stars;
        factor = 0;
        timer = 0;
        alpha1 = 55;
        alpha2 = 55;
        alpha3 = 55;
    }
    
    /**
     * Jumps factor to 1, so the slide-out always starts from the fully shown position even if the
     * slide-in had not finished; enabled stays true until the slide-out completes.
     */
    @Override
    public void hide() {
        App.hideBanner();
        factor = 1;
        show = false;
    }    
}
