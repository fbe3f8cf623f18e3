package com.syradex.utility;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Button use to create a button on midlet, Raise a call back after button press release
 */
public class Button {

    /**
     * With one image, a press nudges the drawing 5 px right. With two images, a press swaps in
     * mImageUnpressed for 200 ms.
     */
    private Image mImageUnpressed, mImagePressed;
    private Image mImageTemp;
    private final int mButtonId;
    private final ButtonCallback mCallBack;
    public int getmButtonId() {
        return mButtonId;
    }

    private int mButtonXCordi,  mButtonYCordi;

    /**
     * Initialising class variable and image
     * @param pressImage
     * @param xCordi : x-Cordinate of button
     * @param ycordi : y-Cordinate of button
     * @param buttonId
     * @param callback
     */
    public  Button(Image pressImage, int xCordi, int ycordi,
            int buttonId, ButtonCallback callback) {
        mImagePressed = pressImage;
        mButtonXCordi = xCordi;
        mButtonYCordi = ycordi;
        mButtonId = buttonId;
        mCallBack = callback;
        // mImageTemp is the image drawn and hit-tested. It starts as pressImage, which is the
        // image shown at rest.
        mImageTemp = pressImage;
        

    }

    /**
     *  Initialising class variable and load two image,
     * @param pressImage
     * @param unpressImage
     * @param xCordi
     * @param ycordi
     * @param buttonId
     * @param callback
     */
    public Button(Image pressImage,Image unpressImage,
             int xCordi, int ycordi, int buttonId
,ButtonCallback callback) {
        mImagePressed = pressImage;
        mImageUnpressed = unpressImage;
       
        mButtonXCordi = xCordi;
        mButtonYCordi = ycordi;
        mButtonId = buttonId;
        mCallBack = callback;
        mImageTemp = pressImage;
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
         if(xCordi > mButtonXCordi && xCordi < mButtonXCordi + mImageTemp.getWidth() &&
                 yCordi > mButtonYCordi && yCordi < mButtonYCordi + mImageTemp.getHeight()) {

             if(mImageUnpressed == null) {
                synchronized (this) {
                    mButtonXCordi += 5;
                }
             }else {
                  mImageTemp = mImageUnpressed;
             }
               //repaint from 5 px left, where a shifted button was drawn before the press
             mCallBack.callRepaint(mButtonXCordi - 5,mButtonYCordi,mImageTemp.getWidth() + 5,
                     mImageTemp.getHeight());
             // The restore and the click run on a new thread after 200 ms, so the pointer handler
             // returns at once. buttonClicked therefore runs off the UI thread.
             new Thread(new Runnable() {
                 public void run() {
                     try {
                         Thread.sleep(200);

                         if(mImageUnpressed == null) {
                            synchronized (Button.this) {
                                mButtonXCordi = mButtonXCordi - 5;
                            }
                         }else {
                              mImageTemp = mImagePressed;
                         }
                         // Width plus 5 covers both the shifted and the restored position.
                         mCallBack.callRepaint(mButtonXCordi,mButtonYCordi,mImageTemp.getWidth() + 5,
                     mImageTemp.getHeight());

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

        g.drawImage(mImageTemp, mButtonXCordi, mButtonYCordi, 0);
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
     * Replaces both the drawn image and the image used for sizing; mImageUnpressed is unchanged.
     */
    public void setImage(Image image) {
        mImageTemp = image;
        mImagePressed = image;
    }

    public int getWidth() {

        // Size always comes from the at-rest image, even while mImageTemp shows the other one.
        return mImagePressed.getWidth();
    }

    public int getHeight() {

        return mImagePressed.getHeight();
    }

    public int getX() {
        return mButtonXCordi;
    }

    public int getY() {
        return mButtonYCordi;
    }
}
