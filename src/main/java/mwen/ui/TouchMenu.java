/*
 * Maps taps to menu actions using named bounds from PageUtils.lookupIntArray, and keeps the
 * keyboard menu cursor in step with the tapped item. handleTouch acts only on the main menu, level
 * select and records screens, then repaints. contains is the shared hit test that InputRouter also
 * uses.
 */
package mwen.ui;

public final class TouchMenu {

   // bounds are {left, top, right, bottom}, edges inclusive
   public static boolean contains(int x, int y, int[] bounds) {
      // With bounds {10,10,20,20}, the point (20,20) is inside and (21,20) is not.
      boolean inside = false;
      if(x >= bounds[0] && x <= bounds[2] && y >= bounds[1] && y <= bounds[3]) {
         inside = true;
      }

      return inside;
   }

   private static void applySelection(int index) {
      // Moving the keyboard cursor as well means a later select key acts on the tapped item.
      GameState.menu.cursorIndex = index;
      GameState.mainMenu.selectItem(index);
   }

   public final void handleTouch(int x, int y) {
      if(GameState.isScreen(2)) {
         int[] newBounds = GameState.utils.lookupIntArray("New");
         int[] recsBounds = GameState.utils.lookupIntArray("Recs");
         int[] helpBounds = GameState.utils.lookupIntArray("Help");
         int[] aboutBounds = GameState.utils.lookupIntArray("About");
         // Without a New region the whole tap is ignored, and the repaint at the end is skipped
         // too.
         if(newBounds == null) {
            return;
         }

         if(contains(x, y, newBounds)) {
            GameState.setScreen(3);
            // Opening level select by tap starts it at the highest unlocked level, and
            // levelSelectArmed is not changed here.
            GameState.selectedLevel = GameState.unlockedLevel;
            applySelection(1);
         } else {
            if(contains(x, y, recsBounds)) {
               GameState.setScreen(4);
               applySelection(2);
            } else {
               if(contains(x, y, helpBounds)) {
                  GameState.setScreen(6);
                  applySelection(3);
               } else {
                  if(contains(x, y, aboutBounds)) {
                     GameState.setScreen(5);
                     applySelection(4);
                  }
               }
            }
         }
      } else if(GameState.isScreen(3)) {
         int[] minusBounds = GameState.utils.lookupIntArray("leftm");
         int[] plusBounds = GameState.utils.lookupIntArray("rightp");
         int[] startBounds = GameState.utils.lookupIntArray("centsp");
         boolean stepped = false;
         int[] plusFiveBounds = GameState.utils.lookupIntArray("rightp5");
         int[] minusFiveBounds = GameState.utils.lookupIntArray("leftp5");
         // The five-level steps are tested first. When one hits, the single steps and the start
         // area are not checked for this tap.
         if(contains(x, y, plusFiveBounds)) {
            GameState.selectedLevel += 5;
            stepped = true;
         } else {
            if(contains(x, y, minusFiveBounds)) {
               GameState.selectedLevel -= 5;
               stepped = true;
            }
         }

         if(!stepped) {
            if(contains(x, y, minusBounds)) {
               --GameState.selectedLevel;
            } else {
               if(contains(x, y, plusBounds)) {
                  ++GameState.selectedLevel;
               } else {
                  if(contains(x, y, startBounds)) {
                     // Loads the level and switches to the game. selectedLevel itself is
                     // unchanged, so the wrap below has no effect in this case.
                     GameState.levelLoader.loadLevel(GameState.selectedLevel);
                     GameState.setScreen(1);
                  }
               }
            }
         }

         if(GameState.selectedLevel > 22) {
            GameState.selectedLevel = 1;
         } else if(GameState.selectedLevel <= 0) {
            GameState.selectedLevel = 22;
         }
      } else if(GameState.isScreen(4)) {
         int[] clearBounds = GameState.utils.lookupIntArray("ClearB");
         if(contains(x, y, clearBounds)) {
            GameState.mainMenu.saveData.clearLevels();
         }
      }

      GameState.repaintGame();
   }
}
