/*
 * Inflates activity_onboarding_simulation and exposes its start button and circular ProgressBar as
 * final fields. Both inflate overloads end in bind, which looks up btn_letsstart and then
 * circularProgressBar and constructs the binding only when both are found. Otherwise it throws a
 * NullPointerException carrying the missing id's resource name, so a layout that lacks either view
 * fails at inflation rather than later at first use.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

/**
 * Holds the start button and the progress spinner of activity_onboarding_simulation.
 */
public final class ActivityOnboardingSimulationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLetsstart;

  @NonNull
  public final ProgressBar circularProgressBar;

  /**
   * Private, so instances exist only through bind, with both views present.
   */
  private ActivityOnboardingSimulationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLetsstart, @NonNull ProgressBar circularProgressBar) {
    this.rootView = rootView;
    this.btnLetsstart = btnLetsstart;
    this.circularProgressBar = circularProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingSimulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned. The optional addView below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding_simulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingSimulationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btn_letsstart;
      Button btnLetsstart = ViewBindings.findChildViewById(rootView, id);
      if (btnLetsstart == null) {
        break missingId;
      }

      id = R.id.circularProgressBar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityOnboardingSimulationBinding((ConstraintLayout) rootView, btnLetsstart,
          circularProgressBar);
    }
    // getResourceName maps the int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
