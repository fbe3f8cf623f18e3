/*
 * Provides a scrollable vertical strip of Button1 items at the left of MainCanvas, built from one
 * of three name lists chosen by the constructor argument. MainCanvas forwards touches inside the
 * strip: a press records the y position, a drag scrolls the buttons when the list has more than
 * five, and a release with no drag in between hit-tests every button. A hit arrives in
 * buttonClicked, which passes the item id to Callback.itemClicked and asks for a repaint. shapergb
 * also supplies the brush masks cut from the shape icons.
 */
package com.syradex.Apps;

import com.syradex.app.GeneralFunction;
import com.syradex.utility.Button1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SideWork implements Button1.ButtonCallback {

    private final Image bg;
    private final Image sidestrip;
    private final int y;
    private int startY;
    private final int id;
    private final String[][] sidebuttons = {
        {"refresh", "undo", "eraser", "rotate", "save"},
        {"circle", "triangle", "square", "hexagone", "star"},
        {"blacknwhite", "contrast", "cyano", "glowinedge", "negative", "orignal", "sepia", "sketch"}
    };
    private final Button1[] button;
    private final Callback callback;
    private int pY;
    private boolean draggedstatus;

    public SideWork(int buttonid, Callback c) {
        // MainCanvas passes 0, 2 or 3; subtracting one from values above 1 maps these to lists 0,
        // 1 and 2.
        if (buttonid > 1) {
            buttonid -= 1;
        }
        id = buttonid;
        int setid;
        if (buttonid == 0) {
            setid = 0;
        } else {
            setid = id - 1;
        }
        callback = c;
        bg = GeneralFunction.createImage("maincanvas/sidestrip.png");
        sidestrip = GeneralFunction.createImage("maincanvas/side.png");
        y = 40;
        startY = y + 3;
        button = new Button1[sidebuttons[buttonid].length];
        for (int j = 0; j < sidebuttons[buttonid].length; j++) {
            // Each id is id times the length of the previous list plus j. List 0 gives 0 to 4,
            // list 1 gives 5 to 9, and list 2 gives 2 x 5 + j, which is 10 to 17; these are the
            // values MainCanvas.itemClicked handles.
            button[j] = new Button1(GeneralFunction.createImage("maincanvas/btn/" + sidebuttons[buttonid][j] + ".png"), GeneralFunction.createImage("maincanvas/btn/pressed.png"), 0, 0, id * sidebuttons[setid].length + j, this);
            // Buttons stack at x 11 from startY + 3, one button height apart.
            button[j].SetCordinate(11, startY + button[j].getHeight() * j + 3);
        }
    }

    public void paint(Graphics g) {
        // paint Strip background
        g.drawImage(bg, 8, y, 0);
        // painting Buttons;
        for (int j = 0; j < button.length; j++) {
            button[j].paint(g);
            g.drawImage(sidestrip, button[j].getX(), button[j].getY() + button[j].getHeight(), 0);
        }
    }

    public void pointerpressed(int x, int y) {

        pY = y;
        draggedstatus = false;
    }

    public void pointerreleased(int x, int y) {
        if (draggedstatus == false) {
            for (int j = 0; j < button.length; j++) {

                // Taps act on release, and only when the touch was not a scroll.
                button[j].pointerPressed(x, y);
            }
        }
    }

    public void pointerdragged(int x, int y) {
        int diffY = y - pY;
        // Moves of 6 pixels or less leave pY unchanged, so small moves add up until they pass the
        // threshold.
        if (Math.abs(diffY) > 6) {
            if (button.length > 5) {
                draggedstatus = true;
                // startY stays within -104 < startY <= 43, so a start of 43 and a drag of -20
                // gives 23. Overshooting downward snaps to 45, and overshooting upward snaps to
                // -101.
                if (startY + diffY > -104 && startY + diffY <= 43) {
                    startY += diffY;
                } else if (startY + diffY > 40) {
                    startY = 45;

                } else {
                    startY = -101;
                }
                for (int i = 0; i < button.length; i++) {
                    button[i].SetCordinate(11, startY + button[i].getHeight() * i + 3);
                }
            }
            pY = y;
        }
    }

    public void callRepaint(int xcordi, int ycordi, int width, int height) {
        callback.Repaint();
    }

    public void buttonClicked(int buttonId) {
        callback.itemClicked(buttonId);
        callback.Repaint();
    }

    public interface Callback {

        void Repaint();

        void itemClicked(int id);
    }

    public int[] shapergb(int id) {

        // Ids 5 to 9 pick a shape icon, and a 36 x 36 region starting at (6, 6) is cut from it, so
        // each icon must be at least 42 pixels in both directions. The 1296 ARGB values returned
        // line up with MainCanvas.shapearr.
        Image img = GeneralFunction.createImage("maincanvas/btn/" + sidebuttons[1][id - 5] + ".png");
        img = Image.createImage(img, 6, 6, 36, 36, Sprite.TRANS_NONE);
        int[] rgbdata = new int[36 * 36];
        img.getRGB(rgbdata, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return rgbdata;
    }
}
