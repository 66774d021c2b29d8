/*
 * Binds the inputpassword_dialog layout to typed fields: the root ConstraintLayout, a
 * TextInputEditText, a TextInputLayout and a TextView. inflate builds the tree and delegates to
 * bind. bind fetches each child by id in that order and constructs the binding only when all three
 * exist. A failed lookup ends the search at once, and bind throws NullPointerException naming that
 * id.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dortator.ieltsspeakingsimulation.R;

public final class InputpasswordDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText currentPasswordField;

  @NonNull
  public final TextInputLayout tilCurrentPasswordField;

  @NonNull
  public final TextView tvPassword;

  private InputpasswordDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText currentPasswordField,
      @NonNull TextInputLayout tilCurrentPasswordField, @NonNull TextView tvPassword) {
    this.rootView = rootView;
    this.currentPasswordField = currentPasswordField;
    this.tilCurrentPasswordField = tilCurrentPasswordField;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputpasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputpasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, parent supplies the LayoutParams without attaching,
    // and the returned View is the layout root itself.
    View root = inflater.inflate(R.layout.inputpassword_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputpasswordDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    missingId: {
      id = R.id.currentPassword_field;
      // findChildViewById returns null rather than throwing when the id is absent, and the null
      // check below relies on that. If a view with this id exists but is not a TextInputEditText,
      // the assignment throws ClassCastException instead.
      TextInputEditText currentPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordField == null) {
        break missingId;
      }

      id = R.id.til_currentPasswordField;
      TextInputLayout tilCurrentPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentPasswordField == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null. The rootView cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new InputpasswordDialogBinding((ConstraintLayout) rootView, currentPasswordField,
          tilCurrentPasswordField, tvPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
