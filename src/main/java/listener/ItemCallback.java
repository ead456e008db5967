package listener;

import holder.ItemViewHolder;

/** Fills one row of a list with its item. */
public interface ItemCallback<T> {
    /**
     * position is the item's index in the list's data.
     */
    void bindItem(ItemViewHolder holder, int position, T item);
}
