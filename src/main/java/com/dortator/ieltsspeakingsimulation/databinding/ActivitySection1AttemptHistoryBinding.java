/*
 * Binds the section 1 attempt-history layout to typed references for its list, toolbar, progress
 * bar and empty-state views. inflate builds the tree from
 * R.layout.activity_section1_attempt_history and calls bind, which resolves the six required ids
 * in order and either constructs the binding or throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

public final class ActivitySection1AttemptHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNouserattempthistory;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvListQuestions;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSubtitleNouserattempthistory;

  @NonNull
  public final TextView tvTitleNouserattempthistory;

  /**
   * Private, so only bind constructs instances; the two TextViews are adjacent same-typed
   * parameters whose order must match bind's call.
   */
  private ActivitySection1AttemptHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNouserattempthistory, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvListQuestions, @NonNull Toolbar toolbar,
      @NonNull TextView tvSubtitleNouserattempthistory, @NonNull TextView tvTitleNouserattempthistory) {
    this.rootView = rootView;
    this.ivNouserattempthistory = ivNouserattempthistory;
    this.progressBar = progressBar;
    this.rvListQuestions = rvListQuestions;
    this.toolbar = toolbar;
    this.tvSubtitleNouserattempthistory = tvSubtitleNouserattempthistory;
    this.tvTitleNouserattempthistory = tvTitleNouserattempthistory;
  }

  /**
   * Returns the ConstraintLayout root that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static ActivitySection1AttemptHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and attaches by hand, so bind always gets the layout's root rather than
   * parent; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivitySection1AttemptHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_section1_attempt_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySection1AttemptHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Before each lookup, id is set to the view being sought, so a break leaves it naming the
    // first absent view. If both toolbar and tv_title_nouserattempthistory are absent, the error
    // names toolbar.
    missingId: {
      id = R.id.iv_nouserattempthistory;
      ImageView ivNouserattempthistory = ViewBindings.findChildViewById(rootView, id);
      if (ivNouserattempthistory == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_listQuestions;
      RecyclerView rvListQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvListQuestions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_nouserattempthistory;
      TextView tvSubtitleNouserattempthistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleNouserattempthistory == null) {
        break missingId;
      }

      id = R.id.tv_title_nouserattempthistory;
      TextView tvTitleNouserattempthistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNouserattempthistory == null) {
        break missingId;
      }

      return new ActivitySection1AttemptHistoryBinding((ConstraintLayout) rootView,
          ivNouserattempthistory, progressBar, rvListQuestions, toolbar,
          tvSubtitleNouserattempthistory, tvTitleNouserattempthistory);
    }
    // Turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
