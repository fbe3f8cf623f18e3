package com.syradex.utility;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * While pressedstate is set, mImageUnpressed is drawn 2 px lower behind mImagePressed. After 200
 * ms the state clears and buttonClicked fires.
 */
public class Button1 {

	private Image mImageUnpressed, mImagePressed;
	private final int mButtonId;
	private final ButtonCallback mCallBack;
	public  int getmButtonId() {
		return mButtonId;
	}

	private int mButtonXCordi, mButtonYCordi;
	private boolean pressedstate;
	public Button1(Image pressImage, Image unpressImage, int xCordi, int ycordi,
			int buttonId, ButtonCallback callback) {
		mImagePressed = pressImage;
		mImageUnpressed = unpressImage;
		mButtonXCordi = xCordi;
		mButtonYCordi = ycordi;
		mButtonId = buttonId;
		mCallBack = callback;
		pressedstate = false;
	}

	public boolean pointerPressed(int xCordi, int yCordi) {
		// Strict bounds, as in Button, so edge pixels do not count as hits.
		if (xCordi > mButtonXCordi
				&& xCordi < mButtonXCordi + mImagePressed.getWidth()
				&& yCordi > mButtonYCordi
				&& yCordi < mButtonYCordi + mImagePressed.getHeight()) {
			if (!pressedstate) {
				pressedstate = true;
			}
			// Width plus 5 matches Button's repaint area, though the offset here is 2 px vertical.
			mCallBack.callRepaint(mButtonXCordi, mButtonYCordi,
					mImagePressed.getWidth() + 5, mImagePressed.getHeight());

			new Thread(new Runnable() {

				public void run() {
					try {
						Thread.sleep(200);
						// Written on the worker thread and read by paint on the UI thread.
						pressedstate = false;
						mCallBack.callRepaint(mButtonXCordi, mButtonYCordi,
								mImagePressed.getWidth() + 5, mImagePressed
										.getHeight());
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
		// mImageUnpressed is drawn first, so mImagePressed always stays on top.
		if (pressedstate) {
			g.drawImage(mImageUnpressed, mButtonXCordi, mButtonYCordi + 2, 0);
		}
		g.drawImage(mImagePressed, mButtonXCordi, mButtonYCordi, 0);
	}

	public void SetCordinate(int aXCordi, int aYCordi) {
		mButtonXCordi = aXCordi;
		mButtonYCordi = aYCordi;
	}

        public int getWidth() {
            return mImagePressed.getWidth();
        }

        public int getHeight() {
            return mImagePressed.getHeight();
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
