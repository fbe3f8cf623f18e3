package com.syradex.utility;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Button use to create a button on midlet, Raise a call back after button press release
 */
public class Button {

    /**
     * With one image, a press nudges the drawing 5 px right. With two images, a press swaps in
     * mImagePressed for 200 ms.
     */
    private Image mImagePressed, mImageUnpressed;
    private Image mImageShown;
    private final int mButtonId;
    private final ButtonCallback mCallBack;
    public int getmButtonId() {
        return mButtonId;
    }

    private int mButtonXCordi,  mButtonYCordi;

    /**
     * Initialising class variable and image
     * @param unpressImage
     * @param xCordi : x-Cordinate of button
     * @param ycordi : y-Cordinate of button
     * @param buttonId
     * @param callback
     */
    public  Button(Image unpressImage, int xCordi, int ycordi,
            int buttonId, ButtonCallback callback) {
        mImageUnpressed = unpressImage;
        mButtonXCordi = xCordi;
        mButtonYCordi = ycordi;
        mButtonId = buttonId;
        mCallBack = callback;
        // mImageShown is the image drawn and hit-tested. It starts as unpressImage, which is the
        // image shown at rest.
        mImageShown = unpressImage;
        

    }

    /**
     *  Initialising class variable and load two image,
     * @param unpressImage
     * @param pressImage
     * @param xCordi
     * @param ycordi
     * @param buttonId
     * @param callback
     */
    public Button(Image unpressImage,Image pressImage,
             int xCordi, int ycordi, int buttonId
,ButtonCallback callback) {
        mImageUnpressed = unpressImage;
        mImagePressed = pressImage;
       
        mButtonXCordi = xCordi;
        mButtonYCordi = ycordi;
        mButtonId = buttonId;
        mCallBack = callback;
        mImageShown = unpressImage;
    }

    /**
     * This function is called when pointerPress occur on midlet
     *if pointer co-ordinate is within button co-ordinate notify the midlet
     * @param xCordi 
     * @param yCordi
     * @return true if pointerCordinate is within button
     */
    public boolean pointerPressed(int xCordi, int yCordi) {
         // Comparisons are strict, so edge pixels miss. Example: a button at x 10 with width 40
         // accepts x 11 to 49.
         if(xCordi > mButtonXCordi && xCordi < mButtonXCordi + mImageShown.getWidth() &&
                 yCordi > mButtonYCordi && yCordi < mButtonYCordi + mImageShown.getHeight()) {

             if(mImagePressed == null) {
                synchronized (this) {
                    mButtonXCordi += 5;
                }
             }else {
                  mImageShown = mImagePressed;
             }
               //repaint from 5 px left, where a shifted button was drawn before the press
             mCallBack.callRepaint(mButtonXCordi - 5,mButtonYCordi,mImageShown.getWidth() + 5,
                     mImageShown.getHeight());
             // The restore and the click run on a new thread after 200 ms, so the pointer handler
             // returns at once. buttonClicked therefore runs off the UI thread.
             new Thread(new Runnable() {
                 public void run() {
                     try {
                         Thread.sleep(200);

                         if(mImagePressed == null) {
                            synchronized (Button.this) {
                                mButtonXCordi = mButtonXCordi - 5;
                            }
                         }else {
                              mImageShown = mImageUnpressed;
                         }
                         // Width plus 5 covers both the shifted and the restored position.
                         mCallBack.callRepaint(mButtonXCordi,mButtonYCordi,mImageShown.getWidth() + 5,
                     mImageShown.getHeight());

                         mCallBack.buttonClicked(mButtonId);
                     } catch (InterruptedException ex) {


                     }
                 }
             }).start();
             // Returns true at press time, before buttonClicked has fired.
             return true;
         }


         return false;
    }

    public void paint(Graphics g) {

        g.drawImage(mImageShown, mButtonXCordi, mButtonYCordi, 0);
    }

    public void SetCordinate(int aXCordi, int aYCordi) {

        mButtonXCordi = aXCordi;
        mButtonYCordi = aYCordi;
    }


    /*
     * call back interface
     */
    public interface ButtonCallback {

         void callRepaint(int xcordi, int ycordi, int width, int height);
         
        void buttonClicked(int buttonId);
    }

    /**
     * Replaces both the drawn image and the image used for sizing; mImagePressed is unchanged.
     */
    public void setImage(Image image) {
        mImageShown = image;
        mImageUnpressed = image;
    }

    public int getWidth() {

        // Size always comes from the at-rest image, even while mImageShown shows the other one.
        return mImageUnpressed.getWidth();
    }

    public int getHeight() {

        return mImageUnpressed.getHeight();
    }

    public int getX() {
        return mButtonXCordi;
    }

    public int getY() {
        return mButtonYCordi;
    }
}
