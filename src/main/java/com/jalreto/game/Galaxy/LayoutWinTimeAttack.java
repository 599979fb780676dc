/*
 * Slides a time-attack results panel in and out: a title, three rows that each pair a caption with
 * a time value, and a next button. show() fills the three values through Util.getTimeString() and
 * starts the slide-in after a 30-tick pause, hide() starts the slide-out, and onAction() moves
 * factor by 0.04 per tick and places every widget from it. When factor falls back to zero the
 * panel clears enabled, and onAction() does nothing further until show() runs again.
 */
package com.jalreto.game.Galaxy;

import android.graphics.Color;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class LayoutWinTimeAttack extends GameObject {
    public Label   lblTitle;
    /**
     * Captions and values come in pairs that share a y position (s(120), s(180), s(240)); each
     * caption uses horizontal alignment 1 and each value alignment 2.
     */
    public Label   lblTimeUsedTitle;
    public Label   lblTimeUsed;
    public Label   lblTimeBonusTitle;
    public Label   lblTimeBonus;
    public Label   lblNewTimeTitle;
    public Label   lblNewTime;
    public Button  btnNext;

    /**
     * Animation progress shared by every widget position and by the backdrop in onRender().
     */
    private float  factor;
    private boolean    show;
    /**
     * Ticks since show(); factor stays put until this passes 30.
     */
    private int timer;

    public LayoutWinTimeAttack() {
        super();
        
        enabled = false;
        
        lblTitle = new Label();
        // Every widget starts at a negative x, left of the buffer; onAction() sets its real
        // position each tick from factor.
        lblTitle.setX(LayoutUtils.s(-500));
        lblTitle.setY(LayoutUtils.s(50));
        lblTitle.setW(LayoutUtils.s(100));
        lblTitle.setH(LayoutUtils.s(48));
        lblTitle.setColor(0xFF78FF6C);
        lblTitle.setSize(LayoutUtils.s(48));
        lblTitle.getPainter().setStrokeWidth(3);
        lblTitle.getPainter().setStrokeColor(0xFF054B10);
        lblTitle.setText(R.string.res_good_job);
        
        lblTimeUsedTitle = new Label();
        lblTimeUsedTitle.setX(LayoutUtils.s(-400));
        lblTimeUsedTitle.setY(LayoutUtils.s(120));
        lblTimeUsedTitle.setW(LayoutUtils.s(100));
        lblTimeUsedTitle.setH(LayoutUtils.s(48));
        lblTimeUsedTitle.setColor(Color.WHITE);
        lblTimeUsedTitle.setSize(LayoutUtils.s(32));
        lblTimeUsedTitle.setText(R.string.res_time_used);
        lblTimeUsedTitle.setHorizontalAlign((byte) 1);

        lblTimeUsed = new Label();
        lblTimeUsed.setX(LayoutUtils.s(-400));
        lblTimeUsed.setY(LayoutUtils.s(120));
        lblTimeUsed.setW(LayoutUtils.s(100));
        lblTimeUsed.setH(LayoutUtils.s(48));
        lblTimeUsed.setColor(Color.WHITE);
        lblTimeUsed.setSize(LayoutUtils.s(32));
        lblTimeUsed.setHorizontalAlign((byte) 2);

        lblTimeBonusTitle = new Label();
        lblTimeBonusTitle.setX(LayoutUtils.s(-400));
        lblTimeBonusTitle.setY(LayoutUtils.s(180));
        lblTimeBonusTitle.setW(LayoutUtils.s(100));
        lblTimeBonusTitle.setH(LayoutUtils.s(48));
        lblTimeBonusTitle.setColor(Color.WHITE);
        lblTimeBonusTitle.setSize(LayoutUtils.s(32));
        lblTimeBonusTitle.setText(R.string.res_time_bonus);
        lblTimeBonusTitle.setHorizontalAlign((byte) 1);

        lblTimeBonus = new Label();
        lblTimeBonus.setX(LayoutUtils.s(-400));
        lblTimeBonus.setY(LayoutUtils.s(180));
        lblTimeBonus.setW(LayoutUtils.s(100));
        lblTimeBonus.setH(LayoutUtils.s(48));
        lblTimeBonus.setColor(Color.WHITE);
        lblTimeBonus.setSize(LayoutUtils.s(32));
        lblTimeBonus.setHorizontalAlign((byte) 2);

        lblNewTimeTitle = new Label();
        lblNewTimeTitle.setX(LayoutUtils.s(-400));
        lblNewTimeTitle.setY(LayoutUtils.s(240));
        lblNewTimeTitle.setW(LayoutUtils.s(100));
        lblNewTimeTitle.setH(LayoutUtils.s(48));
        lblNewTimeTitle.setColor(0xFFF7E648);
        lblNewTimeTitle.setSize(LayoutUtils.s(32));
        lblNewTimeTitle.setText(R.string.res_new_time);
        lblNewTimeTitle.setHorizontalAlign((byte) 1);

        lblNewTime = new Label();
        lblNewTime.setX(LayoutUtils.s(-400));
        lblNewTime.setY(LayoutUtils.s(240));
        lblNewTime.setW(LayoutUtils.s(100));
        lblNewTime.setH(LayoutUtils.s(48));
        lblNewTime.setColor(0xFFF7E648);
        lblNewTime.setSize(LayoutUtils.s(32));
        lblNewTime.setHorizontalAlign((byte) 2);
        
        btnNext = new Button(LayoutUtils.s(-400), LayoutUtils.s(350), LayoutUtils.s(300), LayoutUtils.s(80), false, Game.getResString(R.string.res_next), null,
                Game.getBitmap(29),
                Game.getBitmap(30), null);
        btnNext.setTextSize(LayoutUtils.s(28));
        btnNext.setNinePatch(false);

        factor = 0;
        show = false;
    }

    @Override
    public void onAction() {
        if (enabled) {
            if (show) {
                timer++;
                // The first 30 ticks after show() are a pause; the slide-in starts on tick 31, and
                // the inherited angle advances once per tick from then on.
                if (timer > 30)
                {
                    angle += 1;
                    // Float steps of 0.04f need not sum to exactly 1, so the else branch pins
                    // factor at 1 on the tick after it reaches or passes it.
                    if (factor < 1) {
                        factor += 0.04f;
                    } else {
                        factor = 1;
                    }
                }
            } else {
                // factor may dip just below 0 for one tick before it is clamped, and only then is
                // the panel disabled.
                if (factor > 0) {
                    factor -= 0.04f;
                } else {
                    factor = 0;
                    enabled = false;
                }
            }

            // Captions share one pair of x bounds and values another, so each row lines up at
            // every point of the animation; the title reuses the bounds of LayoutWinChallenge's
            // title.
            lblTitle.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(500), Game.mBufferCW - LayoutUtils.s(50), factor), LayoutUtils.s(50));
            lblTimeUsedTitle.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(30), factor), LayoutUtils.s(120));
            lblTimeUsed.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(570), LayoutUtils.s(200), factor), LayoutUtils.s(120));
            lblTimeBonusTitle.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(30), factor), LayoutUtils.s(180));
            lblTimeBonus.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(570), LayoutUtils.s(200), factor), LayoutUtils.s(180));
            lblNewTimeTitle.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(30), factor), LayoutUtils.s(240));
            lblNewTime.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(570), LayoutUtils.s(200), factor), LayoutUtils.s(240));
            btnNext.moveTo((int) MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(10), factor), LayoutUtils.s(320));
        }
    }

    @Override
    public void onRender() {
        // The backdrop's top edge follows the same factor, so it slides together with the labels.
        Game.drawBitmap(Game.getBitmap(5), 0, (int) MathUtils.lerpDecelerate(LayoutUtils.s(310), LayoutUtils.s(30), factor), Game.mBufferWidth, Game.mBufferHeight);
        lblTitle.onRender();
        lblTimeUsedTitle.onRender();
        lblTimeUsed.onRender();
        lblTimeBonusTitle.onRender();
        lblTimeBonus.onRender();
        lblNewTimeTitle.onRender();
        lblNewTime.onRender();
        btnNext.onRender();
    }
    
    /**
     * The three texts are set before the slide-in starts, so they are already in place on the
     * first visible frame; resetting factor to 0 makes a panel shown again, even mid slide-out,
     * restart from its hidden position.
     */
    public void show(long used, long bonus, long newTime) {
        App.showBanner();
        factor = 0;
        enabled = true;
        show = true;
        lblTimeUsed.setText(Util.getTimeString(used));
        lblTimeBonus.setText(Util.getTimeString(bonus));
        lblNewTime.setText(Util.getTimeString(newTime));
        timer = 0;
    }
    
    /**
     * Sets factor to 1, so the slide-out always starts from the fully shown position even if the
     * slide-in was still under way.
     */
    @Override
    public void hide() {
        App.hideBanner();
        factor = 1;
        show = false;
    }    
}
