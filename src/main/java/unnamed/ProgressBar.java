package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Horizontal progress bar widget that renders a filled rectangle proportional to a completion fraction.
 * The preferred width occupies 90 % of the canvas width; the height equals the current font height.
 */
public final class ProgressBar extends Widget
{
    /** Fraction of the bar to render as filled. */
    private double value;

    /**
     * Returns the preferred size for this widget.
     *
     * @return a {@link Size} with 90 % of the canvas width and the font height
     */
    public final Size getPreferredSize()
    {
	// Requires MainCanvas to be constructed first, otherwise getInstance returns null.
	int w = (int) (MainCanvas.getInstance().getWidth() * 0.9);
	return new Size(w, getFont().getHeight());
    }

    /**
     * Sets the fill fraction of the progress bar and schedules a repaint of the widget area.
     *
     * @param value completion fraction
     */
    public final void setValue(final double value)
    {
	this.value = value;
	repaintArea();
    }

    /**
     * Paints the progress bar: a 1-pixel border in colour "7" and a filled
     * interior in colour "3" whose width is proportional to {@code value}.
     *
     * @param g graphics context
     */
    public final void paint(final Graphics g)
    {
	// Draw Border
	g.setColor(UiPainter.getColor("7"));
	g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	g.setColor(UiPainter.getColor("3"));
	// Draw Filled
	g.fillRect(2, 2, ExerciseXmlHandler.round((getWidth() - 5) * value), getHeight() - 4);
    }
}
