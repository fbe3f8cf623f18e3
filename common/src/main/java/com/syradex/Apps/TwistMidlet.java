/*
 * Entry point of the MIDlet and owner of its advertising. startApp publishes the instance and
 * Display in static fields and hands a start config to VservManager; showMiddleAd and exitApp do
 * the same for mid and end. registerAd prepares two BCAdsClientBanner clients, and registerForUP
 * and registerForDown place a top and a bottom 28 px slot and start one background thread. That
 * thread fetches banners, scales them into the static images and asks the single registered
 * Callback to repaint, while screens draw them with paintAd and forward touches to adClicked.
 */
package com.syradex.Apps;

import buzzcity.java.mobile.BCAdsClientBanner;
import buzzcity.java.mobile.Banner;

import com.syradex.app.GeneralFunction;
import com.syradex.app.GeneralInfo;
import com.syradex.general.MainMenu;
import com.syradex.utility.SoundManger;
import com.syradex.utility.Splash;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import vAdEngine.VservInterface;
import vAdEngine.VservManager;

public class TwistMidlet extends MIDlet implements VservInterface {

    public static TwistMidlet mMidlet;
    public static Display mDisplay;
    private String VSERV_APP_ID;
    private Displayable vservDisplayable;
    public static SoundManger soundManger;

    public void startApp() {
        mMidlet = this;
        mDisplay = Display.getDisplay(this);
        // The zone id comes from an application property and is reused for the start, mid and end
        // configs.
        VSERV_APP_ID = getAppProperty("VSERV_APP_ID");
        Hashtable vservConfigTableAd = new Hashtable();
        vservConfigTableAd.put("zoneId", VSERV_APP_ID);
        vservConfigTableAd.put("showAt", "start");
        new VservManager(this, vservConfigTableAd);
    }
    public void constructorMainApp(){

    }

    public void resumeMainApp() {
        Display.getDisplay(this).setCurrent(vservDisplayable);
    }

    public void startMainApp() {
        registerAd();
        mDisplay.setCurrent(new Splash());
        soundManger = new SoundManger();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void startMainMenu() {
        showMiddleAd(new MainMenu());
    }

    public void exitApp() {
        destroyApp(true);
        Hashtable vservConfigTableAd = new Hashtable();
        vservConfigTableAd.put("zoneId", VSERV_APP_ID);
        vservConfigTableAd.put("showAt", "end");
        new VservManager(this, vservConfigTableAd);
    }

    public void showMiddleAd(Displayable mAfDisplayable) {
        // Kept so that resumeMainApp can show this screen later.
        vservDisplayable = mAfDisplayable;
        Hashtable vservConfigTableAd = new Hashtable();
        vservConfigTableAd.put("zoneId", VSERV_APP_ID);
        vservConfigTableAd.put("showAt", "mid");
        new VservManager(this, vservConfigTableAd);
    }

    private BCAdsClientBanner mClientBannerUp;
    private BCAdsClientBanner mClientBannerDown;
    private Banner mBannerUp;
    private Banner mBannerDown;
    public static Image mAdUpImage;
    public static Image mAdDownImage;
    public static Callback mCallBack;
    private int mDrawUpX, mDrawUpY, mDrawDX, mDrawDY;
    private int mUPWidth, mUPHeight, mDWidth, mDHeight;
    private Thread mAdThread;
    private boolean mAdThreadStatus;
    private boolean mUpAdStatus;
    private boolean mDownAdStatus;
    private String BUZZ_CITY_APP_ID = getAppProperty("BUZZ_CITY_APP_ID");
    private int mBuzID;

    public void registerAd() {

        HttpConnection connection = null;
        InputStream mInputStream = null;
        try {
            // the ad id is read from the address given in the app property
            connection = (HttpConnection) Connector.open(BUZZ_CITY_APP_ID);
            mInputStream = connection.openInputStream();

            // Reads at most 5 bytes in one call. Unfilled bytes stay zero and trim strips them, so
            // a body of "42" parses as 42. A non-numeric body makes parseInt throw; the exception
            // is printed and mBuzID is left unchanged.
            byte[] buffer = new byte[5];
            mInputStream.read(buffer);
            String appId = new String(buffer);

            mBuzID = Integer.parseInt(appId.trim());

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (mInputStream != null) {
                    mInputStream.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ex) {
            }
        }

        // Both clients are built even when the lookup failed, using whatever mBuzID holds.
        mClientBannerUp = new BCAdsClientBanner(mBuzID, 4, this);
        mClientBannerDown = new BCAdsClientBanner(mBuzID, 4, this);

        // Parks both slots far off-screen until registerForUP or registerForDown gives them real
        // positions.
        mDrawDY = -4000;
        mDrawDX = -4000;
        mDrawUpY = -4000;
        mDrawUpX = -4000;
    }

    private void startAdThread() {

        mAdThread = new Thread(new Runnable() {
            public void run() {
                // Alternates top and bottom fetches with a 10 s sleep after each, so each banner
                // refreshes roughly every 20 s. The interrupt from unregisterAd only cuts the
                // current sleep short; the loop ends at its next check of mAdThreadStatus.
                while (mAdThreadStatus) {

                    if (mUpAdStatus && mClientBannerUp != null) {
                        mBannerUp = mClientBannerUp.getBanner();
                        if (mBannerUp != null) {
                            try {
                                TwistMidlet.mAdUpImage = (Image) mBannerUp.getItem();
                                // Scaled to the slot size, screen width by 28 px, so paintAd can
                                // draw it unscaled.
                                TwistMidlet.mAdUpImage = GeneralFunction.scaleImage(TwistMidlet.mAdUpImage, mUPWidth, mUPHeight);
                                TwistMidlet.mCallBack.callRepaint(mDrawUpX, mDrawUpY, mUPWidth, mUPHeight);
                            } catch (Exception ex) {
                            }
                        }
                    }
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException ex) {
                    }
                    if (mDownAdStatus && mClientBannerDown != null) {
                        mBannerDown = mClientBannerDown.getBanner();
                        if (mBannerDown != null) {

                            try {
                                // The bottom image is replaced only for image banners, but a
                                // repaint is requested for any banner type.
                                if (mBannerDown.getType().equals("image")) {
                                    TwistMidlet.mAdDownImage = (Image) mBannerDown.getItem();
                                    TwistMidlet.mAdDownImage = GeneralFunction.scaleImage(TwistMidlet.mAdDownImage, mDWidth, mDHeight);

                                }
                                // Exceptions here are swallowed so the loop keeps running; this
                                // includes those from a null mCallBack after unregisterAd.
                                TwistMidlet.mCallBack.callRepaint(mDrawDX, mDrawDY, mDWidth, mDHeight);
                            } catch (Exception ex) {
                            }
                        }
                    }
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        });
        mAdThread.start();
    }

    public interface Callback {

        public void callRepaint(int x, int y, int w, int h);
    }

    /**
     * Stops both slots and the thread and moves the slots off-screen. The static images stay set,
     * so paintAd still draws them, only outside the visible area.
     */
    public void unregisterAd() {
        mDrawUpY = -2000;
        mDrawUpX = -2000;
        mDrawDY = -2000;
        mDrawDX = -2000;
        mAdThreadStatus =
        mDownAdStatus =
        mUpAdStatus = false;
        mCallBack = null;
        try {
            mAdThread.interrupt();
        } catch (Exception e) {
        }
    }

    public void paintAd(Graphics g) {

        if (mAdUpImage != null) {
            g.drawImage(mAdUpImage, mDrawUpX, mDrawUpY, Graphics.LEFT | Graphics.TOP);
        }
        if (mAdDownImage != null) {
            g.drawImage(mAdDownImage, mDrawDX, mDrawDY, Graphics.LEFT | Graphics.TOP);
        }
    }

    public void registerForUP(Callback callback) {
        // Guarded, so a second call while the top slot is active changes nothing, not even the
        // callback. registerForDown has no such guard and always replaces mCallBack. Both methods
        // start the thread only when none is alive.
        if (!mUpAdStatus) {
            mUpAdStatus = true;
            mCallBack = callback;

            mDrawUpX = 0;
            mDrawUpY = 0;
            mUPWidth = GeneralInfo.SCREEN_WIDTH;
            mUPHeight = 28;
            mAdThreadStatus = true;
            if (mAdThread != null) {
                if (!mAdThread.isAlive()) {
                    startAdThread();
                }
            } else {
                startAdThread();
            }
        }
    }

    public void registerForDown(Callback callback) {
        mDownAdStatus = true;
        mCallBack = callback;
        mDrawDX = 0;
        mDWidth = GeneralInfo.SCREEN_WIDTH;
        mDHeight = 28;
        mDrawDY = GeneralInfo.SCREEN_HEIGHT - mDHeight;
        mAdThreadStatus = true;
        if (mAdThread != null) {
            if (!mAdThread.isAlive()) {
                startAdThread();
            }
        } else {
            startAdThread();
        }
    }

    public void adClicked(int x, int y) {
        // The bounds are inclusive, and a touch inside both slots clicks both banners.
        if (mAdUpImage != null && (x >= mDrawUpX && x <= (mDrawUpX + mUPWidth) && y >= mDrawUpY && y <= (mDrawUpY + mUPHeight))) {
            mClientBannerUp.clickAd();
        }
        if (mAdDownImage != null && (x >= mDrawDX && x <= (mDrawDX + mDWidth) && y >= mDrawDY && y <= (mDrawDY + mDHeight))) {
            mClientBannerDown.clickAd();
        }
    }

    /**
     * Unlike paintAd, this draws the top banner at y 40 at screen width and the bottom banner 80
     * px wide, and both use the top slot's height.
     */
    public void paintscaledad(Graphics g, int screenWidth) {
        if (mAdUpImage != null) {
            Image scaled = GeneralFunction.scaleImage(mAdUpImage, GeneralInfo.SCREEN_WIDTH, mUPHeight);
            g.drawImage(scaled, 0, 40, Graphics.LEFT | Graphics.TOP);
        }
        if (mAdDownImage != null) {

            Image scaled = GeneralFunction.scaleImage(mAdDownImage, 80, mUPHeight);
            g.drawImage(scaled, 0, GeneralInfo.SCREEN_HEIGHT - mUPHeight, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Only hides the top slot and stops fetching for it; the thread keeps running.
     */
    public void unregisterUp() {
        mDrawUpY = -2000;
        mDrawUpX = -2000;
        mUpAdStatus = false;
    }

    public void unregisterDown() {
        mDrawDY = -2000;
        mDrawDX = -2000;
        mDownAdStatus = false;
    }
}
