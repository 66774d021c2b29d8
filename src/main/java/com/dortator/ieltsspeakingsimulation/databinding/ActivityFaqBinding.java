/*
 * Wraps an inflated activity_faq layout so that its RecyclerView and Toolbar are reached through
 * final fields instead of repeated id lookups. Both inflate overloads inflate the layout, attach
 * it to a parent if asked, and pass the root to bind. bind finds rv_questions and then toolbar,
 * and builds the instance only when both exist; otherwise it throws a NullPointerException naming
 * the missing id.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

/**
 * Holds the toolbar and the question list of activity_faq.
 */
public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFaqBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvQuestions,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvQuestions = rvQuestions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root itself is returned. It is attached below only
    // on request, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.rv_questions;
      RecyclerView rvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFaqBinding((ConstraintLayout) rootView, rvQuestions, toolbar);
    }
    // getResourceName turns the int id into a readable name, such as
    // com.dortator.ieltsspeakingsimulation:id/toolbar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
