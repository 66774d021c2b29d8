/*
 * Binds the servicedisabled_dialog layout and exposes its root ConstraintLayout and one ImageView.
 * inflate creates the view tree and passes the root to bind. bind looks up R.id.dialog_image under
 * the root and either builds the binding or throws NullPointerException naming that id.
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

public final class ServicedisabledDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogImage;

  private ServicedisabledDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogImage) {
    this.rootView = rootView;
    this.dialogImage = dialogImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which is the top of the whole inflated tree
    // rather than any child.
    return rootView;
  }

  @NonNull
  public static ServicedisabledDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicedisabledDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for LayoutParams; attaching is done below by addView, which throws
    // NullPointerException if parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.servicedisabled_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicedisabledDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    missingId: {
      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      return new ServicedisabledDialogBinding((ConstraintLayout) rootView, dialogImage);
    }
    // Reached only when the image lookup returned null, so the message always names dialog_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
