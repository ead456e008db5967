/*
 * Gives typed access to the collection screen's subject picker text, search box, topic list, empty
 * text and shadow text. bind looks up the five required children in a fixed order inside a labeled
 * block. The first missing view breaks out to one NullPointerException that names its id;
 * otherwise all five go to the constructor. Both inflate overloads create the view tree and
 * delegate to bind.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

/** Holds the views of the subject_activity_collection layout (my collection). */
public final class SubjectActivityCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectionSubjectTv;

  @NonNull
  public final EditText collectionSearchEt;

  @NonNull
  public final RecyclerView collectionRv;

  @NonNull
  public final TextView collectionEmpty;

  /**
   * Typed as a TextView, so the layout's view with this id must be a TextView or one of its
   * subclasses.
   */
  @NonNull
  public final TextView subjectSelectTopicShadow;

  private SubjectActivityCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collectionSubjectTv, @NonNull EditText collectionSearchEt,
      @NonNull RecyclerView collectionRv, @NonNull TextView collectionEmpty,
      @NonNull TextView subjectSelectTopicShadow) {
    this.rootView = rootView;
    this.collectionSubjectTv = collectionSubjectTv;
    this.collectionSearchEt = collectionSearchEt;
    this.collectionRv = collectionRv;
    this.collectionEmpty = collectionEmpty;
    this.subjectSelectTopicShadow = subjectSelectTopicShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, never attaching the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params; addView runs only when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.subject_activity_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectActivityCollectionBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // A break skips the constructor call below and falls through to the throw after the block.
    missingId: {
      id = R.id.collection_subject_tv;
      TextView collectionSubjectTv = ViewBindings.findChildViewById(rootView, id);
      if (collectionSubjectTv == null) {
        break missingId;
      }
      id = R.id.collection_search_et;
      EditText collectionSearchEt = ViewBindings.findChildViewById(rootView, id);
      if (collectionSearchEt == null) {
        break missingId;
      }
      id = R.id.collection_rv;
      RecyclerView collectionRv = ViewBindings.findChildViewById(rootView, id);
      if (collectionRv == null) {
        break missingId;
      }
      id = R.id.collection_empty;
      TextView collectionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (collectionEmpty == null) {
        break missingId;
      }
      id = R.id.subject_select_topic_shadow;
      TextView subjectSelectTopicShadow = ViewBindings.findChildViewById(rootView, id);
      if (subjectSelectTopicShadow == null) {
        break missingId;
      }
      // Reached only with all five views present; the root cast needs a LinearLayout.
      return new SubjectActivityCollectionBinding((LinearLayout) rootView, collectionSubjectTv,
          collectionSearchEt, collectionRv, collectionEmpty, subjectSelectTopicShadow);
    }
    // Example: if the search box is absent, the first lookup succeeds, the second breaks with id
    // equal to R.id.collection_search_et, and its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
