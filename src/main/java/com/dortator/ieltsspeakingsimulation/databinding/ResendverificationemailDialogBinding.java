/*
 * Binds the resendverificationemail_dialog layout and exposes its root ConstraintLayout, one
 * Button and three TextViews as final fields. inflate builds the view tree and passes the root to
 * bind. bind looks up the button, the timer text and the two labels in that order, and constructs
 * the binding only when all four exist. The first absent view ends the search, and bind throws
 * NullPointerException naming it, so callers never receive a partly filled binding.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

public final class ResendverificationemailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogBtnResend;

  @NonNull
  public final TextView dialogTvTimerResend;

  @NonNull
  public final TextView tvCheckyouremail;

  @NonNull
  public final TextView tvHaventgottheemail;

  private ResendverificationemailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogBtnResend, @NonNull TextView dialogTvTimerResend,
      @NonNull TextView tvCheckyouremail, @NonNull TextView tvHaventgottheemail) {
    this.rootView = rootView;
    this.dialogBtnResend = dialogBtnResend;
    this.dialogTvTimerResend = dialogTvTimerResend;
    this.tvCheckyouremail = tvCheckyouremail;
    this.tvHaventgottheemail = tvHaventgottheemail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResendverificationemailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResendverificationemailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root. When attachToParent is
    // true, the root is added as parent's last child.
    View root = inflater.inflate(R.layout.resendverificationemail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResendverificationemailDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    missingId: {
      id = R.id.dialog_btn_resend;
      // If a view carries this id but is not a Button, this assignment throws ClassCastException,
      // and the missing-view message is never produced.
      Button dialogBtnResend = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnResend == null) {
        break missingId;
      }

      id = R.id.dialog_tv_timer_resend;
      TextView dialogTvTimerResend = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvTimerResend == null) {
        break missingId;
      }

      id = R.id.tv_checkyouremail;
      TextView tvCheckyouremail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckyouremail == null) {
        break missingId;
      }

      id = R.id.tv_haventgottheemail;
      TextView tvHaventgottheemail = ViewBindings.findChildViewById(rootView, id);
      if (tvHaventgottheemail == null) {
        break missingId;
      }

      // Reached only with all four views found. When several are absent, the reported id follows
      // the lookup order: button, timer text, then the two labels.
      return new ResendverificationemailDialogBinding((ConstraintLayout) rootView, dialogBtnResend,
          dialogTvTimerResend, tvCheckyouremail, tvHaventgottheemail);
    }
    // Only one id is reported even if several are absent, e.g.
    // "com.dortator.ieltsspeakingsimulation:id/dialog_btn_resend".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
