/*
 * Non-focusable widget that draws a banded header: a one-pixel top line, two gradient bands
 * meeting at mid-height, centred bold text and a short gradient strip at the bottom. The colors
 * come from UiPainter.getColor keys.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TitleBar extends Widget {
    private String text;

    public TitleBar(String text) {
        this.text = text;
        setFocusable(false);
    }

    public final void setText(String s) {
       text = s; 
    }

    public final Size getPreferredSize() {
        MainCanvas canvas = MainCanvas.getInstance();
        int maxWidth = canvas.getWidth();
        Font f = getFont();
        int height = f.getHeight();

        // The height is two and a half lines of the widget font, passed through round; a 12-pixel
        // font gives 30.0. paint draws with fontBold instead.
        return new Size(maxWidth, ExerciseXmlHandler.round(height * 2.5));
    }

    public final void paint(Graphics graphics) {
        graphics.setFont(UiPainter.fontBold);
        int width = getWidth();
        int height = getHeight();

        int lineThickness = 1;
        int topBottomSize = 4;

        // height / 2 is integer division done before round, so a 31-pixel bar gives 15.
        int halfHeight = ExerciseXmlHandler.round(height / 2);


        int lineColor = UiPainter.getColor("7");

        graphics.setColor(lineColor);
        graphics.fillRect(0, 0, width, lineThickness);

        int x = 0;
        int y = lineThickness;
        int w = width;
        int h = halfHeight;

        int colorStart = UiPainter.getColor("20");
        int colorMiddle = UiPainter.getColor("21");
        int colorEnd = UiPainter.getColor("22");


        UiPainter.fillGradient(graphics, colorStart, colorMiddle, x, y, w, h);
        y += h;
        // The lower band starts right after the upper one and is 2 pixels shorter: with height 30
        // the bands cover rows 1 to 15 and 16 to 28.
        UiPainter.fillGradient(graphics, colorMiddle, colorEnd, x, y, w, h - 2);
        int textX = (this.getWidth() - graphics.getFont().stringWidth(text)) / 2;
        int textY = (height - graphics.getFont().getHeight()) / 2;
        int colorText = UiPainter.getColor("23");
        graphics.setColor(colorText);
        graphics.drawString(text, textX, textY, Graphics.LEFT | Graphics.TOP);
        y = height - topBottomSize;
        // The bottom strip is drawn last and fades from the line color to white over the last 4
        // rows, covering anything already drawn there, text included.
        UiPainter.fillGradient(graphics, lineColor, 0xffffff, x, y, w, topBottomSize);
    }
}
