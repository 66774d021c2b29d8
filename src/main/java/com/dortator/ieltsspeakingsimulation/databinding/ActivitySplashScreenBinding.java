/*
 * Binds the twelve views that activity_splash_screen must contain, including six Guidelines, to
 * public final fields so callers can reach them directly. Guidelines are Views within
 * ConstraintLayout, so bind finds them by id in the same way as the images and texts. The inflate
 * overloads inflate the layout and pass its root to bind. bind checks each id in a fixed order and
 * then either constructs the binding or throws with the name of the first id that is absent.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting bind's argument, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBottomAudioWaveContent;

  @NonNull
  public final Guideline guidelineBottomMicContent;

  @NonNull
  public final Guideline guidelineStartContent;

  @NonNull
  public final Guideline guidelineTopImagePerson;

  @NonNull
  public final Guideline guidelineTopMicContent;

  @NonNull
  public final Guideline guidelineTopTextContent;

  @NonNull
  public final ImageView ivAudiowave;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivPerson;

  @NonNull
  public final TextView tvIelts;

  @NonNull
  public final TextView tvSimulation;

  @NonNull
  public final TextView tvSpeaking;

  /**
   * Private, so every instance comes from bind with all twelve views checked. Six parameters are
   * Guideline and three are ImageView, so a reordering in bind's call compiles unchanged but binds
   * fields to the wrong views.
   */
  private ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottomAudioWaveContent,
      @NonNull Guideline guidelineBottomMicContent, @NonNull Guideline guidelineStartContent,
      @NonNull Guideline guidelineTopImagePerson, @NonNull Guideline guidelineTopMicContent,
      @NonNull Guideline guidelineTopTextContent, @NonNull ImageView ivAudiowave,
      @NonNull ImageView ivMic, @NonNull ImageView ivPerson, @NonNull TextView tvIelts,
      @NonNull TextView tvSimulation, @NonNull TextView tvSpeaking) {
    this.rootView = rootView;
    this.guidelineBottomAudioWaveContent = guidelineBottomAudioWaveContent;
    this.guidelineBottomMicContent = guidelineBottomMicContent;
    this.guidelineStartContent = guidelineStartContent;
    this.guidelineTopImagePerson = guidelineTopImagePerson;
    this.guidelineTopMicContent = guidelineTopMicContent;
    this.guidelineTopTextContent = guidelineTopTextContent;
    this.ivAudiowave = ivAudiowave;
    this.ivMic = ivMic;
    this.ivPerson = ivPerson;
    this.tvIelts = tvIelts;
    this.tvSimulation = tvSimulation;
    this.tvSpeaking = tvSpeaking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view bind received; no new view is created here.
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout params on the root element are not resolved and the view comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it happens below, so the method returns the
    // inflated view even when parent is given. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id throws here, after any addView has already run.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout. A view that has a listed id but a
   * different class throws ClassCastException at its assignment instead of being reported as
   * missing.
   */
  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The block ends in a return, so the code after it runs only when a lookup broke out, and id
    // then names that lookup. If both guidelineTopMicContent and iv_person are absent,
    // guidelineTopMicContent is reported because it comes earlier.
    missingId: {
      id = R.id.guidelineBottomAudioWaveContent;
      Guideline guidelineBottomAudioWaveContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottomAudioWaveContent == null) {
        break missingId;
      }

      id = R.id.guidelineBottomMicContent;
      Guideline guidelineBottomMicContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottomMicContent == null) {
        break missingId;
      }

      id = R.id.guidelineStartContent;
      Guideline guidelineStartContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStartContent == null) {
        break missingId;
      }

      id = R.id.guidelineTopImagePerson;
      Guideline guidelineTopImagePerson = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopImagePerson == null) {
        break missingId;
      }

      id = R.id.guidelineTopMicContent;
      Guideline guidelineTopMicContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopMicContent == null) {
        break missingId;
      }

      id = R.id.guidelineTopTextContent;
      Guideline guidelineTopTextContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopTextContent == null) {
        break missingId;
      }

      id = R.id.iv_audiowave;
      ImageView ivAudiowave = ViewBindings.findChildViewById(rootView, id);
      if (ivAudiowave == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_person;
      ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.tv_ielts;
      TextView tvIelts = ViewBindings.findChildViewById(rootView, id);
      if (tvIelts == null) {
        break missingId;
      }

      id = R.id.tv_simulation;
      TextView tvSimulation = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulation == null) {
        break missingId;
      }

      id = R.id.tv_speaking;
      TextView tvSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaking == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views, which is what the @NonNull on each
      // field relies on.
      return new ActivitySplashScreenBinding((ConstraintLayout) rootView,
          guidelineBottomAudioWaveContent, guidelineBottomMicContent, guidelineStartContent,
          guidelineTopImagePerson, guidelineTopMicContent, guidelineTopTextContent, ivAudiowave,
          ivMic, ivPerson, tvIelts, tvSimulation, tvSpeaking);
    }
    // For example, this gives "com.dortator.ieltsspeakingsimulation:id/iv_mic" when iv_mic is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Either a full binding is returned or this exception is thrown; no partly bound object
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
