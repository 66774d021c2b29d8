/*
 * Binds the history_item_activity layout to typed fields: the root ConstraintLayout, one ImageView
 * and two TextViews. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id and calls the private constructor only after all of them are found, so
 * a binding never holds a null view. bind can also be called directly on a root that was already
 * inflated from this layout, and it throws NullPointerException when any child is absent.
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

public final class HistoryItemActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments, so
   * this field and getRoot always agree.
   */
  @NonNull
  public final ConstraintLayout itemHistoryview;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final TextView tvAttempt;

  @NonNull
  public final TextView tvItemTimestamp;

  private HistoryItemActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemHistoryview, @NonNull ImageView ivItemImage,
      @NonNull TextView tvAttempt, @NonNull TextView tvItemTimestamp) {
    this.rootView = rootView;
    this.itemHistoryview = itemHistoryview;
    this.ivItemImage = ivItemImage;
    this.tvAttempt = tvAttempt;
    this.tvItemTimestamp = tvItemTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches afterwards, so root is always the layout's own root
    // view, which is what bind expects. A non-null parent still supplies the LayoutParams. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.history_item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemActivityBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // before any missing child can be reported.
    ConstraintLayout itemHistoryview = (ConstraintLayout) rootView;

    // On a missing view, id holds the id to report.
    int id;
    missingId: {
      id = R.id.iv_item_image;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.tv_attempt;
      TextView tvAttempt = ViewBindings.findChildViewById(rootView, id);
      if (tvAttempt == null) {
        break missingId;
      }

      id = R.id.tv_item_timestamp;
      TextView tvItemTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTimestamp == null) {
        break missingId;
      }

      return new HistoryItemActivityBinding((ConstraintLayout) rootView, itemHistoryview, ivItemImage,
          tvAttempt, tvItemTimestamp);
    }
    // Only the first missing view is named, e.g.
    // "com.dortator.ieltsspeakingsimulation:id/tv_attempt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
