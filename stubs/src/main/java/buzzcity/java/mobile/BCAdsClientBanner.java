/*
 * Stand-in for the BuzzCity ad SDK (not served by any registry). It fetches nothing: every banner
 * is a blank, half-transparent image, and a click is only written to the console.
 */
package buzzcity.java.mobile;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BCAdsClientBanner {

    private static final int WIDTH = 240, HEIGHT = 28;
    private final int partnerId;

    public BCAdsClientBanner(int partnerId, int adType, MIDlet midlet) {
        this.partnerId = partnerId;
    }

    public Banner getBanner() {
        int[] argb = new int[WIDTH * HEIGHT];
        java.util.Arrays.fill(argb, 0x80C0C0C0);
        return new Banner(Image.createRGBImage(argb, WIDTH, HEIGHT, true), "image");
    }

    public void clickAd() {
        System.out.println("BuzzCity ad clicked, partner id " + partnerId);
    }
}
