/*
 * Wires the fragment's recyclerView with ButterKnife. The constructor looks up the view by id and
 * fails through findRequiredViewAsType if it is missing. unbind clears that field and forgets the
 * fragment.
 */
package com.alnevel.library.paper.definition.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.paper.R;

/** Binds the topic list of DefinitionBasketTabChildFragment. */
public class DefinitionBasketTabChildFragment_ViewBinding implements Unbinder {
  private DefinitionBasketTabChildFragment target;

  public DefinitionBasketTabChildFragment_ViewBinding(DefinitionBasketTabChildFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_definition, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DefinitionBasketTabChildFragment target = this.target;
    // A second unbind throws, because the fragment was already forgotten.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
