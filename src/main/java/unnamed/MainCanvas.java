package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas implements Runnable, Node
{
	/**
	 * Cached at construction, so later changes to UiPainter.fontLarge do not reach getFont.
	 */
	private Font				largeFont			= UiPainter.fontLarge;
	private Window				currentWindow;
	private ListMenu			contextMenu;
	private SlidingPopup		popup;

	private final Button		backButton, contextButton, slideoutButton;
	// Slide state of each button: 0 = at rest, 1 = sliding out, 2 = sliding in
	private int					backX, contextX, slideX;

	private ScreenTransition	activeTransition;
	private boolean				animationRunning	= true;
	private int					animationCounter	= 0;
	private int					startX, startY;
	/**
	 * Only the first canvas constructed is kept; later instances leave it unchanged.
	 */
	private static MainCanvas	instance;
	private final NativeInputHost midlet;
	private int colorTop, colorBottom;

	public MainCanvas(final NativeInputHost midlet) {
		// Keeps the first instance so getInstance stays stable if a second canvas is built.
		instance = instance == null ? this : instance;
		this.midlet = midlet;
		setFullScreenMode(true);
		// Image ids 120-122 are filled by ImageCache.loadDefaultImages; getCachedImage alone does
		// not trigger that load, so a button may get a null image if nothing loaded them first.
		contextButton = new Button(ImageCache.getCachedImage(121));
		placeMenu(contextButton, true, false);

		backButton = new Button(ImageCache.getCachedImage(120));
		placeMenu(backButton, false, false);

		slideoutButton = new Button(ImageCache.getCachedImage(122));
		placeMenu(slideoutButton, false, true);

		// The animation thread starts inside the constructor, so run may see fields not yet set by
		// callers such as currentWindow.
		final Thread thread = new Thread(this, "Animation");
		thread.start();
	}

	public static MainCanvas getInstance() {
		return instance;
	}

	/**
	 * Sets the fixed gradient colors.
	 */
	public final void setColors(final int top, final int bottom) {
		// Both arguments are ignored; the gradient always uses these two fixed colours.
		colorTop = 0xeff3f6;
		colorBottom = 0x8c9eb5;
	}

	public final void setScreenBounds(int x, int y, int width, int height) {
		// Grows the viewport by 10 % of the canvas size on every side, e.g. width 240 gives xGap
		// 24, so x moves left by 24 and width grows by 48.
		int xGap = (int) (getWidth() * 0.1);
		int yGap = (int) (getHeight() * 0.1);
		height = height + (yGap << 1);
		width = width + (xGap << 1);
		y -= yGap;
		x -= xGap;
		if (currentWindow != null) {
			currentWindow.setViewport(x, y, width, height);
		}

	}

	/**
	 * Main rendering method.
	 * 
	 */
	public final void paint(final Graphics g) {
		// While a transition runs it draws the whole frame and drawFrame is skipped; repaint keeps
		// requesting frames until paintTransition reports the end.
		if (activeTransition != null) {
			final boolean end = activeTransition.paintTransition(g);
			if (end) {
				activeTransition = null;
			}
			repaint();
			return;
		}
		drawFrame(g);
	}

	/**
	 * Renders a single frame: the background gradient, the current window
	 * with its context menu and popup, then the navigation buttons.
	 *
	 * @param g the graphics context to draw into
	 */
	public final void drawFrame(final Graphics g) {
		//
		// Background gradient
		//
		UiPainter.fillGradientStep(g, colorTop, colorBottom, 0, 0, getWidth(), getHeight(), 3);

    // Draw the current window
    if (currentWindow != null)
    {
        currentWindow.paint(g);
        // Draw the context menu if set
        if (contextMenu != null && contextMenu.isShown())
        {
            // Size is recomputed on every frame, so item changes take effect without an explicit
            // layout call.
            final Size stageSlideoutSize = contextMenu.getEffectiveSize();
            contextMenu.setWidth(stageSlideoutSize.width);
            contextMenu.setHeight(stageSlideoutSize.height);
            // The clip is set per widget and never reset, so each later widget must set its own
            // clip before painting.
            UiPainter.applyWidgetClip(g, contextMenu);
            g.setFont(contextMenu.getFont());
            contextMenu.paint(g);
        }
        // if dialog set, draw it.
        if (popup != null && popup.isShown())
        {
            final Size stageSlideoutSize = popup.getEffectiveSize();
            popup.setWidth(stageSlideoutSize.width);
            popup.setHeight(stageSlideoutSize.height);
            UiPainter.applyWidgetClip(g, popup);
            g.setFont(popup.getFont());
            popup.paint(g);
        }
    }
    // Draw the context menu button
    if (contextButton.isShown())
    {
        UiPainter.applyWidgetClip(g, contextButton);
        contextButton.paint(g);
    }
    // Draw the back button
    if (backButton.isShown())
    {
        UiPainter.applyWidgetClip(g, backButton);
        backButton.paint(g);
    }
    // draw right-slideoutButton
    if (slideoutButton.isShown())
    {
        UiPainter.applyWidgetClip(g, slideoutButton);
        slideoutButton.paint(g);
    }
}

	/**
	 * The menu and its font are created once; later calls reuse it and ignore f. Height 0 leaves
	 * the menu to size itself from getEffectiveSize when painted.
	 */
	public final ListMenu showPopupMenu(final int x, final int y, final int w, final Font f) {
		if (contextMenu == null) {
			contextMenu = new ListMenu();
			contextMenu.setFont(f);
			contextMenu.setParent(this);
		}
		contextMenu.setPosition(x, y);
		contextMenu.setSize(w, 0);
		contextMenu.setShown(true);
		return contextMenu;
	}

	/**
	 * Creates a large centred dialog using standard font.
	 */
	public final SlidingPopup showTitledList(final Vector elements, final String text) {
		final Font f = UiPainter.fontMedium;
		// Layout 1 centres the dialog at 90 % of the canvas width; the 0 height lets the popup
		// size itself.
		return createDialog(1, new Size((int) (getWidth() * 0.9), 0), f, elements, 1, text);
	}

	/**
	 * Create a slideout list using standard font.
	 */
	public final SlidingPopup showList(final Vector elements) {
		final Font f = UiPainter.fontMedium;
		// Layout 2 anchors a 40 %-wide list to the bottom-left corner, 2 pixels in from the left.
		return createDialog(2, new Size((int) (getWidth() * 0.4), 0), f, elements, 0, null);
	}

	private SlidingPopup createDialog(final int layout, final Size size, final Font f,
			final Vector elements, final int align, final String text) {
		// A single popup is reused; the font from the first call stays in effect.
		if (popup == null) {
			popup = new SlidingPopup();

			popup.setFont(f);
			popup.setParent(this);
		}
		popup.setMessage(text);
		popup.setItems(elements);
		popup.setAlign(align);
		popup.layout(size);
		final Size preferred = popup.getEffectiveSize();
		int x, y;
		if (layout == 1) {
			x = (getWidth() - preferred.width) / 2;
			y = (getHeight() - preferred.height) / 2;
		} else {
			x = 2;
			y = getHeight() - preferred.height;
		}
		popup.setPosition(x, y);
		popup.setShown(true);
		return popup;
	}

	/**
	 * Sets the the given UI screen.
	 *
	 * @param s
	 */
	public final void setScreen(final Window s, final boolean transition) {
		// s must not be null; it is dereferenced at once.
		currentWindow = s;
		currentWindow.resetScroll();
		// With transition true, focus moves to the first focusable widget; otherwise the window's
		// existing focus is marked focused again.
		if (transition) {
			final Widget first = currentWindow.nextFocusable(null, true);
			if (first != null) {
				currentWindow.setFocus(first);
			}
		} else {
			final Widget focused = currentWindow.getFocused();
			if (focused != null) {
				focused.setFocused(true);
			}
		}
		repaint();
	}

	/**
	 * Sets the current screen with an animated transition on the screen.
	 *
	 * @param s
	 * @param transition
	 *
	 */
	public final void setScreenWithTransition(final Window s, final ScreenTransition transition,
			final boolean transitionButtons) {
		// The transition is set after setScreen so the transition starts on the new window.
		setScreen(s, transitionButtons);
		activeTransition = transition;
		transition.start();
	}

	protected final void pointerPressed(int x, int y) {
		startX = x;
		startY = y;

		// Buttons are tested before overlays, so a button keeps the press even when it lies over a
		// menu or popup.
		if (contextButton.isShown() && contextButton.containsPoint(x, y)
				&& currentWindow != null) {
			openMenu();
			return;
		}
		if (backButton.isShown() && backButton.containsPoint(x, y)) {
			closeTopOverlay();
			return;
		}
		if (slideoutButton.isShown() && slideoutButton.containsPoint(x, y)) {
			// currentWindow is not null-checked here; the slideout button only becomes shown
			// while a window is set.
			currentWindow.onSlideout();
			return;
		}
		// Overlay coordinates are made relative to the overlay origin; a press outside the context
		// menu is dropped, while one outside the popup cancels it.
		if (contextMenu != null && contextMenu.isShown()) {
			if (contextMenu.containsPoint(x, y)) {
				x -= contextMenu.x;
				y -= contextMenu.y;
				contextMenu.onPointerPressed(x, y);
			}
		} else if (popup != null && popup.isShown()) {
			if (popup.containsPoint(x, y)) {
				x -= popup.x;
				y -= popup.y;
				popup.onPointerPressed(x, y);
			} else {
				popup.onCancel();
			}
		} else if (currentWindow != null) {
			currentWindow.onPointerPressed(x, y);
		}
	}

	protected final void pointerDragged(int x, int y) {
		if (currentWindow != null) {
			// The last two arguments are deltas since the previous press or drag event.
			currentWindow.onPointerDragged(x, y, x - startX, y - startY);
		}
		startX = x;
		startY = y;
	}

	protected final void pointerReleased(int x, int y) {
		// Resets the drag origin so a later drag without a press gives large deltas instead of
		// reusing a stale point.
		startX = startY = -1;
		// Only the topmost visible layer receives the release.
		if (contextMenu != null && contextMenu.isShown()) {
			contextMenu.onPointerReleased();
			return;
		}
		if (popup != null && popup.isShown()) {
			popup.onPointerReleased();
			return;
		}
		if (currentWindow != null) {
			currentWindow.onPointerReleased();
		}
	}

	protected final void keyPressed(final int keyCode) {
		if (TimeUtil.isMenuKey(keyCode)) {
			openMenu();
			return;
		}
		if (TimeUtil.isBackKey(keyCode)) {
			closeTopOverlay();
			return;
		}
		// Only the topmost layer gets the key: context menu, then popup, then window.
		if (contextMenu != null && contextMenu.isShown()) {
			contextMenu.onKeyPressed(keyCode);
		} else if (popup != null && popup.isShown()) {
			popup.onKeyPressed(keyCode);
		} else if (currentWindow != null) {
			currentWindow.onKeyPressed(keyCode);
		}
	}

	protected final void keyReleased(final int keyCode) {
		// The popup gets no key releases; they go to the window while the popup is open unless the
		// context menu is shown.
		if (contextMenu != null && contextMenu.isShown()) {
			contextMenu.onKeyReleased(keyCode);
		} else if (currentWindow != null) {
			currentWindow.onKeyReleased(keyCode);
		}
	}

	public final void run() {
		while (animationRunning) {
			// Prevent the animation thread from dying due to an exception
			try {
				// Each loop targets a 30 ms period, about 33 updates per second; slow passes run
				// at once without sleeping.
				long time = System.currentTimeMillis() + 30L;
				if (activeTransition != null) {
					repaint();
				} else {
					// Throws while currentWindow is null; the outer catch swallows it, so the loop
					// keeps spinning until a window is set.
					currentWindow.tick();

					final boolean showContext = (popup == null || !popup.isShown())
							&& currentWindow != null && currentWindow.hasMenu();
					final boolean showBack =
							currentWindow != null && currentWindow.hasBack();
					final boolean showSlideout =
							currentWindow != null && currentWindow.hasSlideout();
					// Each call returns the button's new slide state, which must be stored for the
					// next tick.
					contextX = slideButton(contextButton, showContext, contextX, true);
					backX = slideButton(backButton, showBack, backX, true);
					slideX = slideButton(slideoutButton, showSlideout, slideX, false);
				}

				if (popup != null && popup.isShown()) {
					popup.tick();
				}

				// Ensure that animations are performed at correct logical
				// update speed on all Devices
				final long wait = time - System.currentTimeMillis();
				if (wait > 0L) {
					try {
						Thread.sleep(wait);
					} catch (final InterruptedException ignore) {
					}
				}
			} catch (final Exception ex) {
			}
		}
	}

	public final Font getFont() {
		return largeFont;
	}

	public final int getAbsoluteY() {
		return 0;
	}

	public final void repaintRegion(int x, int y, final int width, final int heigth) {
		if (currentWindow != null) {
			// Shifts the region by the window offset so it maps to canvas coordinates.
			x += currentWindow.getOffsetX();
			y += currentWindow.getOffsetY();
		}
		repaint(x, y, width, heigth);
	}

	public final Node getParent() {
		return null;
	}

	public final int getX() {
		return 0;
	}

	public final int getAbsoluteX() {
		return 0;
	}

	public final int getY() {
		return 0;
	}

	public final int getColor() {
		return 0;
	}

	/**
	 * Asks the host midlet to show a native text input.
	 *
	 * @see NativeInputHost#showNativeInput
	 */
	public final void requestNativeInput(final String text, final String constraintString,
			final InputType inputType, final int maxSize, final int reqId) {
		midlet.showNativeInput(text, constraintString, inputType, maxSize, reqId);
	}

	/** Makes this canvas the foreground display again. */
	public final void returnToCanvas() {
		midlet.switchToCanvasDisplay();
	}

	/**
	 * Advances the slide animation of a button and returns its new slide state.
	 */
	private int slideButton(final Button button, final boolean show, int state,
			final boolean vertical) {
		boolean moved = false;
		if (show) {
			if (!button.isShown()) {
				// A newly shown button begins at its current spot, normally off screen after
				// sliding out, and slides in from there.
				state = 2;
				button.setShown(true);
			}
		} else if (button.isShown() && state != 1) {
			state = 1;
		}
		if (state == 2) {
			if (vertical) {
				button.y -= 2;
				// Vertical rest spot: 4 pixels above the bottom edge.
				final int target = getHeight() - (button.getHeight() + 4);
				if (button.y <= target) {
					button.y = target;
					state = 0;
				}
			} else {
				button.x -= 2;
				// Horizontal rest spot: 8 pixels from the right edge.
				final int target = getWidth() - (button.getWidth() + 8);
				if (button.x <= target) {
					button.x = target;
					state = 0;
				}
			}
			moved = true;
		} else if (state == 1) {
			if (vertical) {
				button.y += 2;
				if (button.y > getHeight()) {
					state = 0;
					button.setShown(false);
				}
			} else {
				button.x += 2;
				if (button.x > getWidth()) {
					state = 0;
					button.setShown(false);
				}
			}
			moved = true;
		}
		if (moved) {
			repaint();
		}
		return state;
	}

	private void placeMenu(final Button menu, final boolean leftSide,
			final boolean verticalSide) {
		final Size contextButtonSize = menu.getEffectiveSize();
		// verticalSide places the button at the top, otherwise at the bottom, each with a 2-pixel
		// margin.
		final int y = verticalSide ? 2 : getHeight() - (contextButtonSize.height + 2);
		menu.setPosition(leftSide ? 8 : getWidth() - 8 - contextButtonSize.width, y);
		menu.setWidth(contextButtonSize.width);
		menu.setHeight(contextButtonSize.height);
	}

	private void openMenu() {
		// An open popup is cancelled first; the window's onMenu runs only when no popup is
		// shown.
		if (popup != null && popup.isShown()) {
			popup.onCancel();
			return;
		}
		if (currentWindow != null) {
			currentWindow.onMenu();
		}
	}

	/**
	 * Closes the topmost overlay first; only with none open does the window receive
	 * onBack.
	 */
	private void closeTopOverlay() {
		if (contextMenu != null && contextMenu.isShown()) {
			contextMenu.onCancel();
			return;
		}
		if (popup != null && popup.isShown()) {
			popup.onCancel();
			return;
		}
		if (currentWindow != null) {
			currentWindow.onBack();
		}
	}

	/**
	 * Forwards to the current window's layout change handling.
	 */
	public final void goHome() {
		if (currentWindow != null) {
			currentWindow.onBack();
		}
	}

}
