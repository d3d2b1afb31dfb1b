/*
 * Loads an image URL into an ImageView with Glide, tied to the current activity, caching both the
 * original and transformed images on disk. Any exception thrown while starting the load is
 * swallowed, leaving the view as it was.
 */
package com.xh.module_base.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xh.module_base.R;

public class GlideUtils {
    public static void loadPic(ImageView view, String url){
        try {
            Glide.with(AppUtils.getCurrentActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        }catch (Exception e){ }
    }

    public static void loadBookPic(ImageView view, String url){
        try {
            // If the load fails, the default book image is shown instead.
            Glide.with(AppUtils.getCurrentActivity()).load(url).error(R.mipmap.empty_defaultbook).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        }catch (Exception e){ }
    }
}
