/*
 * Draws one frame of the game into the shared GameState graphics. It fills the play area, and on
 * screen 1 it draws the command bar, the board and its 36 cells. It then draws the title and
 * highlighted cells, and on screen 1 it adds pieces, rings, cursor, selection and a status bar
 * with the level label. Later draws overlay earlier ones, so the main menu, painted last, appears
 * on top. Board contents come from GameState, while the drawing helpers are built once in the
 * constructor.
 */
package mwen.app;

import mwen.game.board.Cursor;
import mwen.game.board.PlacedPieces;
import mwen.game.board.PlacedRings;
import mwen.game.board.Selection;
import mwen.game.menu.MainMenu;
import mwen.ui.GameState;
import mwen.cache.PageUtils;
import mwen.font.FontTable;
import mwen.font.TextRenderer;

public final class GameLogic {
    /**
     * These two are package-visible so GameCanvas can publish them into GameState.
     */
    PageUtils utils = new PageUtils();
    FontTable fontTable = new FontTable();
    MainMenu mainMenu;
    private TextRenderer textRenderer;
    private PlacedPieces placedPieces;
    private PlacedRings placedRings;
    private Cursor cursor;
    private Selection selection;

    public GameLogic() {
        textRenderer = new TextRenderer(130);
        placedPieces = new PlacedPieces();
        placedRings = new PlacedRings();
        cursor = new Cursor();
        selection = new Selection();
    }

    public final void render() {
        int color;

        // Colors are packed RGB integers; this fills the 174x195 play area at the centered
        // offsets.
        GameState.graphics.setColor(13745842);
        GameState.graphics.fillRect(GameState.offsetX, GameState.offsetY,
                174, 195);

        if (GameState.isScreen(1)) {
            MainMenu.drawCommandBar();

            GameState.graphics.setColor(1184349);
            GameState.fillBox(13, 21, 148, 148);

            GameState.graphics.setColor(16378324);

            for (int i = 0; i < 36; ++i) {
                // Each cell is 22 pixels square on a 24-pixel pitch, leaving a 2-pixel gap between
                // cells.
                GameState.graphics.fillRect(
                        GameState.columnOf(i), GameState.rowOf(i),
                        22, 22);
            }
        }

        textRenderer.drawString(57, 4, "Mwendano");

        GameState.graphics.setColor(12384206);

        // The highlight pass runs outside the screen check, so matching cells are drawn on every
        // screen.
        for (int i = 0; i < 36; ++i) {
            if (GameState.pieces.matchesSlot(i)) {
                GameState.graphics.fillRect(
                        GameState.columnOf(i), GameState.rowOf(i),
                        22, 22);
            }
        }

        if (GameState.isScreen(1)) {
            placedPieces.draw();
            placedRings.draw();
            cursor.draw();
            selection.draw();

            // The status line uses this color unless the level is solved, when it switches and a
            // box is drawn behind the label.
            color = 1388545;

            // While the level is solved, level progress is written to the record store on every
            // repaint.
            if (PageUtils.isLevelSolved()) {
                color = 16717848;
                GameState.graphics.setColor(16477938);
                GameState.fillBox(54, 178, 64, 17);

                // This writes record 1 during rendering, so each frame of a solved level performs
                // a store write.
                GameState.mainMenu.saveData.saveLevel(GameState.unlockedLevel);
            }

            GameState.graphics.setColor(color);
            GameState.fillBox(0, 176, 174, 2);

            textRenderer.drawString(56, 180, GameState.levelLabel);
        }

        // The menu is painted last so it overlays the board.
        GameState.mainMenu.paint();
    }
}
