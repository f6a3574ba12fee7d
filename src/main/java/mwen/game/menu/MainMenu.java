/*
 * Builds and paints the menu screens. The constructor loads arrow icons and registers named
 * rectangles with GameState as left, top, right, bottom, matching what paint later draws. paint
 * draws one frame shared by screens 2 to 6, then that screen's panel: level picker on 3, solved
 * list on 4, about text on 5, help on 6. selectItem moves the option marker that paint draws at
 * cursorY, and drawCommandBar draws the two buttons only on screen 1.
 */
package mwen.game.menu;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import mwen.store.SaveStore;
import mwen.font.TextRenderer;
import mwen.cache.PageUtils;
import mwen.ui.GameState;

/**
 * Home screen of game.
 *
 */

public final class MainMenu {

    private TextRenderer text;

    public SaveStore saveData;

    private Image nextRightImage;
    private Image nextLeftImage;
    private Image nextUpImage;
    private Image nextDownImage;

    private int cursorY;

    private String[] helpLines;
    private String[] aboutLines;

    /**
     * paint sets this to 1 on screen 1 when the level is solved or the save is complete. Nothing
     * in this class sets it back to 0.
     */
    public static int advanceArmed;

    static {

        advanceArmed = 0;
    }

    public MainMenu() {

        Font.getDefaultFont();

        text = new TextRenderer(196);

        saveData = new SaveStore();

        // The marker y is always 2 below an option's text y: 27 sits beside "New game" at 25, and
        // 48, 69 and 90 sit beside the next three.
        cursorY = 27;

        helpLines = new String[] {
                "Use direction keys or ",
                "number keys for move. ",
                "Mid key / 5 for action.",
                "All _movable rings must",
                "be _placed on targets."};

        aboutLines = new String[] {"MwendanoM 1.0",
                "J. Doe, Studio",
                "Hometown_/_City",
                "August 28-2019."};

        nextRightImage = TextRenderer.getNextIcon("nextr1");
        nextLeftImage = TextRenderer.getNextIcon("nextl1");

        nextUpImage = TextRenderer.getNextIcon("nextu5");
        nextDownImage = TextRenderer.getNextIcon("nextd5");

        /**
         * Action buttons
         */
        GameState.registerRegion(
                "rightp", 115, 45, 147, 74);
        // Arrow regions match where paint draws the icons on screen 3; for example, leftm spans 27
        // to 59 across and 45 to 74 down, beginning where nextLeftImage is drawn.
        GameState.registerRegion(
                "leftm", 27, 45, 59, 74);
        // Matches the level box filled at 69,45 with size 36x29: 69 + 36 = 105 and 45 + 29 = 74.
        GameState.registerRegion(
                "centsp", 69, 45, 105, 74);

        /**
         * System buttons
         */
        GameState.registerRegion(
                "Menu", 2, 180, 17, 193);
        GameState.registerRegion(
                "Exit", 157, 180, 172, 193);

        /**
         * Main Menu labels
         */
        GameState.registerRegion(
                "New", 48, 22, 114, 40);
        // Each label region starts at x 48, 4 pixels left of the option text at x 52, and is 18
        // pixels tall; New spans 22 to 40 and covers the text at y 25.
        GameState.registerRegion(
                "Recs", 48, 43, 109, 61);
        GameState.registerRegion(
                "Help", 48, 64, 112, 82);
        GameState.registerRegion(
                "About", 48, 86, 121, 104);
        // Uses the same rectangle as Exit; on screens 2 to 6 paint draws a box at 157,180 in that
        // spot.
        GameState.registerRegion(
                "Back", 157, 180, 172, 193);
        // These sit where paint draws nextUpImage and nextDownImage on screen 3, under the two
        // side arrows.
        GameState.registerRegion(
                "rightp5",
                115, 97, 147, 116);
        GameState.registerRegion(
                "leftp5",
                27, 97, 59, 116);
    }

    /**
     * Draws command bar with Menu and Exit buttons
     */
    public static void drawCommandBar() {

        int y;
        int x;

        // Every other screen gets neither the bar nor the regions re-registered.
        if (GameState.isScreen(1)) {

            x = 0;
            y = 178;

            GameState.graphics.setColor(0x00C6FF98);
            GameState.fillBox(x, y, 174, 17);

            x = 2;
            y = 180;

            GameState.graphics.setColor(0x006A2700);
            GameState.fillBox(x, y, 15, 13);

            x = 5;
            y = 183;

            GameState.graphics.setColor(0x0037DEB2);
            GameState.fillBox(x, y, 9, 7);

            // Registers the same bounds as the constructor each time it draws: a box filled at
            // 2,180 with size 15x13 ends at 17,193.
            GameState.registerRegion(
                    "Menu", 2, 180, 17, 193);

            x = 157;
            y = 180;

            GameState.graphics.setColor(0x00F10000);
            GameState.fillBox(x, y, 15, 13);

            x = 160;
            y = 183;

            GameState.graphics.setColor(0x00FFFFFF);
            GameState.fillBox(x, y, 9, 7);

            x = 163;
            y = 183;

            GameState.graphics.setColor(0x00F10000);
            GameState.fillBox(x, y, 3, 5);

            GameState.registerRegion(
                    "Exit", 157, 180, 172, 193);
        }
    }

    /**
     * Paints menu screens
     */

    public final void paint() {

        int x;
        int y;
        int index = 0;
        int size;
        int number;

        boolean onMenuScreen = false;

        int clockY = 148;
        int clockX = 69;

        if (GameState.isScreen(1)) {
            if (PageUtils.isLevelSolved()
                    || GameState.mainMenu.saveData.complete) {

                advanceArmed = 1;
            }
        }

        // Screens 2 to 6 share the frame below; any other screen number leaves paint with no
        // drawing.
        if (GameState.isScreen(2) || GameState.isScreen(4)
                || GameState.isScreen(6)) {
            onMenuScreen = true;
        } else {
            if (GameState.isScreen(3) || GameState.isScreen(5)) {
                onMenuScreen = true;
            }
        }

        if (onMenuScreen) {
            x = 0;
            y = 176;

            // Drawing button control

            GameState.graphics.setColor(0x00153001);
            // A 2-pixel strip at y 176 separates the 176-pixel content area from the 17-pixel
            // command bar at y 178.
            GameState.fillBox(x, y, 174, 2);

            x = 0;
            y = 178;

            GameState.graphics.setColor(0x00C6FF98);
            GameState.fillBox(x, y, 174, 17);

            if (GameState.isScreen(2)) {

                x = 81;
                y = 182;

                GameState.graphics.setColor(0x00C99470);
                GameState.fillBox(x, y, 12, 9);
            }

            x = 0;
            y = 0;

            GameState.graphics.setColor(0x00A07BEC);
            // This fill covers the whole content area, so each panel drawn after it replaces the
            // previous frame's contents.
            GameState.fillBox(x, y, 174, 176);

            x = 52;
            y = 25;

            text.drawString(x, y, "New game");

            x = 52;
            y = 46;

            text.drawString(x, y, "All solved");

            x = 52;
            y = 67;

            text.drawString(x, y, "Game help");

            x = 52;
            y = 88;

            text.drawString(x, y, "About game");

            x = 157;
            y = 180;

            GameState.graphics.setColor(0x006A2700);
            GameState.fillBox(x, y, 15, 13);

            x = 162;
            y = 183;

            GameState.graphics.setColor(0x00FFFFFF);
            GameState.fillBox(x, y, 8, 7);

            GameState.graphics.setColor(0x00E7EEBB);
            GameState.fillBox(
                    clockX, clockY, 36, 17);

            // The clock text is inset 3 pixels into its 36x17 box, at 72,151.
            x = clockX + 3;
            y = clockY + 3;

            text.drawString(x, y, GameState.utils.currentTime());

            x = 41;
            // cursorY comes from selectItem, so the marker follows the last chosen option.
            y = cursorY;

            GameState.graphics.setColor(0x00F9F9F8);
            GameState.fillBox(x, y, 8, 7);

            // Each panel fills a black box first, then a box 2 pixels smaller inside it, leaving a
            // 2-pixel border.
            if (GameState.isScreen(3)) {

                x = 9;
                y = 9;

                GameState.graphics.setColor(0x00000000);
                GameState.fillBox(x, y, 156, 128);

                GameState.graphics.setColor(0x00F6CEF0);
                GameState.fillBox(11, 11, 152, 124);

                text.drawString(29, 19, "Select level 1-22:");

                x = 59;
                y = 97;

                GameState.graphics.setColor(0x004B5A59);
                GameState.fillBox(x, y, 56, 19);

                GameState.drawAt(
                        nextLeftImage, 27, 45);
                GameState.drawAt(
                        nextRightImage, 115, 45);
                GameState.drawAt(
                        nextDownImage, 27, 97);
                GameState.drawAt(
                        nextUpImage, 115, 97);

                x = 69;
                y = 45;

                GameState.graphics.setColor(0x0078C8B0);
                GameState.fillBox(x, y, 36, 29);

                // Shows GameState.selectedLevel inside the centsp box.
                text.drawString(80, 55,
                        PageUtils.padTwoDigits(GameState.selectedLevel));

            } else if (GameState.isScreen(4)) {

                String[] levels;
                StringBuffer buffer = new StringBuffer();

                GameState.graphics.setColor(0x00ECDA65);
                GameState.fillBox(9, 9, 156, 128);

                text.drawString(30, 19, "All solved levels:");

                x = 11;
                y = 37;

                GameState.graphics.setColor(0x00E78064);
                GameState.fillBox(x, y, 152, 88);

                GameState.graphics.setColor(0x005A2BD1);
                GameState.fillBox(128, 104, 31, 17);

                text.drawString(133, 108, "C: 0");

                // Entries equal to "0" are removed before listing; a failed read lists none.
                levels = saveData.loadLevels();
                levels = SaveStore.removeElement(levels == null ? new String[0] : levels, "0");

                // Builds one string of padded numbers joined by ", ". Each number goes through
                // Integer.parseInt, so an entry that is not a number throws NumberFormatException
                // out of paint.
                size = levels.length;
                index = 0;
                while (index < size) {

                    number = Integer.parseInt(levels[index]);

                    if (!(size - 1 == index)) {
                        buffer.append(PageUtils.padTwoDigits(number) + ", ");
                    } else {
                        buffer.append(PageUtils.padTwoDigits(number));
                    }

                    // Six levels per line
                    if (index % 6 == 5) {
                        buffer.append("B");
                    }

                    index += 1;
                }

                levels = PageUtils.split(buffer.toString(), "B");

                text.drawLines(28, 48, levels);

                /**
                 * Three full lines and four levels on the last line:
                 * all 22 levels solved
                 */

                if (levels.length == 4 && levels[3].length() == 14) {

                    x = 108;
                    y = 94;

                    // A 6x6 mark is drawn on the solved list only in that case.
                    GameState.graphics.setColor(0x00000000);
                    GameState.fillBox(x, y, 6, 6);
                }

            } else if (GameState.isScreen(5)) {

                x = 9;
                y = 9;

                GameState.graphics.setColor(0x00000000);
                // The about panel is 94 pixels tall instead of 128, leaving room for yphImage
                // below it at y 112.
                GameState.fillBox(x, y, 156, 94);

                GameState.graphics.setColor(0x00F6CEF0);
                GameState.fillBox(11, 11, 152, 90);

                text.drawString(49, 19, "About:");

                text.drawLines(39, 38, aboutLines);

                GameState.drawAt(
                        GameState.yphImage, 53, 112);

            } else if (GameState.isScreen(6)) {

                GameState.graphics.setColor(0x00000000);
                GameState.fillBox(9, 9, 156, 128);

                GameState.graphics.setColor(0x00F6CEF0);
                GameState.fillBox(11, 11, 152, 124);

                text.drawString(25, 19, "Instruction:");

                text.drawLines(19, 38, helpLines);

                text.drawString(19, 116, "http://help.example/rings");
            }
        }
    }

    public final void selectItem(int optionIndex) {

        // Options 1 to 4 put the marker at y 27, 48, 69 and 90. Option 1 also resets selectedLevel
        // to unlockedLevel, so the level picker opens there.
        if (optionIndex == 1) {

            cursorY = 27;
            GameState.selectedLevel = GameState.unlockedLevel;

        } else if (optionIndex == 2) {

            cursorY = 48;

        } else if (optionIndex == 3) {

            cursorY = 69;

        } else if (optionIndex == 4) {

            cursorY = 90;

        } else {

            // Any other value puts the marker back on the first row but does not change
            // selectedLevel.
            cursorY = 27;
        }
    }
}
