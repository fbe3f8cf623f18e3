/*
 * Generates a chain of 400 randomly placed lines and runs play on it. Touches go only to the
 * current line, which starts at index 399 and moves down by one for each completed line, while
 * score, multiplier and line count are tracked. In arcade mode, hits at certain indices put a
 * bomb, lock or life marker on the line eight places further down, and LineTimer strips in the top
 * bar show the ten seconds that marker has left.
 */
package com.syradex.Game;

import com.syradex.app.GeneralFunction;
import com.syradex.utility.SoundManger;
import com.syradex.utility.Timer;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LineManager implements Line.Callback {

    private final static Image[] LINES = new Image[80];
    private final Image timerStrip = GeneralFunction.createImage("maincanvas/lineV.png");
    private final Image bombTimer = GeneralFunction.createImage("maincanvas/bombtimer.png");
    private final Image lifeTimer = GeneralFunction.createImage("maincanvas/lifetimer.png");
    private final int bombTimerX = 190, lifeTimerX = 215, timerY = 0;
    static {
        for (int i = 0; i < LINES.length; i++) {
            LINES[i] = GeneralFunction.createImage("maincanvas/vertical/" + i + ".png");
        }
    }
    
    public static final SoundManger soundManger = new SoundManger();
    /**
     * Index of the current line; it counts down from the last element of line.
     */
    private int removedIndex = 399;
    private final Random random;
    private final Line[] line;
    private int multiplier = 1;
    private int countinuousHit;
    private Timer timer;
    private final int mode;

    private boolean bombTimerStatus, lifeTimerStatus;
    private LineTimer bLineTimer, lLineTimer;
    int count = 0;

    public LineManager(int mode) {
        line = new Line[400];
        score = 0;
        lines = 0;
        this.mode = mode;
        random = new Random();
        int prevIndex = 1;
        int X = 104;
        int Y = 50;
        line[0] = new Line(LINES[prevIndex], X, Y, this);
        for (int i = 1; i < line.length; i++) {
            int index = getRandomIndex(prevIndex, LINES.length);
            Image img = LINES[index];
            prevIndex = index;
            // Each new line starts at a random point inside the previous line's box, shifted 10 px
            // up and left. After a 20 by 100 line at (104, 50), X falls in 94..113 and Y in
            // 40..139 before being clamped to at least 10 and 50.
            X = random.nextInt(line[i - 1].getWidth()) + line[i - 1].getX()- 10;
            Y = random.nextInt(line[i - 1].getHeight()) + line[i - 1].getY()- 10;

            if (X < 10) {
                X = 10;
            }
            if (Y < 50) {
                Y = 50;
            }
            line[i] = new Line(img, X, Y, this);

            // A line ending past x 230 is right-aligned with the previous one. If that would put
            // it left of x 3, it goes to a random x from 3 to 9 instead.
            if (line[i].getEndX() > 230) {
                int alignedX = line[i - 1].getEndX() - line[i].getWidth();
                if (alignedX < 3) {
                    line[i].setX(random.nextInt(7) + 3);
                } else {
                    line[i].setX(alignedX);
                }
            } else {
                line[i].setX(X);
            }

            // A line ending past y 350 is bottom-aligned with the previous one. If that would lift
            // it above y 50, it is moved up by its overflow plus 0 to 29 px.
            if (line[i].getEndY() > 350) {
                int alignedY = line[i - 1].getEndY() - line[i].getHeight();
                if (alignedY < 50) {
                    line[i].setY(Y - (line[i].getEndY() - 350 + random.nextInt(30)));
                } else {
                    line[i].setY(alignedY);
                }
            } else {
                line[i].setY(Y);
            }
        }
        if(mode != LevelCanvas.BANGBANG ) timer = new Timer();
        

    }
    int Counter;

    protected void paint(Graphics g) {
        // Draws the current line and the 30 before it (fewer near the end of the chain), lowest
        // index first, so the current line ends up on top.
        for (int i = Math.max(0, removedIndex - 30); i <= removedIndex; i++) {
            line[i].paint(g);
         }
       if(mode != LevelCanvas.BANGBANG ) timer.paint(g);
        g.drawString("X" + multiplier, 25, 4, Graphics.TOP | Graphics.LEFT);
        count++;
        if (bombTimerStatus) {
            g.drawImage(bombTimer, bombTimerX, 0, Graphics.TOP | Graphics.LEFT);
            bLineTimer.paint(g);

        }
        if (lifeTimerStatus) {
            g.drawImage(lifeTimer, lifeTimerX, 0, Graphics.TOP | Graphics.LEFT);
            lLineTimer.paint(g);
        }
    }

    protected void pointerPressed(int x, int y) {
        // Only the current line is tested. The multiplier is recomputed after the line's
        // linePressed callback has raised countinuousHit, so the hit that reaches a threshold
        // still scores at the old rate.
        if (!line[removedIndex].pointerPressed(x, y)) {
            countinuousHit = 0;
            setMultiPlier();
            if (mode == LevelCanvas.BANGBANG) MainCanvas.threadStatus = false;
            soundManger.playSound("missline2");
        } else {
            setMultiPlier();
            if (mode == LevelCanvas.ARCADE) {
                // The checks run in this order, so an index divisible by both 14 and 10, such as
                // 70, gets a bomb, and 90 gets a lock rather than a life. The marked line becomes
                // current after eight more completed lines.
                if (removedIndex % 14 == 0) {
                    if (removedIndex - 8 > 0) {
                        line[removedIndex - 8].setIsBomb(true);
                    }
                    bLineTimer = new LineTimer(line[removedIndex - 8], bombTimerX, timerY);
                    bombTimerStatus = true;
                } else if (removedIndex % 10 == 0) {
                    if (removedIndex - 8 > 0) {
                        line[removedIndex - 8].setIsLock(true);
                    }
                } else if (removedIndex % 18 == 0) {
                    if (removedIndex - 8 > 0) {
                        line[removedIndex - 8].setIsLife(true);
                    }
                    lLineTimer = new LineTimer(line[removedIndex - 8], lifeTimerX, timerY);
                    lifeTimerStatus = true;
                }
            }
            soundManger.playSound("linePop2");
        }
    }

    /**
     * Called from Line.pointerPressed when the current line is completed. It reads the static
     * LevelCanvas.currentMode rather than mode.
     */
    public void linePressed() {
        lines ++;
        if (LevelCanvas.BANGBANG != LevelCanvas.currentMode) {
            if (line[removedIndex].isIsLife()) {
                timer.setGameStartTime();
            }
        }
        // Stops at index 1; a hit there clears MainCanvas.threadStatus, which ends the game.
        if (removedIndex > 1) {
            removedIndex--;
        } else {
            MainCanvas.threadStatus = false;
        }
        countinuousHit++;
        score += multiplier;
    }

    /**
     * Returns a random index in 0..num-1 that differs from index, drawing again on each repeat;
     * num must be at least 2 for the loop to end.
     */
    private int getRandomIndex(int index, int num) {
        int j = random.nextInt(num);
        boolean indexselected = false;
        while (!indexselected) {
            if (index != j) {
                index = j;
                indexselected = true;
            } else {
                j = random.nextInt(num);
            }
        }
        return index;
    }

    public void setCounter() {
        this.Counter++;
    }
    public static int score;
    public static int lines;
    /**
     * The multiplier changes only at exact streak values: it is 1 up to 4 hits, 2 from 5 to 11, 3
     * from 12 to 19 and 4 from 20 on, until a miss resets the streak to 0.
     */
    private void setMultiPlier() {
        switch (countinuousHit) {
            case 0:
                multiplier = 1;
                break;
            case 5:
                multiplier = 2;
                break;
            case 12:
                multiplier = 3;
                break;
            case 20:
                multiplier = 4;
                break;

        }
    }

    /**
     * In arcade mode each active marker timer first checks the current line's own timer and then
     * its LineTimer. A LineTimer that returns false hides its strip.
     */
    public void update() {
        if(LevelCanvas.BANGBANG != LevelCanvas.currentMode){
            timer.updateTimer();
        }
        if (mode == LevelCanvas.ARCADE) {
            if (lifeTimerStatus) {
                line[removedIndex].updateTimer();
                lifeTimerStatus = lLineTimer.updateTimer();
            }
            if (bombTimerStatus) {
                line[removedIndex].updateTimer();
                bombTimerStatus = bLineTimer.updateTimer();
            }
        }

    }

    private class LineTimer {

        private Image strip = timerStrip;
        private int height = strip.getHeight();
        private int width = strip.getWidth();
        private Line line;
        private int X, Y;

        public LineTimer(Line l, int x, int y) {
            this.line = l;
            this.X = x;
            this.Y = y;
        }

        protected void paint(Graphics g) {
            g.drawImage(strip, X, Y, Graphics.TOP | Graphics.LEFT);
        }

        // shrinks the strip over ten seconds; false once time is up
        private boolean updateTimer() {
            // With a 100 px strip, 3 s elapsed gives h = 700 and a 70 px strip. From 10 s on, h is
            // 0 or less and the timer ends. Each call rescales the current strip, not the original
            // image.
            int time = (int) line.updateTimer() / 1000;
            int h = height * (10 - time);
            if (h > 0) {
                strip = GeneralFunction.scaleImage(strip, width, h / 10);
                return true;
            }
            return false;
        }
    }
}
