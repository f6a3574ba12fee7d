package mwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

import mwen.ui.GameState;

public class BoardTest {
	@BeforeClass
	public static void startAndShowCursor() throws Exception {
		Phone.start();
		// Any first key only makes the board cursor visible, so it is pressed once here and later
		// arrow presses move the cursor from cell 0.
		Phone.key("POUND");
	}

	/** Level 1 with its rings, and these pieces (colour + 1 a cell) in place of its own. */
	private static void pieces(final String cells) throws Exception {
		Phone.level(1);
		Phone.onEventThread(new Runnable() {
			public void run() {
				// One digit per cell of the 6 by 6 board, so the string needs at least 36
				// characters.
				for (int i = 0; i < 36; i++) {
					// A digit is colour + 1, so '0' stores -1, an empty cell.
					GameState.pieces.setSlot(i, cells.charAt(i) - '1');
				}
			}
		});
	}

	@Test
	public void selectThenPushMovesBothPiecesDown() throws Exception {
		Phone.level(1);
		Phone.select(16);
		assertEquals(16, GameState.selection.getIndex());
		Phone.select(22);
		// Level 1 has pieces on 16 and 20; one row down (+6) puts them on 22 and 26, and the
		// selection follows the pushed piece.
		assertEquals("000000000000000000000010001000000000", Phone.board().substring(0, 36));
		assertEquals(22, GameState.selection.getIndex());
	}

	@Test
	public void pushRules() throws Exception {
		// A piece on the leading edge stays; the others of its colour move.
		pieces("000001000000100000100000000000000000");
		Phone.select(12);
		Phone.select(13);
		assertEquals("000001000000010000010000000000000000", Phone.board().substring(0, 36));

		// A piece with another colour ahead stays; a row of one colour moves as a chain.
		pieces("000000000000110000120000100000000000");
		Phone.select(13);
		Phone.select(14);
		// 12 and 13 move to 13 and 14, 18 stays behind the other colour on 19, and 24 moves to 25.
		assertEquals("000000000000011000120000010000000000", Phone.board().substring(0, 36));

		// A target cell that is not next to the selected piece moves nothing.
		pieces("000000000000100000100000000000000000");
		Phone.select(12);
		Phone.select(14);
		Phone.select(19);
		assertEquals("000000000000100000100000000000000000", Phone.board().substring(0, 36));
	}

	@Test
	public void solvingLevelOneLabelsItAndRecordsIt() throws Exception {
		Phone.level(1);
		Phone.select(16);
		Phone.select(22);
		Phone.select(21);
		// The label and the record change only on the move that solves the level.
		assertEquals(" _Level:__01.", GameState.levelLabel);
		assertEquals("0", GameState.mainMenu.saveData.loadLevels()[0]);
		Phone.select(20);
		assertEquals("Solved:__01.", GameState.levelLabel);
		assertFalse("no more moves", GameState.inPlay);
		assertEquals("1", GameState.mainMenu.saveData.loadLevels()[0]);
	}
}
