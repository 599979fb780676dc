/*
 * A link between two dots that the player drags out by touch. While active, each onAction frame
 * projects the touch onto the segment from dotStart to dotEnd, keeping the fraction in t and the
 * drawn tip in v; once the touch is released, t shrinks back toward dotStart. When dotEnd is
 * touched or t reaches 1, the link is pushed onto StagePlay.stackConnexions, marked on and last,
 * and dotEnd becomes the active dot. onRender draws the line style for the type, plus the partial
 * line and tip while dragging. display must run first, because it sets both dots and creates v.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public final class ObjectConnexion extends GameObject {

    public ObjectDot dotStart;
    public ObjectDot dotEnd;
    /**
     * Set on completion, just after StagePlay.clearLast is called, so that call cannot reset this
     * connexion's own flag.
     */
    public boolean isLast;
    public boolean switched;
    public boolean isOn;
    public boolean isActive;
    /**
     * Guards the completion sound and the push onto the stack, which happen once per display.
     */
    public boolean isAdded;
    public EnumConnexionType type;
    /**
     * Progress as a fraction of the segment, with 0 at dotStart and 1 at dotEnd. processTouch
     * writes it from the touch projection without clamping, so it can go below 0 or above 1.
     */
    public float t;
    /**
     * Tip of the partial line. display creates it at dotStart, and both processTouch and
     * distToTouch move it.
     */
    public ClassVector v;

    public ObjectConnexion() {
    }

    @Override
    public void onAction() {
        if (isActive) {
            // Touch is ignored while help is shown and inside a strip LayoutUtils.s(125) high at
            // the bottom of the buffer, but the completion check below still runs.
            if (!StagePlay.help && TouchScreen.y < Game.mBufferHeight - LayoutUtils.s(125)) {
                processTouch();
            }
            // Completion comes either from touching the end dot directly or from the projection
            // reaching the end.
            if ((dotEnd.isTouched()) || (t >= 1)) {
                if (!isAdded) {
                    isAdded = true;
                    App.sndConnexion.play();
                    StagePlay.stackConnexions.add(this);
                    StagePlay.stackConnexions.trimToSize();
                }
                StagePlay.clearLast();
                isLast = true;
                isOn = true;
                dotEnd.isActive = true;
                dotEnd.isConnected = true;
                StagePlay.deactivateConnexions();
                dotStart.desactivate();
                dotStart.isConnected = true;
                StagePlay.checkWin();
                StagePlay.isClear = false;
            }
        }
    }

    @Override
    public void onRender() {
        if (!visible)
            return;

        // Completed links draw the type line plus bitmap 1 over the whole segment. Active links
        // draw bitmap 1 only up to v and add a tip image. Idle links draw only the type line.
        if (isOn) {
            if (type == EnumConnexionType.NORMAL) {
                Game.drawBitmapLine(Game.getBitmap(4), (int) dotStart.x, (int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);

            } else if (type == EnumConnexionType.OPTIONAL) {
                Game.drawBitmapLineAngle(Game.getBitmap(3), (int) dotStart.x, (int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);

            } else if (type == EnumConnexionType.ONEWAY) {
                Game.drawBitmapLineAngle(Game.getBitmap(2), (int) dotStart.x, (int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);

            }
            Game.drawBitmapLine(Game.getBitmap(1), (int) dotStart.x, (int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);
        } else
            if (isActive) {
                if (type == EnumConnexionType.NORMAL) {
                    Game.drawBitmapLine(Game.getBitmap(4), (int) dotStart.x, (int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);
                } else if (type == EnumConnexionType.OPTIONAL) {
                    Game.drawBitmapLineAngle(Game.getBitmap(3), (int) dotStart.x, (int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);
                } else if (type == EnumConnexionType.ONEWAY) {
                    Game.drawBitmapLineAngle(Game.getBitmap(2), (int) dotStart.x, (int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);
                }

            Game.drawBitmapLine(Game.getBitmap(1), (int) dotStart.x, (int) dotStart.y, (int) v.x, (int) v.y, null);
            // The tip is 45 by 45 and not scaled, and it is offset by half of that (22.5) so it is
            // centred on v.
            Game.drawBitmap(Game.getBitmap(18), (int) (v.x - 22.5), (int) (v.y - 22.5), 45, 45, null);

        } else {

            if (type == EnumConnexionType.NORMAL) {
                Game.drawBitmapLine(Game.getBitmap(4), (int) dotStart.x, (int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);
            } else if (type == EnumConnexionType.OPTIONAL) {
                Game.drawBitmapLineAngle(Game.getBitmap(3), (int) dotStart.x, (int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);
            } else if (type == EnumConnexionType.ONEWAY) {
                Game.drawBitmapLineAngle(Game.getBitmap(2), (int) dotStart.x, (int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);
            }

        }
    }

    /**
     * Prepares the object for reuse with a new pair of dots. isOn, isActive and t are not reset
     * here.
     */
    public void display(ObjectDot _startDot, ObjectDot _endDot, EnumConnexionType _type) {
        isLast = false;
        switched = false;
        dotStart = _startDot;
        dotEnd = _endDot;
        type = _type;
        visible = true;
        enabled = true;
        isAdded = false;
        // Starting v at dotStart gives the partial line zero length until a touch moves it.
        v = new ClassVector(dotStart.x, dotStart.y);
    }

    public void activate() {
        isActive = true;
    }

    public void deactivate() {
        isActive = false;
    }

    private void processTouch() {
        float toTouchX, toTouchY;
        float diffX = (dotEnd.x - dotStart.x);
        float diffY = (dotEnd.y - dotStart.y);

        if (TouchScreen.pressed) {
            // A zero-length segment would make the projection divide by zero, so the tip stays on
            // the start dot.
            if ((diffX == 0) && (diffY == 0)) {
                v.x = dotStart.x;
                v.y = dotStart.y;
                toTouchX = (TouchScreen.x - dotStart.x);
                toTouchY = (TouchScreen.y - dotStart.y);
            } else {
                // project the touch point onto the segment
                t = ((TouchScreen.x - dotStart.x) * diffX + (TouchScreen.y - dotStart.y) * diffY) / (diffX * diffX + diffY * diffY);

                // Example: start (0,0), end (100,0) and touch (40,30) give t = (40*100 + 30*0) /
                // (100*100) = 0.4, so v is (40,0). A t outside [0,1] puts v on the nearer end but
                // keeps t unclamped, so onAction sees t >= 1.
                if (t < 0) {
                    v.x = dotStart.x;
                    v.y = dotStart.y;
                    toTouchX = (TouchScreen.x - dotStart.x);
                    toTouchY = (TouchScreen.y - dotStart.y);
                } else if (t > 1) {
                    v.x = dotEnd.x;
                    v.y = dotEnd.y;
                    toTouchX = (TouchScreen.x - dotEnd.x);
                    toTouchY = (TouchScreen.y - dotEnd.y);
                } else if (t > 0) {
                    v.x = (dotStart.x + t * diffX);
                    v.y = (dotStart.y + t * diffY);
                    toTouchX = (TouchScreen.x - v.x);
                    toTouchY = (TouchScreen.y - v.y);
                }
            }
        } else if (t >= 0 && t <= 1 && !StagePlay.paused) { // Pas touché, avec
            // progress
            t -= 0.03f;
            // After release, t drops by 0.03 per frame while it lies within [0,1] and the game is
            // not paused. From t = 0.6 the tip is back at dotStart after about 20 frames.
            v.x = (dotStart.x + t * diffX);
            v.y = (dotStart.y + t * diffY);

            // If no connexion has been completed yet, retracting to the start also releases the
            // first dot and clears StagePlay.dotActive. Otherwise only this connexion stops being
            // active.
            if (StagePlay.stackConnexions.size() == 0 && t <= 0) {
                isActive = false;
                StagePlay.isClear = true;
                dotStart.isConnected = false;
                dotStart.isActive = false;
                StagePlay.dotActive = null;
            } else if (t <= 0) {
                isActive = false;
            }
        }
    }

    /**
     * Returns the distance from the touch to the nearest point of the segment. It uses the same
     * projection as processTouch, but with a local t so the field is unchanged. v still moves to
     * that nearest point, except for a zero-length segment.
     */
    public float distToTouch() {
        float toTouchX, toTouchY;
        float diffX = (dotEnd.x - dotStart.x);
        float diffY = (dotEnd.y - dotStart.y);

        if ((diffX == 0) && (diffY == 0)) {
            toTouchX = (TouchScreen.x - dotStart.x);
            toTouchY = (TouchScreen.y - dotStart.y);
        } else {

            float t = ((TouchScreen.x - dotStart.x) * diffX + (TouchScreen.y - dotStart.y) * diffY) / (diffX * diffX + diffY * diffY);

            if (t < 0) {
                v.x = dotStart.x;
                v.y = dotStart.y;
                toTouchX = (TouchScreen.x - dotStart.x);
                toTouchY = (TouchScreen.y - dotStart.y);
            } else if (t > 1) {
                v.x = dotEnd.x;
                v.y = dotEnd.y;
                toTouchX = (TouchScreen.x - dotEnd.x);
                toTouchY = (TouchScreen.y - dotEnd.y);
            } else {
                v.x = (dotStart.x + t * diffX);
                v.y = (dotStart.y + t * diffY);
                toTouchX = (TouchScreen.x - v.x);
                toTouchY = (TouchScreen.y - v.y);

            }
        }

        return (float) Math.sqrt(toTouchX * toTouchX + toTouchY * toTouchY);
    }

    /**
     * Reverses the direction by swapping the dots. switched is true after an odd number of swaps.
     */
    public void switchDots() {
        ObjectDot temp = dotStart;
        dotStart = dotEnd;
        dotEnd = temp;
        switched = !switched;
    }

    @Override
    public boolean equals(Object connexion) {
        return ((((ObjectConnexion) connexion).dotEnd.equals(this.dotEnd)) && ((ObjectConnexion) connexion).dotStart.equals(this.dotStart))
                || ((((ObjectConnexion) connexion).dotEnd.equals(this.dotStart)) && ((ObjectConnexion) connexion).dotStart.equals(this.dotEnd));
    }

}
