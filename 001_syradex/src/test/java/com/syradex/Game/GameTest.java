/*
 * Plays the game through its real screens on one emulator, started once and brought to the main
 * menu, then checks the modes' rules on LineManager and Line objects built directly. Each screen
 * test goes main menu → LevelCanvas → MainCanvas through play(), taps the current line at its
 * centre, and reads private fields by reflection. Clock starts are moved back to stand in for
 * waiting. Tests share static state (LineManager.score and lines, MainCanvas.threadStatus,
 * LevelCanvas.currentMode, GeneralInfo.IS_ASHA), so each test sets the part it depends on.
 */
package com.syradex.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syradex.Apps.Emulator;
import com.syradex.Apps.TwistMidlet;
import com.syradex.app.GeneralInfo;
import com.syradex.general.MainMenu;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game through its real screens (LevelCanvas, MainCanvas, ScoreCanvas), then the rules that
 * the modes rest on.
 */
public class GameTest {

    @BeforeClass
    public static void startMidlet() {
        // Runs once for the class; play() and the score screen's buttons bring every test back to
        // the menu from there.
        Emulator.startToMainMenu();
    }

    @Test
    public void hitScoresAndMissEndsBangBangWithBestScoreKeptPerMode() throws Exception {
        MainCanvas game = play(LevelCanvas.BANGBANG);
        Line first = currentLine(game);
        tap(game, first);
        assertEquals(1, LineManager.score);
        // A hit moves the manager on, so the current line is a different object.
        assertNotSame(first, currentLine(game));

        // This press lands away from the current line, so it counts as a miss, and in BANGBANG a
        // miss ends the game.
        game.pointerPressed(2, 398);
        ScoreCanvas score = (ScoreCanvas) Emulator.waitFor(ScoreCanvas.class);
        assertEquals(1, field(score, "bestScore"));
        // record() reads the score kept in the "Line" record store, so the best score outlives the
        // screen.
        assertEquals("1", record(LevelCanvas.BANGBANG));

        // Try again, and miss at once: the best score of the mode stays
        score.buttonClicked(0);
        game = (MainCanvas) Emulator.waitFor(MainCanvas.class);
        // A new game starts its line count again from zero.
        assertEquals(0, LineManager.lines);
        game.pointerPressed(2, 398);
        score = (ScoreCanvas) Emulator.waitFor(ScoreCanvas.class);
        assertEquals(0, LineManager.score);
        assertEquals(1, field(score, "bestScore"));
        assertEquals("1", record(LevelCanvas.BANGBANG));
        // BANGBANG scores are kept in BANGBANG's own record and do not reach TIME_TRIAL's.
        assertEquals("0", record(LevelCanvas.TIME_TRIAL));

        // Button 1 of the score screen leads back to the main menu.
        score.buttonClicked(1);
        Emulator.waitFor(MainMenu.class);
    }

    @Test
    public void ashaScoreScreenWithoutHomeButtonPaintsAndTakesTaps() throws Exception {
        // IS_ASHA is static, so the finally block puts it back for the other tests.
        GeneralInfo.IS_ASHA = true;
        try {
            play(LevelCanvas.BANGBANG).pointerPressed(2, 398);
            ScoreCanvas score = (ScoreCanvas) Emulator.waitFor(ScoreCanvas.class);
            // The score screen paints into an off-screen 240 x 400 image, so a layout error shows
            // up as an exception here.
            score.paint(Image.createImage(240, 400).getGraphics());
            score.pointerPressed(180, 350);
            score.buttonClicked(1);
            Emulator.waitFor(MainMenu.class);
        } finally {
            GeneralInfo.IS_ASHA = false;
        }
    }

    @Test
    public void backButtonLeavesTheGameForTheMainMenu() {
        MainCanvas game = play(LevelCanvas.TIME_TRIAL);
        game.pointerPressed(215, 375);
        Emulator.waitFor(MainMenu.class);
        // After a second the main menu is still current, so the game has not put another screen
        // back up.
        Emulator.pause(1000);
        assertTrue(TwistMidlet.mDisplay.getCurrent() instanceof MainMenu);
    }

    @Test
    public void timeTrialEndsWhenItsTimeIsUp() throws Exception {
        MainCanvas game = play(LevelCanvas.TIME_TRIAL);
        // Moving Timer.gameStartTime 61 s back makes the next updateTimer compute 60 - 61 = -1.
        // That is clamped to 0 and clears threadStatus, which ends the loop.
        shiftBack(field(field(game, "manager"), "timer"), "gameStartTime", 61000);
        Emulator.waitFor(ScoreCanvas.class);
    }

    @Test
    public void arcadeBombEndsTheGameUnlessTappedWithinTenSeconds() throws Exception {
        MainCanvas game = play(LevelCanvas.ARCADE);
        Line bomb = hitUntilBombPlaced(game);
        // Eleven seconds is past the bomb's ten, so the untapped bomb ends the game.
        shiftBack(bomb, "startTimer", 11000);
        Emulator.waitFor(ScoreCanvas.class);

        game = play(LevelCanvas.ARCADE);
        bomb = hitUntilBombPlaced(game);
        // Lines before the bomb are hit in turn until the bomb is the one to tap.
        while (currentLine(game) != bomb) {
            tap(game, currentLine(game));
        }
        tap(game, bomb);
        assertFalse(bomb.isIsBomb());
        // After it has been tapped, the bomb's clock running out no longer ends the game.
        shiftBack(bomb, "startTimer", 11000);
        Emulator.pause(1000);
        assertSame(game, TwistMidlet.mDisplay.getCurrent());
        // Nothing else ends ARCADE here, so the loop is stopped by hand to reach the score screen.
        MainCanvas.threadStatus = false;
        Emulator.waitFor(ScoreCanvas.class);
    }

    @Test
    public void lockedLineNeedsFiveHits() {
        // A one-element array lets the lambda count presses.
        final int[] presses = new int[1];
        Line line = new Line(Image.createImage(60, 12), 20, 60, () -> presses[0]++);
        line.setIsLock(true);
        for (int i = 0; i < 4; i++) {
            // A locked line takes the press (returns true) but does not act on its first four
            // presses.
            assertTrue(line.pointerPressed(30, 66));
        }
        assertEquals(0, presses[0]);
        line.pointerPressed(30, 66);
        assertEquals(1, presses[0]);
    }

    @Test
    public void multiplierStepsAtFiveTwelveAndTwentyHitsInARow() throws Exception {
        LevelCanvas.currentMode = LevelCanvas.TIME_TRIAL;
        LineManager manager = new LineManager(LevelCanvas.TIME_TRIAL);
        for (int i = 0; i < 21; i++) {
            hit(manager);
        }
        // 5 x1, 7 x2, 8 x3, then x4
        assertEquals(5 + 14 + 24 + 4, LineManager.score);
        // A miss does not end TIME_TRIAL, but it breaks the streak, so the next hit scores ×1: 47
        // + 1 = 48.
        manager.pointerPressed(2, 398);
        hit(manager);
        assertEquals(48, LineManager.score);
    }

    @Test
    public void chainPaintsDownToItsLastLineWhoseHitEndsTheGame() throws Exception {
        LevelCanvas.currentMode = LevelCanvas.BANGBANG;
        LineManager manager = new LineManager(LevelCanvas.BANGBANG);
        Graphics g = Image.createImage(240, 400).getGraphics();
        // Starting true lets the test see the manager clear it.
        MainCanvas.threadStatus = true;
        // removedIndex falls as lines are hit. The loop stops when it reaches 1, and the hit after
        // that clears threadStatus.
        while ((Integer) field(manager, "removedIndex") > 1) {
            hit(manager);
            manager.paint(g);
        }
        assertTrue(MainCanvas.threadStatus);
        hit(manager);
        assertFalse(MainCanvas.threadStatus);
    }

    @Test
    public void tappingALifeLineRestartsTheClock() throws Exception {
        LevelCanvas.currentMode = LevelCanvas.ARCADE;
        LineManager manager = new LineManager(LevelCanvas.ARCADE);
        // the third hit puts a life on the line that the twelfth hit taps
        for (int i = 0; i < 11; i++) {
            hit(manager);
        }
        assertTrue(currentLine(manager).isIsLife());
        // With the clock 61 s gone, only the restart from tapping the life keeps update() from
        // ending the game.
        shiftBack(field(manager, "timer"), "gameStartTime", 61000);
        hit(manager);
        MainCanvas.threadStatus = true;
        manager.update();
        assertTrue(MainCanvas.threadStatus);
    }

    private static MainCanvas play(int mode) {
        // The level screen's button index is the mode constant itself.
        TwistMidlet.mMidlet.startMainMenu();
        ((MainMenu) Emulator.waitFor(MainMenu.class)).buttonClicked(0);
        ((LevelCanvas) Emulator.waitFor(LevelCanvas.class)).buttonClicked(mode);
        return (MainCanvas) Emulator.waitFor(MainCanvas.class);
    }

    /** ARCADE's seventh hit puts a bomb eight lines further on. */
    private static Line hitUntilBombPlaced(MainCanvas game) throws Exception {
        for (int i = 0; i < 7; i++) {
            tap(game, currentLine(game));
        }
        // Index 384 is where the seventh hit's bomb lands in a fresh ARCADE game.
        Line bomb = ((Line[]) field(field(game, "manager"), "line"))[384];
        assertTrue(bomb.isIsBomb());
        return bomb;
    }

    private static void tap(MainCanvas game, Line line) {
        // Tapping the centre of the line keeps the press inside its bounds.
        game.pointerPressed(line.getX() + line.getWidth() / 2, line.getY() + line.getHeight() / 2);
    }

    private static void hit(LineManager manager) throws Exception {
        Line line = currentLine(manager);
        manager.pointerPressed(line.getX() + line.getWidth() / 2, line.getY() + line.getHeight() / 2);
    }

    private static Line currentLine(MainCanvas game) throws Exception {
        return currentLine((LineManager) field(game, "manager"));
    }

    private static Line currentLine(LineManager manager) throws Exception {
        // The current line is line[removedIndex].
        return ((Line[]) field(manager, "line"))[(Integer) field(manager, "removedIndex")];
    }

    private static String record(int mode) throws Exception {
        // Record ids start at 1, so mode m is record m + 1. Passing false opens the store without
        // creating it.
        return new String(RecordStore.openRecordStore("Line", false).getRecord(mode + 1));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so fields that a superclass declares
        // are not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Moves a clock's start back, as if that time had passed. */
    private static void shiftBack(Object owner, String name, long ms) throws Exception {
        // setLong needs a long field. Setting it to now minus ms has the same effect as ms having
        // passed.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setLong(owner, System.currentTimeMillis() - ms);
    }
}
