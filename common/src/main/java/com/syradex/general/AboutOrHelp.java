/*
 * Shows either the about page or a help image, chosen by the constructor argument ABOUT or HELP.
 * Images, the exit button and the wrapped disclaimer are built in showNotify and dropped in
 * hideNotify, so each showing rebuilds them before paint. About rows sit at percentages of the
 * screen height shifted by mScrollY, and pointer drags move that offset within limits taken from
 * END_Y_CORDI. The exit button on other devices and the Back command on Asha both lead to
 * buttonClicked(1), which returns to the main menu.
 */
package com.syradex.general;

import com.syradex.Apps.TwistMidlet;
import com.syradex.app.GeneralFunction;
import com.syradex.app.GeneralInfo;
import com.syradex.utility.Button;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AboutOrHelp extends Canvas implements Button.ButtonCallback {

	private final String mSupportString = "support@studio.example";
	private final String mComURL = "www.studio.example";
	private final String mCopyRightStr =" \u00a92013 Studio";
	String about="This software is provided without warranty of any kind."
		+"Studio will not be liable for any con-sequential or incidental damages related to your"
		+" use of this software."
		+"All use of this software is sub-ject to the terms and conditions at studio.example.";
	private final String mVersion = "Version ";
	private final String mAbout[] = { "Developed And Published By", "Director", "Alex Carter", "Executive Producer","Jordan Lee",
			"Programmer", "Casey Brooks", "Morgan Reed", "Graphic Designer",	"Riley Hayes",
			"QA", "Taylor Quinn", "Jamie Lane" };

	private Image mBackgroundImage, mHelp;
	private Image mCompanyLogoImage = null;
	Button mExitButton = null;
	private final Command mBack = new Command("Back", Command.BACK, 0);
	private final int mSelectHelpORAbout;
	public static int ABOUT = 1;
	public static int HELP = 2;
	private int mScrollY;
	private final int START_Y_CORDI = 10;
	private int END_Y_CORDI;
	private int mTempY;
	String[] mString = null;
	Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL,	Font.STYLE_PLAIN, Font.SIZE_SMALL);
	Font medFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	TwistMidlet midlet;

	public static String mGetMidletName = null;
	public static String mGetMidletVendor = null;
	public static String mGetMidletVersion = null;
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_SELECT = -5;
	public static final int KEY_BACK = -7;

	public AboutOrHelp(int aSelectHelpORAbout) {
		// Name, vendor and version come from the MIDlet's application properties and are kept in
		// static fields for the about page.
		midlet = TwistMidlet.mMidlet;
		setFullScreenMode(true);
		mGetMidletName = midlet.getAppProperty("MIDlet-Name");
		mGetMidletVendor = midlet.getAppProperty("MIDlet-Vendor");
		mGetMidletVersion = midlet.getAppProperty("MIDlet-Version");
		mSelectHelpORAbout = aSelectHelpORAbout;
	}

	protected void showNotify() {
		mCompanyLogoImage = GeneralFunction.createImage("general/appicon.png");
		if(!GeneralInfo.IS_ASHA)
		{
			// Both states share one image; the button sits 5 pixels in from the bottom-right
			// corner.
			mExitButton = new Button(GeneralFunction.createImage("general/backun.png"),	GeneralFunction.createImage("general/backun.png"),0, 0, 1, this);
			mExitButton.SetCordinate(getWidth() - (mExitButton.getWidth() + 5),getHeight()- (mExitButton.getHeight() + 5));
		}
		else
		{
			// The same command each time, so showing the screen again adds no second one.
			addCommand(mBack);
			// On Asha, Back takes the exit button's path by calling buttonClicked with that
			// button's id, 1.
			setCommandListener(new CommandListener() {

				public void commandAction(Command arg0, Displayable arg1) {
					buttonClicked(1);
				}
			});
		}
		mHelp = GeneralFunction.createImage("general/help.png");
		mBackgroundImage = GeneralFunction.createImage("general/bg.png");
		// The disclaimer is wrapped to the width less 60 pixels, which is 180 on a 240-wide
		// screen.
		mString = wrapText(about,smallFont,getWidth()-60);
		// The scroll limit adds the space below the last fixed row: for a 400-high screen, 5
		// wrapped lines and a 16-pixel font, 520 + 80 + 156 = 756, so the view scrolls up by less
		// than 356.
		END_Y_CORDI =  (getHeight() * 130) / 100+((mString.length *(smallFont.getHeight()))+156);
	}

	protected void hideNotify() {
		mCompanyLogoImage = null;
		mBackgroundImage = null;
		mHelp = null;
		mExitButton = null;
	}


	/**
	 * Turns a percentage of the screen height into a y with the scroll offset applied: 35 percent
	 * of 400 with mScrollY at -50 gives 140 - 50 = 90.
	 */
	private int rowY(int aPercent) {
		return (getHeight() * aPercent) /100+mScrollY;
	}

	private int centredX(String str) {
		return  (GeneralInfo.SCREEN_WIDTH - smallFont.stringWidth(str)) /2;
	}
	// Splits text at spaces into lines no wider than aTextWidth.
	private static String[] wrapText(String text, Font font, int aTextWidth) {

		// wordStart holds the index of the space before the current word, except for the first
		// word, whose text starts at 0; the loop ends once the last word has set wordStart to -1.
		int wordStart = 0;
		int wordEnd = text.indexOf(' ');

		Vector vector = new Vector();
		StringBuffer lineBuilder = new StringBuffer();
		String line = "";

		while (wordStart != -1) {
			int substringStart = wordStart == 0 ? wordStart : wordStart + 1;
			String word;
			if (wordEnd != -1) {
				word = text.substring(substringStart, wordEnd);
			} else {
				word = text.substring(substringStart);
			}

			wordStart = wordEnd;
			wordEnd = text.indexOf(' ', wordStart + 1);
			// A run of spaces gives empty words, which are skipped after the indexes have already
			// moved on.
			if (word.length() == 0) {
				continue;
			}

			int lineLength = lineBuilder.length();
			if (lineLength > 0) {
				lineBuilder.append(' ');
			}
			lineBuilder.append(word);

			int lineWidth = font.stringWidth(lineBuilder.toString());
			// When a word pushes the line past the width, the line built so far is emitted and the
			// word starts a new one: with 20-pixel words, 5-pixel spaces and a width of 50, "ab
			// cd" (45) fits and "ab cd ef" (70) does not, so "ab cd" is emitted and "ef" starts
			// the next line. A single word wider than the limit stays whole on its own line.
			if (lineWidth > aTextWidth) {
				if (line.length() > 0) {
					vector.addElement(line);
				}

				lineBuilder.setLength(0);
				lineBuilder.append(word);
			}
			line = lineBuilder.toString();
		}

		// The last line is still pending when the loop ends, so it is added here; empty text gives
		// an empty array.
		if (line.length() > 0) {
			vector.addElement(line);
		}

		String[] result = new String[vector.size()];
		vector.copyInto(result);

		return result;
	}
	private void ShowAboutData(Graphics g) {
		g.setFont(smallFont);
		g.drawImage(mBackgroundImage, 0, 0, 0);
		g.setColor(0xffffff);
		if (mSelectHelpORAbout == ABOUT) {
			g.drawImage(mCompanyLogoImage,(getWidth() - mCompanyLogoImage.getWidth()) / 2, rowY(15), 0);
			g.drawString(mGetMidletName,(getWidth() - (smallFont.stringWidth(mGetMidletName))) / 2,rowY(35), 0);

			g.setFont(smallFont);
			g.drawString(mAbout[0],centredX(mAbout[0]), rowY(42), 0);
			g.drawString(mGetMidletVendor,(getWidth() - (smallFont.stringWidth(mGetMidletVendor))) / 2,rowY(47), 0);
			g.setFont(smallFont);
			g.drawString(mSupportString, centredX(mSupportString),rowY(52), 0);
			g.drawString(mComURL,centredX( mComURL), rowY(56), 0);
			g.drawString(mCopyRightStr, centredX( mCopyRightStr),rowY(60), 0);
			g.drawString(mVersion + mGetMidletVersion,centredX(mVersion + mGetMidletVersion), rowY(64), 0);
			g.drawString(mAbout[1], centredX( mAbout[1]), rowY(70), 0);
			g.drawString(mAbout[2], centredX(mAbout[2]), rowY(74), 0);
			g.drawString(mAbout[3], centredX(mAbout[3]), rowY(80), 0);
			g.drawString(mAbout[4], centredX( mAbout[4]), rowY(84), 0);
			g.drawString(mAbout[5], centredX(mAbout[5]), rowY(90), 0);
			g.drawString(mAbout[6], centredX(mAbout[6]), rowY(94), 0);
			g.drawString(mAbout[7], centredX( mAbout[7]), rowY(98), 0);
			g.drawString(mAbout[8], centredX( mAbout[8]), rowY(104), 0);
			g.drawString(mAbout[9], centredX( mAbout[9]), rowY(108), 0);
			g.drawString(mAbout[10], centredX(mAbout[10]), rowY(114), 0);
			g.drawString(mAbout[11],centredX(mAbout[11]), rowY(118), 0);
			g.drawString(mAbout[12], centredX(mAbout[12]), rowY(122), 0);

			for(int i=0 ; i<mString.length ; i++){
				g.drawString(mString[i],centredX(mString[i]),rowY(129) + (i * ((smallFont.getHeight()))), 0);
			}

		} else {
			g.drawImage(mHelp, 0, 0, 0);
		}
		// The focus frame is drawn around the exit button, which only a device that is not Asha has.
		if (!hasPointerEvents() && !GeneralInfo.IS_ASHA) {
			g.setColor(0x000000);
			g.drawRect(mExitButton.getX() - 2,
					mExitButton.getY() - 2,
					mExitButton.getWidth() + 4,
					mExitButton.getHeight() + 4);
		}
		if(!GeneralInfo.IS_ASHA)
			mExitButton.paint(g);
	}
	public void paint(Graphics g) {
		ShowAboutData(g);
	}

	public void pointerPressed(int x, int y) {
		if(!GeneralInfo.IS_ASHA)
			mExitButton.pointerPressed(x, y);
		// The press point becomes the drag anchor, so the first drag step is measured from where
		// the pointer went down.
		mTempY = y;
	}
	protected void pointerDragged(int x, int y) {
		int diff = y-mTempY;
		mTempY=y;
		int newY=mScrollY+diff;
		// A step is kept only when the new offset lies strictly between 0 and 10, or strictly
		// between the negative scroll limit and 0; otherwise mScrollY stays as it was. From -5, a
		// drag of +8 gives 3 and is kept, while a drag of +20 gives 15 and is dropped.
		if (newY>0&&newY<START_Y_CORDI) {
			mScrollY=newY;
		}
		if (newY<0&&newY>-(END_Y_CORDI-getHeight())) {
			mScrollY=newY;
		}
		repaint();
	}

	public void buttonClicked(int aButtonClickId) {
		if(aButtonClickId==1)
		{
			TwistMidlet.mMidlet.startMainMenu();
		}	
	}
	public void callRepaint(int xcordi, int ycordi, int width, int height) {
		repaint();
	}
	public void areaToRepaint(int xcordi, int ycordi, int width, int height) {
		repaint();
	}
}
