/*
 * Puts the layout's CustomWebView with ID webView into TopicDetailsChildFragment.webView and nulls
 * it on unbind. A second unbind throws.
 */
package com.alnevel.library.read.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.read.R;
import com.alnevel.library.widget.custom.CustomWebView;

/** Binds the topic page of TopicDetailsChildFragment. */
public class TopicDetailsChildFragment_ViewBinding implements Unbinder {
  private TopicDetailsChildFragment target;

  public TopicDetailsChildFragment_ViewBinding(TopicDetailsChildFragment target, View source) {
    this.target = target;

    // The lookup fails immediately when the view is missing or is not a CustomWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    TopicDetailsChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
