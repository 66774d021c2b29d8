/*
 * Binds the upload-wait dialog layout to typed references: two text views, an image, and the root
 * constraint layout. inflate turns the layout resource into views and delegates to bind. bind
 * checks the three children in a fixed order and stops at the first absent one, throwing with its
 * resource name. The root is exposed twice, through getRoot and through waituploadprocessDialog,
 * and both refer to the same object.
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

public final class WaituploadprocessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCountUploadProcess;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogTextWaituploadprocessDialog;

  /**
   * Holds the same object as rootView, because bind fills it from the root itself instead of from
   * a child lookup.
   */
  @NonNull
  public final ConstraintLayout waituploadprocessDialog;

  private WaituploadprocessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCountUploadProcess, @NonNull ImageView dialogImage,
      @NonNull TextView dialogTextWaituploadprocessDialog,
      @NonNull ConstraintLayout waituploadprocessDialog) {
    this.rootView = rootView;
    this.dialogCountUploadProcess = dialogCountUploadProcess;
    this.dialogImage = dialogImage;
    this.dialogTextWaituploadprocessDialog = dialogTextWaituploadprocessDialog;
    this.waituploadprocessDialog = waituploadprocessDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaituploadprocessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaituploadprocessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens through addView. A null parent with
    // attachToParent true therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.waituploadprocess_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaituploadprocessDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to report its ID.
    int id;
    // Children are checked in the order count text, image, message text. If several are missing,
    // only the first in that order is reported.
    missingId: {
      id = R.id.dialog_count_upload_process;
      TextView dialogCountUploadProcess = ViewBindings.findChildViewById(rootView, id);
      if (dialogCountUploadProcess == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_text_waituploadprocess_dialog;
      TextView dialogTextWaituploadprocessDialog = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextWaituploadprocessDialog == null) {
        break missingId;
      }

      // No lookup happens for this one because the root is reused, so it can never be the view
      // reported as missing.
      ConstraintLayout waituploadprocessDialog = (ConstraintLayout) rootView;

      // Both arguments cast the same root, so a root that is not a ConstraintLayout throws
      // ClassCastException before construction.
      return new WaituploadprocessDialogBinding((ConstraintLayout) rootView,
          dialogCountUploadProcess, dialogImage, dialogTextWaituploadprocessDialog,
          waituploadprocessDialog);
    }
    // id holds the last lookup attempted, which is the one that came back null, so the message
    // names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
