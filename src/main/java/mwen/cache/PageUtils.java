/*
 * Helpers for the game: splitting strings on a separator, a reversible byte mapping between text
 * and bytes, moves on a 6x6 grid that wrap at the edges, parsing four integers from entries in
 * GameState.regions, and formatting the current time. Instance methods share one Calendar, so
 * currentTime reuses the same object on every call.
 */
package mwen.cache;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import mwen.ui.GameState;

public final class PageUtils {
   private Calendar clock = Calendar.getInstance();

   public static void addIntElement(Vector vector, int value) {
      vector.addElement(new Integer(value));
   }

   public static String[] split(String text, String separator) {
      int minLength = -1;
      if (text.length() < minLength) {
         return null;
      } else {
         Vector parts = new Vector();
         int start = 0;

         int end;
         // Only one character past each match is skipped, so with a longer separator its remaining
         // characters begin the next part; for example "a,,b" on "," gives "a", "" and "b".
         while((end = text.indexOf(separator, start)) >= 0) {
            parts.addElement(text.substring(start, end));
            start = end + 1;
         }

         // The tail after the last separator is always added, so a trailing separator yields a
         // final empty string and text without a separator yields a one-element array.
         parts.addElement(text.substring(start));
         String[] result = new String[parts.size()];
         parts.copyInto(result);
         return result;
      }
   }

   // Maps every byte b to -3 - b, kept within the byte range.
   public final byte[] encodeBytes(String text) {
      byte[] source = text.getBytes();
      int length = source.length;
      byte[] result = new byte[length];

      for(int i = 0; i < length; ++i) {
         byte current;
         int mapped;
         // 253 - b lies between 126 and 381, and the byte cast wraps it modulo 256; for example
         // 'A' (65) gives 188, stored as -68, which is -3 - 65.
         if ((mapped = 253 - (current = source[i])) < -127) {
            result[i] = (byte)(mapped + 256);
         } else {
            result[i] = (byte)mapped;
         }
      }

      return result;
   }

   // Reverses encodeBytes; the mapping is its own inverse.
   public final String decodeBytes(byte[] data) {
      int length = data.length;
      byte[] result = new byte[length];

      for(int i = 0; i < length; ++i) {
         byte current = data[i];
         // The byte compound assignment casts back, so current keeps its value and both branches
         // apply 253 - current; for example -68 gives 321, stored as 65.
         if ((current -= 256) >= -127) {
            result[i] = (byte)(253 - current);
         } else {
            result[i] = (byte)(253 - current);
         }
      }

      return new String(result);
   }

   // Moves an index on a 6x6 grid by the given step, wrapping around at the edges.
   public static int wrapIndex(int index, int step) {
      int target = index + step;
      if (step == 1) {
         // A step right that lands on a multiple of 6 has left the row, so index 5 goes to 6 and
         // then back to 0.
         if (target % 6 == 0) {
            target -= 6;
         }
      } else if (step == -1) {
         // Java's % keeps the sign, so -1 % 6 is -1 and needs its own test; index 0 goes to 5,
         // index 6 goes to 11.
         if (target % 6 == 5 || target == -1) {
            target += 6;
         }
      } else if (step == 6) {
         if (target > 35) {
            // Moving down from the bottom row returns to the top, so index 32 goes to 38 and then
            // to 2.
            target %= 6;
         }
      } else if (step == -6 && target < 0) {
         // Moving up from the top row reaches the bottom, so index 3 gives 33; steps other than ±1
         // and ±6 are returned without wrapping.
         target = index + 30;
      }

      return target;
   }

   public final int[] lookupIntArray(String key) {
      int[] values = null;
      String entry;
      if ((entry = (String)GameState.regions.get(key)) != null) {
         // A stored entry must hold at least four comma-separated integers, otherwise parsing or
         // indexing throws; an absent key returns null.
         String[] parts = split(entry, ",");
         values = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3])};
      }

      return values;
   }

   public final String currentTime() {
      String time = "";

      try {
         Date now = new Date();
         this.clock.setTime(now);
         // Produces 24-hour "HH:mm"; any exception leaves the empty string.
         time = padTwoDigits(this.clock.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(this.clock.get(Calendar.MINUTE));
      } catch (Exception e) {
      }

      return time;
   }

   public static String padTwoDigits(int value) {
      String text = new StringBuffer().append(value).toString();
      // Only 0 through 9 gain a leading zero, so 7 gives "07" while -3 and 42 are unchanged.
      if (value < 10 && value >= 0) {
         text = new StringBuffer().append('0').append(value).toString();
      }

      return text;
   }

   /**
    * True while levelLabel reads "Solved:"; tests the second character, so levelLabel must have at
    * least two characters.
    */
   public static boolean isLevelSolved() {
      boolean solved = false;
      if (GameState.levelLabel.charAt(1) == 'o') {
         solved = true;
      }

      return solved;
   }
}
