/*
 * Holds the player's progress in static fields of App and persists it with Java serialization to
 * galaxy/progress.bin inside the app's files directory. init() must run first: it resets every
 * field to its default, creates the folder and loads the file if it exists. Changes only mark the
 * data dirty, and flushSave() writes it out; rawLoad() reads the fields in the same order
 * flushSave() writes them, so the two must change together.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.Game;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class ManagerProgress
{
    /**
     * Lock held around every read and write of the progress file.
     */
    public static final Object[] sDataLock = new Object[0];

    private static File dataDir;
    private static File dataFile;
    /**
     * True when progress has changed since the last successful write.
     */
    private static boolean saveFlag;
    
    public static void init() {
        App.maxPack = 0;
        App.maxLevel = 0;
        App.maxLevelTimeAttack = 0;
        App.scoreArcade = 0;
        App.scores = new HashMap<Integer, ClassScore>();
        App.helpDate = -1;
        App.solutions = new ArrayList<Integer>();

        File dir = Game.getApplication().getFilesDir();
        dataDir = new File(dir, "galaxy");
        if (!dataDir.exists()) {
            dataDir.mkdir();
        }
        dataFile = new File(dataDir, "progress.bin");
        if (dataFile.exists()) {
            rawLoad();
        }
    }

    public static void flushSave() {
        if (saveFlag) {
            // Cleared before the write rather than after it, so a save() made while the write is
            // under way still leaves the flag set for the next flush.
            saveFlag = false;
            try {
                synchronized (sDataLock) {
                    try (FileOutputStream fs = new FileOutputStream(dataFile);
                            ObjectOutputStream out = new ObjectOutputStream(fs)) {
                        out.writeInt(App.maxPack);
                        out.writeInt(App.maxLevel);
                        out.writeInt(App.maxLevelTimeAttack);
                        out.writeInt(App.scoreArcade);

                        out.writeObject(App.scores);
                        out.writeLong(App.helpDate);
                        out.writeObject(App.solutions);
                    }
                }
            } catch (Exception e) {
                // Still to be written: the next flushSave() tries again.
                saveFlag = true;
            }
        }
    }

    // Only marks the progress as dirty; flushSave() writes it out
    private static void rawSave() {
        saveFlag = true;
    }

    @SuppressWarnings("unchecked")
    private static void rawLoad() {
        // Any read error is swallowed: fields read before the failure keep their loaded values,
        // and the rest keep the defaults that init() set.
        try {
            synchronized (sDataLock) {
                try (FileInputStream fs = new FileInputStream(dataFile);
                        ObjectInputStream in = new ObjectInputStream(fs)) {
                    App.maxPack = in.readInt();
                    App.maxLevel = in.readInt();
                    App.maxLevelTimeAttack = in.readInt();
                    App.scoreArcade = in.readInt();
                    App.scores = (HashMap<Integer, ClassScore>)in.readObject();
                    App.helpDate = in.readLong();
                    App.solutions = (ArrayList<Integer>)in.readObject();
                }
            }
        } catch (Exception e) {
        }
    }

    public static void save() {
        rawSave();
    }

    public static boolean isUnlocked(final int pack, final int level) {
        // With maxPack 2 and maxLevel 5: pack 1 level 40 is unlocked, pack 2 level 5 is unlocked,
        // pack 2 level 6 is locked, and pack 3 is locked.
        boolean res = true;
        if (pack < App.maxPack)
            return true;
        if (pack == App.maxPack) {
            if (App.maxLevel < level)
                res = false;
        } else {
            res = false;
        }
        return res;
    }

    public static boolean hasSolution(int pack, int level) {
        // Packs pack and level into one integer as pack * ManagerLevels.LEVELS + level, so keys
        // stay unique only while level is below LEVELS.
        return App.solutions.contains(pack * ManagerLevels.LEVELS + level);
    }

    public static void recordSolution(int pack, int level) {
        // Appends without checking for duplicates and without marking the data dirty, so the entry
        // reaches the file only when another change triggers a save.
        App.solutions.add(pack * ManagerLevels.LEVELS + level);
    }

    public static void addScore(int _pack, int _level, int _stars) {
        // Uses a different key from the solutions list, pack * 1000 + level; pack 2 level 15 gives
        // 2015.
        int key = _pack * 1000 + _level;
        if (App.scores.containsKey(key)) {
            App.scores.get(key).addScore(_stars);
        } else {
            ClassScore score = new ClassScore();
            score.addScore(_stars);
            App.scores.put(key, score);
        }
        rawSave();
    }
    
    public static ClassScore getScore(int _pack, int _level) {
        int key = _pack * 1000 + _level;
        // Returns null when no score has ever been recorded for that pack and level.
        return App.scores.get(key);
    }    
}
