/*
 * Draws a background, a strip at the top and one at the bottom, six buttons and an ad, and turns
 * each button's delayed buttonClicked into a screen change or a platform request. showNotify
 * registers repaint callbacks and starts a background thread. Every 2 s that thread moves the top
 * strip to y 38 once an upper ad image exists, and the bottom strip to y 303 once a lower one
 * does, placing the buttons on them again. hideNotify stops the thread. The strip positions,
 * button coordinates and both thread-control fields are shared between the UI and that thread.
 */
package com.syradex.general;

import com.syradex.Apps.CameraCanvas;
import com.syradex.Apps.TwistMidlet;
import com.syradex.app.GeneralFunction;
import com.syradex.app.GeneralInfo;
import com.syradex.utility.Button;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu extends Canvas implements Button.ButtonCallback {
    private final Image bg;
    private final Image strip;
    private final String[] buttonStrings = {"cameraun", "about", "help", "more", "privacy", "exit"};
    /**
     * Filled in the constructor, and each button's id equals its index, which buttonClicked
     * switches on.
     */
    Button[] buttons = new Button[buttonStrings.length];
    /**
     * Must not exceed buttonStrings.length, the size of buttons. Paint and pointerPressed index
     * every slot up to this value.
     */
    private int btnlength = 6;
    private AboutOrHelp aborhelp;
    private int currentbutton = 1;
    /**
     * Top strip y, which stays 0 until the background thread sees an upper ad image and sets 38.
     */
    private int stripupy;
    /**
     * Bottom strip y. It starts flush with the screen bottom, so a 320 px screen and a 40 px strip
     * give 280, and becomes 303 once a lower ad image exists.
     */
    private int stripY;
    private volatile boolean threadstatus;
    /**
     * Counts the threads started, so an older one still asleep when the next starts ends too.
     */
    private volatile int uithreadcount;

    public MainMenu() {
        setFullScreenMode(true);
        bg = GeneralFunction.createImage("/general/bg.png");
        strip = GeneralFunction.createImage("general/strip.png");
        stripY = getHeight() - strip.getHeight();
        stripupy = 0;

        // Starts at 1 because slot 0 is built below with a second, pressed image.
        for (int i = 1; i < btnlength; i++) {
            buttons[i] = new Button(GeneralFunction.createImage("mainmenu/" + buttonStrings[i] + ".png"), 0, 0, i, this);
        }
        buttons[0] = new Button(GeneralFunction.createImage("mainmenu/cameraun.png"),
                GeneralFunction.createImage("mainmenu/camerapress.png"), 0, 0, 0, this);

        // The camera button is centred both ways on the screen.
        buttons[0].SetCordinate((getWidth() - buttons[0].getWidth()) / 2, (getHeight() - buttons[0].getHeight()) / 2);
        // Buttons sit 15 px below the top of their strip, and the thread sets these positions
        // again when the strips move.
        buttons[1].SetCordinate(10, stripupy + 15);
        buttons[2].SetCordinate(getWidth() - buttons[2].getWidth() - 10, stripupy + 15);
        buttons[3].SetCordinate(10, stripY + 15);
        buttons[4].SetCordinate(110, stripY + 15);
        buttons[5].SetCordinate(getWidth() - buttons[2].getWidth() - 10, stripY + 15);

    }

    protected void showNotify() {
        TwistMidlet.mMidlet.registerForUP(new TwistMidlet.Callback() {

            public void callRepaint(int xcordi, int ycordi, int width, int height) {
                repaint();
            }
        });
        TwistMidlet.mMidlet.registerForDown(new TwistMidlet.Callback() {

            public void callRepaint(int xcordi, int ycordi, int width, int height) {
                repaint();
            }
        });
        // The flag is set before the thread starts so its loop runs. hideNotify clears it, and the
        // thread then ends within about 2 s. Each showNotify starts a new thread, which replaces
        // the one before.
        threadstatus = true;
        uithread();
    }

    protected void hideNotify() {
        threadstatus = false;
        Runtime.getRuntime().gc();
    }

    protected void paint(Graphics g) {

        g.drawImage(bg, 0, 0, 0);
        // The strips go over the background and under the buttons.
        g.drawImage(strip, 0, stripupy, 0);
        g.drawImage(strip, 0, stripY, 0);
        for (int i = 0; i < btnlength; i++) {
            buttons[i].paint(g);
        }

        TwistMidlet.mMidlet.paintAd(g);
    }

    protected void pointerPressed(int x, int y) {
        // Every button does its own hit test, so a tap reaches each button whose area holds the
        // point.
        for (int i = 0; i < btnlength; i++) {
            buttons[i].pointerPressed(x, y);
            repaint();
        }
        TwistMidlet.mMidlet.adClicked(x, y);
    }

    public void areaToRepaint(int xcordi, int ycordi, int width, int height) {
        repaint();
    }

    /**
     * Ids equal the indexes in buttonStrings: 0 camera, 1 about, 2 help, 3 more, 4 privacy, 5 exit.
     * Exit opens FBLikeCanvas rather than ending the app.
     */
    public void buttonClicked(int aButtonId) {
        Runtime.getRuntime().gc();
        switch (aButtonId) {
            case 0:
                TwistMidlet.mDisplay.setCurrent(new CameraCanvas());
                break;
            case 1:
                aborhelp = new AboutOrHelp(AboutOrHelp.ABOUT);
                TwistMidlet.mDisplay.setCurrent(aborhelp);
                break;
            case 2:
                aborhelp = new AboutOrHelp(AboutOrHelp.HELP);
                TwistMidlet.mDisplay.setCurrent(aborhelp);
                break;
            case 3:
                 try {
                     TwistMidlet.mMidlet.platformRequest("http://store.example/publisher/vendor");
                 } catch (ConnectionNotFoundException ex) {
                     ex.printStackTrace();
                 }
                break;
            case 4:
                 new PrivacyPolicyForm().displayPrivacyPolicyForm();
                break;
            case 5:
                TwistMidlet.mDisplay.setCurrent(new FBLikeCanvas());
                break;
            default:
                break;
        }
    }

    public void callRepaint(Image mCurrentAdImage) {
        repaint();
    }

    /**
     * The button's region is ignored, and the whole canvas is repainted.
     */
    public void callRepaint(int xcordi, int ycordi, int width, int height) {
        repaint();
    }

    // Moves the strips and their buttons once the ad images are available
    private void uithread() {
        // Each thread keeps its own number. Trace: the first show starts thread 1; a hide and a
        // new show start thread 2, and when thread 1 wakes it sees 1 != 2 and ends, even though
        // threadstatus is true again.
        final int number = ++uithreadcount;
        new Thread(new Runnable() {

            public void run() {
                while (threadstatus && number == uithreadcount) {
                    // Positions are written again on every pass, so once an ad image exists the
                    // same values are set every 2 s.
                    if (TwistMidlet.mAdUpImage != null) {
                        stripupy = 38;
                        buttons[1].SetCordinate(10, stripupy + 15);
                        buttons[2].SetCordinate(getWidth() - buttons[2].getWidth() - 10, stripupy + 15);
                    }

                    if (TwistMidlet.mAdDownImage != null) {
                        stripY = 303;
                        buttons[3].SetCordinate(10, stripY + 15);
                        // On ASHA_501, button 4 takes the right-hand spot and button 5 keeps its
                        // constructor position.
                        if (!GeneralInfo.ASHA_501) {
                            buttons[4].SetCordinate(110, stripY + 15);
                            buttons[5].SetCordinate(getWidth() - buttons[2].getWidth() - 10, stripY + 15);
                        } else {
                            buttons[4].SetCordinate(getWidth() - buttons[2].getWidth() - 10, stripY + 15);
                        }
                    }
                    repaint();

                    // Sets the polling period, so a strip moves up to about 2 s after its ad image
                    // arrives.
                    GeneralFunction.sleepThread(2000);
                }

            }
        })
                .start();

    }

}
