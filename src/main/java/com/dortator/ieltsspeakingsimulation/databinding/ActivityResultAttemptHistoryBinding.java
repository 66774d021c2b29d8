/*
 * Binds the attempt-result layout to typed references for its score views, so callers reach each
 * view without looking it up by id. The inflate overloads build the tree from
 * R.layout.activity_result_attempt_history and pass its root to bind, which looks up the 20
 * required children in a fixed order and, only if all are found, hands them to the private
 * constructor. The first absent id ends the lookups with a NullPointerException naming that id.
 * Every public field is final and non-null on a returned instance.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.dortator.ieltsspeakingsimulation.R;
import com.dortator.ieltsspeakingsimulation.ui.customviews.CustomProgressBar;

public final class ActivityResultAttemptHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBacktoattempthistory;

  @NonNull
  public final MaterialDivider dividerFluencylexical;

  @NonNull
  public final MaterialDivider dividerGrammarpronunciation;

  @NonNull
  public final MaterialDivider dividerLexicalgrammar;

  @NonNull
  public final ImageView ivDecoration1;

  @NonNull
  public final ImageView ivDecoration2;

  @NonNull
  public final ImageView ivFluency;

  @NonNull
  public final ImageView ivGrammar;

  @NonNull
  public final ImageView ivLexical;

  @NonNull
  public final ImageView ivPronunciation;

  /**
   * The four score bars use the app's CustomProgressBar type, so a view under one of these ids
   * that is a plain ProgressBar, or any other class, fails the cast in bind instead of being
   * bound.
   */
  @NonNull
  public final CustomProgressBar progressBarFluency;

  @NonNull
  public final CustomProgressBar progressBarGrammar;

  @NonNull
  public final CustomProgressBar progressBarLexical;

  @NonNull
  public final CustomProgressBar progressBarPronunciation;

  @NonNull
  public final TextView tvFluency;

  @NonNull
  public final TextView tvGrammar;

  @NonNull
  public final TextView tvLexical;

  @NonNull
  public final TextView tvOverallband;

  @NonNull
  public final TextView tvPronunciation;

  /**
   * A second ConstraintLayout, separate from rootView: bind finds it by id under the root, while
   * rootView is the root itself.
   */
  @NonNull
  public final ConstraintLayout vgBacktoattempthistory;

  /**
   * Only bind calls this, after all lookups succeed. Arguments must stay in the same order as
   * bind's call, since same-typed neighbours (three MaterialDividers, six ImageViews, four
   * CustomProgressBars, five TextViews) would compile if swapped but land in the wrong fields.
   */
  private ActivityResultAttemptHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBacktoattempthistory, @NonNull MaterialDivider dividerFluencylexical,
      @NonNull MaterialDivider dividerGrammarpronunciation,
      @NonNull MaterialDivider dividerLexicalgrammar, @NonNull ImageView ivDecoration1,
      @NonNull ImageView ivDecoration2, @NonNull ImageView ivFluency, @NonNull ImageView ivGrammar,
      @NonNull ImageView ivLexical, @NonNull ImageView ivPronunciation,
      @NonNull CustomProgressBar progressBarFluency, @NonNull CustomProgressBar progressBarGrammar,
      @NonNull CustomProgressBar progressBarLexical,
      @NonNull CustomProgressBar progressBarPronunciation, @NonNull TextView tvFluency,
      @NonNull TextView tvGrammar, @NonNull TextView tvLexical, @NonNull TextView tvOverallband,
      @NonNull TextView tvPronunciation, @NonNull ConstraintLayout vgBacktoattempthistory) {
    this.rootView = rootView;
    this.btnBacktoattempthistory = btnBacktoattempthistory;
    this.dividerFluencylexical = dividerFluencylexical;
    this.dividerGrammarpronunciation = dividerGrammarpronunciation;
    this.dividerLexicalgrammar = dividerLexicalgrammar;
    this.ivDecoration1 = ivDecoration1;
    this.ivDecoration2 = ivDecoration2;
    this.ivFluency = ivFluency;
    this.ivGrammar = ivGrammar;
    this.ivLexical = ivLexical;
    this.ivPronunciation = ivPronunciation;
    this.progressBarFluency = progressBarFluency;
    this.progressBarGrammar = progressBarGrammar;
    this.progressBarLexical = progressBarLexical;
    this.progressBarPronunciation = progressBarPronunciation;
    this.tvFluency = tvFluency;
    this.tvGrammar = tvGrammar;
    this.tvLexical = tvLexical;
    this.tvOverallband = tvOverallband;
    this.tvPronunciation = tvPronunciation;
    this.vgBacktoattempthistory = vgBacktoattempthistory;
  }

  /**
   * Returns the ConstraintLayout that bind received, typed so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching; the root then gets no
   * parent-based layout params.
   */
  @NonNull
  public static ActivityResultAttemptHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the root to parent afterwards, so bind receives the
   * layout's own root rather than parent. A null parent is only allowed when attachToParent is
   * false; otherwise addView throws.
   */
  @NonNull
  public static ActivityResultAttemptHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_result_attempt_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultAttemptHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // id is reassigned before each lookup, so after any break it names the view just found absent;
    // the block's final return means the code after it runs only on a failure.
    missingId: {
      id = R.id.btn_backtoattempthistory;
      Button btnBacktoattempthistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBacktoattempthistory == null) {
        break missingId;
      }

      // If, say, both divider_fluencylexical and tv_overallband are absent, the break happens here
      // and the error names divider_fluencylexical only.
      id = R.id.divider_fluencylexical;
      MaterialDivider dividerFluencylexical = ViewBindings.findChildViewById(rootView, id);
      if (dividerFluencylexical == null) {
        break missingId;
      }

      id = R.id.divider_grammarpronunciation;
      MaterialDivider dividerGrammarpronunciation = ViewBindings.findChildViewById(rootView, id);
      if (dividerGrammarpronunciation == null) {
        break missingId;
      }

      id = R.id.divider_lexicalgrammar;
      MaterialDivider dividerLexicalgrammar = ViewBindings.findChildViewById(rootView, id);
      if (dividerLexicalgrammar == null) {
        break missingId;
      }

      id = R.id.iv_decoration1;
      ImageView ivDecoration1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration1 == null) {
        break missingId;
      }

      id = R.id.iv_decoration2;
      ImageView ivDecoration2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration2 == null) {
        break missingId;
      }

      id = R.id.iv_fluency;
      ImageView ivFluency = ViewBindings.findChildViewById(rootView, id);
      if (ivFluency == null) {
        break missingId;
      }

      id = R.id.iv_grammar;
      ImageView ivGrammar = ViewBindings.findChildViewById(rootView, id);
      if (ivGrammar == null) {
        break missingId;
      }

      id = R.id.iv_lexical;
      ImageView ivLexical = ViewBindings.findChildViewById(rootView, id);
      if (ivLexical == null) {
        break missingId;
      }

      id = R.id.iv_pronunciation;
      ImageView ivPronunciation = ViewBindings.findChildViewById(rootView, id);
      if (ivPronunciation == null) {
        break missingId;
      }

      id = R.id.progressBarFluency;
      CustomProgressBar progressBarFluency = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFluency == null) {
        break missingId;
      }

      id = R.id.progressBarGrammar;
      CustomProgressBar progressBarGrammar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGrammar == null) {
        break missingId;
      }

      id = R.id.progressBarLexical;
      CustomProgressBar progressBarLexical = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLexical == null) {
        break missingId;
      }

      id = R.id.progressBarPronunciation;
      CustomProgressBar progressBarPronunciation = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPronunciation == null) {
        break missingId;
      }

      id = R.id.tv_fluency;
      TextView tvFluency = ViewBindings.findChildViewById(rootView, id);
      if (tvFluency == null) {
        break missingId;
      }

      id = R.id.tv_grammar;
      TextView tvGrammar = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammar == null) {
        break missingId;
      }

      id = R.id.tv_lexical;
      TextView tvLexical = ViewBindings.findChildViewById(rootView, id);
      if (tvLexical == null) {
        break missingId;
      }

      id = R.id.tv_overallband;
      TextView tvOverallband = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallband == null) {
        break missingId;
      }

      id = R.id.tv_pronunciation;
      TextView tvPronunciation = ViewBindings.findChildViewById(rootView, id);
      if (tvPronunciation == null) {
        break missingId;
      }

      id = R.id.vg_backtoattempthistory;
      ConstraintLayout vgBacktoattempthistory = ViewBindings.findChildViewById(rootView, id);
      if (vgBacktoattempthistory == null) {
        break missingId;
      }

      // Reached only when all 20 lookups returned views, so none of the fields can be null.
      return new ActivityResultAttemptHistoryBinding((ConstraintLayout) rootView,
          btnBacktoattempthistory, dividerFluencylexical, dividerGrammarpronunciation,
          dividerLexicalgrammar, ivDecoration1, ivDecoration2, ivFluency, ivGrammar, ivLexical,
          ivPronunciation, progressBarFluency, progressBarGrammar, progressBarLexical,
          progressBarPronunciation, tvFluency, tvGrammar, tvLexical, tvOverallband,
          tvPronunciation, vgBacktoattempthistory);
    }
    // Converts the int id into its package:type/entry name, so the message names the view, for
    // example ending in id/progressBarGrammar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
