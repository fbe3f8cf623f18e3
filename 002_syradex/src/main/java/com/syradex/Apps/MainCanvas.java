/*
 * Edits the captured photo using three arrays the size of the photo: originalarr holds the
 * untouched pixels, tempArr the working pixels, and maskArr marks the pixels painted since the
 * last blur. tempImage is rebuilt from tempArr after each edit. A press or drag in the photo area
 * stamps the 36 x 36 brush from shapearr at the touch point, either inverting and marking the
 * pixels or restoring them. Releasing the touch runs BlurEffect, which blurs every unmarked pixel
 * and restores the marked ones. The bottom buttons report through buttonClicked, which may open a
 * SideWork strip whose items come back through itemClicked, and completestatus is cleared while a
 * touch is handled so that nested touch events are ignored.
 */
package com.syradex.Apps;

import com.syradex.app.GeneralFunction;
import com.syradex.app.GeneralInfo;
import com.syradex.utility.Button1;
import com.syradex.utility.ImagesEffect;
import com.syradex.utility.PixelMixingScaler;
import com.syradex.utility.SavingImageToGallery;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MainCanvas extends Canvas implements Button1.ButtonCallback, SideWork.Callback {

    private final Image mCapturedImg;
    private Image tempImage;
    private Image slideupImg, slidedownimg;
    private final Image linestrip;
    private final Image mStripImg;
    /**
     * Refers to the most recently constructed canvas; it is set in the constructor.
     */
    public static MainCanvas mainCanvas;
    private final String[] mBtnString = {"option", "brush", "shape", "erase", "back"};
    /**
     * Each button is built with its index in mBtnString, so brush is 1 and back is 4, matching the
     * cases in buttonClicked.
     */
    private final Button1[] mDownBtn = new Button1[mBtnString.length];
    private boolean completestatus = true;
    /**
     * True for each pixel the brush inverted that has not yet been restored by erase or a blur.
     * paintImage skips marked pixels, so a second stroke over them does not invert them back.
     */
    private final boolean[] maskArr;
    private final int[] tempArr;
    private final int[] originalarr;
    private int mPX,  mPY;
    private int mButtonLength;
    private boolean sidestripstatus;
    private final Image bg;
    private SideWork sideWork;

    public MainCanvas(Image img) {
        Runtime.getRuntime().gc();
        setFullScreenMode(true);
        mainCanvas = this;
        mCapturedImg = img;
        tempImage = img;
        height = mCapturedImg.getHeight();
        width = mCapturedImg.getWidth();
        bg = GeneralFunction.createImage("general/frame.png");
        linestrip = GeneralFunction.createImage("maincanvas/line.png");
        tempArr = new int[mCapturedImg.getWidth() * mCapturedImg.getHeight()];
        originalarr = new int[width * height];
        maskArr = new boolean[width * height];
        // These corner strips, 54 x 32 at the top and 54 x 48 from row 272, are drawn above the
        // frame in paint; cutting from row 272 needs the photo to be at least 320 pixels tall.
        slideupImg = Image.createImage(img, 0, 0, 54, 32, Sprite.TRANS_NONE);
        slidedownimg = Image.createImage(img, 0, 272, 54, 48, Sprite.TRANS_NONE);
        // The photo's width is the row stride, so pixel (x, y) sits at index y * width + x in all
        // three arrays.
        mCapturedImg.getRGB(tempArr, 0, width, 0, 0, width, height);
        for (int i = 0; i < tempArr.length; i++) {
            originalarr[i] = tempArr[i];
            maskArr[i] = false;
        }
        mStripImg = GeneralFunction.createImage("general/strip.png");
     	
        // On the device flagged by ASHA_501 the on-screen back button is dropped, and a Back
        // command calls buttonClicked(4), the same id the back button would send.
        if(!GeneralInfo.ASHA_501)
        	mButtonLength=mBtnString.length;
        else{
        	mButtonLength = mBtnString.length-1; 
        	 addCommand(new Command("Back", Command.BACK, 0));
             setCommandListener(new CommandListener() {
				public void commandAction(Command c, Displayable d) {
					buttonClicked(mButtonLength);
				}
             });
        }
        for (int i = 0; i < mButtonLength; i++) {
            mDownBtn[i] = new Button1(GeneralFunction.createImage("maincanvas/" + mBtnString[i] + ".png"), GeneralFunction.createImage("maincanvas/strippress.png"),
                    i, i, i, this);
            // Each button is centred in an equal slot of getWidth() / mButtonLength and sits 6
            // pixels above the bottom. On a 240-pixel screen with five buttons the slot is 48, so
            // a 40-pixel-wide button at index 2 lands at x = 4 + 96 = 100.
            mDownBtn[i].SetCordinate(((getWidth() / mButtonLength) - mDownBtn[i].getWidth()) / 2 + ((getWidth() / mButtonLength) * i), getHeight() - mDownBtn[i].getHeight() - 6);
        }
        // A shape strip has to exist before defineshape runs, because the brush mask is read from
        // its icons; id 5 selects the first shape.
        sideWork = new SideWork(2, this);
        defineshape(5);
        Runtime.getRuntime().gc();
    }

    protected void showNotify() {
        TwistMidlet.mMidlet.unregisterDown();
        TwistMidlet.mMidlet.registerForUP(new TwistMidlet.Callback() {

            public void callRepaint(int x, int y, int width, int height) {
                repaint(x, y, width, height + 10);
            }
        });

    }

    protected void hideNotify() {
        super.hideNotify();
        Runtime.getRuntime().gc();
    }

    protected void paint(Graphics g) {
        // The photo is drawn first at (8, 8), so the frame drawn after it covers its edges and any
        // open side strip.
        g.drawImage(tempImage, 8, 8, 0);
        if (sidestripstatus == true) {
            sideWork.paint(g);
        }
        g.drawImage(bg, 0, 0, 0);
        g.drawImage(mStripImg, 0, getHeight() - mStripImg.getHeight(), 0);
        for (int i = 0; i < mButtonLength; i++) {
            mDownBtn[i].paint(g);
            g.drawImage(linestrip, mDownBtn[i].getX() + mDownBtn[i].getWidth(), mDownBtn[i].getY(), 0);
        }
        // Drawn last, these strips put the photo's own corner pixels, at their own positions, over
        // the frame.
        g.drawImage(slideupImg, 8, 8, 0);
        g.drawImage(slidedownimg, 8, 280, 0);
        TwistMidlet.mMidlet.paintAd(g);
    }

    protected void pointerPressed(int x, int y) {
        // Touches inside the strip rectangle (x 8 to 62, y 43 to 278) go to an open SideWork.
        // Other touches that lie more than 10 pixels above the button bar, with x below 205, paint
        // or erase at the touch point.
        if (completestatus) {

            completestatus = false;
            mPX = x;
            mPY = y;
            mDownBtn[0].pointerPressed(x, y);
            for (int i = 1; i < mButtonLength; i++) {
                mDownBtn[i].pointerPressed(x, y);
            }
            if (sidestripstatus == true && x > 8 && x < 62 && y > 43 && y < 278) {
                sideWork.pointerpressed(x, y);

            } else {
                if (mPY < getHeight() - mDownBtn[0].getHeight() - 10 && mPX < 205) {
                    if (paintstatus == true) {
                        paintImage();
                    } else {
                        erase();
                    }
                }
            }
            completestatus = true;
        }
        TwistMidlet.mMidlet.adClicked(x, y);
    }

    protected void pointerReleased(int x, int y) {
        if (completestatus) {
            if (sidestripstatus == true && x > 8 && x < 62 && y > 43 && y < 278) {
                sideWork.pointerreleased(x, y);

            } else {
                // Releasing anywhere above y 285 with the last stamp left of x 205 blurs the
                // photo, which also consumes the brush marks.
                if (y < 285 && mPX < 205) {
                    completestatus = false;
                    tempImage = BlurEffect();
                    repaint();
                    completestatus = true;
                }
            }
        }
    }

    protected void pointerDragged(int x, int y) {
        if (completestatus) {
            completestatus = false;
            int diffx = Math.abs(mPX - x);
            int diffY = Math.abs(mPY - y);
            if (sidestripstatus == true && x > 8 && x < 62 && y > 43 && y < 278) {
                sideWork.pointerdragged(x, y);
                repaint();
            } else {
                // The pointer must move more than 5 pixels from the last stamp before the next
                // one, so a drag lays stamps at least 6 pixels apart.
                if (diffY > 5 || diffx > 5) {
                    mPX = x;
                    mPY = y;
                    if (mPY < 285 && mPX < 205) {
                        if (paintstatus == true) {
                            paintImage();
                        } else {
                            erase();
                        }
                    }
                }
            }
            completestatus = true;
        }
    }

    private void paintImage() {
        // Touch coordinates are used directly as photo coordinates. Nothing happens when x is
        // within 40 of the screen's right edge or y is within 36 of the photo's bottom.
        if (mPX < getWidth() - 40 && mPY < mCapturedImg.getHeight() - 36) {
            for (int i = mPY; i < mPY + 36; i++) {
                for (int j = mPX; j < mPX + 36; j++) {
                    if (shapearr[(i - mPY) * 36 + (j - mPX)] == true) {
                        if (maskArr[i * mCapturedImg.getWidth() + j] == false) {
                            // -1 - p equals ~p, which inverts every channel including alpha. The
                            // subtraction below wraps the alpha back, so opaque white 0xFFFFFFFF
                            // becomes 0x00000000 and then 0xFF000000, opaque black.
                            tempArr[i * mCapturedImg.getWidth() + j] = -1 - originalarr[i * mCapturedImg.getWidth() + j];
                            tempArr[i * mCapturedImg.getWidth() + j] = tempArr[i * mCapturedImg.getWidth() + j] - 16777216;
                            maskArr[i * mCapturedImg.getWidth() + j] = true;
                        }
                    }
                }
            }
            tempImage = Image.createRGBImage(tempArr, mCapturedImg.getWidth(), mCapturedImg.getHeight(), true);
            repaint();
        }
    }
    private boolean paintstatus = true;

    public void buttonClicked(int buttonId) {
        switch (buttonId) {
            case 1: // paint brush
                // Brush mode also stamps once at the last touch point.
                paintstatus = true;
                if (paintstatus == true) {
                    paintImage();
                }
                break;
            case 4: // back
                Runtime.getRuntime().gc();
                    TwistMidlet.mMidlet.startMainMenu();

                break;
            default:
                // Buttons 0, 2 and 3 open a strip; SideWork maps them to its option, shape and
                // effect lists.
                sidestripstatus = true;
                sideWork = new SideWork(buttonId, this);
                break;
        }
        repaint();
    }
    private boolean[] shapearr = new boolean[1296];
    private int height;
    private int width;

    public void itemClicked(int id) {
        // Every item closes the strip before its action runs.
        sidestripstatus = false;
        switch (id) {
            case 0:
                resetAll();
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                defineshape(id);
                break;
            case 1:
            case 2:
                // Switches touches to erase mode and erases once at the last touch point.
                paintstatus = false;
                erase();
                break;
            case 3:
                rotateImage();
                break;
           
            case 15:
                // Only the displayed image returns to the original. tempArr and maskArr keep their
                // content, so the next paint or blur builds from tempArr again.
                tempImage = Image.createRGBImage(originalarr, tempImage.getWidth(), tempImage.getHeight(), true);
                break;
            case 4:
                try {
                    // The shown image is scaled to 160 x 266 and saved under "EasyFocus" followed
                    // by a random int; running out of memory skips the save.
                    Image img = PixelMixingScaler.scaleImage(tempImage, 160, 266);
                    new SavingImageToGallery().saveImage(img, "EasyFocus" + new Random().nextInt());
                } catch (OutOfMemoryError e) {
                    Runtime.getRuntime().gc();
                }
                break;
            default:
                try {
                    // Effects start from the captured photo rather than the edited one, and the
                    // corner strips are cut again from the result.
                    tempImage = new ImagesEffect().applyeffect(id, mCapturedImg);
                    slideupImg = Image.createImage(tempImage, 0, 0, 54, 32, Sprite.TRANS_NONE);
                    slidedownimg = Image.createImage(tempImage, 0, 272, 54, 48, Sprite.TRANS_NONE);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                break;
        }
        repaint();
        Runtime.getRuntime().gc();
    }

    private void rotateImage() {
        // TRANS_MIRROR flips the shown image left to right. The pixel arrays are not flipped, so
        // the next edit builds from the unflipped tempArr.
        tempImage = Image.createImage(tempImage, 0, 0, tempImage.getWidth(), tempImage.getHeight(), Sprite.TRANS_MIRROR);
        slideupImg = Image.createImage(tempImage, 0, 0, 54, 32, Sprite.TRANS_NONE);
        slidedownimg = Image.createImage(tempImage, 0, 272, 54, 48, Sprite.TRANS_NONE);
        repaint();
    }

    private void resetAll() {
        // Reloads tempArr from the captured photo; originalarr and maskArr are left unchanged.
        tempImage = mCapturedImg;
        tempImage.getRGB(tempArr, 0, tempImage.getWidth(), 0, 0, tempImage.getWidth(), tempImage.getHeight());
        repaint();
    }

    private void erase() {
        // Restores the original pixels under the shape and clears their mask marks, within the
        // same bounds as paintImage.
        if (mPX >= getWidth() - 40 || mPY >= mCapturedImg.getHeight() - 36) {
            return;
        }
        for (int i = mPY; i < mPY + 36; i++) {
            for (int j = mPX; j < mPX + 36; j++) {
                if (shapearr[(i - mPY) * 36 + (j - mPX)] == true) {
                    tempArr[i * mCapturedImg.getWidth() + j] = originalarr[i * mCapturedImg.getWidth() + j];
                    maskArr[i * mCapturedImg.getWidth() + j] = false;
                }
            }
        }
        tempImage = Image.createRGBImage(tempArr, mCapturedImg.getWidth(), mCapturedImg.getHeight(), true);
        repaint();
    }

    private void defineshape(int id) {
        // Any non-zero pixel of the shape icon becomes part of the brush, including a fully
        // transparent pixel that has colour bits set.
        int[] arr = sideWork.shapergb(id);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != 0) {
                shapearr[i] = true;
            } else {
                shapearr[i] = false;
            }
        }
    }

    public void callRepaint(int xcordi, int ycordi, int width, int height) {
        repaint();
    }

    public void Repaint() {
        repaint();
    }

    public Image BlurEffect() {
        int edgY, edgX;
        int sumR;
        int sumG;
        int sumB;
        int x, y;

        // The weights add up to 22 while each sum is divided by 9, so the result brightens as well
        // as blurs. A flat area of 100 becomes 2200 / 9 = 244, and any value above 104 clips to
        // 255.
        int[][] convolutionMatrix = {
            {2, 2, 2},
            {2, 6, 2},
            {2, 2, 2}
        };

        //ignore the borders
        sumR = 0;
        sumG = 0;
        sumB = 0;

        // x runs over rows and y over columns, skipping the outer ring so every neighbour index
        // stays inside the array; border pixels keep whatever tempArr already held.
        for (x = 1; x < height - 1; x++) {
            for (y = 1; y < width - 1; y++) {

                if (maskArr[x * width + y] == false) {
                    for (edgX = -1; edgX < 2; edgX++) {
                        for (edgY = -1; edgY < 2; edgY++) {
                            // Always reads from originalarr, so repeated blurs do not compound.
                            sumR += ((originalarr[(x + edgX) * width + (y + edgY)] >> 16) & 0xff) *
                                    convolutionMatrix[edgX + 1][edgY + 1];

                            sumG += ((originalarr[(x + edgX) * width + (y + edgY)] >> 8) & 0xff) *
                                    convolutionMatrix[edgX + 1][edgY + 1];

                            sumB += (originalarr[(x + edgX) * width + (y + edgY)] & 0xff) *
                                    convolutionMatrix[edgX + 1][edgY + 1];

                        }
                    }
                    sumR /= (9);

                    sumG /= (9);

                    sumB /= (9);

                    //clipping
                    sumR = (sumR < 0) ? 0 : sumR;
                    sumR = (sumR > 255) ? 255 : sumR;

                    sumG = (sumG < 0) ? 0 : sumG;
                    sumG = (sumG > 255) ? 255 : sumG;

                    sumB = (sumB < 0) ? 0 : sumB;
                    sumB = (sumB > 255) ? 255 : sumB;

                    tempArr[x * width + y] = 0xff000000 | (sumR << 16) | (sumG << 8) | (sumB);

                    // The sums are declared outside the loops, so they must be reset for each
                    // pixel.
                    sumR = sumG = sumB = 0;

                } else {
                    // Marked pixels come back unblurred and unmarked, so each release starts a
                    // fresh mask.
                    maskArr[x * width + y] = false;
                    tempArr[x * width + y] = originalarr[x * width + y];
                }
            }
        }

        tempImage = Image.createRGBImage(tempArr, mCapturedImg.getWidth(), mCapturedImg.getHeight(), true);
        slideupImg = Image.createImage(tempImage, 0, 0, 54, 32, Sprite.TRANS_NONE);
        slidedownimg = Image.createImage(tempImage, 0, 272, 54, 48, Sprite.TRANS_NONE);
        Runtime.getRuntime().gc();
        // tempImage and the corner strips are already updated at this point; the caller assigns
        // the same image again.
        return tempImage;
    }

   
}
