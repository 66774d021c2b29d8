/*
 * Binds the home_item_activity layout and exposes its root ConstraintLayout plus an ImageView and
 * a TextView found by id. inflate creates the tree and hands its root to bind. bind checks the
 * image, then the text view, and builds the binding only when both are present; otherwise it
 * throws NullPointerException naming the absent id.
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

public final class HomeItemActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemActivityimage;

  @NonNull
  public final TextView itemActivityname;

  /**
   * Same object as rootView and getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout itemActivityview;

  private HomeItemActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemActivityimage, @NonNull TextView itemActivityname,
      @NonNull ConstraintLayout itemActivityview) {
    this.rootView = rootView;
    this.itemActivityimage = itemActivityimage;
    this.itemActivityname = itemActivityname;
    this.itemActivityview = itemActivityview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that it supplies the LayoutParams; attaching is left to addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.home_item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    missingId: {
      id = R.id.item_activityimage;
      ImageView itemActivityimage = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityimage == null) {
        break missingId;
      }

      id = R.id.item_activityname;
      TextView itemActivityname = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityname == null) {
        break missingId;
      }

      // This cast runs after both lookups, so a missing child is reported first. A root that is
      // not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout itemActivityview = (ConstraintLayout) rootView;

      return new HomeItemActivityBinding((ConstraintLayout) rootView, itemActivityimage,
          itemActivityname, itemActivityview);
    }
    // id still holds the id that failed, for example R.id.item_activityname when the image is
    // found but the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
