/*
 * Provides typed views for the finishpreparationautomatic_dialog layout: a dialog_image ImageView,
 * two TextViews (dialog_text and dialog_timer_finish_automatic), and the root ConstraintLayout,
 * also exposed as finishpreparationDialog. Inflation goes through bind, which finds the three
 * children under the root in a fixed order and throws naming the first one that is missing.
 * Otherwise every field of the returned instance refers to a view in that one tree.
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

public final class FinishpreparationautomaticDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogTimerFinishAutomatic;

  /**
   * Refers to the same ConstraintLayout as rootView and getRoot(); no separate lookup is made for
   * it.
   */
  @NonNull
  public final ConstraintLayout finishpreparationDialog;

  private FinishpreparationautomaticDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogImage, @NonNull TextView dialogText,
      @NonNull TextView dialogTimerFinishAutomatic,
      @NonNull ConstraintLayout finishpreparationDialog) {
    this.rootView = rootView;
    this.dialogImage = dialogImage;
    this.dialogText = dialogText;
    this.dialogTimerFinishAutomatic = dialogTimerFinishAutomatic;
    this.finishpreparationDialog = finishpreparationDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishpreparationautomaticDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishpreparationautomaticDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false leaves the choice of attaching to the
    // flag. When the flag is true, parent must be non-null.
    View root = inflater.inflate(R.layout.finishpreparationautomatic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishpreparationautomaticDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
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

      // If dialog_image and dialog_text were found but this view is absent, id is left at
      // R.id.dialog_timer_finish_automatic and the error names it.
      id = R.id.dialog_timer_finish_automatic;
      TextView dialogTimerFinishAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerFinishAutomatic == null) {
        break missingId;
      }

      ConstraintLayout finishpreparationDialog = (ConstraintLayout) rootView;

      return new FinishpreparationautomaticDialogBinding((ConstraintLayout) rootView, dialogImage,
          dialogText, dialogTimerFinishAutomatic, finishpreparationDialog);
    }
    // getResourceName yields the package:type/entry form of the id, so the thrown message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
