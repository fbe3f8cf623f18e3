/*
 * Shows a banner with a like button and an exit button. Like opens GeneralInfo.mFBLikeURL through
 * platformRequest, while exit, or the Back command, closes the application. Both buttons are
 * centred horizontally and stacked up from the bottom edge, and each press is also passed to the
 * ad handler.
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
	Button mLikeButton,mCancelButton;
	final int LIKE_BUTTON=1,CANCEL_BUTTON=2;
	
	public FBLikeCanvas() {
		setFullScreenMode(true);
		mImage=GeneralFunction.createImage("/fbimage/banner.png");
		mLikeButton=new Button(GeneralFunction.createImage("/fbimage/like.png"),10,10,LIKE_BUTTON,this);
		mCancelButton=new Button(GeneralFunction.createImage("/fbimage/exit.png"),10,365,CANCEL_BUTTON,this);
		
		// The exit button is placed first because the like button's y is taken from it: on a
		// 400-pixel-high screen with 40-pixel images, exit lands at y 350 and like at y 300.
		mCancelButton.SetCordinate((getWidth()-mCancelButton.getWidth())/2,(getHeight()-mCancelButton.getHeight()-10));
		mLikeButton.SetCordinate((getWidth()-mLikeButton.getWidth())/2,(mCancelButton.getY()-mLikeButton.getHeight()-10));
		Command mback= new Command("Back",Command.BACK,2);
		addCommand(mback);
		setCommandListener(new CommandListener() {
			
			public void commandAction(Command c, Displayable d) {
				TwistMidlet.mMidlet.exitApp();
			}
		});
	}
	protected void showNotify() {
		TwistMidlet.mMidlet.unregisterDown();
        // An anonymous callback is registered because this class does not implement
        // TwistMidlet.Callback itself; it repaints the whole canvas whatever area it is given.
        TwistMidlet.mMidlet.registerForUP(new TwistMidlet.Callback() {
           
            public void callRepaint(int x, int y, int width, int height)
            {
                FBLikeCanvas.this.repaint();
 
            }
  });

	}
	protected void paint(Graphics g) {
		g.drawImage(mImage,0,0,0);
		mLikeButton.paint(g);
		mCancelButton.paint(g);
		TwistMidlet.mMidlet.paintAd(g);
	}
	protected void pointerPressed(int x, int y) {
		// Both buttons are tested on every press; a hit on exit calls exitApp before the like test
		// runs.
		if(mCancelButton.pointerPressed(x, y))
			TwistMidlet.mMidlet.exitApp();
		if(mLikeButton.pointerPressed(x, y))
			try {
				TwistMidlet.mMidlet.platformRequest(GeneralInfo.mFBLikeURL);
			} catch (ConnectionNotFoundException ex) {
				ex.printStackTrace();
			}
		TwistMidlet.mMidlet.adClicked(x, y);
	}

	public void buttonClicked(int buttonId) {
		repaint();
	}

	public void callRepaint(int xcordi, int ycordi, int width, int height) {
		repaint(xcordi, ycordi, width, height);
	}
	public void callRepaint() {
		repaint();
	}
}
