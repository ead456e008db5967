/*
 * Butter Knife binding for LookAnswerActivity: the constructor looks up the required CustomWebView
 * by id in source and stores it in target.mWebView, and unbind clears both that field and the held
 * target.
 */
package com.alnevel.library.grade.subject.read.newx.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.grade.R;
import com.alnevel.library.widget.custom.CustomWebView;

/** Binds LookAnswerActivity's web view. */
public class LookAnswerActivity_ViewBinding implements Unbinder {
  private LookAnswerActivity target;

  public LookAnswerActivity_ViewBinding(LookAnswerActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.grade_look_answer_web, "field 'mWebView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    LookAnswerActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
