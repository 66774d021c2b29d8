/*
 * Binds the history_questionitem_activity layout and exposes its root ConstraintLayout, a
 * MaterialDivider and three TextViews as final fields. inflate builds the tree and delegates to
 * bind. bind checks the children in a fixed order, the divider first and then the three text
 * views, and constructs the binding only after every one is found. The first absent child stops
 * the search, and bind then throws NullPointerException naming it.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.dortator.ieltsspeakingsimulation.R;

public final class HistoryQuestionitemActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider itemDivider;

  /**
   * Alias of rootView; both constructor arguments come from the same rootView object in bind.
   */
  @NonNull
  public final ConstraintLayout questionitemHistoryview;

  @NonNull
  public final TextView tvItemNumber;

  @NonNull
  public final TextView tvItemQuestionlabel;

  @NonNull
  public final TextView tvItemQuestionvalue;

  private HistoryQuestionitemActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider itemDivider, @NonNull ConstraintLayout questionitemHistoryview,
      @NonNull TextView tvItemNumber, @NonNull TextView tvItemQuestionlabel,
      @NonNull TextView tvItemQuestionvalue) {
    this.rootView = rootView;
    this.itemDivider = itemDivider;
    this.questionitemHistoryview = questionitemHistoryview;
    this.tvItemNumber = tvItemNumber;
    this.tvItemQuestionlabel = tvItemQuestionlabel;
    this.tvItemQuestionvalue = tvItemQuestionvalue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryQuestionitemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Because parent is null, the root view has no LayoutParams from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryQuestionitemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_questionitem_activity, parent, false);
    // attachToParent is handled here rather than by inflate, so bind always receives the inflated
    // root and never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryQuestionitemActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    missingId: {
      id = R.id.item_divider;
      MaterialDivider itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // This cast runs after the divider lookup. A missing divider is therefore reported as a
      // missing view before a wrong root type can raise ClassCastException.
      ConstraintLayout questionitemHistoryview = (ConstraintLayout) rootView;

      id = R.id.tv_item_number;
      TextView tvItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNumber == null) {
        break missingId;
      }

      id = R.id.tv_item_questionlabel;
      TextView tvItemQuestionlabel = ViewBindings.findChildViewById(rootView, id);
      if (tvItemQuestionlabel == null) {
        break missingId;
      }

      id = R.id.tv_item_questionvalue;
      TextView tvItemQuestionvalue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemQuestionvalue == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. When several views are missing, the lookup
      // order above decides which id is reported.
      return new HistoryQuestionitemActivityBinding((ConstraintLayout) rootView, itemDivider,
          questionitemHistoryview, tvItemNumber, tvItemQuestionlabel, tvItemQuestionvalue);
    }
    // getResourceName returns "package:type/entry", e.g.
    // "com.dortator.ieltsspeakingsimulation:id/tv_item_number" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
