/*
 * Draws a view's current frame into a bitmap on the main thread, and can then write that bitmap to
 * a file on the io scheduler through BitmapHelper.saveToFile.
 */
package com.xh.tingsd.commoncore.help

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.FileOutputStream

object ViewHelper {
    /**
     * 主线程获取一个view中的一个画面保存在[bitmap]
     * @param view 需要保存的view
     * @param bitmap 保存view副本的bitmap对象
     */
    @JvmStatic
    @JvmOverloads
    fun saveToBitmap(view: View, bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)): Single<Bitmap> {
        // Subscribing on the main thread keeps view.draw on the UI thread. The default bitmap,
        // sized to the view, is built on the caller's thread at call time and throws if the width
        // or height is zero.
        return Single.fromCallable {
            shotView(view, bitmap)
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 保存view的画面到bitmap中
     */
    fun shotView(view: View, bitmap :Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)):Bitmap{
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * 主线程获取一个view中的一个画面保存到[path]文件
     * @param path 保存的文件路径
     * @param block 保存bitmap的方法，默认会直接保存为jpg，传参见[BitmapHelper.saveToFile]
     * @param quality 保存的质量
     * @param bitmap 保存view副本的bitmap对象
     * @param view 需要保存的view
     */
    @JvmStatic
    fun saveToFile(view: View, quality: Int = 90, bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888),
                         path: String, block: (Bitmap, FileOutputStream) -> Unit = { photo, stream ->
                run {
                    photo.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                } }): Single<String> {
        // Only the file write moves to io. The default block compresses as JPEG at the same
        // quality value that is also passed on.
        return saveToBitmap(view,bitmap).observeOn(Schedulers.io()).flatMap {
            BitmapHelper.saveToFile(it,path,quality,block)
        }
    }

}
