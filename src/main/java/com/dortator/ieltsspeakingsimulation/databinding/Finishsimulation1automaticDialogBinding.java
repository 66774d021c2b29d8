/*
 * Holds typed views from the finishsimulation1automatic_dialog layout: the dialog_image ImageView,
 * the dialog_text_finishsimulation1automatic_dialog and dialog_timer_finish_automatic TextViews,
 * and the root ConstraintLayout, also exposed as finishpreparationDialog. Both inflate overloads
 * create the tree and delegate to bind, which can also be applied to a view inflated elsewhere.
 * bind searches for the three children in order and either returns an instance with every field
 * set or throws naming the first absent id.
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

public final class Finishsimulation1automaticDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogTextFinishsimulation1automaticDialog;

  @NonNull
  public final TextView dialogTimerFinishAutomatic;

  /**
   * Holds the root layout itself, identical to what getRoot() returns; no id lookup is made for
   * it.
   */
  @NonNull
  public final ConstraintLayout finishpreparationDialog;

  private Finishsimulation1automaticDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogImage,
      @NonNull TextView dialogTextFinishsimulation1automaticDialog,
      @NonNull TextView dialogTimerFinishAutomatic,
      @NonNull ConstraintLayout finishpreparationDialog) {
    this.rootView = rootView;
    this.dialogImage = dialogImage;
    this.dialogTextFinishsimulation1automaticDialog = dialogTextFinishsimulation1automaticDialog;
    this.dialogTimerFinishAutomatic = dialogTimerFinishAutomatic;
    this.finishpreparationDialog = finishpreparationDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Finishsimulation1automaticDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Finishsimulation1automaticDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root gets layout params from it, yet it is attached only by the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.finishsimulation1automatic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Finishsimulation1automaticDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_text_finishsimulation1automatic_dialog;
      TextView dialogTextFinishsimulation1automaticDialog = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextFinishsimulation1automaticDialog == null) {
        break missingId;
      }

      // R.id.dialog_timer_finish_automatic is shared with other dialog layouts. The search is
      // confined to rootView's subtree, so only this layout's timer view can match.
      id = R.id.dialog_timer_finish_automatic;
      TextView dialogTimerFinishAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerFinishAutomatic == null) {
        break missingId;
      }

      ConstraintLayout finishpreparationDialog = (ConstraintLayout) rootView;

      return new Finishsimulation1automaticDialogBinding((ConstraintLayout) rootView, dialogImage,
          dialogTextFinishsimulation1automaticDialog, dialogTimerFinishAutomatic,
          finishpreparationDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to handle it; it signals a
    // layout lacking a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
