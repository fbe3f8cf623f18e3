/*
 * A tappable image that hit-tests taps against its at-rest image and asks the callback to redraw
 * its area. After a 200 ms delay on a fresh thread, it reports its id through buttonClicked. Its
 * position comes from the constructor or SetCordinate. The callback type is Button1's own
 * ButtonCallback, separate from the one in Button.
 */
package com.syradex.utility;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * While pressedstate is set, mImagePressed is drawn 2 px lower behind mImageUnpressed. After 200
 * ms the state clears and buttonClicked fires.
 */
public class Button1 {

	private Image mImagePressed, mImageUnpressed;
	private final int mButtonId;
	private final ButtonCallback mCallBack;
	public  int getmButtonId() {
		return mButtonId;
	}

	private int mButtonXCordi, mButtonYCordi;
	private boolean pressedstate;
	public Button1(Image unpressImage, Image pressImage, int xCordi, int ycordi,
			int buttonId, ButtonCallback callback) {
		mImageUnpressed = unpressImage;
		mImagePressed = pressImage;
		mButtonXCordi = xCordi;
		mButtonYCordi = ycordi;
		mButtonId = buttonId;
		mCallBack = callback;
		pressedstate = false;
	}

	public boolean pointerPressed(int xCordi, int yCordi) {
		// Edges are exclusive, so with x at 10 and a 50 px image, only x 11 to 59 counts.
		if (xCordi > mButtonXCordi
				&& xCordi < mButtonXCordi + mImageUnpressed.getWidth()
				&& yCordi > mButtonYCordi
				&& yCordi < mButtonYCordi + mImageUnpressed.getHeight()) {
			if (!pressedstate) {
				pressedstate = true;
			}
			mCallBack.callRepaint(mButtonXCordi, mButtonYCordi,
					mImageUnpressed.getWidth() + 5, mImageUnpressed.getHeight());

			// Each hit starts its own thread, so two quick taps give two buttonClicked calls. The
			// callback runs on this thread, not the one that delivered the tap.
			new Thread(new Runnable() {

				public void run() {
					try {
						Thread.sleep(200);
						pressedstate = false;
						mCallBack.callRepaint(mButtonXCordi, mButtonYCordi,
								mImageUnpressed.getWidth() + 5, mImageUnpressed
										.getHeight());
						// pressedstate is cleared and the area redrawn before the click is
						// reported.
						mCallBack.buttonClicked(mButtonId);
					} catch (InterruptedException ex) {
					}
				}
			}).start();
			return true;
		}

		return false;
	}

	public void paint(Graphics g) {
		// mImagePressed is drawn first, so mImageUnpressed always stays on top.
		if (pressedstate) {
			g.drawImage(mImagePressed, mButtonXCordi, mButtonYCordi + 2, 0);
		}
		g.drawImage(mImageUnpressed, mButtonXCordi, mButtonYCordi, 0);
	}

	public void SetCordinate(int aXCordi, int aYCordi) {
		mButtonXCordi = aXCordi;
		mButtonYCordi = aYCordi;
	}

        /**
         * Size comes only from the at-rest image.
         */
        public int getWidth() {
            return mImageUnpressed.getWidth();
        }

        public int getHeight() {
            return mImageUnpressed.getHeight();
        }
      public interface ButtonCallback{

            void callRepaint(int xcordi, int ycordi, int width, int height);

            void buttonClicked(int buttonId);
        }

      public int getX() {
        return mButtonXCordi;
      }

      public int getY() {
        return mButtonYCordi;
      }
}
