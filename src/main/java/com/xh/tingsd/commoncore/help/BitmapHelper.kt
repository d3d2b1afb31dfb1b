/*
 * Bitmap utilities for saving files, applying EXIF-based rotation and limiting width or height.
 * saveToFile runs its work through an RxJava Single on the io scheduler, so nothing happens until
 * the Single is subscribed. getRotatedUri chains getBitmapDegree and rotateBitmapByDegree.
 * scaleBitmapByLimit and appointBitmapWidthToFixedWidth cap the output size with
 * getOpenglRenderLimitValue, which reads GL_MAX_TEXTURE_SIZE and falls back to 4096.
 * rotateBitmapByDegree recycles its input bitmap, but appointBitmapWidthToFixedWidth leaves its
 * input alone.
 */
package com.xh.tingsd.commoncore.help

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.opengl.GLES10
import android.os.Build
import android.provider.MediaStore

import com.xh.tingsd.commoncore.exception.CustomException
import com.xh.xhcore.common.util.XHFileUtil

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

import kotlin.math.max

/**
 * @desc 处理Bitmap
 */
object BitmapHelper {

    // EGL 的 CONTEXT_CLIENT_VERSION
    const val EGL_CONTEXT_CLIENT_VERSION = 0x3098

    /**
     * 保存 bitmap
     */
    fun saveToFile(
        bitmap: Bitmap,
        path: String,
        quality: Int = 90,
        block: (photo: Bitmap, fs: FileOutputStream) -> Unit = { photo, fs ->
            photo.compress(Bitmap.CompressFormat.JPEG, quality, fs)
        }
    ): Single<String> {
        // The file check and the write are deferred until subscription and run on an io thread.
        // Both failure cases reach subscribers as CustomException through onError.
        return Single.fromCallable {
            // A false result aborts the write before any stream is opened.
            if (!XHFileUtil.createOrExistsFile(path)) {
                throw CustomException("创建文件失败")
            }
            // Any exception from opening the stream, running the block, or flushing and closing is
            // rethrown as CustomException without its original cause.
            try {
                val fos = FileOutputStream(File(path))
                // The default block compresses the bitmap as JPEG at the given quality. A custom
                // block can write any format to the same stream.
                block(bitmap, fos)
                // The stream is flushed and closed before the path is emitted, so downstream code
                // receives a fully written file.
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                throw CustomException("写入文件失败")
            }
            // The emitted value is the same path string that was passed in.
            return@fromCallable path
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    fun getBitmapDegree(path: String?): Int {
        // The degree stays 0 when reading EXIF throws IOException, so an unreadable file counts as
        // unrotated.
        var degree = 0
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            val exifInterface = ExifInterface(path)
            // 获取图片的旋转信息
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three plain rotations map to degrees. Mirrored or transposed orientations,
            // ORIENTATION_NORMAL and a missing tag all give 0.
            degree = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return degree
    }

    /**
     * 把bitmap缩放不超过大小限制
     *
     * @param bitmap     bitmap
     * @param limitWidth 需要缩放到的宽度大小
     * @return 缩放后的bitmap
     */
    fun scaleBitmapByLimit(bitmap: Bitmap, limitWidth: Int): Bitmap? {
        // 算出宽度缩放比
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        // A ratio above 1 means the bitmap is wider than the limit. For example, a 2000 px wide
        // bitmap with limitWidth 1000 gives 2.0 and is scaled down to a width of 1000.
        val widthScale = bitmapWidth * 1.0f / limitWidth
        return when {
            widthScale > 1 -> {
                // 缩放
                appointBitmapWidthToFixedWidth(bitmap, limitWidth)
            }
            else -> {
                // 获取openGL的渲染上限默认的高度像素大小
                val maxHeight: Int = getOpenglRenderLimitValue()
                // The bitmap fits the width limit but is taller than the GL limit, so it is shrunk
                // until its height equals maxHeight. For example, 1000x8192 with a limit of 4096
                // gives a width of 1000 / 2 = 500.
                if (bitmapHeight > maxHeight) {
                    // 算出缩放后宽度
                    val width = (bitmapWidth * 1.0f / (bitmapHeight * 1.0f / maxHeight)).toInt()
                    // 缩放
                    appointBitmapWidthToFixedWidth(bitmap, width)
                } else {
                    // Null means the bitmap already fits both limits. It is not the input bitmap.
                    null
                }
            }
        }
    }

    /**
     * 旋转图片
     * 注意: bitmap 不会再使用, 调用从 bitmap 旋转后的 bitmap, bitmap 需要回收资源
     *
     * @param bitmap Bitmap 要旋转的Bitmap
     * @param degree int 图片旋转的度数
     * @return bitmap
     */
    fun rotateBitmapByDegree(bitmap: Bitmap, degree: Int): Bitmap {
        // 修正图片的旋转角度，设置图片的旋转对象Matrix
        val matrix = Matrix()
        // 设置旋转角度
        matrix.postRotate(degree.toFloat())
        // 以对象方式创建经过旋转的bitmap并返回
        val newBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // The source is recycled once the rotated copy exists, so callers must not use the bitmap
        // they passed in afterwards.
        if (!bitmap.isRecycled) bitmap.recycle()
        return newBitmap
    }

    /**
     * 旋转图片
     * 注意: 旋转后的图片保存在系统相册中
     *
     * @param activity Activity
     * @param path     路径
     * @return 旋转后的uri
     */
    fun getRotatedUri(activity: Activity, path: String?): Uri {
        // 获取照片exif信息中的旋转角度
        val degree = getBitmapDegree(path)
        var uri: Uri
        // 判断是否需要旋转
        if (degree != 0) {
            val bitmap = BitmapFactory.decodeFile(path)
            val rotatedBitmap = rotateBitmapByDegree(bitmap, degree)
            // 保存新的bitmap, 得到Uri
            uri = Uri.parse(
                MediaStore.Images.Media.insertImage(
                    activity.contentResolver,
                    rotatedBitmap,
                    null,
                    null
                )
            )
        } else {
            uri = Uri.fromFile(File(path))
        }
        return uri
    }

    /**
     * 通过路径旋转图片
     */
    fun rotateBitmapByDegree(path: String?, degree: Int): Bitmap? {
        // decodeFile gives null for a missing or undecodable file. That null is returned instead
        // of attempting a rotation.
        val bitmap = BitmapFactory.decodeFile(path)
        return if (bitmap != null) {
            rotateBitmapByDegree(bitmap, degree)
        } else null
    }

    /**
     * 通过指定宽度缩放 bitmap
     * 注意: bitmap 不会再使用, 调用从 bitmap 旋转后的 bitmap, bitmap 需要回收资源
     *
     * @param bitmap   需要压缩的bitmap
     * @param reqWidth 指定图片宽度，根据此宽度计算出图片相对于此宽度的缩放比，然后将高度按照比例缩放。
     * @return 缩放后的 bitmap
     */
    fun appointBitmapWidthToFixedWidth(bitmap: Bitmap, reqWidth: Int): Bitmap {
        // 原始宽高
        val width = bitmap.width
        val height = bitmap.height
        // 缩放后的高度
        val reqHeight = (height * reqWidth * 1.0f / width).toInt()
        // OpenGL 渲染上限
        val openglRenderLimitValue = getOpenglRenderLimitValue()
        val bitmapWidth: Int = bitmap.width
        val bitmapHeight: Int = bitmap.height
        val reqScale =
            if (reqWidth > openglRenderLimitValue || reqHeight > openglRenderLimitValue) {
                val scaleX = reqWidth * 1.0f / openglRenderLimitValue
                val scaleY = reqHeight * 1.0f / openglRenderLimitValue
                reqWidth * 1.0f / bitmapWidth / max(scaleX, scaleY)
            } else {
                reqWidth * 1.0f / bitmapWidth
            }
        // A scale of exactly 1.0 returns the same instance, so callers must not assume the result
        // is a separate bitmap.
        if (reqScale == 1.0f) return bitmap
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        // The same factor is used on both axes, so the aspect ratio is preserved.
        matrix.postScale(reqScale, reqScale)
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
    }

    /**
     * 获取OpenGL渲染上限值
     *
     * @return OpenGL 渲染上限值
     */
    fun getOpenglRenderLimitValue(): Int {
        // On API 21 and above, the limit is read inside a temporary EGL pbuffer context. Below
        // that, glGetIntegerv runs against whatever GL context is current on the calling thread.
        val value = if (Build.VERSION.SDK_INT >= 21) {
            //'5.0之后獲取GL支持的最大尺寸'
            getOpenglRenderLimitEqualAboveLollipop()
        } else {
            //'5.0之前使用'
            getOpenglRenderLimitBelowLollipop()
        }
        // A 0 from either path means no config matched or nothing was written, and it is replaced
        // by 4096.
        return if (value == 0) 4096 else value
    }

    /**
     * 获取低于 Lollipop 的OpenGL渲染上限值
     *
     * @return OpenGL 渲染上限值
     */
    private fun getOpenglRenderLimitBelowLollipop(): Int {
        // 用来装载渲染上限的容器
        val maxSize = IntArray(1)
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0)
        // maxSize starts at 0 and stays 0 if the query writes nothing, which leads to the 4096
        // fallback.
        return maxSize[0]
    }

    /**
     * 获取大于等于 Lollipop 的OpenGL渲染上限值
     *
     * @return OpenGL 渲染上限值
     */
    private fun getOpenglRenderLimitEqualAboveLollipop(): Int {
        //获取EGL10对象
        val egl: EGL10 = EGLContext.getEGL() as EGL10
        // 获取显示设备
        val dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        // 版本号
        val vers = IntArray(2)
        // 初始化默认显示设备
        egl.eglInitialize(dpy, vers)
        // 设置显示设备的属性
        val configAttr = intArrayOf(
            EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
            EGL10.EGL_LEVEL, 0,
            EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
            EGL10.EGL_NONE
        )
        // 配置属性
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfig = IntArray(1)
        // This asks for at most one RGB pbuffer-capable config at level 0. numConfig receives how
        // many configs matched.
        egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig)
        if (numConfig[0] == 0) {
            // With no matching config, 0 is returned before any surface or context is created, so
            // the caller uses 4096.
            return 0
        }
        // 设置屏幕尺寸
        val surfAttr = intArrayOf(
            EGL10.EGL_WIDTH, 64,
            EGL10.EGL_HEIGHT, 64,
            EGL10.EGL_NONE
        )
        // 创建屏幕
        val surf = egl.eglCreatePbufferSurface(dpy, configs[0], surfAttr)
        // 创建渲染上下文
        val ctxAttrib = intArrayOf(
            EGL_CONTEXT_CLIENT_VERSION, 1,
            EGL10.EGL_NONE
        )
        // 创建上下文
        val ctx = egl.eglCreateContext(dpy, configs[0], EGL10.EGL_NO_CONTEXT, ctxAttrib)
        // 绑定上下文
        egl.eglMakeCurrent(dpy, surf, surf, ctx)
        // 用来装载渲染上限的容器
        val maxSize = IntArray(1)
        // The limit is read while the 64x64 pbuffer context is current. The surface exists only so
        // a context can be made current.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0)
        // 清除
        egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
        // Teardown runs in order: the context is unbound first, then the surface and context are
        // destroyed, and finally the display is terminated. The value read beforehand is the one
        // returned.
        egl.eglDestroySurface(dpy, surf)
        egl.eglDestroyContext(dpy, ctx)
        egl.eglTerminate(dpy)
        return maxSize[0]
    }
}
