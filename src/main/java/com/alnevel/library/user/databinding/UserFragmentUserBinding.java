/*
 * Binds the views of user_fragment_user to typed fields: a BLConstraintLayout, a RecyclerView, a
 * BLTextView, a RoundImageView and three TextViews. inflate builds the layout and passes its root
 * to bind. bind finds each of the seven child views by id and constructs the binding only when
 * none is missing. getRoot then returns that root as a ConstraintLayout.
 */
package com.alnevel.library.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.alnevel.library.user.R;
import com.alnevel.library.widget.custom.RoundImageView;

public final class UserFragmentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field shares its name with its type. In expression context Java resolves a bare
   * BLConstraintLayout to the variable, so the type name works only where a type is expected.
   */
  @NonNull
  public final BLConstraintLayout BLConstraintLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BLTextView userLoginOut;

  @NonNull
  public final RoundImageView userTopHeadImg;

  @NonNull
  public final TextView userTopName;

  @NonNull
  public final TextView userTopPhone;

  @NonNull
  public final TextView userTopSchool;

  private UserFragmentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout BLConstraintLayout, @NonNull RecyclerView recyclerView,
      @NonNull BLTextView userLoginOut, @NonNull RoundImageView userTopHeadImg,
      @NonNull TextView userTopName, @NonNull TextView userTopPhone,
      @NonNull TextView userTopSchool) {
    this.rootView = rootView;
    this.BLConstraintLayout = BLConstraintLayout;
    this.recyclerView = recyclerView;
    this.userLoginOut = userLoginOut;
    this.userTopHeadImg = userTopHeadImg;
    this.userTopName = userTopName;
    this.userTopPhone = userTopPhone;
    this.userTopSchool = userTopSchool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the fragment root rather than the parent, so
    // bind gets the right view; addView attaches it afterwards only when asked.
    View root = inflater.inflate(R.layout.user_fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentUserBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    // The seven lookups run in declared order and stop at the first null; if only userTopPhone is
    // missing, the first five succeed and id is left at R.id.userTopPhone.
    missingId: {
      id = R.id.BLConstraintLayout;
      // This local also obscures the type name for the rest of the block, so later uses of
      // BLConstraintLayout here mean this found view.
      BLConstraintLayout BLConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (BLConstraintLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.userLoginOut;
      BLTextView userLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (userLoginOut == null) {
        break missingId;
      }

      id = R.id.userTopHeadImg;
      RoundImageView userTopHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (userTopHeadImg == null) {
        break missingId;
      }

      id = R.id.userTopName;
      TextView userTopName = ViewBindings.findChildViewById(rootView, id);
      if (userTopName == null) {
        break missingId;
      }

      id = R.id.userTopPhone;
      TextView userTopPhone = ViewBindings.findChildViewById(rootView, id);
      if (userTopPhone == null) {
        break missingId;
      }

      id = R.id.userTopSchool;
      TextView userTopSchool = ViewBindings.findChildViewById(rootView, id);
      if (userTopSchool == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // seven views were found.
      return new UserFragmentUserBinding((ConstraintLayout) rootView, BLConstraintLayout,
          recyclerView, userLoginOut, userTopHeadImg, userTopName, userTopPhone, userTopSchool);
    }
    // The message carries the full package:type/entry name of the first missing id, which points
    // to the view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
