/*
 * Turns an inline data-URI image source from Html text into a Drawable sized for the current
 * screen. It returns null when the source is empty, does not start with data:img/ or data:image/,
 * or has nothing after the base64 marker. Decoded bitmaps are cached in MemoryCache under the MD5
 * of the base64 payload, so a repeated image is not decoded again.
 */
package com.xh.module_bookshelf.widget;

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
import com.xh.module_bookshelf.utils.MemoryCache;
import com.xh.xhcore.common.util.XHEncryptUtil;
import com.xh.xhcore.common.util.XHScreenUtil;

/**
 * 解析htmlText中base64内联图片的ImageGetter，带内存缓存
 */
public class CustomImageGetter implements Html.ImageGetter {

    private static final String TAG = "CustomImageGetter";

    @Override
    public Drawable getDrawable(String source) {
        if (TextUtils.isEmpty(source)) return null;
        final String type = "data:img/";
        final String type2 = "data:image/";
        final String splitStr = "base64,";
        if (source.startsWith(type) || source.startsWith(type2)) {
            // The 7 is the length of "base64,". If that marker is missing, null is returned.
            int splitIndex = source.indexOf(splitStr);
            if (splitIndex < 0) return null;
            String imgBase64 = source.substring(splitIndex + 7);
            if (!TextUtils.isEmpty(imgBase64)) {
                String key = XHEncryptUtil.encryptMD5ToString(imgBase64);
                //获取内存缓存
                Bitmap bitmap = MemoryCache.getInstance().get(key);
                if (null == bitmap) {
                    byte[] imgIcon = Base64.decode(imgBase64, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    //从内存中快速的查出其大小避免占用太多空间
                    BitmapFactory.decodeByteArray(imgIcon, 0, imgIcon.length, options);
                    // A first decode reads only the bounds. An image wider than the screen is then
                    // decoded with inSampleSize 2, which halves each dimension, so 2000 pixels on
                    // a 1080-pixel screen decodes to 1000.
                    options.inSampleSize = options.outWidth > XHScreenUtil.getScreenWidth() ? 2 : 1;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(imgIcon, 0, imgIcon.length, options);
                    if (null != bitmap) {
                        //设置内存缓存
                        MemoryCache.getInstance().put(key, bitmap);
                    }
                }
                Drawable d = new BitmapDrawable(bitmap);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                WindowManager wm = (WindowManager) AppUtils.getCurrentActivity().getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = wm.getDefaultDisplay().getWidth();
                float density = XHApplication.getXHApplication().getResources().getDisplayMetrics().density;
                // The display width is the intrinsic width times density squared. With density 2,
                // a 100-pixel-wide image spans 400 pixels, which fits a 1080-pixel screen and
                // keeps that scaled size. When the scaled width exceeds the screen, the width is
                // set to the screen width and the height is multiplied by the factor that
                // DrawableUtils.getimage returns.
                if (d.getIntrinsicWidth()* density * density > screenWidth) {
                    d.setBounds(0, 0, screenWidth, (int) (DrawableUtils.getimage(d.getIntrinsicWidth(), screenWidth) * d.getIntrinsicHeight()));
                }else {
                    d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * density * density), (int) (d.getIntrinsicHeight() * density * density));
                }
                return d;
            }
        }
        return null;
    }
}
