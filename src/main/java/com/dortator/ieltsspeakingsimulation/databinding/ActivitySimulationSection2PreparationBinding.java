/*
 * Maps the eighteen views that activity_simulation_section2_preparation must contain onto public
 * final fields of one binding object. The inflate overloads build the view tree and delegate to
 * bind. bind can also take a tree the caller built elsewhere. bind looks up each id under the root
 * in a fixed order, and the constructor is reached only when all of them exist. Otherwise a
 * NullPointerException names the first absent id, and no instance is created.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivitySimulationSection2PreparationBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts its argument to ConstraintLayout to fill
   * it, so a root of any other type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinishprep;

  @NonNull
  public final ImageView ivShoworhide;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarTimer;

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
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final ConstraintLayout vgThings;

  @NonNull
  public final ConstraintLayout vgWhatshouldyousay;

  /**
   * Only bind calls this, and only after every lookup has returned a view. progressBar and
   * progressBarTimer are both ProgressBar, and most others are TextView. Reordering the arguments
   * in bind would therefore compile and silently attach fields to the wrong views.
   */
  private ActivitySimulationSection2PreparationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinishprep, @NonNull ImageView ivShoworhide,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarTimer,
      @NonNull Toolbar toolbar, @NonNull TextView tvQuestion, @NonNull TextView tvThings1,
      @NonNull TextView tvThings1Number, @NonNull TextView tvThings2,
      @NonNull TextView tvThings2Number, @NonNull TextView tvThings3,
      @NonNull TextView tvThings3Number, @NonNull TextView tvThings4,
      @NonNull TextView tvThings4Number, @NonNull TextView tvTimer, @NonNull TextView tvTopic,
      @NonNull ConstraintLayout vgThings, @NonNull ConstraintLayout vgWhatshouldyousay) {
    this.rootView = rootView;
    this.btnFinishprep = btnFinishprep;
    this.ivShoworhide = ivShoworhide;
    this.progressBar = progressBar;
    this.progressBarTimer = progressBarTimer;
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
    this.tvTimer = tvTimer;
    this.tvTopic = tvTopic;
    this.vgThings = vgThings;
    this.vgWhatshouldyousay = vgWhatshouldyousay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object bind was given, so changes made through it and through the fields affect one
    // view tree.
    return rootView;
  }

  @NonNull
  public static ActivitySimulationSection2PreparationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached and the layout params of its root element
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimulationSection2PreparationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done separately below, so the returned view
    // is the inflated layout even when parent is supplied.
    View root = inflater.inflate(R.layout.activity_simulation_section2_preparation, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The bind call comes after the attach, so a missing id throws with the view already in
    // parent.
    return bind(root);
  }

  /**
   * Each lookup's result is assigned to a variable of a concrete view class. A view with a
   * matching id but a different class therefore throws ClassCastException at that assignment,
   * rather than being reported as missing.
   */
  @NonNull
  public static ActivitySimulationSection2PreparationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Only a break reaches the code after this block, because its final statement returns. The id
    // variable is written just before each lookup, so it names the failed one. With btn_finishprep
    // and tv_timer both absent, btn_finishprep is reported because it is checked first.
    missingId: {
      id = R.id.btn_finishprep;
      Button btnFinishprep = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishprep == null) {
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

      id = R.id.progressBarTimer;
      ProgressBar progressBarTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTimer == null) {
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

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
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

      // All eighteen lookups are non-null by this point, which backs the @NonNull on every field.
      return new ActivitySimulationSection2PreparationBinding((ConstraintLayout) rootView,
          btnFinishprep, ivShoworhide, progressBar, progressBarTimer, toolbar, tvQuestion,
          tvThings1, tvThings1Number, tvThings2, tvThings2Number, tvThings3, tvThings3Number,
          tvThings4, tvThings4Number, tvTimer, tvTopic, vgThings, vgWhatshouldyousay);
    }
    // The message carries the full package:type/entry name. For example, a missing tv_timer gives
    // "com.dortator.ieltsspeakingsimulation:id/tv_timer".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never get a partly filled binding; they get either a full instance or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
