/*
 * Creates effect images from an Image. Each effect method copies the source's ARGB pixels into an
 * int array with getRGB, rewrites each pixel, and builds a new image with Image.createRGBImage;
 * the input is only read. The rewrites are colour mixing, grey, sepia, posterising and a tinted
 * negative, or edge filters over a pixel's neighbours. applyeffect picks one method from a numeric
 * code. The methods share only mImageWidth and mImageHeight, and clamp and magnitude serve the
 * edge-glow filter.
 */
package com.syradex.utility;

import javax.microedition.lcdui.Image;

public class ImagesEffect {

	/**
	 * Each effect method sets both fields from its own input before reading them.
	 */
	private int mImageWidth;
	private int mImageHeight;

	public ImagesEffect() {
	}

	/**
	 * Each output channel weights its own input by red, green or blue and the other two channels
	 * by 1. The sum is capped at 0xFFFF and divided by 256, so it stays within 0..255. Alpha is
	 * kept, and createRGBImage is asked to honour it.
	 */
	public Image CommonEffect(Image img1, int red, int green, int blue) {

		mImageHeight = img1.getHeight();
		mImageWidth = img1.getWidth();

		int[] mContainPixel = new int[mImageWidth * mImageHeight];

		int r_to_g = 1;
		int r_to_b = 1;
		int g_to_r = 1;
		int g_to_b = 1;
		int b_to_r = 1;
		int b_to_g = 1;

		img1.getRGB(mContainPixel, 0, mImageWidth, 0, 0, mImageWidth,
				mImageHeight);

		for (int i = 0; i < mContainPixel.length; i++) {
			int c = mContainPixel[i];

			int r = (c >> 16) & 0xFF;
			int g = (c >> 8) & 0xFF;
			int b = (c >> 0) & 0xFF;

			// every channel is mixed from the original red, green and blue
			int r2 = Math.min(0xFFFF, (red * r) + (g_to_r * g) + (b_to_r * b));
			// These steps keep the high byte of each 16-bit sum and move it into its channel. With
			// applyeffect's weights 50, 70 and 208 on a grey pixel of 100, the sums 5200, 7200 and
			// 21000 give 20, 28 and 82.
			r2 &= 0xff00;

			int g2 = Math.min(0xFFFF, (r_to_g * r) + (green * g) + (b_to_g * b));
			g2 &= 0xff00;

			int b2 = Math.min(0xFFFF, (r_to_b * r) + (g_to_b * g) + (blue * b));
			b2 >>= 8;

			c &= ~0x00FFFFFF;
			c |= (r2 << 8) | g2 | b2;

			mContainPixel[i] = c;
		}

		Image img = Image.createRGBImage(mContainPixel, mImageWidth,
				mImageHeight, true);
		mContainPixel = null;
		return img;
	}

	/**
	 * Pixels first become their channel average. A 4-neighbour Laplacian then marks interior
	 * pixels darker than their neighbours' mean. Border rows and columns are never visited, so
	 * they keep 0 and come out black.
	 */
	public Image ArtistEffect(Image img1) {
		mImageHeight = img1.getHeight();
		mImageWidth = img1.getWidth();

		int[] mContainPixel = new int[mImageWidth * mImageHeight];

		img1.getRGB(mContainPixel, 0, mImageWidth, 0, 0, mImageWidth,
				mImageHeight);

		for (int y = 0; y < mImageHeight; y++) {
			for (int x = 0; x < mImageWidth; x++) {
				int index = y * mImageWidth + x;
				int argb = mContainPixel[index];
				int r = (argb >> 16) & 0xff;
				int g = (argb >> 8) & 0xff;
				int b = (argb >> 0) & 0xff;
				mContainPixel[index] = (r + g + b) / 3;
			}
		}

		int size = 3;
		int[][] n = { { 0, -1, 0 }, { -1, 4, -1 }, { 0, -1, 0 } };
		int[] n1 = new int[mImageWidth * mImageHeight];
		for (int y = 1; y + 1 < mImageHeight; y++) {
			for (int x = 1; x + 1 < mImageWidth; x++) {
				int index = y * mImageWidth + x;

				for (int i = 0; i < size; i++) {
					for (int j = 0; j < size; j++) {
						int index1 = ((y + (i - 1)) * mImageWidth + (x + (j - 1)));
						// n1 starts at zero and each interior index is visited once, so this sums
						// 4 times the centre minus its four direct neighbours.
						n1[index] = n1[index] + (n[i][j] * mContainPixel[index1]);
					}
				}

				// Only a negative sum counts as an edge. For example, a centre of 50 with
				// neighbours of 60 gives -40, so magnitude 40 and grey 80.
				if (n1[index] < 0) {
					n1[index] = -n1[index];
				} else {
					n1[index] = 0;
				}

				// A nonzero magnitude m becomes 120 - m, so strength 20 gives 100, and 120 or more
				// gives black, 0. No response gives white, 255.
				if (n1[index] > 0) {
					n1[index] = Math.max(0, 120 - n1[index]);
				} else {
					n1[index] = 255;
				}

			}
		}
		for (int y = 0; y < mImageHeight; y++) {
			for (int x = 0; x < mImageWidth; x++) {
				int index = y * mImageWidth + x;
				int v = n1[index];
				n1[index] = (0xff << 24) | (v << 16) | (v << 8) | v;
			}
		}

		Image mimImage = Image.createRGBImage(n1, mImageWidth, mImageHeight,
				true);
		return mimImage;
	}

	/**
	 * Writes (g, g, 2g/3) from the channel average g, so grey 90 becomes (90, 90, 60).
	 * processAlpha is false, so the result is opaque.
	 */
	public Image sepiaEffect(Image img1) {

		mImageHeight = img1.getHeight();
		mImageWidth = img1.getWidth();
		int size = mImageWidth * mImageHeight;
		int[] mContainPixel = new int[mImageWidth * mImageHeight];

		int a;
		int r;
		int g;
		int b;
		int grey;

		img1.getRGB(mContainPixel, 0, mImageWidth, 0, 0, mImageWidth,
				mImageHeight);

		for (int f = 0; f < size; f++) {

			int argb = mContainPixel[f];
			a = (argb & 0xff000000) >> 24;
			r = (argb >> 16) & 0xff;
			g = (argb >> 8) & 0xff;
			b = argb & 0xff;

			grey = (r + g + b) / 3;
			r = grey;
			g = grey;
			b = (2 * grey) / 3;

			if (r > 255) {
				r = 255;
			}
			if (g > 255) {
				g = 255;
			}
			if (b > 255) {
				b = 255;
			}

			mContainPixel[f] = ((a & 0xff) << 24 | (r & 0xff) << 16
					| (g & 0xff) << 8 | b & 0xff);
		}

		Image img = Image.createRGBImage(mContainPixel, mImageWidth,
				mImageHeight, false);
		mContainPixel = null;
		return img;
	}

	/**
	 * Keeps the alpha bits and sets every channel to the integer mean; (30, 60, 90) becomes (60,
	 * 60, 60).
	 */
	public Image blackAndWhiteEffect(Image img1) {
		mImageHeight = img1.getHeight();
		mImageWidth = img1.getWidth();
		int size = mImageWidth * mImageHeight;
		int[] mContainPixel = new int[size];
		int a;
		int r;
		int g;
		int b;
		int grey;

		img1.getRGB(mContainPixel, 0, mImageWidth, 0, 0, mImageWidth,
				mImageHeight);

		for (int f = 0; f < size; f++) {
			a = (mContainPixel[f] & 0xFF000000);
			r = (mContainPixel[f] >> 16) & 0xFF;
			g = (mContainPixel[f] >> 8) & 0xFF;
			b = (mContainPixel[f] & 0xFF);

			grey = (r + g + b) / 3;
			mContainPixel[f] = a | (grey << 16) | (grey << 8) | grey;
		}
		Image img = Image.createRGBImage(mContainPixel, mImageWidth,
				mImageHeight, false);

		mContainPixel = null;
		return img;
	}

	public Image contrastEffect(Image img1) {

		mImageHeight = img1.getHeight();
		mImageWidth = img1.getWidth();
		int w = mImageWidth * mImageHeight;
		int[] mContainPixel = new int[w];
		int a;
		int r;
		int g;
		int b;
		int contrast[] = new int[256];
		img1.getRGB(mContainPixel, 0, mImageWidth, 0, 0, mImageWidth,
				mImageHeight);

		// quantise every channel to six levels
		for (int i = 0; i < contrast.length; i++) {
			// The level i*6/256 runs 0..5 and maps to 0, 51, 102, 153, 204 or 255. For example,
			// 100 gives level 2 and 102, and 255 gives level 5 and 255.
			contrast[i] = (i * 6 / 256) * 255 / 5;
		}

		for (int f = 0; f < w; f++) {
			a = (mContainPixel[f] & 0xFF000000);
			r = (mContainPixel[f] >> 16) & 0xFF;
			g = (mContainPixel[f] >> 8) & 0xFF;
			b = (mContainPixel[f] & 0xFF);

			if (r > 255) {
				r = 255;
			}
			if (g > 255) {
				g = 255;
			}
			if (b > 255) {
				b = 255;
			}
			r = contrast[r];
			g = contrast[g];
			b = contrast[b];

			mContainPixel[f] = a | (r << 16) | (g << 8) | b;
		}
		Image img = Image.createRGBImage(mContainPixel, mImageWidth,
				mImageHeight, false);
		mContainPixel = null;
		return img;
	}

	/**
	 * Runs a 3x3 Sobel filter on each colour channel, reading from a copy. Where the window passes
	 * the image edge, it reuses the centre row or column. Flat areas give 0 and turn black, while
	 * edges keep their channel colours.
	 */
	public Image glowInEdgeEffect(Image img1) {
		mImageHeight = img1.getHeight();
		mImageWidth = img1.getWidth();
		int[] mContainPixel = new int[mImageWidth * mImageHeight];
		img1.getRGB(mContainPixel, 0, mImageWidth, 0, 0, mImageWidth,
				mImageHeight);

		int maskX[] = { -1, 0, 1, -2, 0, 2, -1, 0, 1 };
		int maskY[] = { -1, -2, -1, 0, 0, 0, 1, 2, 1 };
		int sumXr, sumYr;
		int sumXg, sumYg;
		int sumXb, sumYb;
		int newPixel;
		int height = mImageHeight;
		int width = mImageWidth;
		// The window reads the untouched pixels, since the results are written in place.
		int[] source = new int[width * height];
		System.arraycopy(mContainPixel, 0, source, 0, source.length);

		for (int y = 0, yp = 0; y < height; y++, yp += width) {
			for (int x = 0; x < width; x++) {
				newPixel = 0;
				sumXr = sumYr = 0;
				sumXg = sumYg = 0;
				sumXb = sumYb = 0;
				int al = mContainPixel[y * width + x] & 0xFF000000;

				for (int v = -1; v <= 1; v++) {
					int offset;

					if (0 <= y + v && y + v < height) {
						offset = (y + v) * width;
					} else {
						offset = y * width;
					}

					// idx is the middle entry of mask row v+1, so idx+u walks that row in
					// row-major order; v = -1 gives entries 0..2.
					int idx = 3 * (v + 1) + 1;
					for (int u = -1; u <= 1; u++) {
						int x2 = x + u;
						if ((0 > x2) || (x2 >= width)) {
							x2 = x;
						}
						newPixel = source[offset + x2];
						// gx reads maskY and gy reads maskX; magnitude orders its two arguments,
						// so the result is the same either way.
						int gx = maskY[idx + u];
						int gy = maskX[idx + u];
						int r = (newPixel >> 16) & 0xFF;
						int g = (newPixel >> 8) & 0xFF;
						int b = newPixel & 0xFF;

						sumXr += gx * r;
						sumXg += gx * g;
						sumXb += gx * b;

						sumYr += gy * r;
						sumYg += gy * g;
						sumYb += gy * b;
					}
				}

				int sum = magnitude(sumXr, sumYr);
				int sum1 = magnitude(sumXg, sumYg);
				int sum2 = magnitude(sumXb, sumYb);
				// Each magnitude is halved, clamped to 0..255, then doubled, so
				// every channel value is even.
				sum = sum >> 1;
				sum1 = sum1 >> 1;
				sum2 = sum2 >> 1;
				sum = clamp(sum);
				sum1 = clamp(sum1);
				sum2 = clamp(sum2);

				sum = sum << 1;
				sum1 = sum1 << 1;
				sum2 = sum2 << 1;
				mContainPixel[yp + x] = al | sum << 16 | ((sum1) << 8)
						| (sum2);
			}
		}

		Image img = Image.createRGBImage(mContainPixel, mImageWidth, mImageHeight, false);
		mContainPixel = null;
		return img;
	}

	/**
	 * Compares each pixel with its upper-left neighbour from the copy and keeps the channel
	 * difference with the largest absolute value. Red wins ties, then green. It adds 128 and
	 * clamps, so (200,100,50) against (150,120,50) gives 50 and then 178.
	 */
	public Image embossEffect(Image img1) {
		mImageHeight = img1.getHeight();
		mImageWidth = img1.getWidth();

		int[] data = new int[mImageWidth * mImageHeight];
		img1.getRGB(data, 0, mImageWidth, 0, 0, mImageWidth, mImageHeight);
		// The neighbour is read from the untouched pixels, since the results are written in place.
		int[] source = new int[data.length];
		System.arraycopy(data, 0, source, 0, data.length);
		int index = 0;
		for (int i = 0; i < mImageHeight; i++) {
			for (int j = 0; j < mImageWidth; j++) {
				int rgb = data[index];
				int rgb2 = 0;
				// The top row and left column have no such neighbour, so the largest channel plus
				// 128 is used; any channel of 127 or more gives 255.
				if (i > 0 && j > 0)
					rgb2 = source[index - mImageWidth - 1];
				int r = ((rgb >> 16) & 0xFF) - ((rgb2 >> 16) & 0xFF);
				int g = ((rgb >> 8) & 0xFF) - ((rgb2 >> 8) & 0xFF);
				int b = (rgb & 0xFF) - (rgb2 & 0xFF);

				int val = r;

				if (Math.abs(g) > Math.abs(val))
					val = g;
				if (Math.abs(b) > Math.abs(val))
					val = b;
				val += 128;
				if (val >= 255)
					val = 255;
				if (val < 0)
					val = 0;

				data[i * mImageWidth + j] = val | val << 8 | val << 16
						| 0xff << 24;

				index++;
			}
		}

		Image image = Image.createRGBImage(data, mImageWidth, mImageHeight,
				false);

		return image;
	}

	/**
	 * Slides a 3x3 window over channel averages read from a copy and writes (|vx| + |vy|) / 2 at
	 * its centre. Afterwards every pixel is inverted with red and blue swapped, so larger
	 * responses end darker.
	 */
	public Image whiteSketch(Image img1) {
		mImageHeight = img1.getHeight();
		mImageWidth = img1.getWidth();

		int y1, y2, y3, x, y;
		int[] mContainPixel = new int[mImageWidth * mImageHeight];
		img1.getRGB(mContainPixel, 0, mImageWidth, 0, 0, mImageWidth,
				mImageHeight);
		int i1, i2, i3, i6, i7, i9;
		int k2, k3, k4;

		int w = mImageWidth * mImageHeight;

		int i, j;
		int offset_arrow = mImageWidth;
		// The window reads the untouched pixels, since the results are written in place.
		int[] source = new int[w];
		System.arraycopy(mContainPixel, 0, source, 0, w);

		y1 = 0;
		// Runs height-2 times, so centre row y2 covers rows 1 to height-2; with fewer than 3 rows
		// nothing is filtered.
		for (j = 2; j < mImageHeight; j++) {
			// y1, y2 and y3 are the starts of three consecutive rows
			y2 = y1 + offset_arrow;
			if (y2 >= w)
				y2 = y1;
			y3 = y2 + offset_arrow;
			if (y3 >= w)
				y3 = y2;

			i1 = source[y1];
			i2 = source[y2];
			i3 = source[y3];
			i1 = (((i1 >> 16) & 0xFF) + ((i1 >> 8) & 0xFF) + (i1 & 0xFF)) / 3;
			i2 = (((i2 >> 16) & 0xFF) + ((i2 >> 8) & 0xFF) + (i2 & 0xFF)) / 3;
			i3 = (((i3 >> 16) & 0xFF) + ((i3 >> 8) & 0xFF) + (i3 & 0xFF)) / 3;

			i6 = source[y1 + 1];
			i7 = source[y2 + 1];
			i9 = source[y3 + 1];
			i6 = (((i6 >> 16) & 0xFF) + ((i6 >> 8) & 0xFF) + (i6 & 0xFF)) / 3;
			i7 = (((i7 >> 16) & 0xFF) + ((i7 >> 8) & 0xFF) + (i7 & 0xFF)) / 3;
			i9 = (((i9 >> 16) & 0xFF) + ((i9 >> 8) & 0xFF) + (i9 & 0xFF)) / 3;

			for (x = 2; x < mImageWidth; x++) {
				k2 = source[y1 + x];
				k3 = source[y2 + x];
				k4 = source[y3 + x];

				k2 = (((k2 >> 16) & 0xFF) + ((k2 >> 8) & 0xFF) + (k2 & 0xFF)) / 3;

				k3 = (((k3 >> 16) & 0xFF) + ((k3 >> 8) & 0xFF) + (k3 & 0xFF)) / 3;

				k4 = (((k4 >> 16) & 0xFF) + ((k4 >> 8) & 0xFF) + (k4 & 0xFF)) / 3;

				// i1-i3, i6/i7/i9 and k2-k4 are columns x-2, x-1 and x. vx is the right column
				// minus the left, and vy the top row minus the bottom, each with its middle
				// doubled.
				int vx = -i1 + k2 - i2 - i2 + k3 + k3 - i3 + k4;
				// This is an absolute value without a branch: for a negative vx, vx>>31 is -1, and
				// (vx-1)^-1 equals -vx.
				vx = (vx + (vx >> 31)) ^ (vx >> 31);

				int vy = i1 + i6 + i6 + k2 - i3 - i9 - i9 - k4;
				vy = (vy + (vy >> 31)) ^ (vy >> 31);

				int v = (vx + vy) >> 1;

				// A response above 255 is not written, so that pixel keeps its original colour.
				if (v <= 255)
					mContainPixel[y2 + x - 1] = v << 16 | v << 8 | v;

				// the window slides one column right
				i1 = i6;
				i6 = k2;
				i2 = i7;
				i7 = k3;
				i3 = i9;
				i9 = k4;
			}
			mContainPixel[y2] = mContainPixel[y2 + 1];
			mContainPixel[y2 + mImageWidth - 1] = mContainPixel[y2 + mImageWidth
					- 2];
			y1 = y2;
			if (y2 >= w) {
				break;
			}
		}

		int x1 = offset_arrow * (mImageHeight - 1);
		// Rows 0 and height-1 are never filtered; these swaps exchange only the first pixel of
		// rows 0 and 1 and of the last two rows.
		int tmp = mContainPixel[offset_arrow];
		mContainPixel[offset_arrow] = mContainPixel[0];
		mContainPixel[0] = tmp;

		if (x1 < w) {
			tmp = mContainPixel[x1 - offset_arrow];
			mContainPixel[x1 - offset_arrow] = mContainPixel[x1];
			mContainPixel[x1] = tmp;
		}

		// invert the colours and swap red with blue
		for (i = 0; i < w; i++) {
			y = mContainPixel[i];
			int r = (y >> 16) & 0xFF;
			int g = (y >> 8) & 0xFF;
			int b = y & 0xFF;
			r = 255 - r;
			g = 255 - g;
			b = 255 - b;

			mContainPixel[i] = 0xFF000000 | (b << 16) | (g << 8) | r;
		}
		Image img = Image.createRGBImage(mContainPixel, mImageWidth,
				mImageHeight, false);
		mContainPixel = null;
		return img;
	}

	/**
	 * Inverts the integer luma (weights 0.2126, 0.7152, 0.0722) and tints it blue. Blue is 1.5
	 * times the level, capped at 255, and red and green are 0.8 times. Black becomes (204, 204,
	 * 255), and a luma of 100 gives (124, 124, 232).
	 */
	public Image negativeEffect(Image img1) {
		mImageHeight = img1.getHeight();
		mImageWidth = img1.getWidth();
		int r1;
		int g1;
		int b1;
		int grey;
		int[] mContainPixel = new int[mImageWidth * mImageHeight];
		int size = mImageWidth * mImageHeight;

		img1.getRGB(mContainPixel, 0, mImageWidth, 0, 0, mImageWidth,
				mImageHeight);

		for (int f = 0; f < size; f++) {
			r1 = (mContainPixel[f] >> 16) & 0xFF;
			g1 = (mContainPixel[f] >> 8) & 0xFF;
			b1 = (mContainPixel[f] & 0xFF);

			grey = (2126 * r1 + 7152 * g1 + 722 * b1) / 10000;
			grey = 255 - grey;
			b1 = (grey * 150) / 100;
			if (b1 > 255)
				b1 = 255;
			r1 = (grey * 80) / 100;
			g1 = (grey * 80) / 100;

			mContainPixel[f] = 0xFF000000 | (r1 << 16) | (g1 << 8) | (b1);

		}

		Image img = Image.createRGBImage(mContainPixel, mImageWidth,
				mImageHeight, false);
		mContainPixel = null;
		return img;
	}

	private int clamp(int value) {

		if (value < 0)
			return 0;
		else if (value > 255)
			return 255;

		return value;
	}

	// approximates the magnitude of the gradient vector (sumx, sumy)
	private int magnitude(int sumx, int sumy) {

		if (sumx < 0)
			sumx = -sumx;

		if (sumy < 0)
			sumy = -sumy;

		int x = 0;

		int y = 0;

		if (sumx < sumy) {

			x = sumy;

			y = sumx;

		} else {

			x = sumx;

			y = sumy;

		}

		// x is the larger component and y the smaller. The result is about (1007x + 441y) / 1024,
		// less 40x when x < 16y, and the +512 rounds the shift. For (3, 4), 5351 - 160 = 5191, and
		// (5191 + 512) >> 10 = 5.
		sumx = (x * 1007) + (y * 441);

		if (x < (y << 4))
			sumx -= x * 40;

		return ((sumx + (1 << 9)) >> 10);
	}

	/**
	 * Codes 10, 11, 12, 13, 14, 16 and 17 select grey, contrast, CommonEffect with weights 50, 70
	 * and 208, glow, negative, sepia and ArtistEffect. Any other code, such as 15, returns cf
	 * unchanged.
	 */
	public Image applyeffect(int type, Image cf) {
		switch (type) {

		case 14:
			cf = negativeEffect(cf);
			break;

		case 13:
			cf = glowInEdgeEffect(cf);
			break;

		case 12:
			cf = CommonEffect(cf, 50, 70, 208);
			break;

		case 10:
			cf = blackAndWhiteEffect(cf);
			break;

		case 16:
			cf = sepiaEffect(cf);
			break;

		case 17:
			cf = ArtistEffect(cf);
			break;

		case 11:
			cf = contrastEffect(cf);
			break;

		}
		return cf;

	}

}
