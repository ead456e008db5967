/*
 * Rotates a bitmap by a given angle and writes it as a JPEG into a disk cache directory;
 * compressImage builds the rotated copy and a timestamped path, then hands both to compressToFile
 * for the write.
 */
@file:JvmName("ImageCompressor")

package com.alnevel.library.read.widget

import android.graphics.Bitmap
import android.graphics.Matrix
import rk.DownloadCacheUtils
import rk.ProcessKiller
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

fun compressImage(bitmap: Bitmap, degrees: Float): File {
    val matrix = Matrix()
    matrix.postRotate(degrees)
    // The matrix is applied over the full source bounds with filtering on, so a 90-degree turn
    // swaps the output's width and height.
    val rotatedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    return compressToFile(
            rotatedBitmap,
            DownloadCacheUtils.getDiskCacheDir(ProcessKiller.getContext(), "luban_disk_cache").path + File.separator
                    + System.currentTimeMillis() + ".jpeg"
    )
}

fun compressToFile(bitmap: Bitmap, filePath: String): File {
    val file = File(filePath)
    var out: OutputStream? = null
    try {
        out = FileOutputStream(file)
        // Quality 100 is the highest JPEG setting; any exception is only printed, and the File is
        // returned either way.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            out?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return file
}
