package com.syradex.utility;

import com.syradex.Game.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The 60-second game clock of the ARCADE and TIME_TRIAL modes. When it runs out the game loop
 * stops, and the loop then shows the score screen.
 */
public class Timer {

	private static final int GAME_TIME = 60;
	private long gameStartTime;
	private int secondsLeft;

	public Timer() {
		setGameStartTime();
	}

	/**
	 * Starts the 60 seconds again.
	 */
	public void setGameStartTime() {
		gameStartTime = System.currentTimeMillis();
		secondsLeft = GAME_TIME;
	}

	public void updateTimer() {
		secondsLeft = GAME_TIME - (int) ((System.currentTimeMillis() - gameStartTime) / 1000);
		if (secondsLeft <= 0) {
			secondsLeft = 0;
			MainCanvas.threadStatus = false;
		}
	}

	/**
	 * Seconds left, in the top strip between the multiplier (x 25) and the score (x 108).
	 */
	public void paint(Graphics g) {
		g.drawString(secondsLeft + "s", 60, 4, Graphics.TOP | Graphics.LEFT);
	}
}
