package com.syradex.utility;

import javax.microedition.lcdui.Image;

/**
 * Scales by pixel mixing: each target pixel is the area-weighted average of the source pixels
 * that it covers.
 */
public class PixelMixingScaler {

	/**
	 * Lengths are counted in units that fit both grids: a source column is width units wide and a
	 * target column sourceWidth units, so every target pixel covers sourceWidth * sourceHeight
	 * square units of the source.
	 */
	public static Image scaleImage(Image source, int width, int height) {
		int srcWidth = source.getWidth();
		int srcHeight = source.getHeight();
		int[] srcPixels = new int[srcWidth * srcHeight];
		source.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] pixels = new int[width * height];
		long area = (long) srcWidth * srcHeight;

		for (int ty = 0; ty < height; ty++) {
			int top = ty * srcHeight;
			int bottom = top + srcHeight;
			for (int tx = 0; tx < width; tx++) {
				int left = tx * srcWidth;
				int right = left + srcWidth;
				long a = 0, r = 0, g = 0, b = 0;
				for (int sy = top / height; sy * height < bottom; sy++) {
					int wy = Math.min(bottom, (sy + 1) * height) - Math.max(top, sy * height);
					for (int sx = left / width; sx * width < right; sx++) {
						int wx = Math.min(right, (sx + 1) * width) - Math.max(left, sx * width);
						long weight = (long) wx * wy;
						int p = srcPixels[sy * srcWidth + sx];
						a += ((p >>> 24) & 0xFF) * weight;
						r += ((p >> 16) & 0xFF) * weight;
						g += ((p >> 8) & 0xFF) * weight;
						b += (p & 0xFF) * weight;
					}
				}
				// rounded averages
				pixels[ty * width + tx] = (int) ((a + area / 2) / area) << 24
						| (int) ((r + area / 2) / area) << 16
						| (int) ((g + area / 2) / area) << 8
						| (int) ((b + area / 2) / area);
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}
