package com.dortator.ieltsspeakingsimulation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

private const val MAXIMAL_UPLOAD_SIZE = 1_000_000

private fun createTempImageFile(context: Context): File =
    File.createTempFile("profile_", ".jpg", context.cacheDir)

/**
 * Turns a camera picture upright; a front-camera picture is also mirrored back.
 */
fun rotateBitmap(bitmap: Bitmap, isBackCamera: Boolean): Bitmap {
    val matrix = Matrix()
    if (isBackCamera) {
        matrix.postRotate(90f)
    } else {
        matrix.postRotate(-90f)
        matrix.postScale(-1f, 1f, bitmap.width / 2f, bitmap.height / 2f)
    }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

fun bitmapToFile(bitmap: Bitmap, context: Context): File {
    val file = createTempImageFile(context)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    return file
}

/**
 * Copies a picked image into the app's cache, so it can be uploaded like a camera picture.
 */
fun uriToFile(selectedImage: Uri, context: Context): File {
    val file = createTempImageFile(context)
    context.contentResolver.openInputStream(selectedImage)!!.use { input ->
        FileOutputStream(file).use { input.copyTo(it) }
    }
    return file
}

/**
 * Recompresses the picture with a lower quality until it is small enough to upload.
 */
fun reduceFileImage(file: File): File {
    val bitmap = BitmapFactory.decodeFile(file.path) ?: return file
    var quality = 100
    var bytes: ByteArray
    do {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        bytes = stream.toByteArray()
        quality -= 5
    } while (bytes.size > MAXIMAL_UPLOAD_SIZE && quality > 0)
    file.writeBytes(bytes)
    return file
}
