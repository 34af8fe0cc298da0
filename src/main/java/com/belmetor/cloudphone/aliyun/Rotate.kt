package com.belmetor.cloudphone.aliyun

import android.graphics.Bitmap
import android.graphics.Matrix

/** A copy of [bitmap] turned by [degrees] (clockwise). */
fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
