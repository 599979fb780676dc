/*
 * Tutorial that demonstrates the three connexion types on three dots: a normal link from dot 1 to
 * dot 2, a one-way link from dot 2 to dot 0, and an optional link from dot 0 to dot 1. Each
 * onAction frame advances factorHelp and grows one link while a hand bitmap slides along it.
 * Passes alternate between one that draws links 0 and 1 and one that draws all three. At the end
 * of a pass StagePlay.isWin is set while the hand fades, then every link is reset and the next
 * pass begins; the Play button leaves for challenge pack 0, level 0.
 */
package com.jalreto.game.Galaxy;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameArrayDyn;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageTutorial extends GameStage {
    private Matrix matrix;
    private Paint paintHand;
    private Button btnPlay;
    private int xHand, yHand;
    /**
     * Turned on by finishLevel at the end of onEnter; gates the whole animation in onAction.
     */
    private boolean help = false;
    /**
     * Progress along the current link, from 0 towards 1, rising by 0.02 per frame, so each link
     * takes about 50 frames.
     */
    private float factorHelp;
    /**
     * Hand waypoints per pass: the hand moves from row helped to row (helped+1)%3, so each row is
     * where one stroke ends and the next begins.
     */
    private int[][] handFirst, handNotFirst;
    /**
     * True on the pass that draws only links 0 and 1; toggled after each fade.
     */
    private boolean first = true;

    /**
     * Static, and rebuilt on every onEnter, so each entry starts from fresh dots and links.
     */
    private static GameArrayDyn<ObjectDot> gaDots;
    private static GameArrayDyn<ObjectConnexion> gaConnexions;

    @Override
    public void onEnter() {
        gaDots = new GameArrayDyn<ObjectDot>() {@Override
        public ObjectDot createObject() {return new ObjectDot();}};
        gaConnexions = new GameArrayDyn<ObjectConnexion>() {@Override
        public ObjectConnexion createObject() {return new ObjectConnexion();}};
        matrix = new Matrix();
        btnPlay = new Button(LayoutUtils.s(10), LayoutUtils.s(350), LayoutUtils.s(300), LayoutUtils.s(80), false, Game.getResString(R.string.res_play), null,
                Game.getBitmap(29), Game.getBitmap(30), null);
        btnPlay.setNinePatch(false);
        btnPlay.setTextSize(LayoutUtils.s(28));

        ObjectDot dot;
        ObjectConnexion con;
        dot = gaDots.allocate();
        // Dot 0 is at top centre, dot 1 at lower left and dot 2 at lower right, each 50 scaled
        // units from its edge.
        dot.display(Game.mBufferCW, LayoutUtils.s(70));
        dot = gaDots.allocate();
        dot.display(LayoutUtils.s(50), LayoutUtils.s(260));
        dot = gaDots.allocate();
        dot.display(Game.mBufferWidth - LayoutUtils.s(50), LayoutUtils.s(260));

        con = gaConnexions.allocate();
        // onAction selects links by index, so link 0 must be the normal one, link 1 the one-way
        // one and link 2 the optional one.
        con.display(gaDots.get(1), gaDots.get(2), EnumConnexionType.NORMAL);
        con = gaConnexions.allocate();
        con.display(gaDots.get(2), gaDots.get(0), EnumConnexionType.ONEWAY);
        con = gaConnexions.allocate();
        con.display(gaDots.get(0), gaDots.get(1), EnumConnexionType.OPTIONAL);
        paintHand = new Paint();
        paintHand.setColor(Color.BLACK);

        xHand = LayoutUtils.s(50);
        yHand = LayoutUtils.s(300);

        // First pass runs left, middle, top; the other pass starts at the top so that the hand
        // traces the optional link first.
        handFirst = new int[][]{{LayoutUtils.s(37),LayoutUtils.s(255)},{LayoutUtils.s(250),LayoutUtils.s(255)},{Game.mBufferCW-LayoutUtils.s(18),LayoutUtils.s(65)}};
        handNotFirst = new int[][]{{Game.mBufferCW-LayoutUtils.s(18),LayoutUtils.s(65)},{LayoutUtils.s(37),LayoutUtils.s(255)},{LayoutUtils.s(250),LayoutUtils.s(255)}};
        help = false;
        helped = 0;
        factorHelp = 0f;
        first = true;
        // Ends by setting help, which starts the animation on the next onAction.
        finishLevel();
    }

    @Override
    public void onBackButton() {
        Game.setStage(5); // challenge
    }

    /**
     * Counts links finished in the current pass; reaching 2 on the first pass or 3 on the other
     * starts the fade.
     */
    private int helped=0;
    @Override
    public void onAction() {


        if (help) // help animation
        {

            factorHelp += 0.02f;

            // The first pass draws only connexions 0 and 1, leaving the optional one out; the
            // other pass draws all three starting at 2, so helped 0, 1, 2 picks 2, 0, 1. None is
            // picked during the fade, once helped reaches 2 or 3.
            for (int i=0; i<(first?2:3);i++) // animate the current connexion
                if (helped<3 && i==(first?helped:((helped+2)%3)))
                {
                    gaConnexions.get(i).dotStart.isActive = true;
                    float dx = gaConnexions.get(i).dotEnd.x - gaConnexions.get(i).dotStart.x;
                    float dy = gaConnexions.get(i).dotEnd.y - gaConnexions.get(i).dotStart.y;
                    gaConnexions.get(i).isActive = true;
                    gaConnexions.get(i).t = factorHelp;
                    // The growing end v is linearly interpolated: with t 0.5 it sits halfway
                    // between the start dot and the end dot.
                    gaConnexions.get(i).v.x = gaConnexions.get(i).dotStart.x + gaConnexions.get(i).t * dx;
                    gaConnexions.get(i).v.y = gaConnexions.get(i).dotStart.y + gaConnexions.get(i).t * dy;
                }
            if (first && helped<2) {
                // The first pass uses only the strokes from waypoint 0 to 1 and from 1 to 2; with
                // helped 0 and factorHelp 0.5 the hand is halfway between the first two points.
                xHand = (int) (handFirst[helped][0]+(handFirst[(helped+1)%3][0]-handFirst[helped][0])*factorHelp);
                yHand = (int) (handFirst[helped][1]+(handFirst[(helped+1)%3][1]-handFirst[helped][1])*factorHelp);
            }
            else if (!first && helped < 3) {
                xHand = (int) (handNotFirst[helped][0]+(handNotFirst[(helped+1)%3][0]-handNotFirst[helped][0])*factorHelp);
                yHand = (int) (handNotFirst[helped][1]+(handNotFirst[(helped+1)%3][1]-handNotFirst[helped][1])*factorHelp);
            }




            if (first && factorHelp > 1.0f && helped<2) // current connexion done, move to the next one
            {
                helped++;
                gaConnexions.get(helped-1).isOn = true;
                gaConnexions.get(helped-1).dotStart.isActive = false;
                gaConnexions.get(helped-1).dotStart.isConnected = true;
                factorHelp = 0.0f;

                App.sndConnexion.play();
            }
            // After the increment, (helped+1)%3 names the link just finished: helped 1 marks link
            // 2, helped 2 marks link 0 and helped 3 marks link 1, matching the selection above.
            if (!first && factorHelp > 1.0f && helped<3) // current connexion done, move to the next one
            {
                helped++;
                gaConnexions.get((helped+2-1)%3).isOn = true;
                gaConnexions.get((helped+2-1)%3).dotStart.isActive = false;
                gaConnexions.get((helped+2-1)%3).dotStart.isConnected = true;
                factorHelp = 0.0f;

                App.sndConnexion.play();
            }

            if (first && help && helped==2 || !first && help && helped==3) // last
            {
                // The first pass never draws link 2, so its start dot, dot 0 (the end of link 1),
                // is marked connected here to show that it was reached.
                if (first) {
                    gaConnexions.get(helped).dotStart.isActive = false;
                    gaConnexions.get(helped).dotStart.isConnected = true;
                }

                StagePlay.isWin = true;
                // Alpha falls as factorHelp rises through the fade: at 0.5 the hand is drawn with
                // alpha 127 (the int of 127.5).
                paintHand.setARGB((int) (255 - 255 * factorHelp), 255, 255, 255);

                // When the fade completes, every link and dot returns to its starting state and
                // the pass flips, so the two demonstrations alternate.
                if (factorHelp >= 1.0f)
                {
                    for (int i=0; i<gaConnexions.getSize();i++) {
                        gaConnexions.get(i).dotStart.isActive = false;
                        gaConnexions.get(i).dotStart.isConnected = false;
                        gaConnexions.get(i).isOn = false;
                        gaConnexions.get(i).isActive = false;
                        gaConnexions.get(i).t = 0f;
                        gaConnexions.get(i).v.x = gaConnexions.get(i).dotStart.x;
                        gaConnexions.get(i).v.y = gaConnexions.get(i).dotStart.y;
                    }
                    factorHelp = 0.0f;
                    helped = 0;
                    paintHand.setARGB(255, 255, 255, 255);
                    StagePlay.isWin = false;
                    first = !first;
                }
            }
        }

        btnPlay.onAction();
        if (btnPlay.onClick)
        {
            // Clears isWin, which the closing fade may have left true, before starting play at
            // pack 0, level 0.
            StagePlay.isWin = false;
            StagePlay.levelIndex = 0;
            StagePlay.pack = 0;
        	StagePlay.gameMode = EnumGameMode.CHALLENGE;
        	GoogleAnalytics.track("challenge/0/0");
            Game.setStage(2); // play
        }
    }

    @Override
    public void onRender() {

        int xOneWay = Game.mBufferCW + LayoutUtils.s(70);
        int yLabels = Game.mBufferCH - LayoutUtils.s(70);
        int xOptional = Game.mBufferCW - LayoutUtils.s(70);
        Game.drawBitmap(Game.getBitmap(0), 0, 0, Game.mBufferWidth, Game.mBufferHeight);
        Game.drawText(Game.getResString(R.string.res_tutorial), Game.mBufferCW, LayoutUtils.s(50), App.paintTitle);
        gaConnexions.onRender();
        gaDots.onRender();
        // matrix is the identity here because it is reset at the end of every render. Each
        // rotation starts from a reset matrix so the two do not add up, and the last reset leaves
        // the required label, the button and the hand unrotated.
        matrix.postRotate(60, xOneWay, yLabels);
        Game.mCanvas.setMatrix(matrix);
        Game.drawText(Game.getResString(R.string.res_oneway), xOneWay, yLabels, App.paintDefault);

        matrix.reset();
        matrix.postRotate(-60, xOptional, yLabels);
        Game.mCanvas.setMatrix(matrix);
        Game.drawText(Game.getResString(R.string.res_optional), xOptional, yLabels, App.paintDefault);

        matrix.reset();
        Game.mCanvas.setMatrix(matrix);
        Game.drawText(Game.getResString(R.string.res_required), Game.mBufferCW, LayoutUtils.s(290), App.paintDefault);


        btnPlay.onRender();

        Game.drawBitmap(Game.getBitmap(31), xHand, yHand, paintHand);
    }

    /**
     * Turns every link off with t at 0 and both of its dots unconnected, swaps back any link whose
     * dots were switched, then turns on the help animation.
     */
    public void finishLevel() {
        for (int i=0; i<gaConnexions.getSize(); i++){
            gaConnexions.get(i).isActive=false;
            gaConnexions.get(i).isOn=false;
            gaConnexions.get(i).dotStart.isConnected = false;
            gaConnexions.get(i).dotEnd.isConnected = false;
            gaConnexions.get(i).t = 0.0f;
            if (gaConnexions.get(i).switched)
                gaConnexions.get(i).switchDots();
        }
        help = true;
    }
}
