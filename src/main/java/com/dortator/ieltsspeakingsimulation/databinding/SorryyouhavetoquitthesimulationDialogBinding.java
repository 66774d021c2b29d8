/*
 * Binds the sorryyouhavetoquitthesimulation_dialog layout and exposes its root ConstraintLayout,
 * one ImageView and two TextViews. inflate builds the tree and delegates to bind. bind checks the
 * image, then the text, then the timer text, and builds the binding only when all three are found.
 * Any absent view makes bind throw NullPointerException naming the first one missing.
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

public final class SorryyouhavetoquitthesimulationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogTimerSorryquitsimulation;

  private SorryyouhavetoquitthesimulationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogImage, @NonNull TextView dialogText,
      @NonNull TextView dialogTimerSorryquitsimulation) {
    this.rootView = rootView;
    this.dialogImage = dialogImage;
    this.dialogText = dialogText;
    this.dialogTimerSorryquitsimulation = dialogTimerSorryquitsimulation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SorryyouhavetoquitthesimulationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SorryyouhavetoquitthesimulationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout root for bind; attaching, if requested, follows
    // as a separate addView call.
    View root = inflater.inflate(R.layout.sorryyouhavetoquitthesimulation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SorryyouhavetoquitthesimulationDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    missingId: {
      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      // Checked last, so when several views are absent this id is named only if the image and the
      // text were both found.
      id = R.id.dialog_timer_sorryquitsimulation;
      TextView dialogTimerSorryquitsimulation = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerSorryquitsimulation == null) {
        break missingId;
      }

      // All three children are non-null here. The root cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new SorryyouhavetoquitthesimulationDialogBinding((ConstraintLayout) rootView,
          dialogImage, dialogText, dialogTimerSorryquitsimulation);
    }
    // If only the timer view is absent, the message reads: Missing required view with ID:
    // com.dortator.ieltsspeakingsimulation:id/dialog_timer_sorryquitsimulation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
