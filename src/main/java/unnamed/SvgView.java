/*
 * Widget that shows one SVG resource scaled into its bounds. loadSvg decodes the resource into an
 * SVGImage, paint renders it, and getPreferredSize asks for space only while an image is loaded. A
 * missing resource leaves the view empty, but a resource that fails to decode raises an Error.
 */
package unnamed;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m2g.SVGImage;
import javax.microedition.m2g.ScalableGraphics;
import javax.microedition.m2g.ScalableImage;

public final class SvgView extends Widget {
    private ScalableGraphics renderer = ScalableGraphics.createInstance();
    private SVGImage svgImage;

    public final void loadSvg(String path) {
        try {
            InputStream stream;

            if ((stream = getClass().getResourceAsStream(path)) != null) {
                // Cleared first, so a failed load never leaves the previous image in place.
                svgImage = null;
                // The stream is read through GZIPInputStream, so the resource is expected to be
                // gzip-compressed SVG.
                try {
                    svgImage = (SVGImage) ScalableImage.createImage(new GZIPInputStream(stream), null);
                } finally {
                    stream.close();
                }
                if (svgImage == null) {
                    throw new Error("Error while loading SVG:" + path);
                }
            } else {
                svgImage = null;
            }
        } catch (Exception e) {
            throw new Error("Error loading " + e + " " + path);
        }
    }

    public final void paint(Graphics g) {
        renderer = ScalableGraphics.createInstance();
        if (svgImage != null && renderer != null && this.getHeight() > 0 && this.getWidth() > 0) {
            try {
                renderer.bindTarget(g);
                // The viewport is the widget size less 4, drawn at (2,2), which leaves a two-pixel
                // margin: a 240x200 widget renders a 236x196 image.
                int viewportWidth = this.getWidth() - 4;
                int viewportHeight = this.getHeight() - 4;
                svgImage.setViewportWidth(viewportWidth);
                svgImage.setViewportHeight(viewportHeight);
                int svgX = 2;
                int svgY = 2;
                renderer.render(svgX, svgY, svgImage);
            }
            finally {
                renderer.releaseTarget();
            }
        }
        g.setFont(UiPainter.fontSmall);
    }
    
    public final Size getPreferredSize() {
        if (svgImage != null) {
            MainCanvas canvas = MainCanvas.getInstance();
            int screenWidth = canvas.getWidth();
            // A loaded view asks for the full screen width and 200 pixels; an empty view asks for
            // 0x0 and takes no space.
            return new Size(screenWidth, 200);
        } else {
            return new Size(0, 0);
        }
    }
}
