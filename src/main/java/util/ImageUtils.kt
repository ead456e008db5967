package util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dratalio.xbkc.R

/** Loads pictures from the server into views. */
object ImageUtils {
    @JvmStatic
    fun load(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    @JvmStatic
    fun loadIcon(view: ImageView, url: String?) = load(view, url)

    /** A teacher's avatar, the default one while it loads or when it fails. */
    @JvmStatic
    fun loadUserImg(view: ImageView, url: String?) {
        Glide.with(view).load(url).placeholder(R.drawable.ic_head_img).error(R.drawable.ic_head_img).into(view)
    }

    /** An image file's width and height in pixels, read without decoding it; 0 when it can't be read. */
    @JvmStatic
    fun getImageSize(path: String): IntArray {
        val options = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        android.graphics.BitmapFactory.decodeFile(path, options)
        return intArrayOf(options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
    }
}
