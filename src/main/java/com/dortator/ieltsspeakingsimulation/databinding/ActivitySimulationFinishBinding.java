/*
 * Holds typed references to the three id-bearing views of the simulation finish layout. Both
 * inflate overloads end in bind, which either builds the holder with every field non-null or
 * throws naming the first missing id.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

public final class ActivitySimulationFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFinishImage;

  @NonNull
  public final TextView tvTimerRedirectToHome;

  @NonNull
  public final TextView tvYouwillberedirected;

  private ActivitySimulationFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFinishImage, @NonNull TextView tvTimerRedirectToHome,
      @NonNull TextView tvYouwillberedirected) {
    this.rootView = rootView;
    this.ivFinishImage = ivFinishImage;
    this.tvTimerRedirectToHome = tvTimerRedirectToHome;
    this.tvYouwillberedirected = tvYouwillberedirected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimulationFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters apply until the root is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimulationFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned View is the layout root and not the parent. The
    // explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_simulation_finish, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimulationFinishBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.iv_finishImage;
      ImageView ivFinishImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishImage == null) {
        break missingId;
      }

      id = R.id.tv_timer_redirect_to_home;
      TextView tvTimerRedirectToHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerRedirectToHome == null) {
        break missingId;
      }

      id = R.id.tv_youwillberedirected;
      TextView tvYouwillberedirected = ViewBindings.findChildViewById(rootView, id);
      if (tvYouwillberedirected == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // three lookups succeed.
      return new ActivitySimulationFinishBinding((ConstraintLayout) rootView, ivFinishImage,
          tvTimerRedirectToHome, tvYouwillberedirected);
    }
    // Example: if iv_finishImage is present but tv_timer_redirect_to_home is not, id holds that
    // entry and tv_youwillberedirected is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
