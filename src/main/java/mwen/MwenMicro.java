/*
 * MIDlet entry point: the constructor loads the GameState images and builds the canvas. startApp
 * then publishes this MIDlet and its Display through static fields and shows the canvas only when
 * DisplayChecker approves. quit ends the MIDlet and clears those shared references.
 */
package mwen;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import mwen.cache.splash.DisplayChecker;
import mwen.app.GameCanvas;
import mwen.ui.GameState;

public class MwenMicro extends MIDlet 
{
	private GameCanvas canvas;
	private DisplayChecker displayChecker;
	/**
	 * Static so VibrateTask can vibrate through it; it stays null until startApp runs.
	 */
	public static Display display = null;

	public MwenMicro() 
	{
		GameState.loadImages();
		this.canvas = new GameCanvas();
		this.displayChecker = new DisplayChecker();
		
	}

	public void startApp() 
	{
		GameState.midlet = this;
		display = Display.getDisplay(this);
		
		if(this.displayChecker.checkDisplay(this.canvas, display))
		{
			display.setCurrent(this.canvas);
		}
	}

	public void pauseApp() 
	{
		
	}

	public void destroyApp(boolean unconditional) 
	{
		
	}
	
	public final void quit()
	{
		this.destroyApp(true);
		this.notifyDestroyed();
		
		display = null;
		this.canvas = null;
		GameState.midlet = null;
	}
}
