// Replacement for XAdapter's XViewHolder (XAdapter is not served): the holder of one row, with
// the lookups the app calls.
package com.xadapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class XViewHolder extends RecyclerView.ViewHolder {
    public XViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    public XViewHolder setTextView(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }
}
