package mwen.game.board;

import javax.microedition.lcdui.Graphics;

import mwen.ui.GameState;

/**
 * Sprite.
 * Stores the image index of every ring placed on ring table.
 */

public final class PlacedRings {

    private static boolean registered;

    /**
     * One slot per cell of the 6x6 board, indexes 0 to 35. A value of -1 means no ring; any other
     * value indexes GameState.ringImages.
     */
    int[] slots = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1 };

    static {

        registered = true;
    }

    /**
     * Create and register sprite
     */
    public PlacedRings() {

        if (registered) {

            GameState.rings = this;
            registered = false;
        }
    }

    /**
     * Draw image stored in slots[i] for all such i.
     */
    public final void draw() {

        int i;
        int imageIndex;
        int pixelX;
        int pixelY;

        i = 0;

        while (i < 36) {

            /**
             * -1 stored if slot is empty
             */

            if ((imageIndex = slots[i]) != -1) {

                pixelX = GameState.columnOf(i) + 2;
                pixelY = GameState.rowOf(i) + 2;

                GameState.graphics.drawImage(
                        GameState.ringImages[imageIndex], pixelX, pixelY, Graphics.TOP | Graphics.LEFT);
            }

            i += 1;
        }
    }

    /**
     * There is no bounds check here, so an index outside 0 to 35 throws, unlike setSlot.
     */
    public final boolean isOccupied(int targetIndex) {

        if (slots[targetIndex] == -1) {

            return false;

        } else {
            return true;
        }
    }

    public final int getSlot(int targetIndex) {

        return slots[targetIndex];
    }

    public final void setSlot(int targetIndex, int value) {

        /**
         * Stores value at targetIndex if targetIndex is in bounds
         */

        if (targetIndex >= 0 && targetIndex <= 35) {

            slots[targetIndex] = value;
        }
    }

    /**
     * Empties every ring slot and every piece slot in GameState.pieces, then resets the selection.
     * GameState.pieces and GameState.selection must be registered before this runs.
     */
    public final void clearAll() {

        int i;

        i = 0;

        while (i < 36) {

            if (i >= 0 && i <= 35) {
                slots[i] = -1;
            }

            GameState.pieces.clearSlot(i);

            i += 1;
        }

        GameState.selection.reset();
    }
}
