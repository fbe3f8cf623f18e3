package com.syradex.Apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.syradex.general.MainMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The photo editor through its real screens: the menu's camera button, the camera screen and the
 * editor, with a picture file that the test makes as the camera's.
 */
public class EditorTest {

    private static BufferedImage picture;

    @BeforeClass
    public static void startWithCameraPicture() throws Exception {
        // 225x320 is the size the camera screen scales to, so the editor shows it unchanged
        picture = new BufferedImage(225, 320, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 225; x++) {
                picture.setRGB(x, y, (40 + x / 3) << 16 | (40 + y / 4) << 8 | 90);
            }
        }
        File file = File.createTempFile("camera", ".png");
        file.deleteOnExit();
        ImageIO.write(picture, "png", file);
        System.setProperty("camera.picture", file.getPath());
        System.setProperty("fileconn.dir.photos", "file:///c/");
        Emulator.startToMainMenu();
    }

    @Test
    public void captureEditAndSave() throws Exception {
        ((MainMenu) Emulator.waitFor(MainMenu.class)).buttonClicked(0);
        ((CameraCanvas) Emulator.waitFor(CameraCanvas.class)).buttonClicked(0);
        MainCanvas editor = (MainCanvas) Emulator.waitFor(MainCanvas.class);
        assertEquals(picture(150, 120), shown(editor, 150, 120));

        // paint, release: the painted area stays sharp, the rest is blurred
        tap(editor, 50, 100);
        assertEquals(picture(60, 110), shown(editor, 60, 110));
        assertNotEquals(picture(150, 120), shown(editor, 150, 120));

        // the fourth strip button opens the effects; the first is black and white
        tap(editor, 168, 374);
        tap(editor, 30, 69);
        int grey = shown(editor, 150, 120);
        assertNotEquals(picture(150, 120), grey);
        assertEquals(grey & 0xFF, grey >> 16);
        editor.itemClicked(15);
        assertEquals(picture(150, 120), shown(editor, 150, 120));

        // a 10 px drag moves the effects list 10 px, so black and white is still under y 78
        tap(editor, 168, 374);
        editor.pointerPressed(30, 100);
        editor.pointerDragged(30, 90);
        editor.pointerReleased(30, 90);
        tap(editor, 30, 78);
        assertEquals(grey, shown(editor, 150, 120));
        editor.itemClicked(15);

        // the first strip button opens the options: rotate (4th) mirrors, save (5th) writes a PNG
        tap(editor, 24, 374);
        tap(editor, 30, 207);
        assertEquals(picture(224 - 20, 200), shown(editor, 20, 200));
        tap(editor, 24, 374);
        tap(editor, 30, 253);
        String message = ((Alert) Emulator.waitFor(Alert.class)).getString();
        assertTrue(message, message.startsWith("Image saved...file:///c/EasyFocus"));
        File saved = new File(System.getProperty("user.home") + "/.microemulator/filesystem/c",
            message.substring(message.lastIndexOf('/') + 1));
        byte[] png = Files.readAllBytes(saved.toPath());
        saved.delete();
        Image image = Image.createImage(png, 0, png.length);
        assertEquals(160, image.getWidth());
        assertEquals(266, image.getHeight());

        // back
        TwistMidlet.mDisplay.setCurrent(editor);
        tap(editor, 216, 374);
        Emulator.waitFor(MainMenu.class);
    }

    @Test
    public void backFromTheCameraClosesIt() throws Exception {
        ((MainMenu) Emulator.waitFor(MainMenu.class)).buttonClicked(0);
        CameraCanvas camera = (CameraCanvas) Emulator.waitFor(CameraCanvas.class);
        Field field = CameraCanvas.class.getDeclaredField("player");
        field.setAccessible(true);
        Player player = (Player) field.get(camera);
        camera.buttonClicked(1);
        Emulator.waitFor(MainMenu.class);
        assertEquals(Player.CLOSED, player.getState());
    }

    private static int picture(int x, int y) {
        return picture.getRGB(x, y) & 0xFFFFFF;
    }

    /** The photo's pixel as the editor draws it, 8 px in from the screen's corner. */
    private static int shown(MainCanvas editor, int x, int y) {
        Image screen = Image.createImage(240, 400);
        editor.paint(screen.getGraphics());
        int[] argb = new int[1];
        screen.getRGB(argb, 0, 1, x + 8, y + 8, 1, 1);
        return argb[0] & 0xFFFFFF;
    }

    /** Press and release; a button acts 200 ms after the press. */
    private static void tap(MainCanvas editor, int x, int y) {
        editor.pointerPressed(x, y);
        editor.pointerReleased(x, y);
        Emulator.pause(400);
    }
}
