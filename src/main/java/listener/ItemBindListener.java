package listener;

import holder.ItemViewHolder;

/** Fills one row of a list with its item (the list's row callback under the name the rows use). */
public interface ItemBindListener<T> extends ItemCallback<T> {
    void onBindItem(ItemViewHolder holder, int position, T item);

    /**
     * Routes the list's bindItem call to onBindItem, so implementers write only that one.
     */
    @Override
    default void bindItem(ItemViewHolder holder, int position, T item) {
        onBindItem(holder, position, item);
    }
}
