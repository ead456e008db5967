package mvp;

import androidx.lifecycle.DefaultLifecycleObserver;

/** A screen's presenter; it follows the screen's lifecycle to cancel its requests. */
public interface BasePresenter extends DefaultLifecycleObserver {
}
