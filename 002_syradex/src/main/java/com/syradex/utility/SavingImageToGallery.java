package com.syradex.utility;

import com.syradex.Apps.TwistMidlet;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

public class SavingImageToGallery {

	/**
	 * Writes the PNG bytes to the phone's photo folder, replacing any file
	 * with the same name.
	 * 
	 * @param aImage
	 * @param name
	 */

	private void writeToFile(byte[] aImage, String name) {
		FileConnection fcFile = null;
		DataOutputStream fos = null;
		try {
			// The photos directory URL is used as a direct prefix of name.
			String dir = System.getProperty("fileconn.dir.photos");
			fcFile = (FileConnection) Connector.open(dir + name + ".png",
					Connector.READ_WRITE);
			// The file is removed first so create() starts from an empty file.
			if (fcFile.exists()) {
				fcFile.delete();
			}
			fcFile.create();

			System.out
					.println("Run1 = " + Runtime.getRuntime().freeMemory());

			fos = fcFile.openDataOutputStream();
			fos.write(aImage);
			fos.flush();
			fos.close();

			// getURL is read before close: a closed connection refuses it.
			TwistMidlet.mDisplay.setCurrent(new Alert("Save Image",
					"Image saved..." + fcFile.getURL(), null, AlertType.INFO));
			fcFile.close();

		} catch (Exception ex) {
			// The file and its stream are closed, and the failure is shown.
			try {
				if (fos != null) {
					fos.close();
				}
				if (fcFile != null) {
					fcFile.close();
				}
			} catch (IOException closeEx) {
			}
			TwistMidlet.mDisplay.setCurrent(new Alert("Save Image",
					"Image not saved..." + ex.getMessage(), null, AlertType.ERROR));
		}
	}

	/**
	 * Returns the PNG bytes even if writing them fails, or null if encoding throws.
	 */
	public byte[] saveImage(Image image, String name) {
		byte[] result = null;
		int[] argb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(argb, 0, image.getWidth(), 0, 0, image.getWidth(),
				image.getHeight());
		try {
			result = new PNG().toPNG(image.getWidth(), image.getHeight(), argb);
			argb = null;
			writeToFile(result, name);
		} catch (Exception ex) {
			System.out.println("Exception " + ex.toString());
		}
		return result;
	}
}
