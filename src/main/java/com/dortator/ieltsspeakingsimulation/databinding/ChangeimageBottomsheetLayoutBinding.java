/*
 * Gives typed access to the changeimage_bottomsheet_layout tree: the ib_camera and ib_gallery
 * ImageButtons plus the root ConstraintLayout, reachable both through getRoot() and as
 * vgBottomSheet. The inflate overloads create the tree and hand it to bind. bind looks up both
 * buttons and throws for the first one absent, so a returned instance has every field set.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

public final class ChangeimageBottomsheetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibCamera;

  @NonNull
  public final ImageButton ibGallery;

  /**
   * Same object as rootView rather than a separate child, so changes through either reference
   * affect the one root layout.
   */
  @NonNull
  public final ConstraintLayout vgBottomSheet;

  private ChangeimageBottomsheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibCamera, @NonNull ImageButton ibGallery,
      @NonNull ConstraintLayout vgBottomSheet) {
    this.rootView = rootView;
    this.ibCamera = ibCamera;
    this.ibGallery = ibGallery;
    this.vgBottomSheet = vgBottomSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeimageBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeimageBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.changeimage_bottomsheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeimageBottomsheetLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides the error. With both buttons missing, the message names ib_camera,
      // because the break happens before id moves on to ib_gallery.
      id = R.id.ib_camera;
      ImageButton ibCamera = ViewBindings.findChildViewById(rootView, id);
      if (ibCamera == null) {
        break missingId;
      }

      id = R.id.ib_gallery;
      ImageButton ibGallery = ViewBindings.findChildViewById(rootView, id);
      if (ibGallery == null) {
        break missingId;
      }

      // The root itself serves as vgBottomSheet; the cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      ConstraintLayout vgBottomSheet = (ConstraintLayout) rootView;

      return new ChangeimageBottomsheetLayoutBinding((ConstraintLayout) rootView, ibCamera,
          ibGallery, vgBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
