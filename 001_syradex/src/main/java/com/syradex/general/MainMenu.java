/*
 * Draws the main menu's six buttons over the background and sends each button id to the matching
 * screen or action. The buttons are rebuilt in showNotify each time the menu appears, and the same
 * step registers this screen for the midlet's up callback. Painting therefore relies on showNotify
 * having run first.
 */
package com.syradex.general;

import com.syradex.Apps.TwistMidlet;
import com.syradex.Game.LevelCanvas;
import com.syradex.app.GeneralFunction;
import com.syradex.app.GeneralInfo;
import com.syradex.utility.Button;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu extends Canvas implements Button.ButtonCallback, TwistMidlet.Callback {

	/**
	 * Each entry names a button image under mainmenu/, and its index is the id that buttonClicked
	 * handles.
	 */
	private final String[] btnString={"play","about","privacy","more","help","exit"};
	private final Button buttons[];
	private final int btnlength ;
	private final Image bg;

	public MainMenu() {
		setFullScreenMode(true);
		bg=GeneralFunction.createImage("general/bg.png");
		btnlength=btnString.length;
		buttons= new Button[btnlength];
	}
	private void loadImage(){
		for (int i = 0; i < btnlength; i++) {
			buttons[i]=new Button(GeneralFunction.createImage("mainmenu/"+btnString[i]+".png"), 0, 0, i, this);
			// Buttons alternate between two columns and step down 55 pixels: index 0 at (20, 50),
			// index 1 at (97, 105), index 5 at (97, 325).
			buttons[i].SetCordinate(20+(((i%2)*77)), (i*55)+50);
		}
	}
	private void loadAdd(){
		TwistMidlet.mMidlet.registerForUP(this);
		TwistMidlet.mMidlet.unregisterDown();
	}
	@Override
	protected void showNotify() {
		loadImage();
		loadAdd();
	}
	@Override
	protected void hideNotify() {
		Runtime.getRuntime().gc();
	}
	@Override
	protected void paint(Graphics g) {
		g.drawImage(bg,0,0,0);
		for (int i = 0; i < btnlength; i++) {
			buttons[i].paint(g);
		}
		TwistMidlet.mMidlet.paintAd(g);
	}
	@Override
	protected void pointerPressed(int x, int y) {
		for (int i = 0; i < btnlength; i++) {
			buttons[i].pointerPressed(x,y);
		}
		TwistMidlet.mMidlet.adClicked(x, y);
	}
	public void areaToRepaint(int xcordi, int ycordi, int width, int height) {
		repaint();
	}
	public void buttonClicked(int aButtonId) {
		Runtime.getRuntime().gc();
		switch(aButtonId)
		{
		case 0:
			TwistMidlet.mDisplay.setCurrent(new LevelCanvas());
			break;
		case 1:
			TwistMidlet.mDisplay.setCurrent(new AboutOrHelp(AboutOrHelp.ABOUT));
			break;
		case 2:
			new PrivacyPolicyForm().displayPrivacyPolicyForm();
			break;
		case 3:
			// If the platform request for the more-apps page fails, the failure is ignored and the
			// menu stays on screen.
			try {
				TwistMidlet.mMidlet.platformRequest(GeneralInfo.mMOREAPPS);
			} catch (ConnectionNotFoundException ex) {
			}
			break;
		case 4:
			TwistMidlet.mDisplay.setCurrent(new AboutOrHelp(AboutOrHelp.HELP));
			break;	
		// The "exit" button, index 5, opens FBLikeCanvas, and the exit button or Back command
		// there closes the application.
		case 5:
			TwistMidlet.mDisplay.setCurrent(new FBLikeCanvas());		
			break;
		}
	}

	public void callRepaint(int xcordi, int ycordi, int width, int height) {
		repaint();
	}

	public void FileEndReachOfMedia(int fileno) {
	}
}
