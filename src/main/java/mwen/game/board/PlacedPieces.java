package mwen.game.board;

import javax.microedition.lcdui.Graphics;

import mwen.ui.GameState;

/**
 * Sprite.
 * Stores indices to take piece image when drawing.
 */

public final class PlacedPieces {

    private static boolean registered;
    /**
     * One slot per cell, indexes 0 to 35, with -1 for an empty cell. Other values index
     * GameState.pieceImages and are compared with the ring values in matchesSlot, so pieces and
     * rings share numbering.
     */
    private int[] slots = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1 };

    static {

        registered = true;
    }

    /**
     * Create and register sprite
     */
    public PlacedPieces() {
        if (registered) {
            GameState.pieces = this;
            registered = false;
        }
    }

    /**
     * Draws the piece image stored in every occupied slot.
     */
    public final void draw() {

        int i;
        int imageIndex;
        int pixelX;
        int pixelY;

        i = 0;

        while (i < 36) {

            /**
             * -1 marks an empty slot
             */
            if ((imageIndex =  slots[i]) != -1) {

                pixelX = GameState.columnOf(i) + 2;
                pixelY = GameState.rowOf(i) + 2;

                GameState.graphics.drawImage(
                        GameState.pieceImages[imageIndex], pixelX, pixelY, Graphics.TOP | Graphics.LEFT);
            }

            i += 1;
        }
    }

    public final boolean isOccupied(int targetIndex) {

        if (getSlot(targetIndex) == -1) {
            return false;

        } else {
            return true;
        }
    }

    /**
     * Callers may pass any int. An index outside the board reads as -1, which is the empty value.
     */
    public final int getSlot(int targetIndex) {

        int value;

        if (targetIndex >= 0 && targetIndex <= 35) {
            value = slots[targetIndex];

        } else {
            // Out of range counts as empty
            value = -1;
        }

        return value;
    }

    /**
     * Writes outside 0 to 35 are ignored without notice.
     */
    public final void setSlot(int targetIndex, int value) {
        if (targetIndex >= 0 && targetIndex <= 35) {
            slots[targetIndex] = value;
        }
    }

    public final void clearSlot(int targetIndex) {
        if (targetIndex >= 0 && targetIndex <= 35) {
            slots[targetIndex] = -1;
        }
    }

    /**
     * Checks if the piece in a cell matches the ring stored
     * at the same index
     */
    public final boolean matchesSlot(int targetIndex) {

        return getSlot(targetIndex) != -1
                && getSlot(targetIndex) == GameState.rings.slots[targetIndex];
    }
}
