/*
 * Persists progress in the record store "mwendatanc" using two records. Record 1 holds 22 level
 * entries joined by "q", and record 2 holds the 78-character code from GameCanvas.buildSaveCode.
 * Each operation opens the store, reads or writes one record and closes it again. openStore
 * creates and seeds a missing store so that both records exist. Several failure paths call reset,
 * which deletes the store and recreates it seeded. loadSave parses record 2 back into GameState
 * and decides whether a level is still in play, and saveProgress can run on its own thread through
 * SaveTask.
 */
package mwen.store;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import mwen.app.GameCanvas;
import mwen.game.board.MoveSolver;
import mwen.ui.GameState;
import mwen.cache.PageUtils;
import mwen.game.LevelLoader;

public final class SaveStore {
    public int ringCount = 0;
    public int placedCount = 0;
    public boolean complete = false;

    public SaveStore() {
        GameState.registerRegion("ClearB", 128, 104, 159, 121);
        RecordStore rs = null;
        try {
            // The constructor only inspects an existing store and never creates one when it is
            // missing.
            rs = openExistingStore();
            if (rs != null) {
                // A store with fewer than two records cannot serve both the level list and the
                // save code, so it is closed and rebuilt from scratch.
                int records = rs.getNumRecords();
                rs.closeRecordStore();
                if (records < 2) {
                    reset();
                }
            }
        } catch (Exception ex) {
            // ignore, keep defaults
        }
    }

    /**
     * The name is used only on the creation path; an existing store is always opened as
     * "mwendatanc".
     */
    public RecordStore openStore(String storeName) {
        RecordStore rs = null;
        try {
            rs = openExistingStore();
            if (rs == null) {
                rs = RecordStore.openRecordStore(storeName, true);
                // Seeding a new store adds two records, which receive IDs 1 and 2, the IDs every
                // other method reads and writes.
                seedRecords(rs);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }

    public void saveLevel(int levelReached) {
        RecordStore rs = null;
        try {
            // loadLevels opens and closes the store on its own, while this handle stays open for
            // the setRecord below.
            rs = openStore("mwendatanc");
            String[] levels = loadLevels();
            // Only the reached level's entry changes; reaching level 3 sets index 2 to "3".
            levels[levelReached - 1] = Integer.toString(levelReached);
            StringBuffer sb = new StringBuffer();
            // Entries are joined without a trailing separator, for example "0q0q3q...q0".
            for (int i = 0; i < 22; i++) {
                if (i != 21)
                    sb.append(levels[i]).append("q");
                else
                    sb.append(levels[i]);
            }
            byte[] bData = GameState.utils.encodeBytes(sb.toString());
            rs.setRecord(1, bData, 0, bData.length);
            rs.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
            closeStore(rs);
        }
    }

    public String[] loadLevels() {
        // The default is 22 zero entries separated by 21 "q" characters.
        String defaultLevels = "0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0";
        RecordStore rs = null;
        try {
            rs = openExistingStore();
            if (rs == null) {
                rs = RecordStore.openRecordStore("mwendatanc", true);
                seedRecords(rs);
                String[] parsed = PageUtils.split(defaultLevels, "q");
                byte[] bData = GameState.utils.encodeBytes(defaultLevels);
                rs.setRecord(1, bData, 0, bData.length);
                rs.closeRecordStore();
                return parsed;
            }
            // getRecord returns null when record 1 is empty, which is handled like a missing store
            // by writing the defaults.
            byte[] data = rs.getRecord(1);
            if (data == null) {
                String[] parsed = PageUtils.split(defaultLevels, "q");
                byte[] bData = GameState.utils.encodeBytes(defaultLevels);
                rs.setRecord(1, bData, 0, bData.length);
                rs.closeRecordStore();
                return parsed;
            }
            String levelStr = GameState.utils.decodeBytes(data);
            rs.closeRecordStore();
            return PageUtils.split(levelStr, "q");
        } catch (Exception ex) {
            // Any read failure closes and wipes the whole store and returns null, so callers
            // indexing the result must handle null.
            closeStore(rs);
            reset();
            return null;
        }
    }

    /**
     * Returns null when the store does not exist, since it is opened without creating it, or when
     * opening fails.
     */
    private static RecordStore openExistingStore() {
        try {
            return RecordStore.openRecordStore("mwendatanc", false);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Closes a store that a failed read or write left open; a null or closed store is ignored.
     */
    private static void closeStore(RecordStore rs) {
        try {
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    private static void seedRecords(RecordStore rs) {
        try {
            byte[] levels = GameState.utils.encodeBytes("0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0");
            rs.addRecord(levels, 0, levels.length);
            // Record 2 starts as a single "-", which readSaveString rejects for not being 78
            // characters long, so a fresh store starts at level 1.
            rs.addRecord("-".getBytes(), 0, 1);
        } catch (Exception e) {
        }
    }

    /**
     * Deleting and then opening through openStore leaves a new store holding only the two seeded
     * records.
     */
    public void reset() {
        try {
            RecordStore.deleteRecordStore("mwendatanc");
            RecordStore rs = openStore("mwendatanc");
            rs.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only record 1 is overwritten with zeros; the save code in record 2 is left unchanged.
     */
    public void clearLevels() {
        String defaultLevels = "0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0q0";
        RecordStore rs = null;
        try {
            rs = openExistingStore();
            byte[] bData = GameState.utils.encodeBytes(defaultLevels);
            rs.setRecord(1, bData, 0, bData.length);
            rs.closeRecordStore();
        } catch (Exception ex) {
            closeStore(rs);
        }
    }

    /**
     * Drops every entry equal to the value and keeps the order of the rest; {"1","0","2","0"}
     * without "0" gives {"1","2"}.
     */
    public static String[] removeElement(String[] array, String value) {
        Vector<String> list = new Vector();
        for (int i = 0, len = array.length; i < len; i++) {
            if (!array[i].equals(value)) {
                list.addElement(array[i]);
            }
        }
        String[] out = new String[list.size()];
        list.copyInto(out);
        return out;
    }

    public void saveProgress() {
        // The save code is built from GameState before the store is opened.
        byte[] saveData = GameState.utils.encodeBytes(GameCanvas.buildSaveCode());
        RecordStore rs = null;
        try {
            rs = openStore("mwendatanc");
            rs.setRecord(2, saveData, 0, saveData.length);
            rs.closeRecordStore();
        } catch (Exception ex) {
            // A failed write closes the store and discards all saved data, not only record 2.
            closeStore(rs);
            reset();
        }
    }

    public void startSaveThread() {
        // The store write runs on a new thread, so the caller does not wait for it.
        new Thread(new SaveTask(this)).start();
    }

    public void loadSave() {
        try {
            String data = readSaveString();
            // An empty string means there is no usable save, so play starts at level 1.
            if (data.equals("")) {
                GameState.levelLoader.loadLevel(1);
                return;
            }
            // First 72 characters hold one base-36 digit per slot: 36 pieces, then 36 rings
            for (int i = 0; i < 72; i++) {
                if (i >= 0 && i < 36) {
                    // Character.digit reverses buildSaveCode's plus one: '0' gives -1 and '3'
                    // gives 2. Only slots that are not already occupied are filled.
                    int digit = Character.digit(data.charAt(i), 36) - 1;
                    if (!GameState.pieces.isOccupied(i)) {
                        GameState.pieces.setSlot(i, digit);
                    }
                } else if (i > 35 && i < 72) {
                    int cell = i - 36;
                    int digit = Character.digit(data.charAt(i), 36) - 1;
                    if (!GameState.rings.isOccupied(cell)) {
                        GameState.rings.setSlot(cell, digit);
                    }
                }
            }
            // Counts the occupied ring slots after loading, to compare with the solver's count.
            int placed = 0;
            for (int i = 0; i < 36; i++) {
                if (GameState.rings.isOccupied(i)) {
                    placed++;
                }
            }
            ringCount = placed;
            placedCount = MoveSolver.countPlaced();
            // The three two-digit fields sit at fixed positions 72-73, 74-75 and 76-77.
            String rawSelected = data.substring(72, 74);
            String rawCursor = data.substring(74, 76);
            String rawUnlocked = data.substring(76, 78);
            // Selection and cursor are stored plus one, so one is subtracted; the unlocked level
            // is stored as is.
            GameState.selection.select(Integer.parseInt(rawSelected) - 1);
            GameState.cursor.setIndex(Integer.parseInt(rawCursor) - 1);
            GameState.unlockedLevel = Integer.parseInt(rawUnlocked);
            // Equal counts mark the level complete and not in play.
            if (ringCount != placedCount) {
                GameState.inPlay = true;
            } else {
                GameState.inPlay = false;
                complete = true;
            }
            LevelLoader.ringCount = ringCount;
            StringBuffer display = new StringBuffer("Level:__");
            // For level 7 the label reads "Level:__07.".
            GameState.levelLabel = display.append(PageUtils.padTwoDigits(GameState.unlockedLevel)).append(".").toString();
        } catch (Exception ex) {
            // Any parse failure, such as a non-numeric field, deletes the whole store.
            reset();
        }
    }

    public String readSaveString() {
        RecordStore rs = null;
        try {
            rs = openStore("mwendatanc");
            byte[] data = rs.getRecord(2);
            String result = GameState.utils.decodeBytes(data);
            rs.closeRecordStore();
            // Only a code of exactly 78 characters is accepted; any other length wipes the store
            // and returns an empty string.
            if (result.length() == 78) {
                return result;
            }
            reset();
            return "";
        } catch (Exception ex) {
            ex.printStackTrace();
            closeStore(rs);
            return "";
        }
    }
}
