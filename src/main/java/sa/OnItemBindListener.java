package sa;

import holder.ItemViewHolder;

/** Fills one row of a list with its item. */
public interface OnItemBindListener<T> {
    void bindRecordItem(ItemViewHolder holder, int position, T item);
}
