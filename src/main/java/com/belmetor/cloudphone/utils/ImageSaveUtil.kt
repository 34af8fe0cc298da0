package com.belmetor.cloudphone.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

object ImageSaveUtil {

    /**
     * 保存图片到相册（Pictures 目录），成功返回图片 Uri，失败返回 null
     * @param recycle 保存后是否回收 bitmap
     */
    fun saveAlbum(
        context: Context,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        recycle: Boolean
    ): Uri? {
        val extension = if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"
        val fileName = "${System.currentTimeMillis()}.$extension"
        val uri = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/$extension".replace("jpg", "jpeg"))
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val resolver = context.contentResolver
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.also { target ->
                    resolver.openOutputStream(target)?.use { bitmap.compress(format, quality, it) }
                }
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                dir.mkdirs()
                val file = File(dir, fileName)
                FileOutputStream(file).use { bitmap.compress(format, quality, it) }
                Uri.fromFile(file)
            }
        } catch (e: Exception) {
            null
        }
        if (recycle && !bitmap.isRecycled) bitmap.recycle()
        return uri
    }
}
