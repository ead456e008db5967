package fg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.RecyclerAdapter;
import bg.PopupItemBinder;

/** A drop-down list of filter choices under a tab bar; its rows are filled by the binder. */
public class FilterPopupWindow<T> extends PopupWindow {
    private final RecyclerAdapter<T> adapter = new RecyclerAdapter<>();

    public FilterPopupWindow(Context context, int itemLayout, PopupItemBinder<T> binder) {
        // The list itself is the popup's content, full width and only as tall as its rows.
        super(new RecyclerView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView list = (RecyclerView) getContentView();
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter.setLayoutId(itemLayout).setItemCallback(binder::bindPopupItem).bindRecyclerView(list);
        // Tapping outside dismisses the popup, and the transparent background leaves only the list
        // visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /** Shows the choices under the anchor, or swaps them in when the popup already shows. */
    public void showData(List<T> data, View anchor, boolean showing) {
        adapter.setData(data);
        // The caller says whether the popup already shows. When it does, only the rows change and
        // the popup keeps its place.
        if (!showing) {
            showAsDropDown(anchor);
        }
    }
}
