/*
 * Loads an image URL into an ImageView with Glide.
 */
package com.xh.tingsd.tings.helper

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.xh.tingsd.tings.R

object ImageLoadHelper {
    fun loadImage(
        imageView: ImageView, url: String,
        @DrawableRes errorId: Int = R.mipmap.ui_book_hor
    ) {
        // The same drawable is used as the placeholder while loading and as the error image, so
        // R.mipmap.ui_book_hor shows in both cases unless another id is given.
        Glide.with(imageView.context)
            .load(url)
            .placeholder(errorId)
            .error(errorId)
            .into(imageView)
    }
}
