/*
 * Stand-in for the Vserv ad SDK (not served by any registry): the callbacks that the SDK makes
 * into the MIDlet once its ad is done.
 */
package vAdEngine;

public interface VservInterface {

    void constructorMainApp();

    void startMainApp();

    void resumeMainApp();
}
