/*
 * Draws the start-up screen: a filled background, an image centered horizontally at a fifth of the
 * screen height, the title below it and a small 'Initializing' line beneath.
 */
package com.drametor.gym;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ExerciseXmlHandler;
import unnamed.UiPainter;

final class SplashCanvas extends Canvas {

    protected final void paint(final Graphics graphics) {
        graphics.setColor(UiPainter.getColor("2"));
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(UiPainter.getColor("9"));
        graphics.setFont(UiPainter.fontBold);
        final Image image = ImageResources.getCachedImage(1022);
        final int imageX = (this.getWidth() - image.getWidth()) / 2;
        final int imageY = ExerciseXmlHandler.round(this.getHeight() * 0.2);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so x and y give the top-left corner of each
        // drawn item.
        graphics.drawImage(image, imageX, imageY, 20);
        final String title = "The Gymlog 1.18";
        final int titleX = (this.getWidth() - graphics.getFont().stringWidth(title)) / 2;
        // The title starts 1.4 image heights below the image top, e.g. 56 pixels for a 40-pixel
        // image.
        final int titleY = imageY + ExerciseXmlHandler.round(image.getHeight() * 1.4);
        graphics.drawString(title, titleX, titleY, 20);
        final int textY = titleY + (2 + graphics.getFont().getHeight());
        graphics.setFont(UiPainter.fontSmall);
        graphics.drawString("Initializing", (this.getWidth() - graphics.getFont().stringWidth("Initializing")) / 2, textY, 20);
    }
}
