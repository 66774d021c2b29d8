/*
 * Holds typed references to the six id-bearing views of the section 1 simulation layout, including
 * the app's own AudioWaveFormView. Both inflate overloads end in bind, which resolves the views in
 * a fixed order and either builds the holder with every field non-null or throws naming the first
 * missing id. getRoot returns the same View that bind received.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;
import com.dortator.ieltsspeakingsimulation.ui.customviews.AudioWaveFormView;

public final class ActivitySimulationSection1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This must be the app's AudioWaveFormView class. A plain View under this id makes the lookup
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AudioWaveFormView audiowaveformview;

  @NonNull
  public final ImageButton ibRecord;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Here the toolbar id is bound as the appcompat Toolbar, whereas
   * ActivitySection3AttemptHistoryQuestionBinding binds the same id as a ConstraintLayout.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTopic;

  private ActivitySimulationSection1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AudioWaveFormView audiowaveformview, @NonNull ImageButton ibRecord,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull TextView tvQuestion,
      @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.audiowaveformview = audiowaveformview;
    this.ibRecord = ibRecord;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvQuestion = tvQuestion;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimulationSection1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout parameters until something
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimulationSection1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned View is this layout's root. The parent only supplies
    // layout parameters, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_simulation_section1, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimulationSection1Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.audiowaveformview;
      AudioWaveFormView audiowaveformview = ViewBindings.findChildViewById(rootView, id);
      if (audiowaveformview == null) {
        break missingId;
      }

      id = R.id.ib_record;
      ImageButton ibRecord = ViewBindings.findChildViewById(rootView, id);
      if (ibRecord == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // after all six lookups succeed.
      return new ActivitySimulationSection1Binding((ConstraintLayout) rootView, audiowaveformview,
          ibRecord, progressBar, toolbar, tvQuestion, tvTopic);
    }
    // Example: if audiowaveformview is found but ib_record is not, id holds R.id.ib_record, so the
    // message names it and progressBar, toolbar, tv_question and tv_topic are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
