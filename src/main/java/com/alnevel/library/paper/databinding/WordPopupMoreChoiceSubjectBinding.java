/*
 * Wraps an inflated popup layout so its ten required child views can be reached as typed public
 * fields instead of repeated lookups. Either inflate method builds the view tree from the layout
 * resource and hands its root to bind, which finds each view by id in a fixed order and throws on
 * the first one that is absent. bind can also be called on a tree inflated elsewhere. Every field
 * is final and set once, so an instance keeps pointing at the same views for as long as it is
 * held.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.alnevel.libary.jetpack.widget.switcher.SwitcherX;
import com.alnevel.library.paper.R;

public final class WordPopupMoreChoiceSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SwitcherX wordPopupCoreVocabularyIv;

  @NonNull
  public final AppCompatTextView wordPopupCoreVocabularyTv;

  @NonNull
  public final RecyclerView wordPopupMoreChoiceGradeRv;

  @NonNull
  public final AppCompatTextView wordPopupMoreChoiceGradeTv;

  @NonNull
  public final AppCompatTextView wordPopupMoreChoiceStage;

  @NonNull
  public final RecyclerView wordPopupMoreChoiceStageRv;

  @NonNull
  public final AppCompatTextView wordPopupMorePartOfSpeech;

  @NonNull
  public final RecyclerView wordPopupMorePartOfSpeechRv;

  @NonNull
  public final BLTextView wordPopupThemeContextCompleteTv;

  @NonNull
  public final BLTextView wordPopupThemeContextResetTv;

  /**
   * Private, so every instance comes from bind after each view has been found; no argument is
   * checked here.
   */
  private WordPopupMoreChoiceSubjectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SwitcherX wordPopupCoreVocabularyIv,
      @NonNull AppCompatTextView wordPopupCoreVocabularyTv,
      @NonNull RecyclerView wordPopupMoreChoiceGradeRv,
      @NonNull AppCompatTextView wordPopupMoreChoiceGradeTv,
      @NonNull AppCompatTextView wordPopupMoreChoiceStage,
      @NonNull RecyclerView wordPopupMoreChoiceStageRv,
      @NonNull AppCompatTextView wordPopupMorePartOfSpeech,
      @NonNull RecyclerView wordPopupMorePartOfSpeechRv,
      @NonNull BLTextView wordPopupThemeContextCompleteTv,
      @NonNull BLTextView wordPopupThemeContextResetTv) {
    this.rootView = rootView;
    this.wordPopupCoreVocabularyIv = wordPopupCoreVocabularyIv;
    this.wordPopupCoreVocabularyTv = wordPopupCoreVocabularyTv;
    this.wordPopupMoreChoiceGradeRv = wordPopupMoreChoiceGradeRv;
    this.wordPopupMoreChoiceGradeTv = wordPopupMoreChoiceGradeTv;
    this.wordPopupMoreChoiceStage = wordPopupMoreChoiceStage;
    this.wordPopupMoreChoiceStageRv = wordPopupMoreChoiceStageRv;
    this.wordPopupMorePartOfSpeech = wordPopupMorePartOfSpeech;
    this.wordPopupMorePartOfSpeechRv = wordPopupMorePartOfSpeechRv;
    this.wordPopupThemeContextCompleteTv = wordPopupThemeContextCompleteTv;
    this.wordPopupThemeContextResetTv = wordPopupThemeContextResetTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WordPopupMoreChoiceSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordPopupMoreChoiceSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent, while attachment is left to the explicit addView below; when attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.word_popup_more_choice_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws only once the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static WordPopupMoreChoiceSubjectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block holds the success path: every failed lookup breaks out of it, skipping
    // the return and falling through to the exception below, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.word_popup_core_vocabulary_iv;
      // findChildViewById returns null when no view below rootView has this id; assigning the
      // result to a typed variable casts it, so a view of another type throws ClassCastException
      // here instead.
      SwitcherX wordPopupCoreVocabularyIv = ViewBindings.findChildViewById(rootView, id);
      if (wordPopupCoreVocabularyIv == null) {
        break missingId;
      }

      id = R.id.word_popup_core_vocabulary_tv;
      AppCompatTextView wordPopupCoreVocabularyTv = ViewBindings.findChildViewById(rootView, id);
      if (wordPopupCoreVocabularyTv == null) {
        break missingId;
      }

      id = R.id.word_popup_more_choice_grade_rv;
      RecyclerView wordPopupMoreChoiceGradeRv = ViewBindings.findChildViewById(rootView, id);
      if (wordPopupMoreChoiceGradeRv == null) {
        break missingId;
      }

      id = R.id.word_popup_more_choice_grade_tv;
      AppCompatTextView wordPopupMoreChoiceGradeTv = ViewBindings.findChildViewById(rootView, id);
      if (wordPopupMoreChoiceGradeTv == null) {
        break missingId;
      }

      id = R.id.word_popup_more_choice_stage;
      AppCompatTextView wordPopupMoreChoiceStage = ViewBindings.findChildViewById(rootView, id);
      if (wordPopupMoreChoiceStage == null) {
        break missingId;
      }

      id = R.id.word_popup_more_choice_stage_rv;
      RecyclerView wordPopupMoreChoiceStageRv = ViewBindings.findChildViewById(rootView, id);
      if (wordPopupMoreChoiceStageRv == null) {
        break missingId;
      }

      id = R.id.word_popup_more_part_of_speech;
      AppCompatTextView wordPopupMorePartOfSpeech = ViewBindings.findChildViewById(rootView, id);
      if (wordPopupMorePartOfSpeech == null) {
        break missingId;
      }

      id = R.id.word_popup_more_part_of_speech_rv;
      RecyclerView wordPopupMorePartOfSpeechRv = ViewBindings.findChildViewById(rootView, id);
      if (wordPopupMorePartOfSpeechRv == null) {
        break missingId;
      }

      id = R.id.word_popup_theme_context_complete_tv;
      BLTextView wordPopupThemeContextCompleteTv = ViewBindings.findChildViewById(rootView, id);
      if (wordPopupThemeContextCompleteTv == null) {
        break missingId;
      }

      id = R.id.word_popup_theme_context_reset_tv;
      BLTextView wordPopupThemeContextResetTv = ViewBindings.findChildViewById(rootView, id);
      if (wordPopupThemeContextResetTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout root to be a
      // LinearLayoutCompat, otherwise ClassCastException is thrown.
      return new WordPopupMoreChoiceSubjectBinding((LinearLayoutCompat) rootView,
          wordPopupCoreVocabularyIv, wordPopupCoreVocabularyTv, wordPopupMoreChoiceGradeRv,
          wordPopupMoreChoiceGradeTv, wordPopupMoreChoiceStage, wordPopupMoreChoiceStageRv,
          wordPopupMorePartOfSpeech, wordPopupMorePartOfSpeechRv, wordPopupThemeContextCompleteTv,
          wordPopupThemeContextResetTv);
    }
    // getResourceName gives the package:type/entry form; for example, if the first four views are
    // found but the stage label is missing, id is R.id.word_popup_more_choice_stage and the
    // message ends with ":id/word_popup_more_choice_stage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
