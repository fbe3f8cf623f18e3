package com.syradex.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syradex.Apps.Emulator;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The image rules the editor rests on: PNG encoding, pixel-mixing scaling and the effects.
 */
public class ImageRulesTest {

    @BeforeClass
    public static void startEmulator() {
        Emulator.start();
    }

    @Test
    public void pngRoundTripKeepsPixelsAndAlphaAcrossStoredBlocks() throws Exception {
        // 200 x 100 RGBA rows are more than one stored deflate block holds
        int[] argb = new int[200 * 100];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (i % 256) << 24 | i * 7919;
        }
        argb[0] = 0;
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(new PNG().toPNG(200, 100, argb)));
        int[] back = decoded.getRGB(0, 0, 200, 100, null, 0, 200);
        for (int i = 0; i < argb.length; i++) {
            if ((argb[i] >>> 24) == 0) {
                // no colour to keep where nothing shows
                back[i] = argb[i] = 0;
            }
        }
        assertArrayEquals(argb, back);
    }

    @Test
    public void scalerAveragesCoveredPixelsByArea() {
        // 3 columns to 2: the first target pixel is 2/3 of column 0 and 1/3 of column 1
        Image source = Image.createRGBImage(new int[] {0xFF000000, 0xFF00005A, 0xFF00001E}, 3, 1, true);
        int[] scaled = pixels(PixelMixingScaler.scaleImage(source, 2, 1));
        assertArrayEquals(new int[] {0xFF00001E, 0xFF000032}, scaled);
    }

    @Test
    public void eachEffectOnAKnownPixel() {
        int[] argb = new int[9];
        java.util.Arrays.fill(argb, 0xFF5A961E);
        Image image = Image.createRGBImage(argb, 3, 3, true);
        // effect, pixel, colour
        int[][] expected = {
            {10, 4, 0xFF5A5A5A}, {11, 4, 0xFF669900}, {12, 4, 0xFF122919}, {13, 4, 0xFF000000},
            {14, 4, 0xFF6565BE}, {16, 4, 0xFF5A5A3C}, {17, 4, 0xFFFFFFFF}};
        for (int i = 0; i < expected.length; i++) {
            Image result = new ImagesEffect().applyeffect(expected[i][0], image);
            assertEquals("effect " + expected[i][0], Integer.toHexString(expected[i][2]),
                Integer.toHexString(pixels(result)[expected[i][1]]));
        }
    }

    @Test
    public void sketchAndEmbossReadTheUntouchedPixelsAndStrongEdgesTurnBlack() {
        // a flat image has no edges: the sketch is white inside, the emboss mid grey
        int[] flat = new int[25];
        java.util.Arrays.fill(flat, 0xFF5A961E);
        Image image = Image.createRGBImage(flat, 5, 5, true);
        assertEquals(0xFFFFFFFF, pixels(new ImagesEffect().whiteSketch(image))[12]);
        assertEquals(0xFF808080, pixels(new ImagesEffect().embossEffect(image))[12]);
        // a black dot on white is an edge far stronger than 120
        int[] dot = {-1, -1, -1, -1, 0xFF000000, -1, -1, -1, -1};
        assertEquals(0xFF000000, pixels(new ImagesEffect().ArtistEffect(Image.createRGBImage(dot, 3, 3, true)))[4]);
    }

    private static int[] pixels(Image image) {
        int[] argb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(argb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return argb;
    }
}
