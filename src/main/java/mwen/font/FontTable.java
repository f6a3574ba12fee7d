/*
 * Maps single-character strings to rectangles of the font image and returns them as int arrays.
 * The constructor fills a Hashtable with entries of the form "x,y,width". getGlyphRegion splits an
 * entry and adds a fixed height of 12; TextRenderer.drawString uses that to crop each glyph and to
 * advance by width plus one. A static counter allows one populated table, and a second
 * construction prints a warning and calls GameState.midlet.quit().
 */
package mwen.font;

import java.util.Hashtable;

import mwen.cache.PageUtils;
import mwen.ui.GameState;

public final class FontTable 
{
	/**
	 * Becomes 1 after the first construction and is never reset in this class.
	 */
	private static int instanceCount = 0;
	private Hashtable glyphs;
	
	public FontTable()
	{
		this.glyphs = new Hashtable();
		// On this path the table stays empty, yet instanceCount is still set to 1 below.
		if(instanceCount != 0)
		{
			System.out.println("Warning: Font table already in use!");
            GameState.midlet.quit();
		}
		else
		{
			// Keys are case-sensitive single characters: lowercase letters, digits, some capitals
			// and some punctuation have entries, so any other character has no region.
			this.glyphs.put("_", "188,0,1");
			this.glyphs.put("a", "0,0,6");
			this.glyphs.put("b", "7,0,6");
			this.glyphs.put("c", "14,0,6");
			this.glyphs.put("d", "21,0,6");
			this.glyphs.put("e", "29,0,6");
			this.glyphs.put("f", "36,0,4");
			this.glyphs.put("g", "41,0,6");
			this.glyphs.put("h", "48,0,6");
			this.glyphs.put("i", "55,0,2");
			this.glyphs.put("j", "58,0,4");
			this.glyphs.put("k", "63,0,6");
			this.glyphs.put("l", "70,0,2");
			this.glyphs.put("m", "73,0,8");
			this.glyphs.put("n", "82,0,6");
			this.glyphs.put("o", "89,0,6");
			this.glyphs.put("p", "96,0,6");
			this.glyphs.put("q", "103,0,6");
			this.glyphs.put("r", "110,0,5");
			this.glyphs.put("s", "116,0,5");
			this.glyphs.put("t", "122,0,4");
			this.glyphs.put("u", "127,0,6");
			this.glyphs.put("v", "134,0,6");
			this.glyphs.put("w", "141,0,8");
			this.glyphs.put("x", "150,0,6");
			this.glyphs.put("y", "157,0,7");
			this.glyphs.put("z", "165,0,6");
			this.glyphs.put(".", "82,25,2");
			this.glyphs.put(",", "85,25,2");
			this.glyphs.put("0", "0,25,6");
			this.glyphs.put("1", "8,25,6");
			this.glyphs.put("2", "17,25,6");
			this.glyphs.put("3", "26,25,6");
			this.glyphs.put("4", "34,25,6");
			this.glyphs.put("5", "42,25,6");
			this.glyphs.put("6", "50,25,6");
			this.glyphs.put("7", "59,25,6");
			this.glyphs.put("8", "67,25,6");
			this.glyphs.put("9", "75,25,6");
			this.glyphs.put("=", "94,25,7");
			this.glyphs.put("F", "39,12,6");
			this.glyphs.put("O", "107,12,7");
			this.glyphs.put("P", "115,12,7");
			this.glyphs.put("U", "153,12,7");
			this.glyphs.put("Y", "188,12,8");
			this.glyphs.put(" ", "188,0,3");
			this.glyphs.put("I", "62,12,4");
			this.glyphs.put("J", "67,12,6");
			this.glyphs.put("A", "0,12,7");
			this.glyphs.put(":", "88,26,2");
			this.glyphs.put("B", "8,12,7");
			this.glyphs.put("C", "16,12,7");
			this.glyphs.put("D", "24,12,7");
			this.glyphs.put("E", "32,12,6");
			this.glyphs.put("G", "46,12,7");
			this.glyphs.put("H", "54,12,7");
			this.glyphs.put("L", "82,12,6");
			this.glyphs.put("M", "89,12,9");
			this.glyphs.put("N", "99,12,7");
			this.glyphs.put("S", "139,12,6");
			this.glyphs.put("T", "146,12,6");
			this.glyphs.put("V", "161,12,7");
			this.glyphs.put("/", "102,25,4");
			this.glyphs.put("-", "107,25,5");
			this.glyphs.put("!", "91,24,2");
		}
		instanceCount = 1;
	}
	
	/**
	 * A character with no entry gets null from the Hashtable, and that null is passed on to
	 * PageUtils.split.
	 */
	public final int[] getGlyphRegion(String s)
	{
			String entry = (String) this.glyphs.get(s);
		    String tokens[] = PageUtils.split(entry, ",");
		    // For example, "a" reads "0,0,6" and returns {0, 0, 6, 12}, and "m" returns {73, 0, 8,
		    // 12}.
		    int[] region = {Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]), 12};
		    return region;
	}

}
