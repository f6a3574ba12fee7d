package mwen.game.board;

import javax.microedition.lcdui.Graphics;

import mwen.ui.GameState;

/**
 * Button image which follows selected cell to a new location.
 */

public final class Cursor {

    /**
     * Only the first Cursor built is stored in GameState.cursor; later instances are not
     * registered there.
     */
    private int pixelX;
    private int pixelY;
    private int index;
    private boolean visible;

    private static boolean registered = true;

    /**
     * Create and register sprite
     */
    public Cursor() {

        pixelX = 0;
        pixelY = 0;
        index = 0;
        visible = false;

        // The flag is cleared after the first registration, so building another Cursor leaves
        // GameState.cursor unchanged.
        if (registered) {

            GameState.cursor = this;
            registered = false;
        }
    }

    public final void setVisible(boolean condition) {

        visible = condition;
    }

    public final void draw() {

        if (visible) {

            GameState.graphics.drawImage(
                    GameState.cursorImage, pixelX, pixelY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final int getIndex() {

        return index;
    }

    public final void setIndex(int targetIndex) {

        /**
         * Cursor index corresponds to selected cell
         * See Selection.select(int targetIndex)
         *
         * Ignored if targetIndex is out of bounds
         */

        if (targetIndex >= 0 && targetIndex <= 35) {

            // The extra 2 pixels inset the image inside the cell, as the ring and piece sprites
            // do.
            pixelX = GameState.columnOf(targetIndex) + 2;
            pixelY = GameState.rowOf(targetIndex) + 2;
            index = targetIndex;
        }
    }
}
