/*
 * Checks the first screen of a fresh start on an empty store: the canvas shows level 1 and its
 * start board. It also checks board-cursor moves over six columns by the arrows and the digit keys
 * 2, 4, 6 and 8.
 */
package mwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

import mwen.ui.GameState;

public class StartTest {
	@BeforeClass
	public static void startOnEmptyStore() throws Exception {
		Phone.start();
	}

	@Test
	public void showsLevelOneBoardThenMovesTheCursorWithWrap() throws Exception {
		assertSame(GameState.canvas, MwenMicro.display.getCurrent());
		assertEquals(" _Level:__01.", GameState.levelLabel);
		assertEquals("000000000000000010001000000000000000,000000000000000000001000100000000000", Phone.board());

		Phone.key("RIGHT");
		assertEquals("the first key only shows the cursor", 0, GameState.cursor.getIndex());
		String[] keys = {"RIGHT", "LEFT", "LEFT", "RIGHT", "UP", "DOWN", "6", "4", "2", "8"};
		// Cell 0 wraps LEFT to 5 and UP to 30, the first cell of the last row.
		int[] cells = {1, 0, 5, 0, 30, 0, 1, 0, 30, 0};
		for (int i = 0; i < keys.length; i++) {
			Phone.key(keys[i]);
			assertEquals(keys[i], cells[i], GameState.cursor.getIndex());
		}
	}
}
