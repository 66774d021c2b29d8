/*
 * Inflates activity_onboarding_simulation_section1 and exposes its don't-show-again and next
 * buttons as final fields. Either inflate overload passes the inflated root to bind, which finds
 * btn_dontshowthisagain and then btn_next and builds the binding only when both exist; if one is
 * missing, it throws a NullPointerException naming that id. The same two ids appear in the section
 * 2 and 3 layouts, but each binding searches only below its own root.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

/**
 * Holds the two buttons of activity_onboarding_simulation_section1, the tips shown before section
 * 1.
 */
public final class ActivityOnboardingSimulationSection1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnDontshowthisagain;

  @NonNull
  public final Button btnNext;

  /**
   * Private, so every instance comes from bind with both buttons found.
   */
  private ActivityOnboardingSimulationSection1Binding(@NonNull ScrollView rootView,
      @NonNull Button btnDontshowthisagain, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.btnDontshowthisagain = btnDontshowthisagain;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingSimulationSection1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingSimulationSection1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_onboarding_simulation_section1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingSimulationSection1Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btn_dontshowthisagain;
      Button btnDontshowthisagain = ViewBindings.findChildViewById(rootView, id);
      if (btnDontshowthisagain == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new ActivityOnboardingSimulationSection1Binding((ScrollView) rootView,
          btnDontshowthisagain, btnNext);
    }
    // id still holds the last value assigned, which is the first missing view, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
