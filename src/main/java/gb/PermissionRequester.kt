/*
 * Finds which of the given permissions are not yet held. If none are missing, it reports all of
 * them as granted at once; otherwise it shows a dialog that explains why they are needed. On
 * confirm, a RequestFragment with no view is attached and asks the system for only the missing
 * permissions. Its result callback re-checks the whole original list, reports to the same
 * callback, and removes itself. Cancelling the dialog reports only the missing permissions as
 * denied.
 */
package gb

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import e2.MessageDialog

/**
 * Asks for runtime permissions: when some are missing it first explains why, then asks the
 * system, and reports which were granted.
 */
object PermissionRequester {
    private const val TAG = "PermissionRequester"
    /**
     * This code is passed with the request, but the result callback does not check it.
     */
    private const val REQUEST_CODE = 1025

    @JvmStatic
    fun request(activity: FragmentActivity, permissions: List<String>, reason: String, callback: OnPermissionCallback) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            // The second argument true marks that every requested permission is held.
            callback.onGranted(permissions, true)
            return
        }
        MessageDialog.Builder(activity)
            .title("权限申请")
            .message(reason)
            .positiveButton("去授权")
            .negativeButton("取消")
            .onPositive { _, _ ->
                val fragment = RequestFragment()
                fragment.permissions = permissions
                fragment.callback = callback
                // commitNow attaches the fragment before the next line runs, because a fragment
                // must be added to its activity before it can request permissions.
                activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
                fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
            }
            .onNegative { _, _ -> callback.onDenied(missing, false) }
            .show()
    }

    /** A fragment without a view that receives the system's answer. */
    class RequestFragment : Fragment() {
        var permissions: List<String> = emptyList()
        var callback: OnPermissionCallback? = null

        @Deprecated("the platform's callback")
        override fun onRequestPermissionsResult(requestCode: Int, names: Array<out String>, grantResults: IntArray) {
            // Re-checks the original list instead of reading grantResults, so permissions held
            // before the request also count as granted. For example, asking for camera and storage
            // with camera already held and storage refused gives granted [camera] and denied
            // [storage], and both callbacks fire.
            val granted = permissions.filter { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }
            val denied = permissions - granted.toSet()
            // The second argument is true only when nothing was denied.
            if (granted.isNotEmpty()) callback?.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) callback?.onDenied(denied, false)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
