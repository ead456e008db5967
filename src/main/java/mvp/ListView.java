package mvp;

import java.util.List;

/**
 * A screen that shows a list of T from its presenter, page after page: the presenter asks for the
 * page index, moves it on after a page arrives, and says whether more remain or loading failed.
 */
public interface ListView<T> extends BaseView<List<T>> {
    /** Nothing to show: 0 for an empty list, any other value for a failed load. */
    default void showEmptyOrError(int status) {
    }

    default void loadMore() {
    }

    default void refreshData() {
    }

    /**
     * Pages count from 1. Screens that page override this together with nextPage.
     */
    default int getPageIndex() {
        return 1;
    }

    /**
     * Called by the presenter after a page arrives, to move getPageIndex on.
     */
    default void nextPage() {
    }

    default void onLoadComplete() {
    }

    default void onNoMoreData() {
    }

    default void onLoadMoreFailed(int status) {
    }

    default void hidePopup() {
    }

    default void hideAllPopups() {
    }
}
