package mwen.game.board;

import java.util.Vector;

import mwen.cache.PageUtils;
import mwen.ui.GameState;

/**
 * Auxillary.
 * Methods for retrieving, filtering and moving selected group of cells.
 */

public final class MoveSolver {

    /**
     * Each vector holds the 30 cells that can step one way, leading cells first. The next cell is
     * always index - GameState.moveStep: moveStep -1 moves right, 1 left, 6 up and -6 down.
     */
    private Vector rightLines;
    private Vector leftLines;
    private Vector upLines;
    private Vector downLines;

    /**
     * Cells in directed line as array of integer vectors
     */
    public MoveSolver() {

        rightLines = new Vector();
        leftLines = new Vector();
        upLines = new Vector();
        downLines = new Vector();

        // Columns 4 down to 0 (column 5 left out), used for moveStep -1. For example 4 moves to 5
        // before 3 moves to 4.
        int[] rightTargets = { 4, 10, 16, 22, 28, 34, 3, 9, 15, 21, 27, 33, 2,
                8, 14, 20, 26, 32, 1, 7, 13, 19, 25, 31, 0, 6, 12, 18, 24, 30 };

        // Columns 1 up to 5 (column 0 left out), used for moveStep 1.
        int[] leftTargets = { 1, 7, 13, 19, 25, 31, 2, 8, 14, 20, 26, 32, 3, 9,
            15, 21, 27, 33, 4, 10, 16, 22, 28, 34, 5, 11, 17, 23, 29, 35 };

        // Rows 1 to 5 from the top (row 0 left out), used for moveStep 6.
        int[] upTargets = { 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
            20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35 };

        // Rows 4 up to 0 (row 5 left out), used for moveStep -6.
        int[] downTargets = { 24, 25, 26, 27, 28, 29, 18, 19, 20, 21, 22, 23, 12,
            13, 14, 15, 16, 17, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5 };

        int i;

        // Adds integers to respective vectors
        i = 0;
        while (i < 30) {

            PageUtils.addIntElement(rightLines, rightTargets[i]);
            i += 1;
        }

        i = 0;
        while (i < 30) {

            PageUtils.addIntElement(leftLines, leftTargets[i]);
            i += 1;
        }

        i = 0;
        while (i < 30) {

            PageUtils.addIntElement(upLines, upTargets[i]);
            i += 1;
        }

        i = 0;
        while (i < 30) {

            PageUtils.addIntElement(downLines, downTargets[i]);
            i += 1;
        }
    }

    /**
     * Returns number of occupied indices i where index matches
     * between pieces and rings
     */
    public static final int countPlaced() {

        int matches = 0;

        int i = 0;
        while (i < 36) {

            if (GameState.pieces.matchesSlot(i)) {
                matches += 1;
            }

            i += 1;
        }

        return matches;
    }

    /**
     * Gives vector with only the candidates not on the edge
     * they would move off.
     * @param candidates Vector
     */
    private final Vector filterEdge(Vector candidates) {

        Vector raw;
        int candidate;
        boolean valid;

        raw = new Vector();

        int i = 0;
        while (i < candidates.size()) {

            candidate = (Integer) candidates.elementAt(i);

            valid = false;

            /**
             * Moving right: not in last column
             */
            if (GameState.moveStep == -1) {

                if ((candidate + 1) % 6 != 0) {
                    valid = true;
                }

            /**
             * Moving up: not in first row
             */
            } else if (GameState.moveStep == 6) {

                if (candidate - 6 >= 0) {
                    valid = true;
                }

            /**
             * Moving down: not in last row
             */
            } else if (GameState.moveStep == -6) {

                if (candidate + 6 < 36) {
                    valid = true;
                }

            /**
             * Moving left: not in first column
             */
            } else if (GameState.moveStep == 1) {

                if (candidate % 6 != 0) {
                    valid = true;
                }
            }

            if (valid) {
                raw.addElement(candidates.elementAt(i));
            }

            i += 1;
        }

        return raw;
    }

    /**
    * Direction of movement assumed up, left, down or right.
    * Checks whether the cells ahead of index reach an empty
    * cell before a cell of another colour.
    *
    * @param targetIndex
    */
    private final boolean canMove(int targetIndex) {

        int cellsBehind;
        int i;
        boolean reachesEmpty;
        int cellAhead;

        cellsBehind = -1;

        reachesEmpty = false;

        /**
         * Cells ahead of index in direction of movement are 5 - cellsBehind
         */

        if (GameState.moveStep == -1) {

            cellsBehind = targetIndex % 6;

        } else if (GameState.moveStep == 1) {

            cellsBehind = 5 - targetIndex % 6;

        } else if (GameState.moveStep == 6) {

            cellsBehind = 5 - targetIndex / 6;

        } else if (GameState.moveStep == -6) {

            cellsBehind = targetIndex / 6;
        }

        // A cell already on the leading edge has no cell ahead.
        if (cellsBehind == 5) {
            return false;
        }

        i = 0;
        cellAhead = targetIndex;

        /**
         * Walk the cells ahead in direction of movement
         */

        while (i < 5 - cellsBehind) {

            /**
             * Next cell ahead
             */
            cellAhead -= GameState.moveStep;

            /**
             * If an empty cell is reached
             * return true
             */
            if (!GameState.pieces.isOccupied(cellAhead)) {

                reachesEmpty = true;
                break;
            }

            /**
             * If a cell has different colour than targetIndex
             * break loop return false
             */

            if (GameState.selectedColour != GameState.pieces.getSlot(cellAhead)) {

                break;
            }

            i += 1;
        }

        return reachesEmpty;
    }

    /**
     * Cells of active colour which can move in direction of movement
     */
    private final Vector movableIndices() {
        // Get all cells that harbour active ring
        Vector occupiedIndices = new Vector();

        int colour = GameState.selectedColour;

        int i = 0;
        while (i < 36) {
            if (GameState.pieces.isOccupied(i)) {
                if (colour == GameState.pieces.getSlot(i)) {
                    occupiedIndices.addElement(new Integer(i));
                }
            }
            i += 1;
        }

        Vector movableIndices = new Vector();

        Vector vector = filterEdge(occupiedIndices);

        i = 0;
        while (i < vector.size()) {

            int candidate = (Integer) vector.elementAt(i);
            if (canMove(candidate)) {
                movableIndices.addElement(vector.elementAt(i));
            }

            i += 1;
        }

        return movableIndices;
    }

    /**
     * Pushes chain of rings in active group in direction
     * of activity and if possible.
     */
    public final void moveGroup() {

        Vector raw;
        Vector movableIndices;
        Vector directedLines;
        int i;
        int cell;
        int count;
        int index;
        boolean inLine;

        inLine = false;

        // selectedCell and targetCell must share a row for horizontal moves (index / 6) or a column for
        // vertical moves (index % 6); otherwise nothing moves. For example, 8 and 11 are both in
        // row 1.
        if (GameState.moveStep == -1 || GameState.moveStep == 1) {

            if ((GameState.targetCell / 6) == (GameState.selectedCell / 6)) {
                inLine = true;
            }

        } else if (GameState.moveStep == 6 || GameState.moveStep == -6) {

            if ((GameState.targetCell % 6) == (GameState.selectedCell % 6)) {
                inLine = true;
            }
        }

        if (!inLine) {
            return;
        }

        raw = new Vector();

        movableIndices = movableIndices();

        if (GameState.moveStep == -1) {
            directedLines = rightLines;
        } else if (GameState.moveStep == 1) {
            directedLines = leftLines;
        } else if (GameState.moveStep == 6) {
            directedLines = upLines;
        } else if (GameState.moveStep == -6) {
            directedLines = downLines;
        } else {
            directedLines = null;
        }

        // Reordering by directedLines puts the leading cell first, so each follower steps into a
        // cell its leader has just left.
        i = 0;

        while (i < 30) {

            cell = (Integer) directedLines.elementAt(i);

            if (movableIndices.contains(cell)) {
                raw.addElement(cell);
            }

            i += 1;
        }

        movableIndices = raw;

        // The board changes only when more than one cell can move; a single movable cell is left
        // in place.
        if ((count = movableIndices.size()) > 1) {

            /**
             * Move every checked index one cell
             * in direction of movement
             */

            i = 0;
            while (i < count) {

                index = (Integer) movableIndices.elementAt(i);

                // The target is written before the source is cleared; each pair of cells differs
                // by one step.
                GameState.pieces.setSlot(index - 
                        GameState.moveStep, GameState.selectedColour);

                GameState.pieces.clearSlot(index);

                i += 1;
            }

            // After the push the highlight moves to targetCell.
            GameState.selection.select(GameState.targetCell);
        }
    }
}
