/*
 * Maps the finishsimulation2automatic_dialog layout onto typed fields: an ImageView
 * (dialog_image), two TextViews (dialog_text_finishsimulation2automatic_dialog and
 * dialog_timer_finish_automatic), and the root ConstraintLayout, which appears both as getRoot()
 * and as finishpreparationDialog. Callers either use inflate, which builds the tree and then calls
 * bind, or call bind directly on an existing view. bind checks the children one by one and stops
 * at the first missing one, so a returned binding never holds a null view.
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

public final class Finishsimulation2automaticDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogTextFinishsimulation2automaticDialog;

  @NonNull
  public final TextView dialogTimerFinishAutomatic;

  /**
   * Points at the root ConstraintLayout, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout finishpreparationDialog;

  private Finishsimulation2automaticDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogImage,
      @NonNull TextView dialogTextFinishsimulation2automaticDialog,
      @NonNull TextView dialogTimerFinishAutomatic,
      @NonNull ConstraintLayout finishpreparationDialog) {
    this.rootView = rootView;
    this.dialogImage = dialogImage;
    this.dialogTextFinishsimulation2automaticDialog = dialogTextFinishsimulation2automaticDialog;
    this.dialogTimerFinishAutomatic = dialogTimerFinishAutomatic;
    this.finishpreparationDialog = finishpreparationDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Finishsimulation2automaticDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds getRoot() to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Finishsimulation2automaticDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.finishsimulation2automatic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Finishsimulation2automaticDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      // Checked second. If dialog_image was found but this TextView is absent, id holds
      // R.id.dialog_text_finishsimulation2automatic_dialog at the break and the timer view is
      // never searched.
      id = R.id.dialog_text_finishsimulation2automatic_dialog;
      TextView dialogTextFinishsimulation2automaticDialog = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextFinishsimulation2automaticDialog == null) {
        break missingId;
      }

      id = R.id.dialog_timer_finish_automatic;
      TextView dialogTimerFinishAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerFinishAutomatic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated top view is not a ConstraintLayout. It
      // runs only after all three children were found.
      ConstraintLayout finishpreparationDialog = (ConstraintLayout) rootView;

      return new Finishsimulation2automaticDialogBinding((ConstraintLayout) rootView, dialogImage,
          dialogTextFinishsimulation2automaticDialog, dialogTimerFinishAutomatic,
          finishpreparationDialog);
    }
    // Converts the int id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
