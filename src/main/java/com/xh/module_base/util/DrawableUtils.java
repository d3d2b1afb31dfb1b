/*
 * Turns inline Base64 images from HTML into drawables sized against the screen, and rescales
 * bitmaps. The image getter reads the current activity's display width and the application's
 * display density on every call and chooses bounds from them.
 */
package com.xh.module_base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.view.WindowManager;

import com.xh.module_base.base.XHApplication;

public class DrawableUtils {

    /**
     * The source must be a data URI such as "data:image/png;base64,...". Everything after the
     * first comma is decoded as Base64. A source with no comma yields no drawable.
     */
    public static Html.ImageGetter getImageGetter() {

        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String source) {

                // Needs a current activity at the moment each image is resolved; the width is the
                // default display's width in pixels.
                WindowManager wm = (WindowManager) AppUtils.getCurrentActivity()
                        .getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();

                String[] splits = source.split(",");
                if (splits.length < 2) {
                    return null;
                }
                String base64Data = splits[1];
                byte[] decode = Base64.decode(base64Data, Base64.DEFAULT);

                // BitmapFactory returns null when the bytes are not a decodable image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);


                BitmapDrawable drawable = new BitmapDrawable(bitmap);


                // Density is the display-metrics scale, for example 2.0 on a 320 dpi screen.
                float scale = XHApplication.getXHApplication().getResources().getDisplayMetrics().density;

                // The width is enlarged by density squared before comparing. With width 300,
                // density 2 and a 1080 screen, 1200 > 1080, so bounds become 1080 by 3.6 times the
                // height, keeping the aspect ratio.
                if (drawable.getIntrinsicWidth() * scale * scale > width) {

                    drawable.setBounds(0, 0, width,

                            (int) (getimage(drawable.getIntrinsicWidth(), width) * drawable.getIntrinsicHeight()));


                } else {
                    // Images that fit after enlargement are scaled by density squared on both
                    // sides; at density 1.5 a 200 by 100 image gets bounds 450 by 225.
                    drawable.setBounds(0, 0,

                            (int) (drawable.getIntrinsicWidth() * scale * scale),

                            (int) (drawable.getIntrinsicHeight() * scale * scale));
                }


                return drawable;
            }

        };

        return imageGetter;

    }


    /**
     * Returns the scaled bitmap and recycles origin, so callers must not use origin afterwards. A
     * null origin gives null.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // If createBitmap hands back the same object, as it can when nothing changes, recycling it
        // would destroy the result, so it is returned as is.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }


    /**
     * Returns y / x, the factor that maps width x onto width y; getimage(300, 1080) is 3.6. x of
     * zero gives Infinity or NaN, not an exception.
     */
    public static double getimage(double x, double y) {
        return y / x;
    }
}
