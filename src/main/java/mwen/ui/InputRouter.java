/*
 * Turns key names and pointer taps into game and menu actions by reading and changing the screen
 * and board state held in GameState. One key runs through a chain in a single call: the board
 * block, then handleBack, the main-menu block, and the level-select, fire and zero handlers. A
 * screen change made early in the chain is therefore seen by every later handler for the same key.
 * Taps pass in the same way through board cells, the Exit and Menu regions, TouchMenu, the Back
 * region and the skip area.
 */
package mwen.ui;

import mwen.cache.PageUtils;

public final class InputRouter {
   /**
    * Set to 1 after the first key and never reset, so only the very first key press is swallowed.
    */
   private static int started = 0;

   public static void handleKey(String key) {
      if (started == 0) {
         // the first key press only reveals the cursor
         GameState.cursor.setVisible(true);
         started = 1;
         GameState.cursor.setIndex(GameState.cursor.getIndex());
         GameState.repaintGame();
      } else {
         if(GameState.isScreen(1)) {
            String lowerKey;
            if(!(lowerKey = key.toLowerCase()).equals("6") && !lowerKey.equals("right")) {
               if(!lowerKey.equals("4") && !lowerKey.equals("left")) {
                  if(!lowerKey.equals("8") && !lowerKey.equals("down")) {
                     if(!lowerKey.equals("2") && !lowerKey.equals("up")) {
                        if(!lowerKey.equals("5") && !lowerKey.equals("select")) {
                           if(lowerKey.equals("soft1")) {
                              // soft1 opens the main menu. The same key then reaches the menu
                              // block below, which leaves cursorIndex unchanged but redraws the
                              // highlighted item.
                              GameState.setScreen(2);
                              GameState.repaintGame();
                              GameState.mainMenu.saveData.startSaveThread();
                           } else if(lowerKey.equals("soft2")) {
                              GameState.mainMenu.saveData.saveProgress();
                              GameState.midlet.quit();
                           }
                        } else {
                           int cellIndex = GameState.cursor.getIndex();
                           GameState.moveHandler.handleCell(cellIndex);
                           GameState.repaintGame();
                        }
                     } else {
                        MenuController.moveCursor("up");
                        GameState.repaintGame();
                     }
                  } else {
                     MenuController.moveCursor("down");
                     GameState.repaintGame();
                  }
               } else {
                  MenuController.moveCursor("left");
                  GameState.repaintGame();
               }
            } else {
               MenuController.moveCursor("right");
               GameState.repaintGame();
            }
         }

         // On the main menu, soft2 returns to the game here, so the menu block below is skipped
         // for this key. From a sub-screen, soft2 returns to the menu, and that block then
         // repaints it.
         MenuController.handleBack(key);
         MenuController menu = GameState.menu;
         String lowerMenuKey = key.toLowerCase();
         if(GameState.isScreen(2)) {
            if(!lowerMenuKey.equals("8") && !lowerMenuKey.equals("down")) {
               if(!lowerMenuKey.equals("2") && !lowerMenuKey.equals("up")) {
                  if(lowerMenuKey.equals("5") || lowerMenuKey.equals("select")) {
                     if(menu.cursorIndex == 1) {
                        GameState.setScreen(3);
                        // Level select may have been left by a tap while armed.
                        MenuController.levelSelectArmed = false;
                     } else if(menu.cursorIndex == 2) {
                        GameState.setScreen(4);
                     } else if(menu.cursorIndex == 3) {
                        GameState.setScreen(6);
                     } else if(menu.cursorIndex == 4) {
                        GameState.setScreen(5);
                     }
                  }
               } else {
                  --menu.cursorIndex;
               }
            } else {
               ++menu.cursorIndex;
            }

            // Keeps cursorIndex between 1 and 4. Down on item 4 gives 5, which wraps to 1, and up
            // on item 1 gives 0, which wraps to 4.
            if(menu.cursorIndex > 4) {
               menu.cursorIndex = 1;
            } else if(menu.cursorIndex <= 0) {
               menu.cursorIndex = 4;
            }

            GameState.mainMenu.selectItem(menu.cursorIndex);
            GameState.repaintGame();
         }

         // When select on item 1 opens level select, handleLevelSelect sees that same key while
         // unarmed. It loads nothing and only arms the screen for the next select.
         MenuController.handleLevelSelect(key);
         MenuController.handleFire(key);
         MenuController.handleZero(key);
      }
   }

   public static void handlePointer(int x, int y) {
      // Stays -1 when no cell is hit. It is passed to handleCell on every screen either way.
      int cell = -1;

      // find the board cell (6 x 6 grid) under the pointer
      for(int i = 0; i < 36; ++i) {
         int left = GameState.columnX[i % 6];
         int top = GameState.rowY[i / 6];
         // Each cell box spans 22 pixels past its corner, with inclusive edges, and the first
         // matching index wins.
         int[] bounds = new int[]{left, top, left + 22, top + 22};
         if(TouchMenu.contains(x, y, bounds)) {
            cell = i;
            break;
         }
      }

      GameState.moveHandler.handleCell(cell);
      if(GameState.isScreen(1)) {
         int[] exitBounds = GameState.utils.lookupIntArray("Exit");
         if(TouchMenu.contains(x, y, exitBounds)) {
            GameState.mainMenu.saveData.saveProgress();
            GameState.midlet.quit();
         }

         int[] menuBounds = GameState.utils.lookupIntArray("Menu");
         if(TouchMenu.contains(x, y, menuBounds)) {
            GameState.setScreen(2);
            GameState.repaintGame();
            GameState.mainMenu.saveData.startSaveThread();
         }
      }

      GameState.touchMenu.handleTouch(x, y);
      int[] backBounds;
      // Back is skipped entirely when no region is registered under that name. Otherwise it leads
      // from the main menu to the game, and from any sub-screen to the main menu.
      if((backBounds = GameState.utils.lookupIntArray("Back")) != null) {
         boolean onSubScreen = GameState.isScreen(3) || GameState.isScreen(6) || GameState.isScreen(4) || GameState.isScreen(5);
         if(GameState.isScreen(2)) {
            if(TouchMenu.contains(x, y, backBounds)) {
               GameState.setScreen(1);
               GameState.repaintGame();
            }
         } else if(onSubScreen) {
            if(TouchMenu.contains(x, y, backBounds)) {
               GameState.setScreen(2);
               GameState.repaintGame();
            }
         }
      }

      if(GameState.isScreen(1)) {
         // A fixed area, 71 to 103 across and 178 to 195 down, relative to the board offset. A tap
         // there, when the level is solved or the save is complete, loads unlockedLevel + 1 capped
         // at 22, so level 22 reloads itself.
         int[] skipBounds = new int[]{GameState.offsetX + 71, GameState.offsetY + 178, GameState.offsetX + 103, GameState.offsetY + 195};
         if(TouchMenu.contains(x, y, skipBounds)) {
            if(PageUtils.isLevelSolved() || GameState.mainMenu.saveData.complete) {
               int nextLevel;
               if((nextLevel = GameState.unlockedLevel + 1) > 22) {
                  nextLevel = 22;
               }

               GameState.levelLoader.loadLevel(nextLevel);
               GameState.unlockedLevel = nextLevel;
            }

         }
      }
   }
}
