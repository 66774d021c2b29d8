/*
 * Holds typed references to the views of the fragment_history layout. Those views are a progress
 * bar, a RecyclerView for attempts, and an image with title and subtitle text views whose ids
 * mention "nouserattempthistory". The inflate overloads create the tree and delegate to bind. bind
 * resolves all six views in a fixed order and throws on the first one it cannot find. Only a fully
 * resolved set reaches the private constructor, so every field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; the bind cast requires this root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNouserattempthistory;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as RecyclerView, so the view with id rv_attemptsHistory must be a RecyclerView or one of
   * its subclasses.
   */
  @NonNull
  public final RecyclerView rvAttemptsHistory;

  @NonNull
  public final TextView tvMyAttempts;

  @NonNull
  public final TextView tvSubtitleNouserattempthistory;

  @NonNull
  public final TextView tvTitleNouserattempthistory;

  /**
   * Reachable only through bind, which has already checked each view for null.
   */
  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNouserattempthistory, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvAttemptsHistory, @NonNull TextView tvMyAttempts,
      @NonNull TextView tvSubtitleNouserattempthistory,
      @NonNull TextView tvTitleNouserattempthistory) {
    this.rootView = rootView;
    this.ivNouserattempthistory = ivNouserattempthistory;
    this.progressBar = progressBar;
    this.rvAttemptsHistory = rvAttemptsHistory;
    this.tvMyAttempts = tvMyAttempts;
    this.tvSubtitleNouserattempthistory = tvSubtitleNouserattempthistory;
    this.tvTitleNouserattempthistory = tvTitleNouserattempthistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a tree that has no parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the layout root that bind needs, not the
    // parent. When attaching is requested, addView does it.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, so the message
    // below names the first missing view in lookup order. For example, a missing
    // rv_attemptsHistory is reported even if tv_myAttempts is also missing.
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

      id = R.id.rv_attemptsHistory;
      RecyclerView rvAttemptsHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvAttemptsHistory == null) {
        break missingId;
      }

      id = R.id.tv_myAttempts;
      TextView tvMyAttempts = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAttempts == null) {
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

      return new FragmentHistoryBinding((ConstraintLayout) rootView, ivNouserattempthistory,
          progressBar, rvAttemptsHistory, tvMyAttempts, tvSubtitleNouserattempthistory,
          tvTitleNouserattempthistory);
    }
    // getResourceName turns the int id into its resource name for the message, and throws if the
    // id is unnamed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
