/*
 * Tests the main menu (screen 2), opened from the board by SOFT1 or the Menu box. Its four rows
 * and boxes open level select, records, help and about (screens 3, 4, 6, 5), and SOFT2 or Back
 * returns one screen. Other tests check that the records screen lists and clears solved levels,
 * and that opening the menu writes the board's save code to record 2 for a later resume. They also
 * check that help, about and a records screen lacking its level record paint without throwing.
 */
package mwen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import mwen.app.GameCanvas;
import mwen.store.SaveStore;
import mwen.ui.GameState;

public class MenuTest {
	@BeforeClass
	public static void startAndShowCursor() throws Exception {
		Phone.start();
		Phone.key("POUND");
	}

	/** Opens the main menu from the board, if it is not open, and puts its marker on the row. */
	private static void menuRow(int row) throws Exception {
		// SOFT1 opens the menu only from the board; on screen 2 the marker is moved directly.
		if (GameState.isScreen(1)) {
			Phone.key("SOFT1");
		}
		while (GameState.menu.cursorIndex != row) {
			Phone.key("DOWN");
		}
	}

	private static String[] solvedLevels() {
		// Entries of "0" are dropped, leaving one per solved level: after solving level 1 this is
		// {"1"}.
		return SaveStore.removeElement(GameState.mainMenu.saveData.loadLevels(), "0");
	}

	@Test
	public void mainMenuByKeysAndTaps() throws Exception {
		Phone.level(1);
		menuRow(1);
		assertTrue(GameState.isScreen(2));
		// The marker wraps: UP from row 1 goes to row 4, and DOWN from 4 goes back to 1.
		Phone.key("UP");
		assertEquals(4, GameState.menu.cursorIndex);
		Phone.key("DOWN");
		assertEquals(1, GameState.menu.cursorIndex);
		int[] screens = {3, 4, 6, 5};
		for (int row = 1; row <= 4; row++) {
			while (GameState.menu.cursorIndex != row) {
				Phone.key("DOWN");
			}
			Phone.key("SELECT");
			assertTrue("row " + row, GameState.isScreen(screens[row - 1]));
			Phone.key("SOFT2");
			assertTrue(GameState.isScreen(2));
		}
		Phone.key("SOFT2");
		assertTrue(GameState.isScreen(1));

		Phone.tap("Menu");
		String[] boxes = {"New", "Recs", "Help", "About"};
		for (int i = 0; i < boxes.length; i++) {
			Phone.tap(boxes[i]);
			assertTrue(boxes[i], GameState.isScreen(screens[i]));
			Phone.tap("Back");
			assertTrue(GameState.isScreen(2));
		}
		Phone.tap("Back");
		assertTrue(GameState.isScreen(1));
	}

	@Test
	public void recordsListSolvedLevelsAndClear() throws Exception {
		Phone.solveLevelOne();
		menuRow(2);
		Phone.key("SELECT");
		assertArrayEquals(new String[] {"1"}, solvedLevels());
		// The 0 key on the records screen clears them, as the ClearB box does below.
		Phone.key("0");
		assertEquals(0, solvedLevels().length);

		// The solved board writes its level again when it is painted.
		Phone.key("SOFT2", "SOFT2");
		assertArrayEquals(new String[] {"1"}, solvedLevels());
		Phone.tap("Menu");
		Phone.tap("Recs");
		Phone.tap("ClearB");
		assertEquals(0, solvedLevels().length);
	}

	/** Deletes one record of the game's store, as a damaged store lacks it. */
	private static void dropRecord(int id) throws Exception {
		// Opened with createIfNecessary false, so the store must already exist.
		RecordStore store = RecordStore.openRecordStore("mwendatanc", false);
		store.deleteRecord(id);
		store.closeRecordStore();
	}

	@Test
	public void recordsScreenPaintsWithTheLevelRecordMissing() throws Exception {
		Phone.level(1);
		menuRow(2);
		Phone.key("SELECT");
		dropRecord(1);
		Phone.paintOffscreen();
	}

	@Test
	public void openingTheMenuSavesTheBoardForTheNextStart() throws Exception {
		Phone.level(2);
		Phone.select(4);
		Phone.select(10);
		Phone.select(9);
		String board = Phone.board();
		String code = GameCanvas.buildSaveCode();
		Phone.key("SOFT1");
		assertEquals(code, Phone.record(2));

		// Loading level 5 first shows that the restored board comes from the code, not from what
		// was on screen.
		Phone.level(5);
		Phone.resume(code);
		assertEquals(board, Phone.board());
		assertEquals(9, GameState.selection.getIndex());
		assertEquals(9, GameState.cursor.getIndex());
		assertEquals(2, GameState.unlockedLevel);
		assertTrue(GameState.inPlay);

		Phone.level(5);
		// Cut by one character, the code is not taken as the saved board: level 1's start board
		// loads and the unlocked level is 1.
		Phone.resume(code.substring(1));
		assertEquals(1, GameState.unlockedLevel);
		assertEquals("000000000000000010001000000000000000,000000000000000000001000100000000000", Phone.board());
	}

	@Test
	public void helpAndAboutPaintWhole() throws Exception {
		Phone.level(1);
		menuRow(3);
		Phone.key("SELECT");
		assertTrue(GameState.isScreen(6));
		Phone.paintOffscreen();
		Phone.key("SOFT2");
		menuRow(4);
		Phone.key("SELECT");
		assertTrue(GameState.isScreen(5));
		Phone.paintOffscreen();
	}
}
