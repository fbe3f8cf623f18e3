/*
 * Holds the fixed 240 by 400 screen size used for centring, the like and more-apps links, and
 * device flags.
 */
package com.syradex.app;

public class GeneralInfo {

	public static final int SCREEN_WIDTH = 240;
	public static final int SCREEN_HEIGHT = 400;
	public static boolean ASHA_501;
	public static final String mFBLikeURL="https://www.facebook.com/pages/StudioPage/000000000000000";
	public static final String mMOREAPPS="http://store.ovi.com/publisher/Studio";
	public static boolean IS_ASHA;	
}
