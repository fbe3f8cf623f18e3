/*
 * Shows a full-screen splash that alternates two images before opening the privacy policy.
 * showNotify loads both images and starts a thread that waits 500 ms, raises count and repaints,
 * seven times, and then constructs PrivacyPolicyForm. paint picks the image by whether count is
 * even or odd.
 */
package com.syradex.utility;

import com.syradex.app.GeneralFunction;
import com.syradex.general.PrivacyPolicyForm;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Splash extends Canvas {
			
	private Image splash;
	private Image splash1;
	public Splash() {				
		this.setFullScreenMode(true);
	}
	protected void showNotify() {
		super.showNotify();
		
		splash=GeneralFunction.createImage("general/splash.png");
		splash1=GeneralFunction.createImage("general/splash1.png");
		
		// alternate the two splash images, then move on to the privacy policy
		new Thread(new Runnable() {
			public void run() {
				
				while (count<7) {
					GeneralFunction.sleepThread(500);
					count++;
					repaint();
				}
				new PrivacyPolicyForm();
			}
		}).start();
	}
	protected void hideNotify() {
		super.hideNotify();
		Runtime.getRuntime().gc();
	}
	/**
	 * Shared between the timer thread and paint; it is never reset.
	 */
	int count =0;
	protected void paint(Graphics g) {
		if (count%2==0){
			g.drawImage(splash, 0, 0, 0);
		} else {
			g.drawImage(splash1, 0, 0, 0);	
		}
	}
}
