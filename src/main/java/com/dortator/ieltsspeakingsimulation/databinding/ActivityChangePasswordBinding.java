/*
 * Gives the change-password screen direct references to its views. inflate expands
 * activity_change_password and passes its root to bind. bind looks up all twenty-five child views
 * by id, in a fixed order, before building the binding through the private constructor. Because
 * the fields are final and set only there, a binding stays tied to the one view tree it came from,
 * and getRoot hands that tree's root to setContentView or a parent.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dortator.ieltsspeakingsimulation.R;

/**
 * Typed references to every view with an id in activity_change_password, rooted at a
 * ConstraintLayout. bind throws if any of them is absent.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public final fields that bind has checked for null, so screen code uses them without checks or
   * casts.
   */
  @NonNull
  public final Button btnSave;

  /**
   * circularProgressBar and progressBar come from two different ids, and bind requires both.
   */
  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final TextInputEditText confirmNewPasswordField;

  @NonNull
  public final TextInputEditText currentPasswordField;

  /**
   * Each of the three password inputs is bound as three separate views: its TextInputLayout
   * (til…), its TextInputEditText (…Field) and a helper TextView (helperText…).
   */
  @NonNull
  public final TextView helperTextConfirmNewPasswordField;

  @NonNull
  public final TextView helperTextCurrentPasswordField;

  @NonNull
  public final TextView helperTextNewPasswordField;

  @NonNull
  public final ImageView ivRequirements1;

  @NonNull
  public final ImageView ivRequirements2;

  @NonNull
  public final ImageView ivRequirements3;

  @NonNull
  public final ImageView ivRequirements4;

  @NonNull
  public final TextInputEditText newPasswordField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilConfirmNewPasswordField;

  @NonNull
  public final TextInputLayout tilCurrentPasswordField;

  @NonNull
  public final TextInputLayout tilNewPasswordField;

  /**
   * The androidx.appcompat Toolbar, not the platform one; the view with this id must be that
   * class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvConfirmNewPassword;

  @NonNull
  public final TextView tvCurrentPassword;

  @NonNull
  public final TextView tvNewPassword;

  @NonNull
  public final TextView tvRequirements;

  @NonNull
  public final TextView tvRequirements1;

  @NonNull
  public final TextView tvRequirements2;

  @NonNull
  public final TextView tvRequirements3;

  @NonNull
  public final TextView tvRequirements4;

  /**
   * Private, so the only way to get a binding is through bind, after every view has been found.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull ProgressBar circularProgressBar, @NonNull TextInputEditText confirmNewPasswordField,
      @NonNull TextInputEditText currentPasswordField,
      @NonNull TextView helperTextConfirmNewPasswordField,
      @NonNull TextView helperTextCurrentPasswordField,
      @NonNull TextView helperTextNewPasswordField, @NonNull ImageView ivRequirements1,
      @NonNull ImageView ivRequirements2, @NonNull ImageView ivRequirements3,
      @NonNull ImageView ivRequirements4, @NonNull TextInputEditText newPasswordField,
      @NonNull ProgressBar progressBar, @NonNull TextInputLayout tilConfirmNewPasswordField,
      @NonNull TextInputLayout tilCurrentPasswordField,
      @NonNull TextInputLayout tilNewPasswordField, @NonNull Toolbar toolbar,
      @NonNull TextView tvConfirmNewPassword, @NonNull TextView tvCurrentPassword,
      @NonNull TextView tvNewPassword, @NonNull TextView tvRequirements,
      @NonNull TextView tvRequirements1, @NonNull TextView tvRequirements2,
      @NonNull TextView tvRequirements3, @NonNull TextView tvRequirements4) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.circularProgressBar = circularProgressBar;
    this.confirmNewPasswordField = confirmNewPasswordField;
    this.currentPasswordField = currentPasswordField;
    this.helperTextConfirmNewPasswordField = helperTextConfirmNewPasswordField;
    this.helperTextCurrentPasswordField = helperTextCurrentPasswordField;
    this.helperTextNewPasswordField = helperTextNewPasswordField;
    this.ivRequirements1 = ivRequirements1;
    this.ivRequirements2 = ivRequirements2;
    this.ivRequirements3 = ivRequirements3;
    this.ivRequirements4 = ivRequirements4;
    this.newPasswordField = newPasswordField;
    this.progressBar = progressBar;
    this.tilConfirmNewPasswordField = tilConfirmNewPasswordField;
    this.tilCurrentPasswordField = tilCurrentPasswordField;
    this.tilNewPasswordField = tilNewPasswordField;
    this.toolbar = toolbar;
    this.tvConfirmNewPassword = tvConfirmNewPassword;
    this.tvCurrentPassword = tvCurrentPassword;
    this.tvNewPassword = tvNewPassword;
    this.tvRequirements = tvRequirements;
    this.tvRequirements1 = tvRequirements1;
    this.tvRequirements2 = tvRequirements2;
    this.tvRequirements3 = tvRequirements3;
    this.tvRequirements4 = tvRequirements4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is neither attached nor given layout params,
    // which suits setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only lends layout params. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so with attachToParent the root is already in the parent even if
    // bind then throws.
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // findChildViewById searches below rootView and returns null for an id it cannot find,
      // rather than throwing.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Example: a layout with btn_save but without circularProgressBar passes the first check,
      // breaks here with id set to R.id.circularProgressBar, and never looks up the remaining
      // views.
      id = R.id.circularProgressBar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.confirmNewPassword_field;
      TextInputEditText confirmNewPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordField == null) {
        break missingId;
      }

      id = R.id.currentPassword_field;
      TextInputEditText currentPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordField == null) {
        break missingId;
      }

      id = R.id.helperText_confirmNewPassword_field;
      TextView helperTextConfirmNewPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (helperTextConfirmNewPasswordField == null) {
        break missingId;
      }

      id = R.id.helperText_currentPassword_field;
      TextView helperTextCurrentPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (helperTextCurrentPasswordField == null) {
        break missingId;
      }

      id = R.id.helperText_newPassword_field;
      TextView helperTextNewPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (helperTextNewPasswordField == null) {
        break missingId;
      }

      id = R.id.iv_requirements1;
      ImageView ivRequirements1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRequirements1 == null) {
        break missingId;
      }

      id = R.id.iv_requirements2;
      ImageView ivRequirements2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRequirements2 == null) {
        break missingId;
      }

      id = R.id.iv_requirements3;
      ImageView ivRequirements3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRequirements3 == null) {
        break missingId;
      }

      id = R.id.iv_requirements4;
      ImageView ivRequirements4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRequirements4 == null) {
        break missingId;
      }

      id = R.id.newPassword_field;
      TextInputEditText newPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordField == null) {
        break missingId;
      }

      // A separate lookup from circularProgressBar; both ids must exist in the layout.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.til_confirmNewPasswordField;
      TextInputLayout tilConfirmNewPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmNewPasswordField == null) {
        break missingId;
      }

      id = R.id.til_currentPasswordField;
      TextInputLayout tilCurrentPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentPasswordField == null) {
        break missingId;
      }

      id = R.id.til_newPasswordField;
      TextInputLayout tilNewPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPasswordField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The found view must really be an androidx Toolbar; any other class fails at this
      // assignment with a ClassCastException rather than with the missing-view message.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_confirmNewPassword;
      TextView tvConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.tv_currentPassword;
      TextView tvCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPassword == null) {
        break missingId;
      }

      id = R.id.tv_newPassword;
      TextView tvNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPassword == null) {
        break missingId;
      }

      id = R.id.tv_requirements;
      TextView tvRequirements = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirements == null) {
        break missingId;
      }

      id = R.id.tv_requirements1;
      TextView tvRequirements1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirements1 == null) {
        break missingId;
      }

      id = R.id.tv_requirements2;
      TextView tvRequirements2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirements2 == null) {
        break missingId;
      }

      id = R.id.tv_requirements3;
      TextView tvRequirements3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirements3 == null) {
        break missingId;
      }

      id = R.id.tv_requirements4;
      TextView tvRequirements4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirements4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, btnSave,
          circularProgressBar, confirmNewPasswordField, currentPasswordField,
          helperTextConfirmNewPasswordField, helperTextCurrentPasswordField,
          helperTextNewPasswordField, ivRequirements1, ivRequirements2, ivRequirements3,
          ivRequirements4, newPasswordField, progressBar, tilConfirmNewPasswordField,
          tilCurrentPasswordField, tilNewPasswordField, toolbar, tvConfirmNewPassword,
          tvCurrentPassword, tvNewPassword, tvRequirements, tvRequirements1, tvRequirements2,
          tvRequirements3, tvRequirements4);
    }
    // Names only the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full "package:id/entry" name, so with tv_requirements4 absent the
    // message ends in "…:id/tv_requirements4". Callers see a NullPointerException, not a custom
    // exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
