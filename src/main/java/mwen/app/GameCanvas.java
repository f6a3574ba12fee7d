/*
 * Sets up a full-screen canvas that centers a 174x195 play area, publishes shared objects and grid
 * coordinates into GameState's static fields, and forwards painting and input. The constructor
 * builds a 6x6 grid of cell positions, creates the menu, solver, move and level objects, then
 * loads the saved game. The first paint stores the Graphics handle in GameState, which
 * GameLogic.render and clearScreen draw through. buildSaveCode turns the board state back into the
 * text that SaveStore writes.
 */
package mwen.app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import mwen.game.board.MoveSolver;
import mwen.game.menu.MainMenu;
import mwen.ui.GameState;
import mwen.ui.InputRouter;
import mwen.ui.MenuController;
import mwen.ui.TouchMenu;
import mwen.cache.PageUtils;
import mwen.game.LevelLoader;
import mwen.game.MoveHandler;

public final class GameCanvas extends Canvas {
    private int initialized = 0;
    private GameLogic logic;
    private InputRouter inputHandler;

    public GameCanvas() {
        logic = new GameLogic();
        inputHandler = new InputRouter();
        setFullScreenMode(true);
        // The play area is centered, so on a 240-pixel-wide screen offsetX is (240 - 174) / 2 =
        // 33.
        GameState.offsetX = (getWidth() - 174) / 2;
        GameState.offsetY = (getHeight() - 195) / 2;
        int[] columnX = new int[6];
        int[] rowY = new int[6];
        for (int i = 0; i < 6; i++) {
            // Cells are 24 pixels apart, starting 16 pixels in horizontally and 24 vertically;
            // with offsetX 33, column 0 is at x 49 and column 5 at x 169.
            columnX[i] = 16 + GameState.offsetX
                    + (i * 24);
            rowY[i] = 24 + GameState.offsetY
                    + (i * 24);
        }
        GameState.columnX = columnX;
        GameState.rowY = rowY;
        GameState.utils = logic.utils;
        GameState.fontTable = logic.fontTable;
        GameState.touchMenu = new TouchMenu();
        GameState.menu = new MenuController();
        logic.mainMenu = new MainMenu();
        GameState.mainMenu = logic.mainMenu;
        GameState.moveSolver = new MoveSolver();
        GameState.moveHandler = new MoveHandler();
        GameState.levelLoader = new LevelLoader();
        // The load runs last because it calls GameState.levelLoader and decodes through
        // GameState.utils, which are assigned above.
        GameState.mainMenu.saveData.loadSave();
    }

    public final void paint(Graphics g) {
        // The Graphics handle is captured only once, and the screen is cleared before the first
        // frame is rendered.
        if (initialized == 0) {
            GameState.graphics = g;
            GameState.canvas = this;
            clearScreen(false);
            initialized = 1;
        }
        logic.render();
    }

    protected final void pointerPressed(int x, int y) {
        inputHandler.handlePointer(x, y);
        repaint();
    }

    protected final void keyPressed(int c) {
        String key = getKeyName(c);
        inputHandler.handleKey(key);
    }

    // 36 piece slots and 36 ring slots, then three two-digit fields
    public static String buildSaveCode() {
        // Each slot value is stored plus one, so -1 is written as "0" and 2 as "3". With one
        // character per slot the code totals 78 characters, the only length readSaveString
        // accepts.
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < 72; ++i) {
            int value;
            if (i >= 0 && i < 36) {
                value = GameState.pieces.getSlot(i) + 1;
                buffer.append(value);
            } else if (i > 35 && i < 72) {
                value = GameState.rings.getSlot(i - 36) + 1;
                buffer.append(value);
            }
        }

        // Indexes are stored plus one and loadSave subtracts one again.
        buffer.append(PageUtils.padTwoDigits(GameState.selection.getIndex() + 1));
        buffer.append(PageUtils.padTwoDigits(GameState.cursor.getIndex() + 1));
        buffer.append(PageUtils.padTwoDigits(GameState.unlockedLevel));

        return buffer.toString();
    }

    public final void clearScreen(boolean repaintNow) {
        // Color 0 is black, painted over the whole canvas and not only the play area.
        GameState.graphics.setColor(0);
        GameState.graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (repaintNow) {
            this.repaint();
        }
    }
}
