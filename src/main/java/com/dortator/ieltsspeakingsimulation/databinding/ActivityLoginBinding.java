/*
 * Inflates activity_login and exposes seven of its views as final fields: the login button, the
 * email and password inputs with their two helper labels, the progress bar and the sign-up text.
 * Callers use either inflate overload, which ends in bind, or call bind on a root they already
 * hold. bind looks the views up in a fixed order and constructs the binding only after all seven
 * are found. The instance keeps no other state and does no work after construction.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.dortator.ieltsspeakingsimulation.R;

/**
 * Typed references to every view with an id in activity_login, rooted at a ScrollView. Every field
 * is required: bind throws instead of building a binding with a null view.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextView helperTextEmailField;

  @NonNull
  public final TextView helperTextPasswordField;

  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSignup;

  /**
   * Private, so each instance comes from bind after every lookup has succeeded.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull Button btnLogin,
      @NonNull TextInputEditText emailField, @NonNull TextView helperTextEmailField,
      @NonNull TextView helperTextPasswordField, @NonNull TextInputEditText passwordField,
      @NonNull ProgressBar progressBar, @NonNull TextView tvSignup) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.emailField = emailField;
    this.helperTextEmailField = helperTextEmailField;
    this.helperTextPasswordField = helperTextPasswordField;
    this.passwordField = passwordField;
    this.progressBar = progressBar;
    this.tvSignup = tvSignup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's layout_ attributes into layout
    // params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches, so the returned view is the layout root.
    // Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // Order matters for the message: if email_field and tv_signup are both absent, the search
      // stops at email_field and names only that id.
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.email_field;
      TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.helperText_email_field;
      TextView helperTextEmailField = ViewBindings.findChildViewById(rootView, id);
      if (helperTextEmailField == null) {
        break missingId;
      }

      id = R.id.helperText_password_field;
      TextView helperTextPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (helperTextPasswordField == null) {
        break missingId;
      }

      id = R.id.password_field;
      TextInputEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      // The id progressBar also appears in activity_settings. Each binding searches only below its
      // own root, so the two do not collide.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_signup;
      TextView tvSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvSignup == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new ActivityLoginBinding((ScrollView) rootView, btnLogin, emailField,
          helperTextEmailField, helperTextPasswordField, passwordField, progressBar, tvSignup);
    }
    // getResourceName maps the int id back to a name, such as
    // com.dortator.ieltsspeakingsimulation:id/btn_login, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
