/*
 * Builds one pager page per notice by inflating the item layout and, when the notice has a URL,
 * loading that image into it through Glide as an ARGB_8888 bitmap.
 */
package com.xh.tingsd.business.notice.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.xh.tingsd.business.notice.R
import com.xh.tingsd.business.notice.net.dto.NoticeDTO
import com.xh.tingsd.commoncore.base.BaseViewPagerAdapter

class NoticeAdapter : BaseViewPagerAdapter<NoticeDTO>() {
    override fun newView(item: NoticeDTO?, position: Int, container: ViewGroup, layoutInflater: LayoutInflater): View {
        val view = layoutInflater.inflate(R.layout.business_notice_dialog_item, null)
        val imageView = view.findViewById<ImageView>(R.id.iv_photo)
        // A null item or a null URL still returns the inflated page, but its image view stays
        // empty.
        item?.noticeUrl?.let {
            Glide.with(container.context).load(it).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView)
        }
        return view
    }

}
