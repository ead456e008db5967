/*
 * Adds paging on top of RecyclerAdapter: a footer row after the data, a load status (LOAD_MORE,
 * LOAD_END or LOAD_ERROR) and a load-more listener. When the base asks for the next page,
 * requestNextPage calls the listener only while paging is on and the status is LOAD_MORE. The
 * screen passes the page to submitData and then reports the outcome through loadComplete,
 * showNoMore or an error method, each of which calls completeLoading and sets the status. Many
 * members only forward to others under other names, and setters return this so calls chain.
 */
package paging;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.RecyclerAdapter;
import holder.ItemViewHolder;
import listener.ItemCallback;
import listener.PageListener;

/**
 * A list that loads page after page: reaching the last row asks for the next page while more
 * remain, a page that arrives during that load is added after the rows, and a footer row says
 * whether more are loading, none remain, or loading failed (tap to try again).
 */
public class PagedAdapter<T> extends RecyclerAdapter<T> {
    /**
     * LOAD_MORE lets requestNextPage call the listener; LOAD_END and LOAD_ERROR make it return
     * false.
     */
    public static final int LOAD_MORE = 0;
    public static final int LOAD_END = 1;
    public static final int LOAD_ERROR = 2;
    /**
     * Data rows are all type 0, so -1 cannot clash with them.
     */
    private static final int FOOTER = -1;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    /**
     * Off by default: there is no footer, and requestNextPage makes no request until this is
     * turned on.
     */
    private boolean loadMoreEnabled;
    private int loadStatus = LOAD_MORE;

    public PagedAdapter<T> setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public PagedAdapter<T> setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    /**
     * These overrides narrow the return type to PagedAdapter, so chained calls can go on to this
     * class's own setters.
     */
    @Override
    public PagedAdapter<T> bindRecyclerView(RecyclerView recyclerView) {
        super.bindRecyclerView(recyclerView);
        return this;
    }

    @Override
    public PagedAdapter<T> setLayoutId(int layoutId) {
        super.setLayoutId(layoutId);
        return this;
    }

    @Override
    public PagedAdapter<T> setAnimationEnabled(boolean enabled) {
        super.setAnimationEnabled(enabled);
        return this;
    }

    @Override
    public PagedAdapter<T> setItemCallback(ItemCallback<T> callback) {
        super.setItemCallback(callback);
        return this;
    }

    @Override
    public PagedAdapter<T> setPageListener(PageListener listener) {
        super.setPageListener(listener);
        return this;
    }

    /** A page: the first replaces the rows, one asked for by scrolling is added after them. */
    @Override
    public PagedAdapter<T> submitData(List<T> items) {
        // isLoading is read at call time, while loadComplete, showNoMore, setLoadMoreState and
        // loadError call completeLoading, so submit the page before reporting the status.
        if (isLoading()) {
            addAll(items);
        } else {
            setData(items);
        }
        return this;
    }

    public void setLoadStatus(int status) {
        loadStatus = status;
        // A full refresh rebinds the footer, so its text and click handler follow the new status.
        notifyDataSetChanged();
    }

    public void loadEmpty() {
        setData(null);
        setLoadStatus(LOAD_END);
    }

    public void loadError(int errorType) {
        // completeLoading runs before the failed status is shown, and the footer then offers a
        // retry tap.
        completeLoading();
        setLoadStatus(LOAD_ERROR);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    @Override
    protected boolean requestNextPage() {
        // All three must hold. For example, after showNoMore the status is LOAD_END, so the result
        // is false and no listener is called.
        if (!loadMoreEnabled || loadStatus != LOAD_MORE || loadMoreListener == null) {
            return false;
        }
        loadMoreListener.onLoadMore();
        return true;
    }

    private boolean hasFooter() {
        // With no rows there is no footer, so the load status shows only once rows exist.
        return loadMoreEnabled && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // With 5 rows and paging on, the count is 6, and position 5 is the footer.
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index data.size(), one past the last row.
        return position == data.size() ? FOOTER : 0;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != FOOTER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        // Padding is in pixels, 24 above and 24 below.
        footer.setPadding(0, 24, 0, 24);
        // MATCH_PARENT wide and WRAP_CONTENT high.
        footer.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ItemViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (getItemViewType(position) != FOOTER) {
            super.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        // The text follows the status: end, error, or loading for LOAD_MORE.
        footer.setText(loadStatus == LOAD_END ? "没有更多了" : loadStatus == LOAD_ERROR ? "加载失败，点击重试" : "加载中…");
        // The click handler is set only in the error state and cleared otherwise, so a reused
        // footer holder keeps no stale retry.
        footer.setOnClickListener(loadStatus == LOAD_ERROR ? v -> {
            // The status returns to LOAD_MORE before the retry, so the footer shows loading and
            // requestNextPage accepts requests again.
            setLoadStatus(LOAD_MORE);
            if (retryListener != null) {
                // A retry listener takes the place of onLoadMore and receives LOAD_ERROR.
                retryListener.onChangeLoadMore(LOAD_ERROR);
            } else if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } : null);
    }

    // The list's members under the names the marking screens call them.

    @Override
    public PagedAdapter<T> setData(List<T> items) {
        super.setData(items);
        return this;
    }

    public PagedAdapter<T> setRecyclerView(RecyclerView recyclerView) {
        return bindRecyclerView(recyclerView);
    }

    public PagedAdapter<T> setStatusListener(sa.StatusListener listener) {
        // The method reference is built from listener at once, so a null listener throws here,
        // unlike setOnLoadMoreListener(null).
        return setOnLoadMoreListener(listener::onLoadMore);
    }

    /**
     * setItemConverter, setOnBindListener and setOnItemBindListener all set the one item callback,
     * so the last call wins.
     */
    public PagedAdapter<T> setItemConverter(ItemCallback<T> converter) {
        return setItemCallback(converter);
    }

    public PagedAdapter<T> setOnBindListener(ItemCallback<T> listener) {
        return setItemCallback(listener);
    }

    /** This list always asks for the next page when its last row shows. */
    public PagedAdapter<T> setAutoLoadMore(boolean auto) {
        return setLoadMoreEnabled(auto);
    }

    public PagedAdapter<T> setOnRefreshListener(listener.RefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    private listener.RefreshListener refreshListener;

    public void setLoadMoreState(int state) {
        // Ends the base's loading before the new status redraws the footer.
        completeLoading();
        setLoadStatus(state);
    }

    /** A page: the first replaces the rows, one asked for by scrolling is added after them. */
    public void loadData(List<T> items) {
        submitData(items);
    }

    public void loadMoreComplete() {
        setLoadMoreState(LOAD_MORE);
    }

    public void loadMoreEnd(int position) {
        setLoadMoreState(LOAD_END);
    }

    public void loadMoreEmpty(int position) {
        setLoadMoreState(LOAD_END);
    }

    public void loadMoreError() {
        loadError(0);
    }

    /**
     * clickEnabled and clickListener are read when each row binds, so a change reaches rows only
     * as they rebind.
     */
    private boolean clickEnabled;
    private sa.OnItemClickListener<T> clickListener;
    private sa.OnRetryListener retryListener;

    public PagedAdapter<T> setItemLayout(int layoutId) {
        return setLayoutId(layoutId);
    }

    public PagedAdapter<T> setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
        return this;
    }

    public PagedAdapter<T> setOnItemClickListener(sa.OnItemClickListener<T> listener) {
        clickListener = listener;
        return this;
    }

    /** A tap on the failed footer goes to this listener instead of asking for the page again. */
    public PagedAdapter<T> setOnRetryListener(sa.OnRetryListener listener) {
        retryListener = listener;
        return this;
    }

    /** Fills each row through the listener; with clicks enabled a tap on the row goes to the click listener. */
    public PagedAdapter<T> setOnItemBindListener(sa.OnItemBindListener<T> listener) {
        return setItemCallback((holder, position, item) -> {
            listener.bindRecordItem(holder, position, item);
            // Set or cleared on every bind because row views are reused; position and item are
            // those captured at this bind.
            holder.itemView.setOnClickListener(clickEnabled && clickListener != null ? v -> clickListener.onItemClick(v, position, item) : null);
        });
    }

    public void loadComplete() {
        completeLoading();
        setLoadStatus(LOAD_MORE);
    }

    public void showNoMore() {
        completeLoading();
        setLoadStatus(LOAD_END);
    }

    public void showLoadError(int status) {
        loadError(status);
    }

    public void showLoadMoreFailed(int status) {
        loadError(status);
    }
}
