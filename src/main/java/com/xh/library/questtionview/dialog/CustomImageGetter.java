/*
 * Html.ImageGetter that turns inline base64 data URIs into drawables sized for the screen; any
 * other source yields null, so Html shows no image for it. The text after "base64," is decoded to
 * bytes, turned into a bitmap, and bounded either to the full screen width or to its intrinsic
 * size scaled by density squared.
 */
package com.xh.library.questtionview.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DrawableUtils;

public class CustomImageGetter implements Html.ImageGetter {

    /**
     * 控制显示图片大小
     */

    @Override
    public Drawable getDrawable(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        BitmapDrawable bitmapDrawable = null;
        // Only the data:img/ and data:image/ prefixes are handled; a plain URL or file path falls
        // through and returns null.
        if (source.startsWith("data:img/") || source.startsWith("data:image/")) {
            // Keeps only the text after "base64,"; a source without that marker yields no image.
            int marker = source.indexOf("base64,");
            if (marker < 0) {
                return null;
            }
            source = source.substring(marker + "base64,".length(), source.length());
            if (!TextUtils.isEmpty(source)) {
                byte[] bytes;
                try {
                    // Base64.decode throws IllegalArgumentException on malformed input, which ends
                    // in no image instead of a crash.
                    bytes = Base64.decode(source, Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    return null;
                }
                //bytes转bitmap
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                bitmapDrawable = new BitmapDrawable(XHApplication.getXHApplication().getResources(), bitmap);
                float density = XHApplication.getXHApplication().getResources().getDisplayMetrics().density;
                WindowManager wm = (WindowManager) AppUtils.getCurrentActivity().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                // Example: density 2 and intrinsic width 300 give 1200, wider than a 1080-pixel
                // screen, so the width is clamped to 1080 and the height scaled by
                // DrawableUtils.getimage; with intrinsic width 200 the result 800 fits, and both
                // sides are multiplied by 4.
                if (bitmapDrawable.getIntrinsicWidth() * density * density > width) {
                    bitmapDrawable.setBounds(0, 0,
                            width,
                            (int) (bitmapDrawable.getIntrinsicHeight() * DrawableUtils.getimage(bitmapDrawable.getIntrinsicWidth(), width)));
                } else {
                    bitmapDrawable.setBounds(0, 0, (int) (bitmapDrawable.getIntrinsicWidth() * density * density), (int) (bitmapDrawable.getIntrinsicHeight() * density * density));
                }
            }
        }
        return bitmapDrawable;
    }
}
