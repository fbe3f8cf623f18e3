package com.syradex.Apps;

import com.syradex.general.MainMenu;
import com.syradex.general.PrivacyPolicyForm;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts the part's real TwistMidlet in MicroEmulator's headless mode, as the README's start
 * command does in a window, and waits for its screens.
 */
public class Emulator {

    public static void start() {
        Headless.main(new String[] {"--resizableDevice", "240", "400", "--propertiesjad", "app.jad",
            "--impl", "org.microemu.cldc.file.FileSystem", "--appclassloader", "system",
            "com.syradex.Apps.TwistMidlet"});
    }

    /** Starts the MIDlet and accepts the privacy policy. */
    public static MainMenu startToMainMenu() {
        start();
        PrivacyPolicyForm policy = (PrivacyPolicyForm) waitFor(PrivacyPolicyForm.class);
        policy.commandAction(new Command("Accept", Command.OK, 0), policy);
        return (MainMenu) waitFor(MainMenu.class);
    }

    /** Waits up to 15 s for a screen of that class, and fails after. */
    public static Displayable waitFor(Class screen) {
        for (int i = 0; i < 150; i++) {
            Displayable current = TwistMidlet.mDisplay == null ? null : TwistMidlet.mDisplay.getCurrent();
            if (screen.isInstance(current)) {
                return current;
            }
            pause(100);
        }
        throw new AssertionError("no " + screen.getName() + " shown, but " + TwistMidlet.mDisplay.getCurrent());
    }

    public static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }
}
