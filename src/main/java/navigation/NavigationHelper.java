package navigation;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;

/** Opens a route's screen for a result that comes back to the fragment, not to its activity. */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void navigateForResult(Fragment fragment, int requestCode, Postcard postcard) {
        try {
            // completion fills in the destination class, which the Intent below needs.
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            // ARouter tells of a route that no group holds.
            postcard.navigation(fragment.requireActivity(), requestCode);
            return;
        }
        // Starting from the fragment sends the result to the fragment's onActivityResult. The
        // postcard's extras carry over.
        fragment.startActivityForResult(new Intent(fragment.requireContext(), postcard.getDestination()).putExtras(postcard.getExtras()), requestCode);
    }
}
