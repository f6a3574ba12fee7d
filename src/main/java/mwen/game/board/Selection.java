/*
 * Tracks one highlighted board cell. select stores a cell index from 0 to 35 with its pixel corner
 * and turns drawing on; reset turns it off again. The first instance becomes GameState.selection.
 */
package mwen.game.board;

import javax.microedition.lcdui.Graphics;

import mwen.ui.GameState;

/**
 * Button image which follows selected cell to a new location.
 */

public final class Selection {

    private int pixelX;
    private int pixelY;
    private int index;
    private int active;

    private static boolean registered;

    static {
        registered = true;
    }

    /**
     * Create and register sprite
     */
    public Selection() {

        pixelX = 0;
        pixelY = 0;
        // -1 means no cell is selected, and getIndex returns it unchanged.
        index = -1;
        active = 0;

        if (registered) {

            GameState.selection = this;
            registered = false;
        }
    }

    public final void draw() {

        if (active == 1) {

            GameState.graphics.drawImage(
                    GameState.selectImage, pixelX, pixelY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final int getIndex() {

        return index;
    }

    public final void select(int targetIndex) {

        if (targetIndex >= 0 && targetIndex <= 35) {

            active = 1;

            // No 2-pixel offset is added here, unlike Cursor and the placed pieces, so the
            // highlight sits at the cell's corner.
            pixelX = GameState.columnOf(targetIndex);
            pixelY = GameState.rowOf(targetIndex);
            index = targetIndex;
        }
    }

    public final void reset() {

        pixelX = 0;
        pixelY = 0;
        index = -1;
        active = 0;
    }

}
