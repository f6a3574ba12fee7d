package mwen.game;

import mwen.cache.PageUtils;
import mwen.game.board.MoveSolver;
import mwen.ui.GameState;

public final class MoveHandler 
{

    /**
     * A cell index of -1 means no cell and is ignored; nothing runs unless GameState.inPlay is
     * true.
     */
    public final void handleCell(int cellIndex)
    {
        if(cellIndex == -1)
        {
            return;
        }
        if(!GameState.inPlay)
        {
            return;
        }
       
        if(GameState.pieces.isOccupied(cellIndex))
        {
            GameState.selection.select(cellIndex);
        }
        // The selected cell, its colour and the target cell are kept for MoveSolver.moveGroup.
        GameState.selectedCell = GameState.selection.getIndex();
        GameState.selectedColour = GameState.pieces.getSlot(GameState.selectedCell);
        GameState.targetCell = cellIndex;
       
			 if(!GameState.pieces.isOccupied(cellIndex)){
				 // moveStep holds the signed distance between the selected cell and the target.
				 GameState.moveStep = GameState.selectedCell - cellIndex;
	       if(GameState.selectedColour >= 0)
	       {
	        	GameState.moveSolver.moveGroup();
	            int placed = 0;
	            // The level counts as solved only when more than one piece is placed and the
	            // placed count equals the pieces the level supplied.
	            if((placed = MoveSolver.countPlaced()) > 1 && placed == LevelLoader.ringCount)
	            {
	                GameState.levelLabel = new StringBuffer().append("Solved:__").append(PageUtils.padTwoDigits(GameState.unlockedLevel)).append(".").toString();
	            	// Clearing inPlay stops further input, so the same solve cannot be counted
	            	// twice.
	            	GameState.inPlay = false;
	            	Thread thread = new Thread(new VibrateTask(GameState.levelLoader));
	    			// The vibration runs at minimum priority so it does not hold up painting.
	    			thread.setPriority(Thread.MIN_PRIORITY);
	    			thread.start();
	            }
	        } else {
						selectIfOccupied(cellIndex);
	        }
			} else {
				selectIfOccupied(cellIndex);
			}

        GameState.repaintGame();
    }
    
    private static void selectIfOccupied(int cellIndex) {
			if(GameState.pieces.isOccupied(cellIndex))
	    {
	    	GameState.selection.select(cellIndex);
	    }
    }

}
