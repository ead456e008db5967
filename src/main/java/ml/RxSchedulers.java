package ml;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/** Where answers are observed: the main thread. */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    /**
     * Answers are delivered on the main thread so observers can update views directly.
     */
    public static Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
