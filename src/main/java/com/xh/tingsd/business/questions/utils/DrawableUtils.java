/*
 * Turns base64 image data in HTML into drawables for Html.fromHtml. The ImageGetter splits each
 * img source at the comma, decodes the base64 part into a bitmap and enlarges it by the screen
 * density with scaleBitmap. It then sizes the drawable to that bitmap scaled to the screen dpi.
 * scaleBitmap recycles its input unless createBitmap hands back the same object.
 */
package com.xh.tingsd.business.questions.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.util.Log;

public class DrawableUtils {


    /**
     * Expects each img source to be a data URI, "header,base64". A source without a comma yields
     * no drawable.
     */
    public static Html.ImageGetter getImageGetter(final Context mContext) {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                String base64Encoded = source;

                String[] splits = base64Encoded.split(",");
                if (splits.length < 2) {
                    return null;
                }
                // Only the text between the first and second comma is decoded.
                byte[] bytes = Base64.decode(splits[1], Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, and then no
                // drawable is returned.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    return null;
                }
                Log.d("taghc", "width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight());

                int density1 = bitmap.getDensity();
                float density = mContext.getResources().getDisplayMetrics().density;

                // For a density of 2.0, a 100x50 bitmap becomes 200x100 pixels.
                bitmap = scaleBitmap(bitmap, density);

                int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
                BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                drawable.setBounds(0, 0, bitmap.getScaledWidth(densityDpi), bitmap.getScaledHeight(densityDpi));
                Log.d("taghc2", "density:" + density1 + ",densityDpi:" + densityDpi + ",width:" + drawable.getIntrinsicWidth() + ",height:" + drawable.getIntrinsicHeight());
                return drawable;
            }
        };
    }

    public static Bitmap scaleBitmap(Bitmap origin, float value) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(value, value);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap can return the source itself, as with a scale of 1, and recycling it then
        // would destroy the bitmap being returned.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * Returns density divided by image, so 2.0 and 4.0 give 0.5; an image of 0 gives Infinity, not
     * an exception.
     */
    public static double getimage(double image, double density){
       return density/image;
    }


}
