package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

import unnamed.MainCanvas;
import unnamed.Window;

/**
 * The phone a test holds: GymLog started headless in MicroEmulator inside the test's VM, with
 * its record stores in files under target/phone, its keys, taps, text boxes and screen. A new VM
 * started on the same record stores is the program after a restart.
 */
final class Phone {
	/** The left soft key opens a window's options menu, the right one leaves the window. */
	static final int OPTIONS = -6;
	/**
	 * Raw key codes handed to the display, not game actions.
	 */
	static final int BACK = -7;

	/**
	 * Set by boot; restart hands it to the new VM.
	 */
	private static File home;

	/**
	 * Starts GymLog on empty record stores; one start a VM, so one a test class.
	 */
	static void start(String name) throws Exception {
		// Each test has its own directory, so their stores never mix.
		File dir = new File("target/phone/" + name).getAbsoluteFile();
		// Cleared first, so a start always finds empty stores.
		delete(dir);
		boot(dir);
	}

	private static void boot(File dir) throws Exception {
		home = dir;
		// The record stores are kept under user.home, set here to dir.
		System.setProperty("user.home", dir.getPath());
		// --usesystemclassloader keeps GymLog in the test's class loader, so the statics the test
		// reads are GymLog's own.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "file", "com.drametor.gym.GymLog" });
		// Polls for up to ten seconds, 200 times 50 ms.
		for (int i = 0; i < 200 && !(window() instanceof MainMenuWindow); i++) {
			Thread.sleep(50);
		}
		assertTrue("GymLog shows its main menu", window() instanceof MainMenuWindow);
		settle();
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		// listFiles is null for a plain file or a missing path, which ends the recursion.
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** The window the canvas shows. */
	static Window window() {
		MainCanvas canvas = MainCanvas.getInstance();
		// currentWindow is private and read by reflection; null until the canvas exists.
		return canvas == null ? null : (Window) field(canvas, "currentWindow");
	}

	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Presses and releases a key, as the emulator's keypad does. */
	static void press(int keyCode) throws Exception {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	/** Presses the key of a game action, such as Canvas.DOWN or Canvas.FIRE. */
	static void key(int gameAction) throws Exception {
		press(MainCanvas.getInstance().getKeyCode(gameAction));
	}

	static void keys(int gameAction, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			key(gameAction);
		}
	}

	/** Types a number on the keypad. */
	static void type(int number) throws Exception {
		String digits = "" + number;
		for (int i = 0; i < digits.length(); i++) {
			// A digit's char value is its key code: '9' is 57, Canvas.KEY_NUM9.
			press(digits.charAt(i));
		}
	}

	/** Taps the text where it was drawn last, so on top: a menu over the window, say. */
	static void tap(String text) throws Exception {
		tap(text, -1);
	}

	/** Taps the text where it was drawn the n-th time, from 0, or the last time for -1. */
	static void tap(String text, int n) throws Exception {
		Screen screen = screen();
		// For -1 the last index stands; otherwise the loop walks to the n-th match.
		int i = screen.texts.lastIndexOf(text);
		// With n 1 and texts [a, b, a], the first pass finds 0 and the second 2.
		for (int from = 0, k = 0; n >= 0 && k <= n; k++) {
			i = screen.texts.indexOf(text, from);
			from = i + 1;
		}
		// When there is no n-th match, i ends at -1 and fails here.
		assertTrue("screen shows " + text + ": " + screen.texts, i >= 0);
		int[] at = (int[]) screen.places.elementAt(i);
		display().pointerPressed(at[0], at[1]);
		display().pointerReleased(at[0], at[1]);
		settle();
	}

	/** Taps the text until what it opens shows: the first tap may only give it the focus. */
	static void open(String text, int n) throws Exception {
		String before = screen().toString();
		tap(text, n);
		// Tapped again only when the canvas still shows and nothing changed; a text box opened by
		// the first tap is left alone.
		if (current() == MainCanvas.getInstance() && screen().toString().equals(before)) {
			tap(text, n);
		}
	}

	/** Takes the entry of the options menu that opens the calendar, moves by the key, picks. */
	static void pickDate(String entry, int key) throws Exception {
		press(OPTIONS);
		tap(entry);
		key(key);
		key(Canvas.FIRE);
	}

	/** Waits for the events sent so far, and for a window change or a closing menu to end. */
	static void settle() throws Exception {
		// The first barrier drains the queued events, the sleep lets transitions and menus run,
		// the second drains what they queued.
		barrier();
		Thread.sleep(300);
		barrier();
	}

	private static void barrier() throws Exception {
		onEventThread(new Runnable() {
			public void run() {
			}
		});
	}

	/** Runs the task on the phone's event thread, after the events sent before it. */
	private static void onEventThread(final Runnable task) throws Exception {
		final boolean[] done = new boolean[1];
		// callSerially runs after the events already queued, so done means they were all handled.
		Display.getDisplay(GymLog.getInstance()).callSerially(new Runnable() {
			public void run() {
				try {
					task.run();
				} finally {
					synchronized (done) {
						done[0] = true;
						done.notify();
					}
				}
			}
		});
		synchronized (done) {
			// The flag covers a task that finished before wait; without it, the missed notify
			// would hold the full five seconds.
			if (!done[0]) {
				// Waits at most five seconds; an early wakeup is caught by the assertion below.
				done.wait(5000);
			}
		}
		assertTrue("the phone takes events", done[0]);
	}

	/** Writes the text in the native text box shown, then takes its command. */
	static void enterText(String text) throws Exception {
		assertTrue("a text box is shown", current() instanceof TextBox);
		TextBox box = (TextBox) current();
		box.setString(text);
		// getCommands is not public, so it is reached by reflection; the first command is taken.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		display().commandAction((Command) ((Vector) commands.invoke(box)).elementAt(0), box);
		settle();
	}

	/** Paints the canvas as the phone does and returns what it drew. */
	static Screen screen() throws Exception {
		final Screen screen = new Screen();
		onEventThread(new Runnable() {
			public void run() {
				// Painted on the event thread, in step with the app's own painting.
				MainCanvas.getInstance().paint(screen);
			}
		});
		return screen;
	}

	/** What was drawn: each string with where it was drawn, the images, filled areas and frames. */
	static final class Screen extends J2SEDisplayGraphics {
		final Vector texts = new Vector();
		final Vector places = new Vector();
		final Vector images = new Vector();
		final Vector fills = new Vector();
		final Vector frames = new Vector();

		Screen() {
			// Sized as the canvas, so recorded places are pointer coordinates.
			this(new J2SEMutableImage(MainCanvas.getInstance().getWidth(), MainCanvas.getInstance().getHeight()));
		}

		private Screen(J2SEMutableImage image) {
			super(clipped(image), image);
		}

		private static Graphics2D clipped(J2SEMutableImage image) {
			Graphics2D g = (Graphics2D) image.getImage().getGraphics();
			// The explicit clip gives drawString the bounds it checks.
			g.setClip(0, 0, image.getWidth(), image.getHeight());
			return g;
		}

		public void drawString(String text, int x, int y, int anchor) {
			super.drawString(text, x, y, anchor);
			// Only strings at least partly inside the clip are recorded, so tap never aims at
			// hidden text.
			if (y + getFont().getHeight() > getClipY() && y < getClipY() + getClipHeight()) {
				texts.addElement(text);
				// Two pixels right of x and half a font height below y: x 10, y 40, height 16
				// gives (12, 48), inside text anchored at its top left.
				places.addElement(new int[] { getTranslateX() + x + 2, getTranslateY() + y + getFont().getHeight() / 2 });
			}
		}

		public void drawSubstring(String text, int offset, int length, int x, int y, int anchor) {
			drawString(text.substring(offset, offset + length), x, y, anchor);
		}

		public void fillRect(int x, int y, int width, int height) {
			super.fillRect(x, y, width, height);
			// Kept as colour, absolute x, y, width and height, the order background reads.
			fills.addElement(new int[] { getColor(), getTranslateX() + x, getTranslateY() + y, width, height });
		}

		/** The colour last filled under the i-th text. */
		int background(int i) {
			int[] at = (int[]) places.elementAt(i);
			// Searched from the latest, so the fill on top wins; -1 when none covers the point.
			for (int j = fills.size() - 1; j >= 0; j--) {
				int[] fill = (int[]) fills.elementAt(j);
				if (at[0] >= fill[1] && at[0] < fill[1] + fill[3] && at[1] >= fill[2] && at[1] < fill[2] + fill[4]) {
					return fill[0];
				}
			}
			return -1;
		}

		public void drawRect(int x, int y, int width, int height) {
			super.drawRect(x, y, width, height);
			// drawRect(0, 0, 171, 195) covers 172 by 196 pixels and is logged as 172x196.
			frames.addElement((width + 1) + "x" + (height + 1));
		}

		public void drawImage(Image image, int x, int y, int anchor) {
			super.drawImage(image, x, y, anchor);
			images.addElement(image);
		}

		boolean shows(String text) {
			return texts.contains(text);
		}

		/** The texts in a line, words of a wrapped text joined again: "Hints | Keep the feet". */
		String text() {
			StringBuffer line = new StringBuffer();
			for (int i = 0; i < texts.size(); i++) {
				String piece = (String) texts.elementAt(i);
				// A piece ending in a space is part of a wrapped text and joins the next with no
				// separator.
				line.append(piece).append(piece.endsWith(" ") || i == texts.size() - 1 ? "" : " | ");
			}
			return line.toString();
		}

		public String toString() {
			return texts.toString();
		}
	}

	/**
	 * Runs the test's method check in a new VM, on this phone's record stores: GymLog after a
	 * restart.
	 */
	static void restart(Class test, String check) throws Exception {
		String java = System.getProperty("java.home") + "/bin/java";
		// The same java and class path, with this class's main as entry.
		ProcessBuilder builder = new ProcessBuilder(new String[] { java, "-cp", System.getProperty("java.class.path"),
				Phone.class.getName(), home.getPath(), test.getName(), check });
		// Merged streams leave one pipe to drain, so the child never blocks on stderr.
		builder.redirectErrorStream(true);
		Process process = builder.start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Read to the end so the child never blocks on a full pipe; the output becomes the failure
		// message.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		assertEquals(out.toString(), 0, process.waitFor());
	}

	/** The new VM of restart: starts GymLog on the stored data and runs the check. */
	public static void main(String[] args) {
		int status = 0;
		try {
			boot(new File(args[0]));
			Class test = Class.forName(args[1]);
			// The check's class needs a public no-argument constructor.
			test.getMethod(args[2]).invoke(test.newInstance());
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper to print the check's own failure.
			e.getCause().printStackTrace();
			status = 1;
		} catch (Throwable e) {
			e.printStackTrace();
			status = 1;
		}
		// exit also ends the emulator's threads; the status tells restart whether the check
		// passed.
		System.exit(status);
	}
}
