package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ImageCache
{
	/**
	 * Set before the loads so the loadImage calls inside loadDefaultImages do not recurse.
	 */
	private static boolean loaded = false;
	private static Hashtable imageCache = new Hashtable();

	public static void loadDefaultImages()
	{
		loaded=true;
		final String backPrefix="/com/drametor/gui/components/image/";
		loadImage(backPrefix+"Verticalslider", 100, false);
		loadImage(backPrefix+"Horizontalslider", 101, false);
		loadImage(backPrefix+"Folderplus", 110, false);
		loadImage(backPrefix+"Folderminus", 111, false);
		loadImage(backPrefix+"back", 120, false);
		loadImage(backPrefix+"menu", 121, false);
		loadImage(backPrefix+"arrow-right", 122, false);


	}


	public static Image  getCachedImage(final int id)
	{
		// Ids are stored as decimal strings, e.g. id 120 uses key "120".
		return (Image) imageCache.get(""+ id);
	}

	
	/**
	 * Loads an image at the given path and caches it with the given name
	 *
	 * @param imagePath
	 * @return the loaded javax.microedition.lcdui Image
	 */
	public static Image  loadImage(String imagePath, final int name, final boolean vectorBased)
	{
		if(!loaded)
		{
			loadDefaultImages();
		}
		Image img =  getCachedImage(name);
		if(img == null)
		{
			// Images are bundled as PNG resources
			imagePath += ".png";

			try {
				img = Image.createImage(imagePath);
				if (img != null) {
					cacheImage(img, ""+name);
				}
			} catch (IOException e) {
				// A failed load is logged and null is returned; nothing is cached, so the next
				// call tries again.
				System.out.println("Error loading "+ imagePath);
				e.printStackTrace();
			}
		}
		return img;
	}

	/**
	 * Puts an image in the cache with the given name
	 * @param img
	 * @param name
	 */
	public static void cacheImage(final Image img, final String name)
	{
		imageCache.put(name, img);
	}


}
