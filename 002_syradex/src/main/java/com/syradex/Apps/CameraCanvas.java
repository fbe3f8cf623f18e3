/*
 * Shows a live camera preview inside a decorative frame, with a capture button and a back button,
 * and turns a captured frame into the photo that MainCanvas edits. The constructor loads the
 * images, creates both buttons with this canvas as their callback, and then opens the camera. Each
 * button press comes back through buttonClicked, with id 0 for capture or 1 for back. A capture
 * runs on its own thread, which closes the player, scales the snapshot and switches the display.
 * Both the clickedstatus flag and a null mVideoControl stop the capture button from reacting.
 */
package com.syradex.Apps;

import com.syradex.app.GeneralFunction;
import com.syradex.utility.Button;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraCanvas extends Canvas implements Button.ButtonCallback {

    /**
     * Stays null when the camera could not be opened far enough to obtain this control; paint and
     * pointerPressed both test for that.
     */
    private VideoControl mVideoControl;
    private Player player;
    private Button capturebtn;
    /**
     * Set once a capture starts so further presses on the capture button are ignored. It is
     * cleared again when the snapshot is refused or fails.
     */
    private boolean clickedstatus;
    private Image strip;
    private Image bg;
    private Button back;

    public CameraCanvas() {
        setFullScreenMode(true);
        Runtime.getRuntime().gc();
        strip = GeneralFunction.createImage("general/strip.png");
        bg = GeneralFunction.createImage("general/frame.png");
        // The ids given here, 0 for capture and 1 for back, are the values buttonClicked switches
        // on.
        capturebtn = new Button(GeneralFunction.createImage("general/click.png"), GeneralFunction.createImage("general/clickpress.png"), 92, getHeight() - 72,
                0, this);
        back = new Button(GeneralFunction.createImage("mainmenu/exit.png"), getWidth() - 40, getHeight() - 40, 1, this);
        startPlayer();

    }

    /**
     * The player must be realized before its VideoControl can be fetched. The preview is placed at
     * (4, 4) and sized to the screen width minus 6 by 81% of the height, so a 240 x 320 screen
     * gets a 234 x 259 preview. Both exceptions are swallowed, which leaves the canvas without a
     * preview.
     */
    private void startPlayer() {
        try {
             player=Manager.createPlayer("capture://image");

            player.realize();

            mVideoControl = (VideoControl) player.getControl("VideoControl");
            mVideoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
            mVideoControl.setDisplayLocation(4, 4);
            mVideoControl.setDisplaySize(getWidth() - 6, (getHeight() * 81) / 100);
            mVideoControl.setDisplayFullScreen(false);
            mVideoControl.setVisible(true);
            player.start();

        } catch (IOException iOEx) {
        } catch (MediaException media) {
        }

    }

    protected void showNotify() {
        TwistMidlet.mMidlet.unregisterDown();
        TwistMidlet.mMidlet.registerForUP(new TwistMidlet.Callback() {

            // Repaints the region reported by the midlet, extended 10 pixels downward.
            public void callRepaint(int x, int y, int width, int height) {
                repaint(x, y, width, height + 10);
            }
        });
    }

    protected void hideNotify() {
        Runtime.getRuntime().gc();
    }

    protected void paint(Graphics g) {
        g.drawImage(bg, 0, 0, 0);
        g.drawImage(strip, 0, getHeight() - strip.getHeight(), 0);
        capturebtn.paint(g);
        back.paint(g);
        if (mVideoControl == null) {
            // The camera could not be opened, so there is nothing to capture.
            g.setColor(0xffffff);
            g.drawString("Camera not available", getWidth() / 2, getHeight() / 3, Graphics.TOP | Graphics.HCENTER);
        }
        TwistMidlet.mMidlet.paintAd(g);
    }

    protected void pointerPressed(int x, int y) {
        // The capture button only sees presses while no capture is running and a preview exists;
        // the back button and the ad area always receive them.
        if (!clickedstatus && mVideoControl != null) {
            capturebtn.pointerPressed(x, y);
        }
        back.pointerPressed(x, y);
        TwistMidlet.mMidlet.adClicked(x, y);
    }

    /**
     * Called by the buttons; the repaint region is widened 10 pixels to the left.
     */
    public void callRepaint(int xcordi, int ycordi, int width, int height) {
        repaint(xcordi - 10, ycordi, width + 10, height);
    }

    public void buttonClicked(int buttonId) {
        if (buttonId == 0) {
            clickedstatus = true;
            captureImage();
        } else if (buttonId == 1) {
            // The camera is released when the screen is left.
            if (player != null) {
                // Closing the player releases the camera before control returns to the main menu.
                player.close();
            }
            TwistMidlet.mMidlet.startMainMenu();
        }
    }

    private void captureImage() {
        // The snapshot is taken on a separate thread so the event thread is not held while the
        // camera works.
        new Thread(new Runnable() {

            public void run() {
                try {
                    // getting snapshot
                    byte[] raw = mVideoControl.getSnapshot(null);
                    // Stop the video record
                    mVideoControl.setVisible(false);
                    // The player is not reopened anywhere in this class, so the success path has
                    // to leave this canvas.
                    player.close();
                    // converting to image
                    Image img = Image.createImage(raw, 0, raw.length);
                    // scaling image
                    img = GeneralFunction.scaleImage(img, getWidth() - 15, 320);
                    // going to MainCanvas
                    TwistMidlet.mDisplay.setCurrent(new MainCanvas(img));
                } catch (MediaException ex) {
                    // The snapshot failed: say so, and enable the capture button again.
                    clickedstatus = false;
                    // The Alert is shown first, and the display then returns to this canvas.
                    TwistMidlet.mDisplay.setCurrent(new Alert("Camera", "Picture not taken..." + ex.getMessage(), null, AlertType.ERROR), CameraCanvas.this);
                } catch (SecurityException se) {
                    // A refused camera permission re-enables the capture button without showing
                    // any message.
                    clickedstatus = false;
                } catch (OutOfMemoryError e) {
                    // clickedstatus stays set here because the canvas is being left for the main
                    // menu.
                    Runtime.getRuntime().gc();
                    TwistMidlet.mMidlet.startMainMenu();
                }
            }
        }).start();

    }
}
