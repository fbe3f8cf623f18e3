/*
 * Runs two main-menu paths on one emulator started for the class. The fifth button opens the
 * privacy policy, whose Back returns to the menu, and the sixth shows the like page.
 */
package com.syradex.general;

import static org.junit.Assert.assertEquals;

import com.syradex.Apps.Emulator;
import com.syradex.Apps.TwistMidlet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

    @BeforeClass
    public static void startMidlet() {
        Emulator.startToMainMenu();
    }

    @Test
    public void privacyButtonShowsPolicyAndBackReturnsToMenu() {
        MainMenu menu = (MainMenu) Emulator.waitFor(MainMenu.class);
        menu.buttonClicked(4);
        PrivacyPolicyForm policy = (PrivacyPolicyForm) Emulator.waitFor(PrivacyPolicyForm.class);
        policy.commandAction(new Command("Back", Command.BACK, 0), policy);
        Emulator.waitFor(MainMenu.class);
    }

    @Test
    public void exitShowsTheLikePageWhoseLikeButtonOpensThePageOnce() {
        ((MainMenu) Emulator.waitFor(MainMenu.class)).buttonClicked(5);
        // The page is only observable through what it prints, so System.out is captured for the
        // tap and restored in finally.
        FBLikeCanvas like = (FBLikeCanvas) Emulator.waitFor(FBLikeCanvas.class);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            like.pointerPressed(120, 265);
            Emulator.pause(400);
        } finally {
            System.setOut(out);
        }
        // Splitting on the address and subtracting one counts how often it was printed, which must
        // be exactly once.
        assertEquals(printed.toString(), 1, printed.toString().split("social.example/pages").length - 1);
        TwistMidlet.mMidlet.startMainMenu();
    }
}
