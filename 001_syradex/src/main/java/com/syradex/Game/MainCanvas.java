package com.syradex.Game;

import com.syradex.Apps.TwistMidlet;
import com.syradex.app.GeneralFunction;
import com.syradex.utility.Button;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements TwistMidlet.Callback,
		Button.ButtonCallback {

	private final Image bg,strip1,lineImg,multiplierImg,scorImage;
	private final Button back;
	private LineManager manager;
	private Font font;
	/**
	 * Shared by every instance: the constructor sets it true and hideNotify clears it, which ends
	 * the game loop.
	 */
	public static boolean threadStatus;
	public MainCanvas(int mode) {
		setFullScreenMode(true);
		bg=GeneralFunction.createImage("general/bg.png");
		strip1=GeneralFunction.createImage("maincanvas/upperstrip.png");
		lineImg=GeneralFunction.createImage("maincanvas/line.png");
		scorImage=GeneralFunction.createImage("maincanvas/score.png");
		multiplierImg=GeneralFunction.createImage("maincanvas/multiplier.png");
		back=new Button(GeneralFunction.createImage("general/backun.png"),GeneralFunction.createImage("general/backp.png"),200,getHeight()-40,0,this);
		manager = new LineManager(mode);
		// Must be true before gameThread starts, or the loop exits at once and the score screen
		// appears.
		threadStatus=true;
		gameThread();
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,Font.SIZE_SMALL);
	}

	@Override
	protected void showNotify() {
		TwistMidlet.mMidlet.registerForUP(this);
		TwistMidlet.mMidlet.unregisterDown();
	}
	@Override
	protected void hideNotify() {
		// Any time this screen is hidden, the loop stops; the score screen follows unless the app
		// has set another screen, such as the main menu from the back button.
		threadStatus=false;
	}
	@Override
	protected void paint(Graphics g) {
		g.setFont(font);
		g.drawImage(bg, 0, 0,0);
		g.drawImage(strip1, 0, 0,0);
		g.drawImage(multiplierImg,5,21, 0);
		g.drawImage(scorImage, 100, 24, 0);
		g.drawString( LineManager.score+"", 108, 4, 0);
		g.drawImage(lineImg,153, 22, 0);
		g.drawString( LineManager.lines+"", 165, 4, 0);
		back.paint(g);
		manager.paint(g);
		TwistMidlet.mMidlet.paintAd(g);
	}

	@Override
	protected void pointerPressed(int x, int y) {
		manager.pointerPressed(x, y);
		back.pointerPressed(x, y);
		TwistMidlet.mMidlet.adClicked(x, y);
	}

	public void callRepaint(int xcordi, int ycordi, int width, int height) {
		
	}
	/**
	 * Updates and repaints about every 200 ms while threadStatus is true. When it turns false, the
	 * loop exits and the thread switches to the score screen if this game is still the current
	 * screen.
	 */
	private void gameThread(){
		new Thread(new Runnable() {
			public void run() {
				while(threadStatus)			
				{
					manager.update();
					repaint();
					GeneralFunction.sleepThread(200);
				}
				if(TwistMidlet.mDisplay.getCurrent()==MainCanvas.this)
					TwistMidlet.mDisplay.setCurrent(new ScoreCanvas(1));
			}
		}
	).start();
	}
	public void buttonClicked(int buttonId) {
		if(buttonId==0)
			TwistMidlet.mMidlet.startMainMenu();
	}

}
