/*
 * A RelativeLayout that hosts the carousel. Images are loaded through the ImageLoader interface.
 */
package com.xh.module_seaworld.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 海底世界栏目页的轮播图；图片由 {@link ImageLoader} 加载（见 GlideImageLoader）
 */
public class BannerLayout extends RelativeLayout {

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 把一张图（资源 id 或地址）加载进 imageView
     */
    public interface ImageLoader {
        /**
         * path is an Object, so a drawable resource id and an address both fit.
         */
        void displayImage(Context context, Object path, ImageView imageView);
    }
}
