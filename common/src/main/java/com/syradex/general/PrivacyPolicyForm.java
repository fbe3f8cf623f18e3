package com.syradex.general;

import com.syradex.Apps.TwistMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The privacy policy. Creating it shows it after the splash, with commands to go on to the main
 * menu or to leave; displayPrivacyPolicyForm shows it from the main menu with a Back command.
 */
public class PrivacyPolicyForm extends Form implements CommandListener {

	private final String mPolicy = "This application shows advertisements from Vserv and BuzzCity. "
		+ "To choose the ads, the ad networks may receive your handset model, network and IP address. "
		+ "The application itself collects and stores no personal information; "
		+ "game scores and saved pictures stay on your phone.";
	private final Command mAccept = new Command("Accept", Command.OK, 0);
	private final Command mExit = new Command("Exit", Command.EXIT, 1);
	private final Command mBack = new Command("Back", Command.BACK, 0);

	public PrivacyPolicyForm() {
		super("Privacy Policy");
		append(mPolicy);
		addCommand(mAccept);
		addCommand(mExit);
		setCommandListener(this);
		TwistMidlet.mDisplay.setCurrent(this);
	}

	public void displayPrivacyPolicyForm() {
		removeCommand(mAccept);
		removeCommand(mExit);
		addCommand(mBack);
		TwistMidlet.mDisplay.setCurrent(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.EXIT) {
			TwistMidlet.mMidlet.exitApp();
		} else {
			// Accept and Back both lead to the main menu.
			TwistMidlet.mMidlet.startMainMenu();
		}
	}
}
