package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.m2g.SVGAnimator;
import javax.microedition.m2g.SVGImage;

/**
 * Class wrapping a SVGAnimator with some basic functionality
 *
 */
public final class SvgPlayer
{
	private Canvas				canvas;
	private SVGAnimator 		animator;
	private SVGImage			svgImage;

	/** animation flowcontrol */
	private boolean autoPlay = true;
	
	/**
	 * @param path path to zipped svg resource
	 */
	public final void load(final String path)
	{
		// A missing resource gives a null stream, so the gzip wrapper receives null.
		final InputStream is = getClass().getResourceAsStream(path);
		svgImage = null;
		try
		{
			// The resource is gzip-compressed and is unpacked by GZIPInputStream before parsing.
			svgImage = (SVGImage) SVGImage.createImage(new GZIPInputStream(is), null);
			if (svgImage == null)
			{
				// Load failures are raised as Error, not as checked exceptions.
				throw new Error("Error while loading SVG:"+path);
			}
		} catch (final IOException e)
		{
			throw new Error("Error loading "+ e +" "+path);
		} finally
		{
			try
			{
				if (is != null) is.close();
			} catch (final IOException e)
			{
			}
		}
		animator = SVGAnimator.createAnimator(svgImage);
		// Sets the animation clock step to 0.01 seconds.
		animator.setTimeIncrement(0.01f);
		canvas = (Canvas) animator.getTargetComponent();
		canvas.setFullScreenMode(true);
		// The viewport is sized after full screen mode is set, so it covers the whole screen.
		svgImage.setViewportWidth(canvas.getWidth());
		svgImage.setViewportHeight(canvas.getHeight());
		if(autoPlay) {
			animator.play();
		}
	}

	public final Canvas getCanvas()
	{
		return canvas;
	}
}
