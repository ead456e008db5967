package bg;

import holder.ItemViewHolder;

/** Fills one row of a filter popup with its choice. */
public interface PopupItemBinder<T> {
    /**
     * position is the row's index in the popup's list, and item is the choice shown in that row.
     */
    void bindPopupItem(ItemViewHolder holder, int position, T item);
}
