/*
 * Paints a list of items as rows one font height tall inside a 3-pixel inset. It highlights the
 * selected row and maps a vertical position back to a row index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A List menu component. */
public final class ListMenu extends OptionList {
    public final void paint(final Graphics graphics) {
        UiPainter.drawFocusBorder(graphics, this);
        graphics.translate(3, 3);
        
        final int mywidth = getWidth() - 6;
        final int myheight = getHeight() - 6;
        
        UiPainter.drawHeaderBackground(graphics, mywidth, myheight, isFocused());
        
        final int h = getFont().getHeight();

        graphics.setColor(UiPainter.getColor("9"));

        for (int i = 0; i < items.size(); i++) {
            final int y = h * i;
            
            // The selected row is filled with the highlight colour, and then the text colour is
            // restored for its label.
            if (selected == i) {
                graphics.setColor(UiPainter.getColor("8"));
                graphics.fillRect(2, y, mywidth - 4, h);
                graphics.setColor(UiPainter.getColor("9"));
            }

            UiPainter.drawText(graphics, items.elementAt(i), h * i, 0, h);
        }
    }

    public final int indexAt(final int y) {
        // Integer division picks the row: with a 16-pixel font, y 40 gives index 2.
        return y / getFont().getHeight();
    }
}
