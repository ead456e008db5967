// Replacement for XAdapter's XRecyclerViewAdapter (XAdapter is not served): a builder adapter of
// one row layout, with an empty view shown while there are no items.
package com.xadapter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xadapter.holder.XViewHolder;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerViewAdapter<T> extends RecyclerView.Adapter<XViewHolder> {
    public interface OnBind<T> {
        void onXBind(XViewHolder holder, int position, T entity);
    }

    public interface OnItemClick<T> {
        void onXItemClick(View view, int position, T entity);
    }

    private final List<T> items = new ArrayList<>();
    private int layoutId;
    private OnBind<T> bind;
    private OnItemClick<T> click;
    private View emptyView;
    private RecyclerView recyclerView;

    public XRecyclerViewAdapter<T> addRecyclerView(RecyclerView view) {
        recyclerView = view;
        return this;
    }

    public XRecyclerViewAdapter<T> initXData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
        showEmpty();
        return this;
    }

    public XRecyclerViewAdapter<T> setLayoutId(int layout) {
        layoutId = layout;
        return this;
    }

    public XRecyclerViewAdapter<T> onXBind(OnBind<T> onBind) {
        bind = onBind;
        return this;
    }

    public XRecyclerViewAdapter<T> setOnItemClickListener(OnItemClick<T> onClick) {
        click = onClick;
        return this;
    }

    public XRecyclerViewAdapter<T> setEmptyView(View view) {
        emptyView = view;
        showEmpty();
        return this;
    }

    public List<T> getData() {
        return items;
    }

    /** The empty view takes the list's place in its parent while there are no items. */
    private void showEmpty() {
        if (emptyView == null || recyclerView == null || !(recyclerView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        if (items.isEmpty() && emptyView.getParent() == null) {
            parent.addView(emptyView, new ViewGroup.LayoutParams(-1, -2));
        } else if (!items.isEmpty() && emptyView.getParent() == parent) {
            parent.removeView(emptyView);
        }
    }

    @NonNull
    @Override
    public XViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new XViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull XViewHolder holder, int position) {
        T entity = items.get(position);
        if (bind != null) {
            bind.onXBind(holder, position, entity);
        }
        // Only a set row click takes the row: a bind callback may set its own listener on it.
        if (click != null) {
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getBindingAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    click.onXItemClick(v, at, items.get(at));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
