// Stand-in for androidx.databinding:viewbinding, which Maven Central doesn't serve: the interface
// every generated (here hand-written) binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
