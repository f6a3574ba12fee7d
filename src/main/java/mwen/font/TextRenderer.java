package mwen.font;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import mwen.ui.GameState;

/**
 * Draws text glyph by glyph from regions of GameState.fontImage, not with a device font.
 */
public final class TextRenderer 
{
	private int anchor;
	private int spacing;
	
	public TextRenderer(int spacing)
	{
		this.anchor = Graphics.TOP | Graphics.LEFT;
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

		// The spacing field is never read by the drawing methods.
		this.spacing = spacing;
	}
	
	public final void drawString(int x, int y, String s)
	{
		int[] region;
	    // The global offsets shift all text, so callers pass screen-independent coordinates.
	    x += GameState.offsetX;
	    int k = s.length();
		
	    for(int i = 0; i < k; i++)
	    {
	    	// A character missing from the font table makes the lookup fail, so only mapped
	    	// characters may be passed.
	    	region = GameState.fontTable.getGlyphRegion(String.valueOf(s.charAt(i)));
	    	GameState.graphics.drawRegion(GameState.fontImage, region[0], region[1], region[2], region[3], Sprite.TRANS_NONE, x, y + GameState.offsetY, this.anchor); 
	    	// Advance is glyph width plus one pixel; for "ab" the second glyph starts at x + 7.
	    	x += region[2] + 1;
	    }
	}
	
	public final void drawLines(int x, int y, String lines[])
	{
		int i = 0;
		// line height is fixed, independent of the spacing field
	    for(int j = lines.length; i < j; y += 14)
	    {
	        drawString(x, y, lines[i]);
	        i++;
	    }

	}
	
	/**
	 * Returns null for an unknown key or when the image cannot be loaded.
	 */
	public static Image getNextIcon(String key)
	{
		try
		{
			if(key.equals("nextr1"))
		    {
		    	// The left and down variants reuse the same crop turned half a circle.
		    	return Image.createImage(Image.createImage("/gd/nv1.png"), 0, 0, 32, 29, Sprite.TRANS_NONE);
		    	
		    } 
			else if(key.equals("nextl1"))
		    {
				return Image.createImage(Image.createImage("/gd/nv1.png"), 0, 0, 32, 29, Sprite.TRANS_ROT180);
		    	
		    } 
			else if(key.equals("nextu5"))
		    {
				return Image.createImage(Image.createImage("/gd/nv1.png"), 33, 0, 32, 19, Sprite.TRANS_NONE);
		    	
		    }
			else if(key.equals("nextd5"))
		    {
				return Image.createImage(Image.createImage("/gd/nv1.png"), 33, 0, 32, 19, Sprite.TRANS_ROT180);
		    	
		    }

		}
		catch(Exception exception)
		{
			return null;
		}
		
		return null;
	}
}
