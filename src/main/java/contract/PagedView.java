package contract;

import mvp.BaseView;

/** A paged list: its page number, the footer's state, and the end of a load. */
public interface PagedView<T> extends BaseView<T> {
    /**
     * The page number that the next request asks for.
     */
    int getPage();

    void nextPage();

    /** One of paging.PagedAdapter's LOAD_ states. */
    void setLoadStatus(int status);

    void finishLoading();

    void showEmpty();

    void showError(int errorType);
}
