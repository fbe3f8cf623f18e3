/*
 * Stand-in for the Vserv ad SDK (not served by any registry). It shows no ad and goes on at once
 * as the SDK does after its ad: "start" starts the app, "mid" resumes it, "end" closes the MIDlet.
 */
package vAdEngine;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    public VservManager(MIDlet midlet, Hashtable config) {
        String showAt = (String) config.get("showAt");
        if ("start".equals(showAt)) {
            ((VservInterface) midlet).startMainApp();
        } else if ("mid".equals(showAt)) {
            ((VservInterface) midlet).resumeMainApp();
        } else if ("end".equals(showAt)) {
            midlet.notifyDestroyed();
        }
    }
}
