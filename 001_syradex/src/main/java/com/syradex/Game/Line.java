/*
 * Models one line segment of the puzzle: its image, its position and bounding box, and an optional
 * row of bomb, life or lock icons. LineManager builds these, forwards touches to the current one
 * and polls updateTimer. A hit inside the box calls back linePressed, except on a locked line,
 * which needs repeated hits. The setters keep the three marker flags mutually exclusive, and
 * setBombImage refills the icon row to match.
 */
package com.syradex.Game;

import com.syradex.app.GeneralFunction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Line {

	private final Image lineImg;
	/**
	 * endX and endY always equal X + width and Y + height; setX and setY keep them in step.
	 */
	private int X, Y, endX, endY;
	private final int width, height;
	private final boolean isHorizon;

	private static final Image LOCK_IMG = GeneralFunction.createImage("maincanvas/lock.png");
	private static final Image BOMB_IMG = GeneralFunction.createImage("maincanvas/bomb.png");
	private static final Image LIFE_IMG = GeneralFunction.createImage("maincanvas/life.png");

	private boolean isBomb, isLife, isLock;

	private Callback callback;

	private int count;

	private Image[] bombImages;
        private long startTimer;

	public Line(Image lineImg, int X, int Y, Callback callback) {
		this.lineImg = Image.createImage(lineImg);

		width = lineImg.getWidth();
		height = lineImg.getHeight();

		this.X = X;
		this.Y = Y;

		endX = X + width;
		endY = Y + height;

		// Orientation comes from the width alone: anything wider than 30 px counts as horizontal.
		// The icon row holds one 22 px slot per whole 22 px of length, so a 110 px line gets 5
		// icons and a 50 px line gets 2.
		if (width > 30) {
			isHorizon = true;
			bombImages = new Image[width / 22];
		} else {
			isHorizon = false;
			bombImages = new Image[height / 22];
		}
		this.callback = callback;

	}

	protected void paint(Graphics g) {
		g.drawImage(lineImg, X, Y, Graphics.TOP | Graphics.LEFT);
		if (isBomb || isLife || isLock) {
			if (isHorizon) {
				for (int i = 0; i < bombImages.length; i++) {
					g.drawImage(bombImages[i], X + i * 22, Y, Graphics.TOP
							| Graphics.LEFT);
				}
			} else {
				for (int i = 0; i < bombImages.length; i++) {
					g.drawImage(bombImages[i], X, Y + i * 22, Graphics.TOP
							| Graphics.LEFT);
				}
			}
		}
	}

	protected boolean pointerPressed(int x, int y) {

		// The bounds are strict, so a touch on the outermost pixel row or column of the box
		// misses.
		if (x > X && x < endX && y > Y && y < endY) {

			// Counts every hit, so the four hits before the fifth on a locked line return true
			// without calling linePressed. Any hit defuses a bomb.
			count++;
			isBomb = false;
			if (!isLock) {
				callback.linePressed();
				return true;
			} else if (count >= 5) {
				// a locked line needs five hits
				callback.linePressed();
				return true;
			}
			return true;
		}
		return false;
	}

	public Image getLineImg() {
		return lineImg;
	}

	public int getX() {
		return X;
	}

	public int getY() {
		return Y;
	}

	public int getEndX() {
		return endX;
	}

	public int getEndY() {
		return endY;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isIsBomb() {
		return isBomb;
	}

	public boolean isIsLife() {
		return isLife;
	}

	/**
	 * setIsLife and setIsBomb restart the ten-second timer; setIsLock does not.
	 */
	public void setIsLife(boolean life) {
		this.isBomb = false;
                this.isLock = false;
		this.isLife = life;
                bombTimer();
		setBombImage();
	}

	public boolean isIsLock() {
		return isLock;
	}

	public void setIsLock(boolean lock) {
		this.isBomb = false;
                this.isLife = false;
		this.isLock = lock;
		setBombImage();
	}

	public void setIsBomb(boolean bomb) {
		this.isLock = false;
                this.isLife = false;
		this.isBomb = bomb;
                bombTimer();
		setBombImage();
	}

	public void setX(int X) {
		this.X = X;
		this.endX = X + width;
	}

	public void setY(int Y) {
		this.Y = Y;
		this.endY = Y + height;
	}

	/**
	 * When all flags are false the array keeps its old icons, but paint skips them.
	 */
	public void setBombImage() {
		if (isBomb) {
			for (int i = 0; i < bombImages.length; i++) {
				bombImages[i] = BOMB_IMG;
			}
		} else if (isLife) {
			for (int i = 0; i < bombImages.length; i++) {
				bombImages[i] = LIFE_IMG;
			}
		} else if (isLock) {
			for (int i = 0; i < bombImages.length; i++) {
				bombImages[i] = LOCK_IMG;
			}

		}
	}

        private long time = 8000;

       private void bombTimer() {
        startTimer = System.currentTimeMillis();
      }
        
        /**
         * Returns milliseconds since the last setIsBomb/setIsLife (huge if neither ran). Past 10
         * 000 ms a bomb that no hit defused plays its sound and clears MainCanvas.threadStatus,
         * and a life marker is removed.
         */
        public long updateTimer(){
            long currentTime = System.currentTimeMillis() - startTimer;
            if (currentTime > 10000) {
                if(isBomb){
                    LineManager.soundManger.playSound("bomb_explode");
                    MainCanvas.threadStatus = false;
                }else if(isLife) isLife = false;
            }
            return currentTime;
        }

	public interface Callback {
		public void linePressed();
	}

}
