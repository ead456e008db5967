package selector

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/** Picks images with the system's picker; each picked image is copied into the app's cache. */
object ImageSelector {
    open class Callback {
        /** The picked images, or null when the pick was cancelled. */
        open fun onResult(list: MutableList<LocalMedia?>?) {}
    }

    @JvmStatic
    fun select(fragment: Fragment, max: Int, callback: Callback) {
        val picker = PickerFragment()
        picker.callback = callback
        fragment.childFragmentManager.beginTransaction().add(picker, "image_selector").commitNow()
        @Suppress("DEPRECATION")
        picker.startActivityForResult(
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1), 1
        )
    }

    /** Receives the picker's answer for select. */
    class PickerFragment : Fragment() {
        var callback: Callback? = null

        @Deprecated("the fragment result API of the framework")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val uri = data?.data
            val list = if (resultCode == Activity.RESULT_OK && uri != null) mutableListOf<LocalMedia?>(LocalMedia(copy(uri), "")) else null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            callback?.onResult(list)
        }

        private fun copy(uri: Uri): String {
            val out = File(requireContext().cacheDir, "picked_" + System.currentTimeMillis() + ".jpg")
            requireContext().contentResolver.openInputStream(uri)!!.use { input -> out.outputStream().use { input.copyTo(it) } }
            return out.path
        }
    }
}
