/*
 * The Java class name is fixed as PermissionHelperKt for Java callers. showPermission shows a
 * transparent-styled dialog with a custom layout, fills its four text views, and sends each button
 * to the DialogCallback after dismissing the dialog.
 */
@file:JvmName("PermissionHelperKt")

package com.xh.module_base.util

import android.app.AlertDialog
import android.content.Context
import android.widget.TextView
import com.xh.module_base.R

fun showPermission(
    context: Context?,
    titleText: String?,
    contentText: String?,
    negativeText: String?,
    positiveText: String?,
    callback: DialogCallback
) {
    val builder = AlertDialog.Builder(context, R.style.TransparentDialog)
    // Back and outside taps cannot close it, so the dialog ends only through one of the two
    // buttons, and exactly one callback method runs.
    builder.setCancelable(false)
    val show = builder.show()
    // The layout is set after show(), so the four findViewById lookups search the shown dialog
    // window.
    show.setContentView(R.layout.dialog_permission)
    val title = show.findViewById<TextView>(R.id.title)
    val content = show.findViewById<TextView>(R.id.content)
    val cancel = show.findViewById<TextView>(R.id.cancel)
    val submit = show.findViewById<TextView>(R.id.submit)

    title.text = titleText
    content.text = contentText
    cancel.text = negativeText
    submit.text = positiveText
    cancel.setOnClickListener {
        // The dialog is dismissed before the callback runs, so a callback that starts a new
        // permission request does not leave this dialog open.
        show.dismiss()
        callback.onCancel()
    }
    submit.setOnClickListener {
        show.dismiss()
        callback.onConfirm()
    }
}
