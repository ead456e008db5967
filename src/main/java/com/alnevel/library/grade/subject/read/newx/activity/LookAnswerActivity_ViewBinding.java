package com.alnevel.library.grade.subject.read.newx.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.widget.custom.CustomWebView;

/** Binds LookAnswerActivity's web view, found by its raw id. */
public class LookAnswerActivity_ViewBinding implements Unbinder {
  private LookAnswerActivity target;

  public LookAnswerActivity_ViewBinding(LookAnswerActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, 2131428246, "field 'mWebView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    LookAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
