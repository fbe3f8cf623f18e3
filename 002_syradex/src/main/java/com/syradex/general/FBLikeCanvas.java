/*
 * Shows a banner with a centred like button that opens a social page through platformRequest, and
 * an exit control: a second button, or on ASHA_501 devices an EXIT command whose listener calls
 * exitApp. Buttons report presses back through buttonClicked after their own delay, and ask for
 * partial redraws through callRepaint. paint and pointerPressed both pass through to the midlet's
 * ad handling, and showNotify hooks a full repaint into registerForUP.
 */
package com.syradex.general;

import com.syradex.Apps.TwistMidlet;
import com.syradex.app.GeneralFunction;
import com.syradex.app.GeneralInfo;
import com.syradex.utility.Button;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FBLikeCanvas extends Canvas implements Button.ButtonCallback {
	Image mImage;
	Button mLikeButton, mCancelButton;
	final int LIKE_BUTTON = 1;
	final int CANCEL_BUTTON = 2;

	public FBLikeCanvas() {

		setFullScreenMode(true);
		mImage = GeneralFunction.createImage("/fbimage/banner.png");
		mLikeButton = new Button(GeneralFunction.createImage("/fbimage/like.png"), 10,
				10, LIKE_BUTTON, this); 
		// The constructor's 10,10 is replaced here: x centres the button, so a 240 px wide screen
		// and a 100 px image give (240 - 100) / 2 = 70, at y 250.
		mLikeButton.SetCordinate((getWidth() - mLikeButton.getWidth()) / 2, 250);
		if (!GeneralInfo.ASHA_501) {
			mCancelButton = new Button(GeneralFunction.createImage("/fbimage/exit.png"), 10,
					365, CANCEL_BUTTON, this); 
			mCancelButton.SetCordinate((getWidth() - mCancelButton.getWidth()) / 2, 288);
		} else {
			addCommand(new Command("exit", Command.EXIT, 0));

			setCommandListener(new CommandListener() {

				public void commandAction(Command c, Displayable d) {
					TwistMidlet.mMidlet.exitApp();

				}
			});
		}
	}

	protected void showNotify() {
		TwistMidlet.mMidlet.registerForUP(new TwistMidlet.Callback() {

			public void callRepaint(int xcordi, int ycordi, int width, int height) {
				repaint();
			}
		});
		TwistMidlet.mMidlet.unregisterDown();
	}

	protected void paint(Graphics g) {
		g.drawImage(mImage, 0, 0, 0);
		mLikeButton.paint(g);
		if (!GeneralInfo.ASHA_501) {
			mCancelButton.paint(g);
		}
		// Drawn last, so the ad sits above the banner and buttons.
		TwistMidlet.mMidlet.paintAd(g);
	}

	protected void pointerPressed(int x, int y) {
		// Same guard as paint, since mCancelButton is null on ASHA_501. A hit button acts once,
		// through buttonClicked.
		if (!GeneralInfo.ASHA_501) {
			mCancelButton.pointerPressed(x, y);
		}
		mLikeButton.pointerPressed(x, y);
		// The ad handler sees every tap, including one a button already took.
		TwistMidlet.mMidlet.adClicked(x, y);
	}

	public void buttonClicked(final int buttonId) {

		switch (buttonId) {
			case 0:
				TwistMidlet.mMidlet.adClicked(15, 15);
			case LIKE_BUTTON:
				try {
					TwistMidlet.mMidlet.platformRequest("https://social.example/pages/publisher/0000000000");
				} catch (ConnectionNotFoundException ex) {
					// A failed request only prints the trace, and this canvas stays shown.
					ex.printStackTrace();
				}
				break;
			case CANCEL_BUTTON:
				TwistMidlet.mMidlet.exitApp();
				break;
			default:
				break;
		}

	}

	public void callRepaint(int xcordi, int ycordi, int width, int height) {
		repaint(xcordi, ycordi, width, height);
	}
}
