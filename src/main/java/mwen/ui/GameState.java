/*
 * Holds the shared game state in static fields and gives the input classes helpers for geometry
 * and drawing. Positions are given relative to the board origin, and each helper adds offsetX and
 * offsetY before it draws, repaints or stores a region. The current screen is a private integer
 * that other classes read through isScreen and change through setScreen. loadImages fills the
 * piece, ring, cursor and font images and must run before anything draws them.
 */
package mwen.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import mwen.MwenMicro;
import mwen.cache.PageUtils;
import mwen.cache.splash.ImageFactory;
import mwen.font.FontTable;
import mwen.game.LevelLoader;
import mwen.game.MoveHandler;
import mwen.app.GameCanvas;
import mwen.game.board.Cursor;
import mwen.game.board.MoveSolver;
import mwen.game.board.PlacedPieces;
import mwen.game.board.PlacedRings;
import mwen.game.board.Selection;
import mwen.game.menu.MainMenu;

public final class GameState {
   public static int offsetY = 0;
   public static int offsetX = 0;
   public static MwenMicro midlet;
   public static Graphics graphics;
   public static FontTable fontTable;
   public static LevelLoader levelLoader;
   public static MoveHandler moveHandler;
   public static PageUtils utils;
   public static MainMenu mainMenu;
   public static GameCanvas canvas;
   public static TouchMenu touchMenu;
   public static MenuController menu;
   public static PlacedPieces pieces;
   public static MoveSolver moveSolver;
   public static PlacedRings rings;
   public static Cursor cursor;
   public static Selection selection;
   public static Image fontImage;
   public static Image yphImage;
   public static String levelLabel = " _Level:__01.";
   public static boolean inPlay = false;
   public static int unlockedLevel = 1;
   public static int selectedLevel = 1;
   public static int selectedCell;
   public static int targetCell;
   public static int selectedColour;
   public static int moveStep;
   /**
    * Six slots each, one for each image file loaded in loadImages. Entries stay null until that
    * method runs.
    */
   public static Image[] pieceImages = new Image[6];
   public static Image[] ringImages = new Image[6];
   public static Hashtable regions = new Hashtable();
   public static Image cursorImage = null;
   public static Image selectImage = null;
   /**
    * Pixel positions of the board's columns and rows. They are filled elsewhere, and columnOf,
    * rowOf and handlePointer read them, so they must be set before any board lookup.
    */
   public static int[] columnX = null;
   public static int[] rowY = null;
   // 1 = game, 2 = main menu, 3 = level select, 4 = records, 5 = about, 6 = help
   private static int currentScreen = 1;

   /**
    * Cell indexes run row by row over six columns. Index 14 gives column 14 % 6 = 2, and rowOf
    * gives row 14 / 6 = 2.
    */
   public static int columnOf(int index) {
      return columnX[index % 6];
   }

   public static int rowOf(int index) {
      return rowY[index / 6];
   }

   public static boolean isScreen(int screenId) {
      boolean matches = false;
      if(screenId == currentScreen) {
         matches = true;
      }

      return matches;
   }

   /**
    * There is no range check, so any id is stored. An id outside 1 to 6 makes every screen test
    * elsewhere false.
    */
   public static void setScreen(int screenId) {
      currentScreen = screenId;
   }

   public static void repaintGame() {
      // Repaints only a 174 by 195 area that starts at the board offset, not the whole canvas.
      canvas.repaint(offsetX, offsetY, 174, 195);
   }

   // stores the region as "left,top,right,bottom" in screen coordinates
   public static void registerRegion(String name, int left, int top, int right, int bottom) {
      // With offset (5,0), a region with left 10, top 20, right 30 and bottom 40 is stored as
      // "15,20,35,40". A second call with the same name replaces the first.
      int screenLeft = offsetX + left;
      int screenTop = offsetY + top;
      int screenRight = offsetX + right;
      int screenBottom = offsetY + bottom;
      String bounds = (new StringBuffer()).append(screenLeft).append(",").append(screenTop).append(",").append(screenRight).append(",").append(screenBottom).toString();
      regions.put(name, bounds);
   }

   public static void fillBox(int x, int y, int width, int height) {
      graphics.fillRect(offsetX + x, offsetY + y, width, height);
   }

   public static void drawAt(Image image, int x, int y) {
      // (x,y) is the image's top-left corner.
      graphics.drawImage(image, offsetX + x, offsetY + y, Graphics.TOP | Graphics.LEFT);
   }

   public static int loadImages() {
      // Images load in a fixed order. If one load throws, the loads after it are skipped and those
      // fields keep their earlier values, and 0 is still returned.
      try {
         pieceImages[0] = Image.createImage("/gd/r1.png");
         pieceImages[1] = Image.createImage("/gd/r2.png");
         pieceImages[2] = Image.createImage("/gd/r3.png");
         pieceImages[3] = Image.createImage("/gd/r4.png");
         pieceImages[4] = Image.createImage("/gd/r5.png");
         pieceImages[5] = Image.createImage("/gd/r6.png");
         ringImages[0] = Image.createImage("/gd/m1.png");
         ringImages[1] = Image.createImage("/gd/m2.png");
         ringImages[2] = Image.createImage("/gd/m3.png");
         ringImages[3] = Image.createImage("/gd/m4.png");
         ringImages[4] = Image.createImage("/gd/m5.png");
         ringImages[5] = Image.createImage("/gd/m6.png");
         fontImage = ImageFactory.createPngImage();
         cursorImage = Image.createImage("/gd/csa.png");
         selectImage = Image.createImage("/gd/sel.png");
         yphImage = Image.createImage("/gd/yph.png");
      } catch (Exception ignored) {
      }

      return 0;
   }
}
