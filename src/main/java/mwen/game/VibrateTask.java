/*
 * Vibrates the device for 150 milliseconds through MwenMicro.display when run.
 */
package mwen.game;

import mwen.MwenMicro;

final class VibrateTask implements Runnable{

    VibrateTask(LevelLoader levelLoader)
    {
    }

    public final void run()
    {
        MwenMicro.display.vibrate(150);
    }
}
