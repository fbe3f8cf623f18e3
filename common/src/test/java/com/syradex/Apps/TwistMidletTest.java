/*
 * Runs the start of the MIDlet and its ads on one emulator, using a local HTTP server that answers
 * every /partner request with "42". NAME_ASCENDING makes the a_, b_, c_ prefixes set the order, so
 * each test starts from the screen that the previous one left.
 */
package com.syradex.Apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.syradex.general.MainMenu;
import com.syradex.general.PrivacyPolicyForm;
import com.syradex.utility.Splash;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The start of the part and its ads, in order: the start ad, the banners, the end ad.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TwistMidletTest {

    /**
     * Stopped after the class so the port is freed.
     */
    private static HttpServer partnerServer;

    @BeforeClass
    public static void startPartnerServerAndMidlet() throws Exception {
        // BUZZ_CITY_APP_ID in app.jad points here
        partnerServer = HttpServer.create(new InetSocketAddress("localhost", 18642), 0);
        partnerServer.createContext("/partner", exchange -> {
            // sendResponseHeaders is given the body length, which the body written after it must
            // match.
            byte[] body = "42".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        partnerServer.start();
        // Only starts the MIDlet, since test a accepts the policy itself.
        Emulator.start();
    }

    @AfterClass
    public static void stopPartnerServer() {
        partnerServer.stop(0);
    }

    @Test
    public void a_startGoesFromSplashToPolicyToMainMenu() {
        Emulator.waitFor(Splash.class);
        PrivacyPolicyForm policy = (PrivacyPolicyForm) Emulator.waitFor(PrivacyPolicyForm.class);
        policy.commandAction(new Command("Accept", Command.OK, 0), policy);
        Emulator.waitFor(MainMenu.class);
    }

    @Test
    public void b_bannersAreDrawnTopAndBottomAndClickedOnlyInside() {
        TwistMidlet.mMidlet.registerForDown((x, y, width, height) -> { });
        // Waits up to 15 s for both banner images to arrive.
        for (int i = 0; i < 150 && (TwistMidlet.mAdUpImage == null || TwistMidlet.mAdDownImage == null); i++) {
            Emulator.pause(100);
        }
        Image screen = Image.createImage(240, 400);
        Graphics g = screen.getGraphics();
        g.setColor(0);
        // A black background means any other colour comes from a banner. y 5 and y 390 are checked
        // against the banners, y 200 between them.
        g.fillRect(0, 0, 240, 400);
        TwistMidlet.mMidlet.paintAd(g);
        assertNotEquals("top banner", 0xFF000000, pixel(screen, 5, 5));
        assertNotEquals("bottom banner", 0xFF000000, pixel(screen, 5, 390));
        assertEquals("between the banners", 0xFF000000, pixel(screen, 5, 200));

        // A click between the banners prints nothing. A click on either banner prints the id that
        // the server sent.
        assertEquals("", clicksAt(120, 200));
        assertTrue(clicksAt(120, 10).contains("partner id 42"));
        assertTrue(clicksAt(120, 390).contains("partner id 42"));
    }

    @Test
    public void c_exitShowsEndAdThatClosesMidlet() {
        TwistMidlet.mMidlet.exitApp();
        // Waits up to 5 s for the end ad to close the MIDlet, which MIDletBridge then no longer
        // reports as current.
        for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == TwistMidlet.mMidlet; i++) {
            Emulator.pause(100);
        }
        assertNotSame(TwistMidlet.mMidlet, MIDletBridge.getCurrentMIDlet());
    }

    private static int pixel(Image image, int x, int y) {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0];
    }

    private static String clicksAt(int x, int y) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TwistMidlet.mMidlet.adClicked(x, y);
        } finally {
            // Restored in finally, so a failing click does not leave System.out captured.
            System.setOut(out);
        }
        return printed.toString();
    }
}
