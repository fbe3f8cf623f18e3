package com.syradex.utility;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the part's sound resources, "/" + name + ".wav".
 */
public class SoundManger {

    public void playSound(String name) {
        try {
            Player player = Manager.createPlayer(getClass().getResourceAsStream("/" + name + ".wav"), "audio/x-wav");
            player.start();
        } catch (Exception ex) {
            // No sound device, or a sound that cannot play: the game goes on silently.
        }
    }
}
