package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A button that either consists of a text or an image.
 * 
 */
public final class Button extends Widget {
    /** The text displayed by this button. */
    private String text;

    /** The image displayed by this button. */
    private Image image;

    /** True if this button has been pressed, otherwise false. */
    private boolean pressed;

    /** Listener that should be notified of action-performed events. */
    private ComponentListener listener;

    /**
     * Constructs a new button displaying the specified text.
     * 
     * @param text
     *            The text to display.
     */
    public Button(final String text) {
        if (text == null) {
            throw new IllegalArgumentException("Text can't be null");
        }

        this.text = text;
    }

    /**
     * Constructs a new button displaying the specified image.
     * 
     * @param image
     *            The image to display.
     */
    public Button(final Image image) {
        if (image == null) {
            throw new IllegalArgumentException("Image can't be null");
        }

        this.image = image;
    }

    /**
     * {@inheritDoc}
     * 
     * @see Widget#getPreferredSize()
     */
    public final Size getPreferredSize() {
        final Size result;

        if (text != null) {
            final Font font = getFont();

            // Ten pixels of horizontal padding around the text.
            final int width = font.stringWidth(text) + 10;
            // Seven extra pixels of vertical padding around one text line.
            final int height = font.getHeight() + 3 + 4;

            result = new Size(width, height);
        } else {
            // Image buttons are exactly their image size and get no focus border.
            result = new Size(image.getWidth(), image.getHeight());
        }

        return result;
    }

    /**
     * Sets the listener that should be notified when this button is pressed.
     * 
     * @param listener
     *            The listener that should be notified.
     */
    public final void setListener(final ComponentListener listener) {
        this.listener = listener;
    }

    /**
     * Paints the widget using the specified Graphics.
     * 
     * @param graphics
     *            the graphics context
     */
    public final void paint(final Graphics graphics) {
        if (text != null) {
            final int width;
            final int height;

            UiPainter.drawFocusBorder(graphics, this);
            // Content is inset by the 3 px focus border on every side, so the inner area is 6 px
            // smaller.
            graphics.translate(3, 3);

            width = getWidth() - 6;
            height = getHeight() - 6;

            UiPainter.drawBevelBorder(graphics, 0, 0, width, height, UiPainter
                    .getColor("1"), UiPainter.getColor("2"), pressed);

            final Font font = graphics.getFont();

            final int x = (width - font.stringWidth(text)) / 2;
            final int y = (height - font.getHeight()) / 2;

            graphics.setColor(UiPainter.getColor("9"));

            // The bevel is drawn even when hidden; only the label text depends on visibility.
            if (isVisible()) {
                graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            graphics.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Returns true if the event has been consumed and otherwise false.
     * 
     * @return <div>true if the event has been consumed and otherwise false.</div>
     */
    public final boolean onKeyPressed(final int keyCode) {
        boolean handled = false;

        // Only FIRE presses the button; the listener fires on key down, not on release.
        switch (MainCanvas.getInstance().getGameAction(keyCode)) {
            case Canvas.FIRE:
                handled = true;
                pressed = true;

                requestRepaint(541);
                fire();
                break;
        }

        return handled;
    }

    /**
     * Releases the button. The event is never consumed.
     * 
     * @return <div>always false.</div>
     */
    public final boolean onKeyReleased(final int keyCode) {
        // Any key release clears the pressed look, even a key that did not press it.
        pressed = false;
        requestRepaint(542);

        return false;
    }

    /**
     * Pointer presses fire immediately without showing the pressed state.
     */
    public final boolean onPointerPressed(final int x, final int y) {
        fire();

        return true;
    }

    private void fire() {
        if (listener != null) {
            listener.handleEvent(this, null);
        }
    }
}
