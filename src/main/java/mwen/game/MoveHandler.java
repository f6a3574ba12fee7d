package mwen.game;

import mwen.cache.PageUtils;
import mwen.game.board.MoveSolver;
import mwen.ui.GameState;

public final class MoveHandler 
{

    /**
     * A cell index of -1 means no cell and is ignored; nothing runs unless GameState.paused is
     * true.
     */
    public final void handleCell(int cellIndex)
    {
        if(cellIndex == -1)
        {
            return;
        }
        if(!GameState.paused)
        {
            return;
        }
       
        if(GameState.stage.isOccupied(cellIndex))
        {
            GameState.player.select(cellIndex);
        }
        // scratchX and scratchY keep the player's current cell and the target cell for later
        // steps.
        GameState.scratchX = GameState.player.getIndex();
        GameState.frameCount = GameState.stage.getSlot(GameState.scratchX);
        GameState.scratchY = cellIndex;
       
			 if(!GameState.stage.isOccupied(cellIndex)){
				 // elapsed holds the signed distance between the player's cell and the target.
				 GameState.elapsed = GameState.scratchX - cellIndex;
	       if(GameState.frameCount >= 0)
	       {
	        	GameState.panel.moveGroup();
	        	LevelLoader levelmenu = GameState.levelMenu;
	            MoveSolver moveeffect = GameState.panel;
	            int k1 = 0;
	            // The level counts as solved only when more than one piece is placed and the
	            // placed count equals the pieces the level supplied.
	            if((k1 = MoveSolver.countPlaced()) > 1 && k1 == LevelLoader.givenCount)
	            {
	            	StringBuffer buff = new StringBuffer();
	                PageUtils pageutils = GameState.utils;
	                GameState.levelLabel = buff.append("Solved:__").append(PageUtils.padTwoDigits(GameState.unlockedLevel)).append(".").toString();
	            	// Clearing paused stops further input, so the same solve cannot be counted
	            	// twice.
	            	GameState.paused = false;
	            	Thread thread;
	                thread = new Thread(new VibrateTask(levelmenu));
	    			// The vibration runs at minimum priority so it does not hold up painting.
	    			thread.setPriority(Thread.MIN_PRIORITY);
	    			thread.start();
	            }
	        } else if(GameState.frameCount < 0) {
						placeMark(cellIndex);
	        }
			} else {
				placeMark(cellIndex);
			}

        GameState.repaintGame();
    }
    
    private static void placeMark(int cellIndex) {
			if(GameState.stage.isOccupied(cellIndex))
	    {
	    	GameState.player.select(cellIndex);
	    }
    }

}
