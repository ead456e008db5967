package sa;

import android.view.View;

/** A tap on one row of a list. */
public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
