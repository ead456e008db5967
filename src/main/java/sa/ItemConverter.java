package sa;

import holder.ItemViewHolder;
import listener.ItemCallback;

/** Fills one row of a list with its item (the list's row callback under the name the rows use). */
public interface ItemConverter<T> extends ItemCallback<T> {
    void convert(ItemViewHolder holder, int position, T item);

    @Override
    default void bindItem(ItemViewHolder holder, int position, T item) {
        convert(holder, position, item);
    }
}
