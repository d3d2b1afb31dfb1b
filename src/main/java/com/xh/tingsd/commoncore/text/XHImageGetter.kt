/*
 * Renders HTML into a TextView with Glide loading each img source in the background. of() strips
 * &nbsp;, the chained setters store a placeholder, error image, tag handler and size
 * transformations, and into() then parses the HTML once the view has been laid out. Parsing calls
 * getDrawable for each image. That call returns a FutureDrawable straight away, showing the
 * placeholder, and starts a Glide request whose InternalTarget later swaps in the loaded or error
 * image, reruns the transformations to set bounds, and reassigns the text so the view redraws.
 */
package com.xh.tingsd.commoncore.text

import android.app.Activity
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.xh.tingsd.commoncore.help.GlideHelper
import com.xh.view.util.DisplayUtil
import com.xh.xhcore.common.base.XhBaseApplication
import java.lang.ref.WeakReference

/**
 * 使用Glide加载html中的网络图片
 * 浏览器特殊字符只替换了 "&nbsp;"，其余请自行替换 "&ensp;", " ", "&thinsp;", " ", "&emsp;", " ",
 * "&lt;", "<", "&gt;", ">"
 */
class XHImageGetter(private var html: String) : Html.ImageGetter {

    companion object {
        const val TAG = "XHImageGetter"

        /**
         * Entities are stripped before construction, so "a&nbsp;b" is stored as "a b".
         */
        fun of(html: String): XHImageGetter {
            return XHImageGetter(handWord(html))
        }

        /**
         * This is the same as of(), so &nbsp; is still replaced.
         */
        fun ofOrigin(html: String) = of(html)

        //处理浏览器转义字符
        fun handWord(html: String): String {
            // Only &nbsp; is replaced here. Other entities are left for Html.fromHtml or the
            // caller.
            return html.replace("&nbsp;", " ")
        }

    }

    /**
     * One placeholder instance is shared by every FutureDrawable, and each of them runs the
     * transformations on it, so its bounds are reset once per image.
     */
    private var placeHolder: Drawable? = null
    private var errorId: Int? = null
    private var container: TextView? = null

    private val screenWidth: Int by lazy { // 屏幕宽度（像素）
        DisplayUtil.getScreenSize(XhBaseApplication.mContext).x
    }

    /**
     * Transformations run in insertion order. Both built-in ones compute bounds from the
     * drawable's intrinsic size rather than from earlier bounds, so the last one added decides the
     * final size.
     */
    private val transformationList: ArrayList<Transformation> = ArrayList()  //转换器

    /**
     * 容器内容宽度，默认为屏幕宽度，在into()中控件测量完成后更新
     */
    private var contentWidth = screenWidth

    fun placeHolder(placeHolder: Int): XHImageGetter = apply {
        this.placeHolder = XhBaseApplication.mContext.resources.getDrawable(placeHolder)
    }

    fun transform(vararg transforms: Transformation) = apply {
        transformationList.addAll(transforms)
    }

    fun error(error: Int) = apply {
        this.errorId = error
    }

    private var tagHandler: Html.TagHandler? = null

    fun setTagHandler(handler: Html.TagHandler) = apply {
        this.tagHandler = handler
    }

    fun into(container: TextView) {
        // Stored before posting, because Html.fromHtml calls getDrawable synchronously and
        // getDrawable only starts a Glide request when a container is set.
        this.container = container
        // Deferred until after layout, when measuredWidth holds the real width instead of zero.
        container.post {
            //在控件创建完成后才能在这里获取 container的宽度
            contentWidth = container.measuredWidth - container.paddingLeft - container.paddingRight
            // The flags overload of fromHtml exists only from API 24 (N), so older devices use the
            // legacy signature.
            val spanned = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                Html.fromHtml(html, this@XHImageGetter, tagHandler)
            else
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, this@XHImageGetter, tagHandler)
            container.text = spanned
        }
    }

    override fun getDrawable(source: String?): Drawable {
        val container = container
        // The current contentWidth is captured here, so images parsed inside into() use the
        // measured width, not the screen-width default.
        val drawable = FutureDrawable(placeHolder, screenWidth, contentWidth, transformationList)
        if (container != null) {
            // A null source becomes an empty string rather than aborting the request.
            val request = GlideHelper.autoRequestSafe(container!!.context, source ?: "")
            if (null != request) {
                if (errorId != null) {
                    request.error(errorId!!)
                }

                request.dontAnimate()
                // Sizing is left to the Transformation list, which runs when the result is applied
                // to the FutureDrawable.
                request.dontTransform()  // 不允许任何变换
                request.into(InternalTarget(drawable, WeakReference(container)))
            }
        } else {
            if (errorId != null) {
                val resources = XhBaseApplication.mContext.resources
                val drawable1 = resources.getDrawable(errorId!!)
                drawable.apply(drawable1)
            }
        }

        return drawable
    }

    /**
     * The TextView is held weakly so that a pending load does not keep the view and its context
     * reachable.
     */
    class InternalTarget(private val drawable: FutureDrawable, private var container: WeakReference<TextView>)
        : SimpleTarget<GlideDrawable>() {

        override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
            setDrawable(resource)
        }

        /**
         * errorDrawable may be null when no error id was set, in which case setDrawable leaves the
         * placeholder showing.
         */
        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
            setDrawable(errorDrawable)
        }

        private fun setDrawable(resource: Drawable?) {
            // Results that arrive after the host activity is finishing or destroyed are dropped,
            // and the text is not touched.
            if (!checkContextValid()) return
            val textView = container.get() ?: return
            val arg = resource
            if (arg != null) {
                drawable.apply(arg)
            }
            textView.invalidate()
            // 重新设置文本才能刷新，否则不会刷新图片
            textView.text = textView.text
        }

        /**
         * 检查context上下文是否可用
         */
        private fun checkContextValid(): Boolean {
            val textView = container.get() ?: return false
            val context = textView.context ?: return false
            val activity = context as? Activity
            return if (activity != null) {
                if (!activity.isFinishing) {
                    // Activity.isDestroyed exists only from API 17, so older versions rely on
                    // isFinishing alone.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed
                } else {
                    false
                }
            } else {
                //不是activity
                true
            }
        }

    }

    /**
     * 先显示占位图，图片加载完成后替换为真实图片
     */
    class FutureDrawable(private val placeholder: Drawable?,
                         private val screenWidth: Int,
                         private val contentWidth: Int,
                         private val transformationList: List<Transformation>) : BitmapDrawable() {

        /**
         * Stays null until a load finishes, and draw() falls back to the placeholder until then.
         */
        private var drawable: Drawable? = null

        init {
            if (placeholder != null) {
                setBounds(placeholder)
            }
        }

        /**
         * The bounds are copied from the inner drawable after transforming, so the image span
         * reserves exactly the size the transformations chose.
         */
        private fun setBounds(drawable: Drawable) {
            for (transformation in transformationList) {
                transformation.transform(drawable, screenWidth, contentWidth)
            }
            val bounds = drawable.bounds
            setBounds(bounds)
        }

        /**
         * 设置要显示的图片并按转换器重新计算边界
         */
        fun apply(drawable: Drawable) {
            this.drawable = drawable
            setBounds(drawable)
        }

        override fun draw(canvas: Canvas?) {
            val drawable = drawable ?: placeholder
            if (canvas != null && drawable != null) {
                // The inner drawable paints with its own bounds, which start at 0,0, matching the
                // bounds copied onto this wrapper.
                drawable.draw(canvas)
            }
        }
    }

    interface Transformation {
        fun transform(drawable: Drawable, screenWidth: Int, contentWidth: Int)
    }

    class ScaleTransformation(private val block: ((Drawable, Int, Int) -> Int)?) : Transformation {

        companion object {

            /**
             * 图片最大宽度，假如超出最大宽度则执行缩放，没有则直接显示图片，单位 px
             */
            @JvmStatic
            @JvmOverloads
            fun createMaxWidth(maxWidth: Int? = null) = ScaleTransformation { drawable, _, contentWidth ->
                minOf(drawable.intrinsicWidth, maxWidth ?: contentWidth)
            }

            /**
             * 等比例缩放图片至指定宽度，若为null则使用内容宽度
             */
            @JvmStatic
            @JvmOverloads
            fun createToWidth(width: Int? = null) = ScaleTransformation { _, _, contentWidth ->
                width ?: contentWidth
            }
        }

        /**
         * Example with createMaxWidth(), contentWidth 600 and a 1200x800 image: w = min(1200, 600)
         * = 600, h = 800 * 0.5 = 400, so the bounds become 0,0,600,400. With a null block, nothing
         * is changed.
         */
        override fun transform(drawable: Drawable, i: Int, contentWidth: Int) {
            this.block?.also {
                val w = it(drawable, i, contentWidth)
                val oldW = drawable.intrinsicWidth
                val oldH = drawable.intrinsicHeight
                // When the computed width equals the intrinsic width, or is zero or negative, the
                // drawable keeps its intrinsic size.
                if (w != oldW && w > 0) {
                    val h = oldH * (w.toFloat() / oldW)
                    drawable.setBounds(0, 0, w, h.toInt())
                } else {
                    drawable.setBounds(0, 0, oldW, oldH)
                }
            }
        }

    }


    /**
     * 顺便再提供一个最大宽度处理器，如果你想限制TextView中加载图片的最大宽度的话.
     */
    class ScaleMaxTransformation(private val maxWidth: Int? = null) : Transformation {
        /**
         * The create() below returns a ScaleTransformation built by createMaxWidth, not an
         * instance of this class.
         */
        companion object {
            /**
             * 图片的最大宽度默认为TextView的内容宽度
             */
            @JvmStatic
            @JvmOverloads
            fun create(maxWidth: Int? = null) = ScaleTransformation.createMaxWidth(maxWidth)
        }

        /**
         * Example with a null maxWidth, contentWidth 300 and a 500x200 image: scale is 0.6, so the
         * bounds become 0,0,300,120. Images no wider than the target keep their intrinsic size and
         * are never enlarged.
         */
        override fun transform(drawable: Drawable, i: Int, contentWidth: Int) {
            val targetWidth = maxWidth ?: contentWidth // 限制最大宽度
            val oldWidth = drawable.intrinsicWidth
            val oldHeight = drawable.intrinsicHeight
            if (oldWidth > targetWidth) {
                val scale = targetWidth.toFloat() / oldWidth
                val h = oldHeight * scale
                drawable.setBounds(0, 0, targetWidth, h.toInt())  // bounds left top right bottom
            } else {
                drawable.setBounds(0, 0, oldWidth, oldHeight)
            }
        }
    }

}
