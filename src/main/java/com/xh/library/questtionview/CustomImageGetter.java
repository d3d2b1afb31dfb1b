/*
 * Turns inline base64 images from Html markup into drawables and returns null for any other
 * source. Decoded bitmaps are kept in MemoryCache under the MD5 of the base64 text, so a repeated
 * image is decoded once. Each drawable is sized against the current screen width.
 */
package com.xh.library.questtionview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DrawableUtils;
import com.xh.xhcore.common.util.XHEncryptUtil;
import com.xh.xhcore.common.util.XHScreenUtil;

class CustomImageGetter implements Html.ImageGetter {
    private static final String TAG = "CustomImageGetter";

    @Override
    public Drawable getDrawable(String source) {
        if (TextUtils.isEmpty(source)) return null;

        if (source.startsWith("data:img/") || source.startsWith("data:image/")) {
            BitmapDrawable bitmapDrawable;
            Bitmap bitmap;
            String index = "base64,";
            // The payload is everything after the first "base64,".
            String url = source.substring(source.indexOf(index) + index.length());
            if (!TextUtils.isEmpty(url)) {
                String key = XHEncryptUtil.encryptMD5ToString(url);
                bitmap = MemoryCache.getInstance().get(key);
                if (bitmap == null) {
                    byte[] decode;
                    try {
                        decode = Base64.decode(url, Base64.DEFAULT);
                    } catch (IllegalArgumentException e) {
                        return null;
                    }
                    // The first pass reads only the size; a source wider than the screen is then
                    // decoded at half width and height, e.g. 1600 px wide becomes 800 on a 1080 px
                    // screen.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(decode, 0, decode.length, options);
                    options.inSampleSize = options.outWidth > XHScreenUtil.getScreenWidth() ? 2 : 1;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, options);
                    // A failed decode is not cached, so the next call tries again.
                    if (bitmap != null) {
                        MemoryCache.getInstance().put(key, bitmap);
                    }
                }
                bitmapDrawable = new BitmapDrawable(bitmap);
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                WindowManager windowManager = (WindowManager) AppUtils.getCurrentActivity().getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                int width = display.getWidth();
                //按屏幕宽度限制图片的显示宽高
                float scale = XHApplication.getXHApplication().getResources().getDisplayMetrics().density;
                // The intrinsic width is multiplied by the density twice before comparing, e.g.
                // 300 at density 2 gives 1200, which exceeds a 1080 px display.
                if (bitmapDrawable.getIntrinsicWidth() * scale * scale > width) {
                    // Wide images fill the display width, and their height is the intrinsic height
                    // times the factor DrawableUtils.getimage returns for the intrinsic and
                    // display widths.
                    bitmapDrawable.setBounds(0, 0, width, (int) (DrawableUtils.getimage(bitmapDrawable.getIntrinsicWidth(), width) * bitmapDrawable.getIntrinsicHeight()));

                } else {
                    // Narrower images grow by density squared in both directions, e.g. 200 × 100
                    // at density 2 becomes 800 × 400.
                    bitmapDrawable.setBounds(0, 0, (int) (bitmapDrawable.getIntrinsicWidth() * scale * scale), (int) (bitmapDrawable.getIntrinsicHeight() * scale * scale));
                }
                return bitmapDrawable;
            }
        }
        return null;
    }
}
