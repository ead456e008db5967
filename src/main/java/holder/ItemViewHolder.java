/*
 * Caches the child views of one list row by id. The first lookup of an id searches the row with
 * findViewById and stores the result; later lookups of that id return the stored view. The typed
 * getters and setText all go through getView, so they share that cache.
 */
package holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A list row: finds its views by id (cached) and sets their texts. */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id, with one entry for each id asked for, kept for the holder's lifetime.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // An id that is not found stores null, so each later call for it searches the row
            // again.
            views.put(id, view);
        }
        // The cast is unchecked, so a view of a different type than the caller expects fails with
        // a ClassCastException where the caller uses it.
        return (V) view;
    }

    public <V extends View> V findView(int id) {
        return getView(id);
    }

    public <V extends View> V obtainView(int id) {
        return getView(id);
    }

    public ItemViewHolder setText(int id, CharSequence text) {
        // The id must name a TextView or a subclass of it, such as a Button.
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public <V extends View> V getChildView(int id) {
        return getView(id);
    }

    public android.widget.Button getButton(int id) {
        return getView(id);
    }

    public android.widget.ProgressBar getProgressBar(int id) {
        return getView(id);
    }

    public ItemViewHolder setButtonText(int id, CharSequence text) {
        return setText(id, text);
    }

    public android.widget.TextView getTextView(int id) {
        return getView(id);
    }

    public android.widget.ImageView getImageView(int id) {
        return getView(id);
    }
}
