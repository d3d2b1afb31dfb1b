/*
 * A dialog that can't be cancelled and plays a frame animation with an optional message. The
 * animation starts when the window is attached and stops when it is detached.
 */
package com.xh.tingsd.commonui.dialog.loading

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.tingsd.commonui.R

class SimpleAnimLoadingDialog @JvmOverloads constructor(context: Context, val msg: String? = null) :
    Dialog(context, R.style.CommonUI_Dialog_Loading) {
    var animationDrawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_ui_dialog_loading_simple)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val loadingImg: ImageView = findViewById(R.id.loading_img)
        // The cast needs the layout's image to use an AnimationDrawable. onCreate runs before the
        // window attaches, so the drawable is set when start is called.
        animationDrawable = loadingImg.drawable as AnimationDrawable

        findViewById<TextView>(R.id.tv_content).apply {
            // A null or empty message hides the text view.
            visibility = if (msg.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = msg
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animationDrawable?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationDrawable?.stop()
    }
}
