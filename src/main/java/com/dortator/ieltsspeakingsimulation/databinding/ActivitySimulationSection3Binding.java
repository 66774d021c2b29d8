/*
 * Binds the six views that activity_simulation_section3 must contain to public final fields. The
 * inflate overloads create the view tree and then call bind, which looks up each id in turn. bind
 * either returns a full instance or throws on the first id it cannot find.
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

public final class ActivitySimulationSection3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioWaveFormView audiowaveformview;

  @NonNull
  public final ImageButton ibRecord;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTopic;

  /**
   * Reached only from bind once all six views are found. ProgressBar, Toolbar and the two
   * TextViews are all distinct parameters, so the argument order in bind must match this list.
   */
  private ActivitySimulationSection3Binding(@NonNull ConstraintLayout rootView,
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
    // Returns the view passed to bind; bind's cast means it is always a ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySimulationSection3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimulationSection3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the optional attach follows, so the returned root is the
    // inflated view and not parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_simulation_section3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimulationSection3Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Code after the block runs only after a break, with id holding the lookup that returned null.
    // If both tv_question and tv_topic are absent, tv_question is reported because it is checked
    // first.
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

      // The cast of rootView happens only here, after every lookup, so a non-ConstraintLayout root
      // with all ids present fails with ClassCastException instead.
      return new ActivitySimulationSection3Binding((ConstraintLayout) rootView, audiowaveformview,
          ibRecord, progressBar, toolbar, tvQuestion, tvTopic);
    }
    // This yields a name such as "com.dortator.ieltsspeakingsimulation:id/tv_topic" for a
    // missing tv_topic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
