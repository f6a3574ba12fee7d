/*
 * Key handlers for the main menu, level select, in-game select and records screen, each acting
 * only when GameState reports its screen. InputRouter calls them one after another for every key,
 * and levelSelectArmed carries state between those calls.
 */
package mwen.ui;

import mwen.cache.PageUtils;
import mwen.game.menu.MainMenu;

public final class MenuController {
   /**
    * Main-menu item, kept between 1 and 4 by both InputRouter and TouchMenu.
    */
   public int cursorIndex = 1;
   // set after a key was handled on the level screen, so the key that opened it does not start a level
   static boolean levelSelectArmed = false;

   /**
    * Right and left step the board cursor by one cell, and down and up step it by six, which is
    * one row of the six-column grid. PageUtils.wrapIndex gives the new index, and any other
    * direction does nothing.
    */
   static void moveCursor(String direction) {
      if(direction.equals("right")) {
         int index = PageUtils.wrapIndex(GameState.cursor.getIndex(), 1);
         GameState.cursor.setIndex(index);
      } else {
         if(direction.equals("left")) {
            int index = PageUtils.wrapIndex(GameState.cursor.getIndex(), -1);
            GameState.cursor.setIndex(index);
            return;
         }

         if(direction.equals("down")) {
            int index = PageUtils.wrapIndex(GameState.cursor.getIndex(), 6);
            GameState.cursor.setIndex(index);
            return;
         }

         if(direction.equals("up")) {
            int index = PageUtils.wrapIndex(GameState.cursor.getIndex(), -6);
            GameState.cursor.setIndex(index);
         }
      }

   }

   public static void handleBack(String key) {
      String lowerKey = key.toLowerCase();
      boolean onSubScreen = GameState.isScreen(3) || GameState.isScreen(6) || GameState.isScreen(4) || GameState.isScreen(5);
      if(GameState.isScreen(2)) {
         if(lowerKey.equals("soft2")) {
            GameState.setScreen(1);
            GameState.repaintGame();
         }
      } else if(onSubScreen && lowerKey.equals("soft2")) {
         GameState.setScreen(2);
         return;
      }

   }

   public static void handleLevelSelect(String key) {
      String lowerKey = key.toLowerCase();
      if(!GameState.isScreen(3)) {
         levelSelectArmed = false;
      } else {
         if(!lowerKey.equals("6") && !lowerKey.equals("right")) {
            if(!lowerKey.equals("4") && !lowerKey.equals("left")) {
               if(!lowerKey.equals("2") && !lowerKey.equals("up")) {
                  if(!lowerKey.equals("8") && !lowerKey.equals("down")) {
                     if((lowerKey.equals("5") || lowerKey.equals("select")) && levelSelectArmed) {
                        GameState.levelLoader.loadLevel(GameState.selectedLevel);
                        GameState.setScreen(1);
                        levelSelectArmed = false;
                     }
                  } else {
                     GameState.selectedLevel -= 5;
                  }
               } else {
                  GameState.selectedLevel += 5;
               }
            } else {
               --GameState.selectedLevel;
            }
         } else {
            ++GameState.selectedLevel;
         }

         // Values past either end wrap around rather than stopping. For example, 20 + 5 = 25
         // becomes 1, and 3 - 5 = -2 becomes 22.
         if(GameState.selectedLevel > 22) {
            GameState.selectedLevel = 1;
         } else if(GameState.selectedLevel <= 0) {
            GameState.selectedLevel = 22;
         }

         // Stays false after a select has loaded a level and left this screen. After any other key
         // here it is true, so the next select can start a level.
         levelSelectArmed = GameState.isScreen(3);
         GameState.repaintGame();
      }
   }

   /**
    * Select on a solved level, or on a complete save, arms an advance; a second select in a
    * row loads the next level. Any other key disarms it.
    */
   public static void handleFire(String key) {
      if(GameState.isScreen(1)) {
         String lowerKey;
         if(!(lowerKey = key.toLowerCase()).equals("5") && !lowerKey.equals("select")) {
            MainMenu.advanceArmed = 0;
         } else {
            // Without a solved level or a complete save, select leaves advanceArmed unchanged.
            if(PageUtils.isLevelSolved() || GameState.mainMenu.saveData.complete) {
               // a second select in a row advances to the next level
               if(MainMenu.advanceArmed == 1) {
                  int nextLevel;
                  // Advances from unlockedLevel, not from the level on screen, and is capped at
                  // 22.
                  if((nextLevel = GameState.unlockedLevel + 1) > 22) {
                     nextLevel = 22;
                  }

                  GameState.levelLoader.loadLevel(nextLevel);
                  GameState.unlockedLevel = nextLevel;
                  MainMenu.advanceArmed = 0;
               } else {
                  MainMenu.advanceArmed = 1;
               }
            }

         }
      }
   }

   public static void handleZero(String key) {
      if(GameState.isScreen(4)) {
         String lowerKey;
         // Only the 0 key clears the records, and only on screen 4.
         if((lowerKey = key.toLowerCase()).equals("0")) {
            GameState.mainMenu.saveData.clearLevels();
            GameState.repaintGame();
         }

      }
   }
}
