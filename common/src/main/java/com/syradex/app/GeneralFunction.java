package com.syradex.app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Helpers that every screen uses: loading and scaling images, and sleeping.
 */
public class GeneralFunction {

	/**
	 * Loads an image resource. "general/bg.png" and "/general/bg.png" both name the resource at
	 * the jar's root. A missing resource gives null.
	 */
	public static Image createImage(String path) {
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		try {
			return Image.createImage(path);
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Nearest-neighbour scaling to exactly width x height; the alpha of each pixel is kept.
	 */
	public static Image scaleImage(Image source, int width, int height) {
		int srcWidth = source.getWidth();
		int srcHeight = source.getHeight();
		int[] srcPixels = new int[srcWidth * srcHeight];
		source.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int srcRow = (y * srcHeight / height) * srcWidth;
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = srcPixels[srcRow + x * srcWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}

	public static void sleepThread(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
		}
	}
}
