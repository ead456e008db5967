// Replacement for XAdapter's XViewHolder (XAdapter is not served): the holder of one row, with
// the lookups the app calls (g = view by id, j = set a text).
package com.xadapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class XViewHolder extends RecyclerView.ViewHolder {
    public XViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V g(int id) {
        return (V) itemView.findViewById(id);
    }

    public XViewHolder j(int id, CharSequence text) {
        ((TextView) g(id)).setText(text);
        return this;
    }
}
