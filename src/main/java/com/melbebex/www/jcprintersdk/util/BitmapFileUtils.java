/*
 * Prepares label images and works out how far an image overhangs a maximum label width.
 * getTrimming is the one method that computes a value: processingPictures and genBitmap return
 * null, and getTrimmingData hands back the bitmap it was given through getBitmapBase64, which
 * returns its first argument. The CUTTING_POSITION values select the trimming mode, and the
 * MAX_LABEL_WIDTH values are widths that callers can pass as maxLabelWidth.
 */
package com.melbebex.www.jcprintersdk.util;

import android.graphics.Bitmap;

public class BitmapFileUtils {
    private static final String TAG = "BitmapFileUtils";

    /**
     * 裁剪位置
     */
    public static int CUTTING_POSITION_LEFT = 1;
    public static int CUTTING_POSITION_RIGHT = 2;
    public static int CUTTING_POSITION_BOTH_SIDES = 3;

    public static int MAX_LABEL_WIDTH_B11_B50 = 48;
    public static int MAX_LABEL_WIDTH_B21 = 48;
    public static int MAX_LABEL_WIDTH_B3 = 74;
    public static int MAX_LABEL_WIDTH_B3S = 72;
    public static int MAX_LABEL_WIDTH_D11 = 12;
    public static int MAX_LABEL_WIDTH_P1 = 56;

    public static Bitmap processingPictures(Bitmap pageData, int width, int height, int quality, int out_width, int out_height) {
        return null;
    }


    /**
     * 返回原图（图片为空时返回 null），不做裁剪
     */
    public static Bitmap getTrimmingData(int width, int height, int dpi, Bitmap bitmap, int degrees, int x, int y, int trimmingType, float orientation, int trimmingPosition, int maxLabelWidth) {
        if (bitmap == null) {
            return null;
        }
        // No trimming is done: every argument except bitmap is ignored and the same Bitmap is
        // returned.
        return getBitmapBase64(bitmap, null);
    }

    private static Bitmap getBitmapBase64(Bitmap bitmap, String mBitmapBase64) {

        return bitmap;
    }


    public static Bitmap genBitmap(String dataJson, String bgUrl) {

        return null;
    }

    /**
     * 计算裁剪区域
     */
    public static int getTrimming(int degrees, int width, int height, int trimmingPosition, int maxLabelWidth) {
        int trimming = 0;
        // Both-sides mode splits the overhang, taking half the excess rounded up, e.g. width 61
        // with limit 48 gives ceil(13 / 2.0) = 7.
        if (trimmingPosition == CUTTING_POSITION_BOTH_SIDES) {
            // A rotation of 90 or 270 compares height; any other degrees value, 180 included,
            // compares width.
            if ((degrees == 90) || (degrees == 270)) {
                if (height <= maxLabelWidth) {
                    return trimming;
                } else {
                    trimming = (int) Math.ceil((height - maxLabelWidth) / 2.0f);
                    return trimming;
                }
            } else {
                if (width <= maxLabelWidth) {
                    return trimming;
                }
                trimming = (int) Math.ceil((width - maxLabelWidth) / 2.0f);

            }
        } else {
            // Left, right and any other trimmingPosition value take the whole excess, 13 in the
            // same example, and 0 when the image already fits.
            if ((degrees == 90) || (degrees == 270)) {


                if (height > maxLabelWidth) {
                    trimming = height - maxLabelWidth;

                }
            } else {

                if (width > maxLabelWidth) {
                    trimming = width - maxLabelWidth;

                }
            }
        }
        return trimming;
    }


}
