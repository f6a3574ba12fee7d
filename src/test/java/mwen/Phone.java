package mwen;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import mwen.ui.GameState;

/**
 * Starts the real MIDlet once in MicroEmulator, in this JVM, and drives it the way the phone does:
 * key presses and taps go through the emulator's display, and each call waits until the event
 * thread has handled them and repainted.
 */
public final class Phone {
	/**
	 * Key name to key code, filled on the first key() call, once the canvas exists.
	 */
	private static final Hashtable codes = new Hashtable();

	/** Starts the game on an empty record store; extra arguments go before the MIDlet's name. */
	public static void start(String... extra) throws Exception {
		// With "--rms file" record stores are files under this folder, so deleting it gives each
		// start an empty store.
		deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
		// Three fixed options, the extras, then the MIDlet's class name last.
		String[] args = new String[extra.length + 4];
		args[0] = "--usesystemclassloader";
		args[1] = "--rms";
		args[2] = "file";
		System.arraycopy(extra, 0, args, 3, extra.length);
		args[args.length - 1] = "mwen.MwenMicro";
		Headless.main(args);
		// Waits up to 200 × 50 ms = 10 s for the first screen.
		for (int i = 0; i < 200 && (MwenMicro.display == null || MwenMicro.display.getCurrent() == null); i++) {
			Thread.sleep(50);
		}
		settle();
	}

	/** Moves the board cursor to the cell with the arrow keys, then presses SELECT on it. */
	public static void select(int cell) throws Exception {
		// The board is 6 wide: column is cell % 6, row is cell / 6. Each key moves toward the
		// target, so no wrap is used.
		while (GameState.cursor.getIndex() % 6 != cell % 6) {
			key(GameState.cursor.getIndex() % 6 < cell % 6 ? "RIGHT" : "LEFT");
		}
		while (GameState.cursor.getIndex() / 6 != cell / 6) {
			key(GameState.cursor.getIndex() / 6 < cell / 6 ? "DOWN" : "UP");
		}
		key("SELECT");
	}

	/** Loads a level on the board screen, as a chosen level is started. */
	public static void level(final int id) throws Exception {
		// The level is loaded on the event thread, as the game itself loads it there.
		onEventThread(new Runnable() {
			public void run() {
				GameState.setScreen(1);
				GameState.levelLoader.loadLevel(id);
			}
		});
		settle();
	}

	/** Loads level 1 and solves it with the keys: both pieces down one row, then left twice. */
	public static void solveLevelOne() throws Exception {
		level(1);
		select(16);
		select(22);
		select(21);
		select(20);
	}

	/** The board in LevelLoader's form: a digit a cell, colour + 1, pieces then rings. */
	public static String board() {
		StringBuffer code = new StringBuffer();
		for (int i = 0; i < 36; i++) {
			// An empty slot is -1 and shows as 0.
			code.append(GameState.pieces.getSlot(i) + 1);
		}
		code.append(',');
		for (int i = 0; i < 36; i++) {
			code.append(GameState.rings.getSlot(i) + 1);
		}
		return code.toString();
	}

	/** Presses the keys whose names the device reports (UP, SELECT, SOFT1, 0 ...). */
	public static void key(String... names) throws Exception {
		if (codes.isEmpty()) {
			// getKeyName throws IllegalArgumentException for codes that are no key; names are
			// upper-cased so "SELECT" and "select" both match.
			for (int code = -100; code < 256; code++) {
				try {
					codes.put(GameState.canvas.getKeyName(code).toUpperCase(), Integer.valueOf(code));
				} catch (IllegalArgumentException notAKey) {
				}
			}
		}
		for (int i = 0; i < names.length; i++) {
			// A name the device does not report throws a NullPointerException here.
			display().keyPressed(((Integer) codes.get(names[i])).intValue());
			settle();
		}
	}

	/** Taps the middle of a box that the game registered, such as "Menu" or "centsp". */
	public static void tap(String region) throws Exception {
		int[] box = GameState.utils.lookupIntArray(region);
		// The box's two corners average to its middle: {10, 20, 50, 40} is tapped at 30, 30.
		tapAt((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
	}

	public static void tapAt(int x, int y) throws Exception {
		display().pointerPressed(x, y);
		settle();
	}

	/** Paints the whole game onto an offscreen image, throwing what the paint throws. */
	public static void paintOffscreen() throws Exception {
		final Throwable[] thrown = new Throwable[1];
		onEventThread(new Runnable() {
			public void run() {
				Graphics screen = GameState.graphics;
				// Painting goes to a 240 by 320 image; the screen's graphics are restored in
				// finally so later paints reach the display.
				GameState.graphics = Image.createImage(240, 320).getGraphics();
				try {
					GameState.canvas.paint(GameState.graphics);
				} catch (Throwable t) {
					thrown[0] = t;
				} finally {
					GameState.graphics = screen;
				}
			}
		});
		if (thrown[0] != null) {
			// The paint's error becomes the cause of a test failure.
			throw new AssertionError(thrown[0]);
		}
	}

	/** Reads a record of the game's store as the game decodes it, or null when there is none. */
	public static String record(int id) throws Exception {
		RecordStore store = RecordStore.openRecordStore("mwendatanc", false);
		try {
			return GameState.utils.decodeBytes(store.getRecord(id));
		} finally {
			store.closeRecordStore();
		}
	}

	/** Writes a save code to record 2, then loads it onto an empty board as the game starts. */
	public static void resume(final String code) throws Exception {
		onEventThread(new Runnable() {
			public void run() {
				try {
					RecordStore store = RecordStore.openRecordStore("mwendatanc", false);
					byte[] data = GameState.utils.encodeBytes(code);
					// setRecord needs record 2 to exist already; it does not add it.
					store.setRecord(2, data, 0, data.length);
					store.closeRecordStore();
				} catch (Exception e) {
					// A Runnable cannot throw checked exceptions.
					throw new RuntimeException(e);
				}
				// Empty rings first, as at game start, so only the loaded code fills them.
				GameState.rings.clearAll();
				GameState.mainMenu.saveData.loadSave();
				GameState.repaintGame();
			}
		});
		settle();
	}

	/**
	 * Waits until the event thread has handled everything queued before and painted (a paint that
	 * is under way when serviceRepaints looks is waited for by the second pass), and until the
	 * threads the game started for saving or vibrating have ended.
	 */
	public static void settle() throws Exception {
		for (int pass = 0; pass < 2; pass++) {
			onEventThread(new Runnable() {
				public void run() {
				}
			});
			// serviceRepaints is used only while the canvas and the MIDlet both exist.
			if (pass == 0 && GameState.canvas != null && GameState.midlet != null) {
				GameState.canvas.serviceRepaints();
			}
		}
		Thread[] threads = (Thread[]) Thread.getAllStackTraces().keySet().toArray(new Thread[0]);
		for (int i = 0; i < threads.length; i++) {
			// "Thread-" is the default name of an unnamed thread; each is joined for at most 10 s.
			if (threads[i].getName().startsWith("Thread-")) {
				threads[i].join(10000);
			}
		}
	}

	public static void onEventThread(final Runnable task) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		display().getDisplay().callSerially(new Runnable() {
			public void run() {
				try {
					task.run();
				} finally {
					done.countDown();
				}
			}
		});
		// A MIDlet that ended meanwhile leaves the task unrun.
		for (int i = 0; !done.await(50, TimeUnit.MILLISECONDS) && GameState.midlet != null; i++) {
			if (i == 200) {
				throw new AssertionError("the event thread did not answer");
			}
		}
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a file or a missing path, which ends the recursion.
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		file.delete();
	}
}
