/*
 * Ends the MIDlet when Quit is chosen on the display-check alert; the checker passed to the
 * constructor is not kept.
 */
package mwen.cache.splash;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import mwen.ui.GameState;

final class QuitListener implements CommandListener {
   QuitListener(DisplayChecker checker) {
   }

   public final void commandAction(Command command, Displayable displayable) {
      // Commands with any other label are ignored.
      if (command.getLabel().equals("Quit")) {
         GameState.midlet.quit();
      }

   }
}
