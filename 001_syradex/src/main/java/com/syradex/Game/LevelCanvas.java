/*
 * Shows the mode-selection screen, with a background, a logo, four image buttons and the banner
 * ads that TwistMidlet draws. showNotify builds the buttons and registers the ad slots, so paint
 * and pointerPressed depend on it having run. A click reaches buttonClicked through the button id,
 * which sets the static currentMode that LineManager reads and switches the display to a
 * MainCanvas or back to the main menu.
 */
package com.syradex.Game;

import com.syradex.Apps.TwistMidlet;
import com.syradex.app.GeneralFunction;
import com.syradex.app.GeneralInfo;
import com.syradex.utility.Button;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelCanvas extends Canvas implements Button.ButtonCallback, TwistMidlet.Callback {

	public static final int ARCADE = 0;
	public static final int TIME_TRIAL = 1;
	public static final int BANGBANG = 2;
	private final String[] btnString = { "arcade", "timetrial", "bangbang",
			"mainmenu" };

	private final Button[] buttons;
	private final int btnlength;
	private final Image bg;
	private final Image logo;

	/**
	 * Static so that LineManager can read the chosen mode without holding a reference to this
	 * canvas.
	 */
	public static int currentMode;

	public LevelCanvas() {
		setFullScreenMode(true);
		bg = GeneralFunction.createImage("general/bg.png");
		logo = GeneralFunction.createImage("levelcanvas/logo.png");
		btnlength = btnString.length;
		buttons = new Button[btnlength];
	}

	/**
	 * Rebuilt on every showNotify. Button i gets id i and sits at x 58, y = i*55 + 150, so the
	 * four buttons land at y 150, 205, 260 and 315.
	 */
	private void loadImage() {
		for (int i = 0; i < btnlength; i++) {
			buttons[i] = new Button(GeneralFunction
					.createImage("levelcanvas/" + btnString[i] + ".png"), 0, 0,
					i, this);
			buttons[i].SetCordinate(58, i * 55 + 150);
		}
	}

	private void loadAdd() {
		TwistMidlet.mMidlet.registerForUP(this);
		TwistMidlet.mMidlet.registerForDown(this);
	}

	protected void showNotify() {
		loadImage();
		loadAdd();
	}

	protected void paint(Graphics g) {
		g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
		// Centres the logo horizontally, then shifts it 20 px to the right.
		g.drawImage(logo, (GeneralInfo.SCREEN_WIDTH - logo.getWidth()) / 2 + 20,
				45, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < btnlength; i++) {
			buttons[i].paint(g);
		}
		TwistMidlet.mMidlet.paintAd(g);
	}

	protected void pointerPressed(int x, int y) {
		for (int i = 0; i < btnlength; i++) {
			buttons[i].pointerPressed(x, y);
		}
		TwistMidlet.mMidlet.adClicked(x, y);
	}

	/**
	 * Ids follow the btnString order: 0 to 2 pick a game mode and 3 returns to the main menu.
	 */
	public void buttonClicked(int aButtonId) {
		Runtime.getRuntime().gc();
		switch (aButtonId) {
		case 0:
			currentMode = ARCADE;
			TwistMidlet.mDisplay.setCurrent(new MainCanvas(ARCADE));
			break;
		case 1:
			currentMode = TIME_TRIAL;
			TwistMidlet.mDisplay.setCurrent(new MainCanvas(TIME_TRIAL));
			break;
		case 2:
			currentMode = BANGBANG;
			try {
				TwistMidlet.mDisplay.setCurrent(new MainCanvas(BANGBANG));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			TwistMidlet.mMidlet.startMainMenu();
			break;

		}

	}

    /**
     * Ignores the rectangle and repaints the whole canvas; the ad thread calls this when a banner
     * changes.
     */
    public void callRepaint(int xcordi, int ycordi, int width, int height) {
        this.repaint();
    }

    public void areaToRepaint(int xcordi, int ycordi, int width, int height) {
        this.repaint();
    }
}
