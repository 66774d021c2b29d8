/*
 * Gives typed, final references to the seventeen views that activity_simulation_section2 must
 * contain, so callers use fields instead of repeated id lookups. Either inflate overload inflates
 * the layout and hands the root to bind, or a caller runs bind on a tree it already has. bind
 * checks the ids in a fixed order and then either builds an instance through the private
 * constructor or throws on the first id it cannot find.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class ActivitySimulationSection2Binding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so a root that is not a ConstraintLayout throws
   * ClassCastException, but only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioWaveFormView audiowaveformview;

  @NonNull
  public final ImageButton ibRecord;

  @NonNull
  public final ImageView ivShoworhide;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvThings1;

  @NonNull
  public final TextView tvThings1Number;

  @NonNull
  public final TextView tvThings2;

  @NonNull
  public final TextView tvThings2Number;

  @NonNull
  public final TextView tvThings3;

  @NonNull
  public final TextView tvThings3Number;

  @NonNull
  public final TextView tvThings4;

  @NonNull
  public final TextView tvThings4Number;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final ConstraintLayout vgThings;

  @NonNull
  public final ConstraintLayout vgWhatshouldyousay;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null. Most parameters share the type TextView, so a swapped argument in bind's
   * call would still compile but wire the wrong view to a field.
   */
  private ActivitySimulationSection2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AudioWaveFormView audiowaveformview, @NonNull ImageButton ibRecord,
      @NonNull ImageView ivShoworhide, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView tvQuestion, @NonNull TextView tvThings1,
      @NonNull TextView tvThings1Number, @NonNull TextView tvThings2,
      @NonNull TextView tvThings2Number, @NonNull TextView tvThings3,
      @NonNull TextView tvThings3Number, @NonNull TextView tvThings4,
      @NonNull TextView tvThings4Number, @NonNull TextView tvTopic,
      @NonNull ConstraintLayout vgThings, @NonNull ConstraintLayout vgWhatshouldyousay) {
    this.rootView = rootView;
    this.audiowaveformview = audiowaveformview;
    this.ibRecord = ibRecord;
    this.ivShoworhide = ivShoworhide;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvQuestion = tvQuestion;
    this.tvThings1 = tvThings1;
    this.tvThings1Number = tvThings1Number;
    this.tvThings2 = tvThings2;
    this.tvThings2Number = tvThings2Number;
    this.tvThings3 = tvThings3;
    this.tvThings3Number = tvThings3Number;
    this.tvThings4 = tvThings4;
    this.tvThings4Number = tvThings4Number;
    this.tvTopic = tvTopic;
    this.vgThings = vgThings;
    this.vgWhatshouldyousay = vgWhatshouldyousay;
  }

  /**
   * Returns the view that bind received, not a copy; the public fields are views under it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_* attributes on the layout's root element are not resolved
   * against any container, and the view is returned detached.
   */
  @NonNull
  public static ActivitySimulationSection2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and addView is called by hand. This lets parent
   * still supply layout params while the inflated view, not parent, becomes the root. A true
   * attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivitySimulationSection2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_simulation_section2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id throws with the root already attached
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySimulationSection2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The block's last statement returns, so the code after it runs only through a break. When it
    // runs, id holds the id that failed. If tv_things3 and tv_topic are both absent, tv_things3 is
    // checked first and is the one reported.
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

      id = R.id.iv_showorhide;
      ImageView ivShoworhide = ViewBindings.findChildViewById(rootView, id);
      if (ivShoworhide == null) {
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

      id = R.id.tv_things1;
      TextView tvThings1 = ViewBindings.findChildViewById(rootView, id);
      if (tvThings1 == null) {
        break missingId;
      }

      id = R.id.tv_things1_number;
      TextView tvThings1Number = ViewBindings.findChildViewById(rootView, id);
      if (tvThings1Number == null) {
        break missingId;
      }

      id = R.id.tv_things2;
      TextView tvThings2 = ViewBindings.findChildViewById(rootView, id);
      if (tvThings2 == null) {
        break missingId;
      }

      id = R.id.tv_things2_number;
      TextView tvThings2Number = ViewBindings.findChildViewById(rootView, id);
      if (tvThings2Number == null) {
        break missingId;
      }

      id = R.id.tv_things3;
      TextView tvThings3 = ViewBindings.findChildViewById(rootView, id);
      if (tvThings3 == null) {
        break missingId;
      }

      id = R.id.tv_things3_number;
      TextView tvThings3Number = ViewBindings.findChildViewById(rootView, id);
      if (tvThings3Number == null) {
        break missingId;
      }

      id = R.id.tv_things4;
      TextView tvThings4 = ViewBindings.findChildViewById(rootView, id);
      if (tvThings4 == null) {
        break missingId;
      }

      id = R.id.tv_things4_number;
      TextView tvThings4Number = ViewBindings.findChildViewById(rootView, id);
      if (tvThings4Number == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.vg_things;
      ConstraintLayout vgThings = ViewBindings.findChildViewById(rootView, id);
      if (vgThings == null) {
        break missingId;
      }

      id = R.id.vg_whatshouldyousay;
      ConstraintLayout vgWhatshouldyousay = ViewBindings.findChildViewById(rootView, id);
      if (vgWhatshouldyousay == null) {
        break missingId;
      }

      return new ActivitySimulationSection2Binding((ConstraintLayout) rootView, audiowaveformview,
          ibRecord, ivShoworhide, progressBar, toolbar, tvQuestion, tvThings1, tvThings1Number,
          tvThings2, tvThings2Number, tvThings3, tvThings3Number, tvThings4, tvThings4Number,
          tvTopic, vgThings, vgWhatshouldyousay);
    }
    // getResourceName returns the package:type/entry form. For example, a missing ib_record gives
    // "com.dortator.ieltsspeakingsimulation:id/ib_record".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning null, means a caller gets either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
