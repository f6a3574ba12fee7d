/*
 * Starts the game on a 128 by 160 resizable device. On that display it shows an alert saying the
 * display is unsupported and never builds the board canvas. The alert's first command, labelled
 * Quit, is then fired through the emulator's display access, and the MIDlet must end, which leaves
 * GameState.midlet null.
 */
package mwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;

import mwen.ui.GameState;

public class DisplayTest {
	@Test
	public void smallScreenShowsAlertWhoseQuitEndsTheMidlet() throws Exception {
		Phone.start("--resizableDevice", "128", "160");
		Alert alert = (Alert) MwenMicro.display.getCurrent();
		assertEquals("Unsupported device display!!!", alert.getString());
		assertNull("the board is never painted", GameState.canvas);

		// The emulator hands a picked command to the screen's listener through its display.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Command quit = (Command) ((Vector) commands.invoke(alert)).elementAt(0);
		assertEquals("Quit", quit.getLabel());
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(quit, alert);
		assertNull(GameState.midlet);
	}
}
