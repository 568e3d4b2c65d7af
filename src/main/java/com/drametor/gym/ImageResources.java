package com.drametor.gym;

import javax.microedition.lcdui.Image;

import unnamed.ExerciseXmlHandler;
import unnamed.ImageCache;

/**
 * Loads and caches the application's images on top of the standard
 * framework images of ImageCache.
 */
public final class ImageResources extends ImageCache
{

	/**
	 * The base images have to load first. The grade images have to be cached before their faded
	 * copies are made from them.
	 */
	public static void loadDefaultImages()
	{
		ImageCache.loadDefaultImages();

		// Main Menu Images
		loadImage("Training-32x32", 1000);
		loadImage("Persons-32x32", 1001);
		loadImage("Programs-32x32", 1003);
		loadImage("Note-32x32", 1004);
		loadImage("Results-32x32", 1005);
		loadImage("Settings-32x32", 1006);
		loadImage("Exit-32x32", 1008);
		loadImage("Help-32x32", 1009);
		loadImage("User-24x24", 1002);
		loadImage("ExerciseGreen-24x24", 1007);

		loadImage("Folder-32x32", 1020);

		loadImage("Exercise-32x32", 1021);
		loadImage("ExerciseGreen-32x32", 1022);

		// Exercise Grades
		loadImage("Grade1", 1100);
		loadImage("Grade2", 1102);
		loadImage("Grade3", 1104);

		// Faded variants of the grade images
		ImageCache.cacheImage(tintImage(getCachedImage(1100), 0.3f), "1101");
		ImageCache.cacheImage(tintImage(getCachedImage(1102), 0.3f), "1103");
		ImageCache.cacheImage(tintImage(getCachedImage(1104), 0.3f), "1105");
	}
	/**
	 * Modifies image transparency
	 * @param source The original sprite data.
	 * @param factor The opacity multiplier.
	 * @return A new image with modified transparency.
	 */
	private static Image tintImage(Image source, float factor)
	{
		int w = source.getWidth();
		int h = source.getHeight();
		int[] rgb = new int[w * h];
		source.getRGB(rgb, 0, w, 0, 0, w, h);

		for (int i = 0; i < rgb.length; i++)
		{
			// Extract Alpha
			int a = rgb[i] >>> 24;

			// Apply Factor (Fade out)
			int na = ExerciseXmlHandler.round(a * factor);

			// Recombine. Use Source RGB (rgb[i] & 0xFFFFFF)

			rgb[i] = (na << 24) | (rgb[i] & 0x00FFFFFF);
		}

		return Image.createRGBImage(rgb, w, h, true);
	}

	private static Image loadImage(String path, int id)
	{
		// The path is relative to the application image folder.
		return loadImage("/com/drametor/gym/image/" + path, id,false);
	}
}
