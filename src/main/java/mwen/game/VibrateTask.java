package mwen.game;

import mwen.MwenMicro;
import mwen.ui.GameState;

/**
 * The level loader passed in is not kept; the task only vibrates the device.
 */
final class VibrateTask implements Runnable{

    VibrateTask(LevelLoader levelmenu)
    {
    }

    public final void run()
    {
        MwenMicro midlet = GameState.midlet;
        // Vibrates for 150 milliseconds; this needs the display set by startApp.
        MwenMicro.display.vibrate(150);
    }
}
