/*
 * Decides whether the app may run: it compares five bytes from each of sixteen images under /gd/
 * against fixed values and quits the MIDlet on any mismatch, then accepts only color displays
 * wider than 172 and taller than 193 pixels. An unsupported display shows a lasting alert whose
 * Quit command, handled by QuitListener, ends the app. A static flag marks an earlier successful
 * check so that later calls clear the canvas.
 */
package mwen.cache.splash;

import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import mwen.app.GameCanvas;
import mwen.ui.GameState;

public class DisplayChecker {
   private Alert alert = new Alert("Resolution error:");
   /**
    * Static, so it is shared by every checker and stays 1 after the first accepted display.
    */
   private static int shownOnce = 0;

   public final boolean checkDisplay(GameCanvas canvas, Display display) {
      // The bundled images must carry the expected header bytes, otherwise the application quits.
      boolean verified = true;
      // The checks short-circuit, so reading stops at the first image that fails.
      if (!this.matchesSignature("icon.png", 237, 121, 149, 200, 130) || !this.matchesSignature("yph.png", 25, 163, 200, 40, 45) || !this.matchesSignature("csa.png", 74, 124, 132, 248, 99) || !this.matchesSignature("m1.png", 254, 241, 134, 70, 0) || !this.matchesSignature("m2.png", 26, 35, 8, 195, 173) || !this.matchesSignature("m3.png", 164, 163, 33, 81, 104) || !this.matchesSignature("m4.png", 25, 35, 214, 152, 172) || !this.matchesSignature("m5.png", 44, 35, 65, 25, 219) || !this.matchesSignature("m6.png", 252, 225, 67, 162, 236) || !this.matchesSignature("r1.png", 254, 87, 61, 12, 102) || !this.matchesSignature("r2.png", 34, 156, 135, 55, 167) || !this.matchesSignature("r3.png", 25, 169, 134, 4, 6) || !this.matchesSignature("r4.png", 237, 140, 160, 215, 234) || !this.matchesSignature("r5.png", 254, 212, 116, 231, 162) || !this.matchesSignature("r6.png", 48, 82, 40, 208, 112) || !this.matchesSignature("sel.png", 44, 6, 40, 138, 235)) {
         verified = false;
         GameState.canvas = null;
         GameState.midlet.quit();
      }

      if (!verified) {
         // After a failed image check the display is never examined.
         return false;
      } else {
         boolean supported = false;
         int width = canvas.getWidth();
         int height = canvas.getHeight();
         // The bounds are strict, so a display exactly 172 wide or 193 tall is refused.
         if (width > 172 && height > 193 && display.isColor()) {
            supported = true;
            // The first accepted check skips clearing; later ones clear the canvas.
            if (shownOnce == 1) {
               canvas.clearScreen(true);
            }

            shownOnce = 1;
         } else {
            this.alert.setString("Unsupported device display!!!");
            this.alert.setType(AlertType.INFO);
            // The alert stays until the user picks Quit.
            this.alert.setTimeout(Alert.FOREVER);
            this.alert.addCommand(new Command("Quit", Command.EXIT, 1));
            this.alert.setCommandListener(new QuitListener(this));
            display.setCurrent(this.alert);
         }

         return supported;
      }
   }

   // Reads the bytes at offsets 54, 56, 64, 74 and 98 of the resource under /gd/.
   private static int[] readResourceSignature(String name) {
      // -1 cannot come from a masked byte, so a missing or unreadable resource keeps these values
      // and fails every comparison.
      int[] signature = new int[]{-1, -1, -1, -1, -1};
      byte[] buffer = new byte[2];

      try {
         String path = "/gd/";
         path = path.concat(name);
         InputStream stream = DisplayChecker.class.getResourceAsStream(path);

         // Each step reads two bytes and keeps the first, covering 102 bytes in 51 reads.
         for(int offset = 0; offset < 102; offset += 2) {
            stream.read(buffer);
            if (offset == 54) {
               // Masking turns the signed byte into 0..255, so -1 becomes 255.
               signature[0] = buffer[0] & 255;
            } else if (offset == 56) {
               signature[1] = buffer[0] & 255;
            } else if (offset == 64) {
               signature[2] = buffer[0] & 255;
            } else if (offset == 74) {
               signature[3] = buffer[0] & 255;
            } else if (offset == 98) {
               signature[4] = buffer[0] & 255;
            }
         }

         stream.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return signature;
   }

   private boolean matchesSignature(String name, int first, int second, int third, int fourth, int fifth) {
      int[] signature;
      // All five positions must match.
      return (signature = readResourceSignature(name))[0] == first && signature[1] == second && signature[2] == third && signature[3] == fourth && signature[4] == fifth;
   }
}
