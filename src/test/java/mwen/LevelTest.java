/*
 * Tests the level-select screen (screen 3), reached from the main menu's first row or its New box.
 * Keys and tapped boxes move GameState.selectedLevel over levels 1 to 22, wrapping at both ends.
 * SELECT or the centsp box loads the chosen level onto the board. Also checks advancing to the
 * next level after a solve, by SELECT or a tap, which stops at 22.
 */
package mwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import mwen.app.GameCanvas;
import mwen.ui.GameState;

public class LevelTest {
	private static final String LEVEL_3 = "003000000020002300000000000020000000,000000000000002300000200000230000000";

	@BeforeClass
	public static void startAndShowCursor() throws Exception {
		Phone.start();
		// Spends the first key press, which only shows the board cursor.
		Phone.key("POUND");
	}

	private static void assertSelected(String key, int level) throws Exception {
		Phone.key(key);
		assertEquals(key, level, GameState.selectedLevel);
	}

	@Test
	public void levelSelectByKeysWrapsAndStartsTheChosenLevel() throws Exception {
		Phone.level(1);
		Phone.select(16);
		Phone.select(22);
		Phone.key("SOFT1");
		while (GameState.menu.cursorIndex != 1) {
			Phone.key("DOWN");
		}
		Phone.key("SELECT");
		assertTrue(GameState.isScreen(3));
		assertEquals(1, GameState.selectedLevel);
		// LEFT and RIGHT step by one, UP adds five and DOWN takes five, so 1 UP gives 6. DOWN from
		// 1 gives 22, and UP from 22 gives 1.
		assertSelected("LEFT", 22);
		assertSelected("RIGHT", 1);
		assertSelected("UP", 6);
		assertSelected("DOWN", 1);
		assertSelected("DOWN", 22);
		assertSelected("UP", 1);
		assertSelected("RIGHT", 2);
		assertSelected("RIGHT", 3);
		Phone.key("SELECT");
		assertTrue(GameState.isScreen(1));
		assertEquals(3, GameState.unlockedLevel);
		assertEquals(LEVEL_3, Phone.board());
	}

	@Test
	public void levelSelectByTaps() throws Exception {
		Phone.level(1);
		Phone.tap("Menu");
		Phone.tap("New");
		assertTrue(GameState.isScreen(3));
		// A key handled here, then Back by a tap: the menu's select only opens level select again.
		Phone.key("RIGHT");
		Phone.tap("Back");
		Phone.key("SELECT");
		assertTrue(GameState.isScreen(3));
		assertEquals(1, GameState.selectedLevel);
		// leftm and rightp step by one, rightp5 and leftp5 by five: 1 goes to 22, back to 1, to 6,
		// to 1, then up twice to 3.
		Phone.tap("leftm");
		assertEquals(22, GameState.selectedLevel);
		Phone.tap("rightp");
		assertEquals(1, GameState.selectedLevel);
		Phone.tap("rightp5");
		assertEquals(6, GameState.selectedLevel);
		Phone.tap("leftp5");
		Phone.tap("rightp");
		Phone.tap("rightp");
		assertEquals(3, GameState.selectedLevel);
		Phone.tap("centsp");
		assertTrue(GameState.isScreen(1));
		assertEquals(LEVEL_3, Phone.board());
	}

	@Test
	public void advanceAfterSolveBySelectOrTapCappedAt22() throws Exception {
		Phone.level(1);
		Phone.key("SELECT", "SELECT");
		// This point on the board advances like SELECT does, but only after a solve, so here level
		// 1 stays.
		Phone.tapAt(GameState.offsetX + 87, GameState.offsetY + 186);
		assertEquals("no advance before a solve", " _Level:__01.", GameState.levelLabel);

		Phone.solveLevelOne();
		Phone.key("SELECT");
		assertEquals(" _Level:__02.", GameState.levelLabel);
		assertEquals(2, GameState.unlockedLevel);

		Phone.solveLevelOne();
		Phone.tapAt(GameState.offsetX + 87, GameState.offsetY + 186);
		assertEquals(" _Level:__02.", GameState.levelLabel);

		// A resumed solved board advances too, and the level it loads is no longer complete.
		Phone.solveLevelOne();
		// Keeps the first 76 characters of a solved board's save code; the two digits appended
		// below choose the level that is resumed.
		String solved = GameCanvas.buildSaveCode().substring(0, 76);
		Phone.resume(solved + "05");
		Phone.key("SELECT");
		assertEquals(" _Level:__06.", GameState.levelLabel);
		Phone.key("SELECT", "SELECT");
		assertEquals(6, GameState.unlockedLevel);

		Phone.resume(solved + "22");
		Phone.key("SELECT");
		assertEquals(" _Level:__22.", GameState.levelLabel);
		assertEquals(22, GameState.unlockedLevel);
	}
}
