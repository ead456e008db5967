/*
 * A RecyclerView adapter for one row layout, configured through chained setters before use.
 * onCreateViewHolder inflates layoutId for every row, and onBindViewHolder passes each row's
 * holder, position and item to the callback. Binding the last row calls requestNextPage. The
 * loading flag then blocks further requests until setData, addAll or completeLoading clears it.
 * Several methods are aliases that delegate to setData or setItemCallback.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import holder.ItemViewHolder;
import listener.ItemCallback;
import listener.PageListener;

/**
 * A list adapter built by chaining: the row layout, the items, and the callback that fills a row.
 * When a page listener is set, reaching the last row asks it for the next page.
 */
public class RecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * setData copies items into this list instead of keeping the caller's list, while getData
     * returns this list itself.
     */
    protected final List<T> data = new ArrayList<>();
    private int layoutId;
    private ItemCallback<T> callback;
    private PageListener pageListener;
    /**
     * Set once a next page was requested and cleared by setData, addAll and completeLoading, so a
     * load that returns nothing must still call one of them, or no further page is requested.
     */
    private boolean loading;
    private boolean animationEnabled;
    private RecyclerView recyclerView;

    public RecyclerAdapter<T> setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public RecyclerAdapter<T> setItemCallback(ItemCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public RecyclerAdapter<T> setOnBind(ItemCallback<T> callback) {
        return setItemCallback(callback);
    }

    public RecyclerAdapter<T> setPageListener(PageListener listener) {
        this.pageListener = listener;
        return this;
    }

    public RecyclerAdapter<T> setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
        return this;
    }

    public RecyclerAdapter<T> bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
        return this;
    }

    /** Replaces the items. */
    public RecyclerAdapter<T> setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // Clearing loading lets the last row of the new list request a page again.
        loading = false;
        notifyDataSetChanged();
        return this;
    }

    public RecyclerAdapter<T> submitData(List<T> items) {
        return setData(items);
    }

    /** Adds a page of items after the current ones. */
    public void addAll(List<T> items) {
        // start is the old size, so with 10 items and a page of 5, rows 10 to 14 are announced as
        // inserted.
        int start = data.size();
        if (items != null) {
            data.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
        // Cleared even when items is null, so a failed page still ends the load.
        loading = false;
    }

    public List<T> getData() {
        return data;
    }

    public void completeLoading() {
        loading = false;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (callback != null) {
            callback.bindItem(holder, position, data.get(position));
        }
        // Only the last row, e.g. position 9 of 10 items, triggers a request, and only when none
        // is pending; loading is set only when a listener was actually called.
        if (!loading && position == data.size() - 1 && requestNextPage()) {
            loading = true;
        }
    }

    /** Asks for the page after the last row; false when nothing was asked. */
    protected boolean requestNextPage() {
        if (pageListener == null) {
            return false;
        }
        pageListener.loadMore();
        return true;
    }

    protected boolean isLoading() {
        return loading;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public RecyclerAdapter<T> setRecyclerView(RecyclerView recyclerView) {
        return bindRecyclerView(recyclerView);
    }

    public RecyclerAdapter<T> onBind(ItemCallback<T> callback) {
        return setItemCallback(callback);
    }

    /**
     * Goes through setData, which also resets loading and refreshes the whole list.
     */
    public void removeAll() {
        setData(null);
    }

    public RecyclerAdapter<T> setItemLayout(int layoutId) {
        return setLayoutId(layoutId);
    }

    public RecyclerAdapter<T> setItemBinder(ItemCallback<T> binder) {
        return setItemCallback(binder);
    }

    public void clear() {
        setData(null);
    }
}
