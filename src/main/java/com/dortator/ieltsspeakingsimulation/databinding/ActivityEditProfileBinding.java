/*
 * Gives the edit-profile screen typed access to its views, either by inflating
 * activity_edit_profile or by wrapping an existing view tree. Both inflate overloads end in bind,
 * which looks up each required id below the root, binds the included change-image sheet through
 * that sheet's own binding, and then either builds an instance or throws. Each instance holds only
 * final view references set once by the private constructor. Callers read the public fields and
 * pass getRoot to the activity as its content view.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dortator.ieltsspeakingsimulation.R;
import com.dortator.ieltsspeakingsimulation.ui.customviews.CustomTextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed references to every view with an id in activity_edit_profile, rooted at a
 * CoordinatorLayout. The included change-image sheet is exposed as its own binding,
 * changeImageBottomSheet.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type is CoordinatorLayout, so
   * callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText bioField;

  /**
   * Unlike the other text fields this one is typed as CustomTextInputEditText; findChildViewById's
   * generic result is cast to this type in bind, so a plain edit text under birthdate_field would
   * throw ClassCastException there.
   */
  @NonNull
  public final CustomTextInputEditText birthdateField;

  @NonNull
  public final ImageView btnChangeImage;

  @NonNull
  public final Button btnSaveChanges;

  /**
   * A nested binding rather than a View: the sheet's inner views are read through its fields, and
   * its root view through its getRoot.
   */
  @NonNull
  public final ChangeimageBottomsheetLayoutBinding changeImageBottomSheet;

  /**
   * Typed as plain View, so only View members are reachable here without a cast.
   */
  @NonNull
  public final View changeImageBottomSheetBG;

  /**
   * Separate from the progressBar field below: each maps to its own id and bind requires both.
   */
  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextInputEditText fullNameField;

  @NonNull
  public final CircleImageView ivProfilePicture;

  @NonNull
  public final TextInputEditText phonenumberField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilBioField;

  @NonNull
  public final TextInputLayout tilBirthdateField;

  @NonNull
  public final TextInputLayout tilEmailField;

  @NonNull
  public final TextInputLayout tilFullNameField;

  @NonNull
  public final TextInputLayout tilPhonenumberField;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is bind, which reaches this constructor only after
   * every lookup has found its view.
   */
  private ActivityEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText bioField, @NonNull CustomTextInputEditText birthdateField,
      @NonNull ImageView btnChangeImage, @NonNull Button btnSaveChanges,
      @NonNull ChangeimageBottomsheetLayoutBinding changeImageBottomSheet,
      @NonNull View changeImageBottomSheetBG, @NonNull ProgressBar circularProgressBar,
      @NonNull TextInputEditText emailField, @NonNull TextInputEditText fullNameField,
      @NonNull CircleImageView ivProfilePicture, @NonNull TextInputEditText phonenumberField,
      @NonNull ProgressBar progressBar, @NonNull TextInputLayout tilBioField,
      @NonNull TextInputLayout tilBirthdateField, @NonNull TextInputLayout tilEmailField,
      @NonNull TextInputLayout tilFullNameField, @NonNull TextInputLayout tilPhonenumberField,
      @NonNull Toolbar toolbar) {
    // All fields are final and set once here; inflating again yields a new binding rather than
    // updating this one.
    this.rootView = rootView;
    this.bioField = bioField;
    this.birthdateField = birthdateField;
    this.btnChangeImage = btnChangeImage;
    this.btnSaveChanges = btnSaveChanges;
    this.changeImageBottomSheet = changeImageBottomSheet;
    this.changeImageBottomSheetBG = changeImageBottomSheetBG;
    this.circularProgressBar = circularProgressBar;
    this.emailField = emailField;
    this.fullNameField = fullNameField;
    this.ivProfilePicture = ivProfilePicture;
    this.phonenumberField = phonenumberField;
    this.progressBar = progressBar;
    this.tilBioField = tilBioField;
    this.tilBirthdateField = tilBirthdateField;
    this.tilEmailField = tilEmailField;
    this.tilFullNameField = tilFullNameField;
    this.tilPhonenumberField = tilPhonenumberField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_* attributes on the root element are dropped, because there
    // is no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only lends layout params. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // The root is added only after inflation, so the parent's LayoutParams, created from the
    // root's XML attributes, come with it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    // A break skips the return and lands on the throw below, with id still holding the id that was
    // being looked up when the break happened.
    missingId: {
      // Lookups go in the same order as the fields, so this order decides which id is reported
      // when several are missing.
      id = R.id.bio_field;
      // findChildViewById searches below rootView, not rootView itself, and yields null rather
      // than throwing when no view matches.
      TextInputEditText bioField = ViewBindings.findChildViewById(rootView, id);
      if (bioField == null) {
        break missingId;
      }

      id = R.id.birthdate_field;
      CustomTextInputEditText birthdateField = ViewBindings.findChildViewById(rootView, id);
      if (birthdateField == null) {
        break missingId;
      }

      id = R.id.btn_changeImage;
      ImageView btnChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeImage == null) {
        break missingId;
      }

      id = R.id.btn_saveChanges;
      Button btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      // The <include> id replaces the id of the included root, so the sheet is found by this id and
      // bound as a whole; its binding casts the root and needs no id on it.
      id = R.id.changeImageBottomSheet;
      View changeImageBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (changeImageBottomSheet == null) {
        break missingId;
      }
      // The sheet's own bind checks its inner views; if one is missing it throws from there,
      // before any of the later lookups in this method run.
      ChangeimageBottomsheetLayoutBinding binding_changeImageBottomSheet =
          ChangeimageBottomsheetLayoutBinding.bind(changeImageBottomSheet);

      id = R.id.changeImageBottomSheetBG;
      View changeImageBottomSheetBG = ViewBindings.findChildViewById(rootView, id);
      if (changeImageBottomSheetBG == null) {
        break missingId;
      }

      id = R.id.circularProgressBar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.email_field;
      TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.fullName_field;
      TextInputEditText fullNameField = ViewBindings.findChildViewById(rootView, id);
      if (fullNameField == null) {
        break missingId;
      }

      id = R.id.iv_profile_picture;
      CircleImageView ivProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = R.id.phonenumber_field;
      TextInputEditText phonenumberField = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberField == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.til_bio_field;
      TextInputLayout tilBioField = ViewBindings.findChildViewById(rootView, id);
      if (tilBioField == null) {
        break missingId;
      }

      id = R.id.til_birthdate_field;
      TextInputLayout tilBirthdateField = ViewBindings.findChildViewById(rootView, id);
      if (tilBirthdateField == null) {
        break missingId;
      }

      id = R.id.til_email_field;
      TextInputLayout tilEmailField = ViewBindings.findChildViewById(rootView, id);
      if (tilEmailField == null) {
        break missingId;
      }

      id = R.id.til_fullName_field;
      TextInputLayout tilFullNameField = ViewBindings.findChildViewById(rootView, id);
      if (tilFullNameField == null) {
        break missingId;
      }

      id = R.id.til_phonenumber_field;
      TextInputLayout tilPhonenumberField = ViewBindings.findChildViewById(rootView, id);
      if (tilPhonenumberField == null) {
        break missingId;
      }

      // The search is limited to this root's subtree, so the same toolbar or progressBar id used
      // in other layouts does not clash.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityEditProfileBinding((CoordinatorLayout) rootView, bioField, birthdateField,
          btnChangeImage, btnSaveChanges, binding_changeImageBottomSheet, changeImageBottomSheetBG,
          circularProgressBar, emailField, fullNameField, ivProfilePicture, phonenumberField,
          progressBar, tilBioField, tilBirthdateField, tilEmailField, tilFullNameField,
          tilPhonenumberField, toolbar);
    }
    // Names only the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the package:type/entry form; with email_field and toolbar both
    // absent, the loop stops at email_field and the message ends in
    // com.dortator.ieltsspeakingsimulation:id/email_field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
