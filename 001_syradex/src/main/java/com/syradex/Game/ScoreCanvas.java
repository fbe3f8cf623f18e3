/*
 * Shows the game-over screen with the last game's score and the best score for the current mode,
 * and offers a replay or a return to the main menu. The constructor opens the "Line" record store,
 * reads the stored best for LevelCanvas.currentMode, writes the new score when it beats that best,
 * and closes the store before loading images. On Asha devices a Back command takes the place of
 * the home button, so home stays null there and each use of it checks IS_ASHA first.
 */
package com.syradex.Game;

import com.syradex.Apps.TwistMidlet;
import com.syradex.app.GeneralFunction;
import com.syradex.app.GeneralInfo;
import com.syradex.utility.Button;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ScoreCanvas extends Canvas implements Button.ButtonCallback, TwistMidlet.Callback {

	private int bestScore;
	private final int score;
	private RecordStore recordStore;
	private final Button tryAgain,home;
	private final Image bg;

	public ScoreCanvas(int score) {
		setFullScreenMode(true);
		this.score=LineManager.score;
		// Open, update and close must run in this order, because setRecord works on the store that
		// openRecordStore has just opened; record-store exceptions are swallowed.
		openRecordStore();
		setRecord();
		try {
			recordStore.closeRecordStore();
		} catch (RecordStoreException ex) {
		}
		bg=GeneralFunction.createImage("scorecanvas/gameover.png");
		tryAgain=new Button(GeneralFunction.createImage("scorecanvas/try.png"),GeneralFunction.createImage("scorecanvas/try_press.png"),12,330,0,this);
		if(!GeneralInfo.IS_ASHA)
			home=new Button(GeneralFunction.createImage("scorecanvas/home.png"),GeneralFunction.createImage("scorecanvas/home_press.png"),132,330,1,this);
		else
		{
			home = null;
			addCommand(new Command("back", Command.BACK, 0));
			setCommandListener(new CommandListener() {

				public void commandAction(Command arg0, Displayable arg1) {
					buttonClicked(1);
				}
			});
		}
	}
	@Override
	protected void showNotify() {
		TwistMidlet.mMidlet.registerForUP(this);
		TwistMidlet.mMidlet.registerForDown(this);
	}
	private void openRecordStore() {
		try {
			recordStore = RecordStore.openRecordStore("Line", true);
			String str=String.valueOf(bestScore);
			byte[] b=str.getBytes();
			// A new store gets three records, each holding the text of bestScore, which is still 0
			// here; in a new store these get IDs 1, 2 and 3, the IDs read as currentMode+1.
			if(recordStore.getNumRecords()<=0)
			{
				recordStore.addRecord(b, 0, b.length);
				recordStore.addRecord(b, 0, b.length);
				recordStore.addRecord(b, 0, b.length);
			}
		} catch (RecordStoreException ex) {
		}
	}
	private void setRecord(){
		getRecord();
	// Only a strictly higher score is written: with a stored best of 40, a score of 55 replaces
	// the record with "55", while a score of 40 writes nothing.
	if(score>bestScore)
	{
		bestScore=score;
		System.out.println("bestScore  "+bestScore);
		String str=String.valueOf(score);
		byte[] b=str.getBytes();
		try {
			recordStore.setRecord(LevelCanvas.currentMode+1, b, 0, b.length);
		} catch (InvalidRecordIDException ex) {
		} catch (RecordStoreException ex) {
		}
	}
	}
	private void getRecord() {
		try {
			// Mode 0 reads record 1 and mode 2 reads record 3; the score is stored as decimal text
			// and parsed back here.
			byte[] b=recordStore.getRecord(LevelCanvas.currentMode+1);
			String str=new String(b);
			bestScore=Integer.parseInt(str);
		} catch (InvalidRecordIDException ex) {
		} catch (RecordStoreException ex) {
		}
	}

	Font f=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	Font sf=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public void paint(Graphics g) {
		g.drawImage(bg, 0, 0, 0);
		tryAgain.paint(g);
		if(!GeneralInfo.IS_ASHA)
			home.paint(g);
		g.setFont(f);
		g.setColor(0xffffff);
		// Each number is centred on the fixed 240-pixel width: x is 120 minus half the string
		// width, so a 30-pixel-wide score starts at 105.
		g.drawString(""+LineManager.score, (GeneralInfo.SCREEN_WIDTH/2)-(f.stringWidth(""+LineManager.score)/2), 218,0);
		g.drawString(""+bestScore, (GeneralInfo.SCREEN_WIDTH/2)-(f.stringWidth(""+bestScore)/2), 285,0);
		TwistMidlet.mMidlet.paintAd(g);
	}
	@Override
	protected void pointerPressed(int x, int y) {
		tryAgain.pointerPressed(x, y);
		if(!GeneralInfo.IS_ASHA)
			home.pointerPressed(x, y);
		TwistMidlet.mMidlet.adClicked(x, y);
	}

	public void buttonClicked(int buttonId) {
		switch(buttonId)
		{
		// Try again starts a new game in the same mode; the home button (id 1) and the Asha Back
		// command both open the main menu.
		case 0:TwistMidlet.mDisplay.setCurrent(new MainCanvas(LevelCanvas.currentMode));break;
		case 1:TwistMidlet.mMidlet.startMainMenu();break;
		}
	}

	public void callRepaint(int xcordi, int ycordi, int width, int height) {
		repaint();
	}
}
