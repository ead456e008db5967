/*
 * Binds word_fragment_add_word_subject: a LinearLayout with three TextViews and a ViewPager2. Both
 * inflate overloads lead to bind. bind finds the four children in field order and builds the
 * binding only when all of them exist; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alnevel.library.paper.R;

/** Holds the views of the word_fragment_add_word_subject layout (the word and phrase pages). */
public final class WordFragmentAddWordSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wordAddWordTv;

  @NonNull
  public final TextView wordAddWordShortTv;

  @NonNull
  public final TextView wordAddWordSort;

  @NonNull
  public final ViewPager2 wordAddWordVp;

  private WordFragmentAddWordSubjectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView wordAddWordTv, @NonNull TextView wordAddWordShortTv,
      @NonNull TextView wordAddWordSort, @NonNull ViewPager2 wordAddWordVp) {
    this.rootView = rootView;
    this.wordAddWordTv = wordAddWordTv;
    this.wordAddWordShortTv = wordAddWordShortTv;
    this.wordAddWordSort = wordAddWordSort;
    this.wordAddWordVp = wordAddWordVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordFragmentAddWordSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_* params are not applied and the view
    // is added nowhere, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordFragmentAddWordSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.word_fragment_add_word_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordFragmentAddWordSubjectBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves it naming the view that was not found.
    // If both the short text and the pager are missing, the message names word_add_word_short_tv,
    // because it is checked first.
    missingId: {
      id = R.id.word_add_word_tv;
      TextView wordAddWordTv = ViewBindings.findChildViewById(rootView, id);
      if (wordAddWordTv == null) {
        break missingId;
      }
      id = R.id.word_add_word_short_tv;
      TextView wordAddWordShortTv = ViewBindings.findChildViewById(rootView, id);
      if (wordAddWordShortTv == null) {
        break missingId;
      }
      id = R.id.word_add_word_sort;
      TextView wordAddWordSort = ViewBindings.findChildViewById(rootView, id);
      if (wordAddWordSort == null) {
        break missingId;
      }
      id = R.id.word_add_word_vp;
      ViewPager2 wordAddWordVp = ViewBindings.findChildViewById(rootView, id);
      if (wordAddWordVp == null) {
        break missingId;
      }
      // Reached only with all four children non-null; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new WordFragmentAddWordSubjectBinding((LinearLayout) rootView, wordAddWordTv,
          wordAddWordShortTv, wordAddWordSort, wordAddWordVp);
    }
    // getResourceName gives the full package:id/name form that the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
