/*
 * Binds the verificationemailsent_dialog layout and exposes its root ConstraintLayout and one
 * ImageView. Both inflate overloads create the view tree and pass its root to bind. bind builds
 * the binding when R.id.dialog_image is found under that root, and otherwise throws
 * NullPointerException naming the id.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

public final class VerificationemailsentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogImage;

  private VerificationemailsentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogImage) {
    this.rootView = rootView;
    this.dialogImage = dialogImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationemailsentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and without LayoutParams. Use the three-argument overload
    // when a container should supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationemailsentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verificationemailsent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationemailsentDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    missingId: {
      id = R.id.dialog_image;
      // Searches only below rootView, so the root itself is never returned for this id.
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      return new VerificationemailsentDialogBinding((ConstraintLayout) rootView, dialogImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception rather than as a null field, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
