package com.syradex.general;

import com.syradex.Apps.Emulator;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void privacyButtonShowsPolicyAndBackReturnsToMenu() {
        MainMenu menu = Emulator.startToMainMenu();
        menu.buttonClicked(4);
        PrivacyPolicyForm policy = (PrivacyPolicyForm) Emulator.waitFor(PrivacyPolicyForm.class);
        policy.commandAction(new Command("Back", Command.BACK, 0), policy);
        Emulator.waitFor(MainMenu.class);
    }
}
