/*
 * Makes one move on level 1, then checks that SOFT2 on the board ends the MIDlet after writing the
 * current save code to record 2.
 */
package mwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import mwen.app.GameCanvas;
import mwen.ui.GameState;

public class QuitTest {
	@Test
	public void soft2OnTheBoardSavesThenEndsTheMidlet() throws Exception {
		Phone.start();
		Phone.key("POUND");
		Phone.select(16);
		Phone.select(22);
		String code = GameCanvas.buildSaveCode();
		Phone.key("SOFT2");
		assertNull(GameState.midlet);
		assertEquals(code, Phone.record(2));
	}
}
