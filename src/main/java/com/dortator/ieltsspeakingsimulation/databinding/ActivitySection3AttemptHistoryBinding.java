/*
 * Holds typed references to the eight id-bearing views of the section 3 attempt history layout, so
 * callers read fields instead of repeating lookups. Both inflate overloads end in bind, which
 * resolves every view once and either builds the holder or throws naming the first id it could not
 * find. Fields never change after construction, and getRoot returns the same View that bind
 * received.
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

public final class ActivitySection3AttemptHistoryBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it must be a ConstraintLayout because bind casts the incoming
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is never null, because bind builds no instance while any
   * lookup fails.
   */
  @NonNull
  public final ImageView ivNouserattempthistory;

  @NonNull
  public final ImageView ivTopic;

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

  @NonNull
  public final TextView tvTopic;

  private ActivitySection3AttemptHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNouserattempthistory, @NonNull ImageView ivTopic,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvListQuestions,
      @NonNull Toolbar toolbar, @NonNull TextView tvSubtitleNouserattempthistory,
      @NonNull TextView tvTitleNouserattempthistory, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.ivNouserattempthistory = ivNouserattempthistory;
    this.ivTopic = ivTopic;
    this.progressBar = progressBar;
    this.rvListQuestions = rvListQuestions;
    this.toolbar = toolbar;
    this.tvSubtitleNouserattempthistory = tvSubtitleNouserattempthistory;
    this.tvTitleNouserattempthistory = tvTitleNouserattempthistory;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySection3AttemptHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until
    // something like setContentView attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySection3AttemptHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than the
    // parent. The parent only supplies layout parameters, and the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_section3_attempt_history, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySection3AttemptHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.iv_nouserattempthistory;
      // The result type is taken from the assigned variable, so a view with this id but another
      // class throws ClassCastException instead of reaching the null check.
      ImageView ivNouserattempthistory = ViewBindings.findChildViewById(rootView, id);
      if (ivNouserattempthistory == null) {
        break missingId;
      }

      id = R.id.iv_topic;
      ImageView ivTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopic == null) {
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

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // This cast succeeds only if the layout's root is a ConstraintLayout. Any other root type
      // throws ClassCastException after every lookup has passed.
      return new ActivitySection3AttemptHistoryBinding((ConstraintLayout) rootView,
          ivNouserattempthistory, ivTopic, progressBar, rvListQuestions, toolbar,
          tvSubtitleNouserattempthistory, tvTitleNouserattempthistory, tvTopic);
    }
    // Example: if iv_nouserattempthistory is found but iv_topic is not, id still holds
    // R.id.iv_topic, so the message names that entry and the remaining six views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
