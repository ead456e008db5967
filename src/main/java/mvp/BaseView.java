package mvp;

/**
 * What a presenter tells its screen: data of type T arrived, nothing arrived, or the load failed.
 */
public interface BaseView<T> {
    default void onViewSuccess(T data) {
    }

    /**
     * By default this only switches the root to the empty state.
     */
    default void onDataEmpty() {
        onChangeRootUI("StatusLayout:Empty");
    }

    /**
     * By default the code is ignored and only the error state shows.
     */
    default void onLoadError(int code) {
        onChangeRootUI("StatusLayout:Error");
    }

    /** "StatusLayout:Empty", "StatusLayout:Error", "StatusLayout:Loading" or "StatusLayout:Success". */
    default void onChangeRootUI(String status) {
    }

    default void showStateView(int state) {
    }

    default void hideProgress() {
    }
}
