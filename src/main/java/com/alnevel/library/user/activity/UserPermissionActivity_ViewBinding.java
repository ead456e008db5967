/*
 * Binds UserPermissionActivity's role-name text and list by their view ids. unbind sets both to
 * null and allows only one call.
 */
package com.alnevel.library.user.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.user.R;

/** Binds the role name and the list of UserPermissionActivity. */
public class UserPermissionActivity_ViewBinding implements Unbinder {
  private UserPermissionActivity target;

  public UserPermissionActivity_ViewBinding(UserPermissionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or is not of the given type.
    target.permissionName = Utils.findRequiredViewAsType(source, R.id.permission_name, "field 'permissionName'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserPermissionActivity target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionName = null;
    target.recyclerView = null;
  }
}
