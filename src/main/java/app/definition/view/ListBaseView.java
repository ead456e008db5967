/*
 * Generic paged-list contract: the BaseView payload is a List<T>, while showList takes a
 * NewListEntity<T>, with paging, loading, count and refresh callbacks.
 */
package app.definition.view;

import com.alnevel.library.net.entity.NewListEntity;

import java.util.List;

import mvp.BaseView;

public interface ListBaseView<T> extends BaseView<List<T>> {

    void showList(NewListEntity<T> entity);

    void onPageChanged(int page);

    void onPageSizeChanged(int size);

    void onLoadStarted();

    void onLoadFinished();

    void onItemCountChanged(int sum);

    /**
     * The only member that returns data, so a presenter can read the view's current item count.
     */
    int getCount();

    void onRefreshFinished();
}
