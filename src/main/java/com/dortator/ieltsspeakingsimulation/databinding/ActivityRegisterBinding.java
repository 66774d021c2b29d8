/*
 * Binds the registration layout to typed, final references to its views so callers skip repeated
 * id lookups. Callers get an instance from either inflate overload, which builds the view tree
 * from R.layout.activity_register and hands its root to bind, or by calling bind on a root they
 * already hold. bind resolves every required child by id in a fixed order, and the private
 * constructor only stores what bind found, so each public field is set once and is non-null on any
 * returned instance. A layout that lacks any of these ids makes bind throw rather than return a
 * partial binding.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dortator.ieltsspeakingsimulation.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind fills it by casting the bound root to
   * ScrollView, so a root of another type fails at that cast before this field is ever set.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ImageView decorationComponent1;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextInputEditText fullnameField;

  /**
   * The five Guideline references are stored like the other views, but nothing in this class reads
   * them after the constructor.
   */
  @NonNull
  public final Guideline guidelineLeftPage;

  @NonNull
  public final Guideline guidelineRightPage;

  @NonNull
  public final Guideline guidelineTopDecorationComponent1;

  @NonNull
  public final Guideline guidelineTopInputLayout;

  @NonNull
  public final Guideline guidelineTopPage;

  @NonNull
  public final TextView helperTextEmailField;

  @NonNull
  public final TextView helperTextFullnameField;

  @NonNull
  public final TextView helperTextPasswordField;

  @NonNull
  public final ImageView ivRegister;

  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilEmailField;

  @NonNull
  public final TextInputLayout tilFullnameField;

  @NonNull
  public final TextInputLayout tilPasswordField;

  @NonNull
  public final TextView tvDonthaveanaccount;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private, so only bind can create an instance, and only after every lookup succeeded. Parameter
   * order must match the argument order in bind, because several parameters share a type (five
   * Guidelines, three TextInputEditTexts, several TextViews), and a swap would still compile while
   * binding views to the wrong fields.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull Button btnRegister,
      @NonNull ImageView decorationComponent1, @NonNull TextInputEditText emailField,
      @NonNull TextInputEditText fullnameField, @NonNull Guideline guidelineLeftPage,
      @NonNull Guideline guidelineRightPage, @NonNull Guideline guidelineTopDecorationComponent1,
      @NonNull Guideline guidelineTopInputLayout, @NonNull Guideline guidelineTopPage,
      @NonNull TextView helperTextEmailField, @NonNull TextView helperTextFullnameField,
      @NonNull TextView helperTextPasswordField, @NonNull ImageView ivRegister,
      @NonNull TextInputEditText passwordField, @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout tilEmailField, @NonNull TextInputLayout tilFullnameField,
      @NonNull TextInputLayout tilPasswordField, @NonNull TextView tvDonthaveanaccount,
      @NonNull TextView tvLogin, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.decorationComponent1 = decorationComponent1;
    this.emailField = emailField;
    this.fullnameField = fullnameField;
    this.guidelineLeftPage = guidelineLeftPage;
    this.guidelineRightPage = guidelineRightPage;
    this.guidelineTopDecorationComponent1 = guidelineTopDecorationComponent1;
    this.guidelineTopInputLayout = guidelineTopInputLayout;
    this.guidelineTopPage = guidelineTopPage;
    this.helperTextEmailField = helperTextEmailField;
    this.helperTextFullnameField = helperTextFullnameField;
    this.helperTextPasswordField = helperTextPasswordField;
    this.ivRegister = ivRegister;
    this.passwordField = passwordField;
    this.progressBar = progressBar;
    this.tilEmailField = tilEmailField;
    this.tilFullnameField = tilFullnameField;
    this.tilPasswordField = tilPasswordField;
    this.tvDonthaveanaccount = tvDonthaveanaccount;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the root's concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching, so the root's own
   * layout_ attributes get no parent to build layout params from and the view is left unattached.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, then adds the root itself.
   * parent still supplies layout params during inflation, and the view passed to bind is always
   * the layout's own root; inflating with attachToRoot true would return parent instead. parent
   * must be non-null whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView, or the cast at the end throws ClassCastException after every
   * lookup has passed. Each lookup also casts its result to the declared type, so a view with a
   * matching id but a different class throws there instead.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Each step overwrites id before its lookup, so when a break leaves the block, id holds
    // exactly the id that was not found. Control reaches the code after the block only through a
    // break, because the block ends in a return.
    missingId: {
      // Checks run in field order, so when several ids are absent only the first is reported. For
      // example, if both btn_register and tv_login are absent, the break happens here, the message
      // names btn_register, and tv_login is never looked up.
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.decorationComponent1;
      ImageView decorationComponent1 = ViewBindings.findChildViewById(rootView, id);
      if (decorationComponent1 == null) {
        break missingId;
      }

      id = R.id.email_field;
      TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.fullname_field;
      TextInputEditText fullnameField = ViewBindings.findChildViewById(rootView, id);
      if (fullnameField == null) {
        break missingId;
      }

      id = R.id.guidelineLeftPage;
      Guideline guidelineLeftPage = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftPage == null) {
        break missingId;
      }

      id = R.id.guidelineRightPage;
      Guideline guidelineRightPage = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightPage == null) {
        break missingId;
      }

      id = R.id.guidelineTopDecorationComponent1;
      Guideline guidelineTopDecorationComponent1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopDecorationComponent1 == null) {
        break missingId;
      }

      id = R.id.guidelineTopInputLayout;
      Guideline guidelineTopInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopInputLayout == null) {
        break missingId;
      }

      id = R.id.guidelineTopPage;
      Guideline guidelineTopPage = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopPage == null) {
        break missingId;
      }

      id = R.id.helperText_email_field;
      TextView helperTextEmailField = ViewBindings.findChildViewById(rootView, id);
      if (helperTextEmailField == null) {
        break missingId;
      }

      id = R.id.helperText_fullname_field;
      TextView helperTextFullnameField = ViewBindings.findChildViewById(rootView, id);
      if (helperTextFullnameField == null) {
        break missingId;
      }

      id = R.id.helperText_password_field;
      TextView helperTextPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (helperTextPasswordField == null) {
        break missingId;
      }

      id = R.id.iv_register;
      ImageView ivRegister = ViewBindings.findChildViewById(rootView, id);
      if (ivRegister == null) {
        break missingId;
      }

      id = R.id.password_field;
      TextInputEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.til_email_field;
      TextInputLayout tilEmailField = ViewBindings.findChildViewById(rootView, id);
      if (tilEmailField == null) {
        break missingId;
      }

      id = R.id.til_fullname_field;
      TextInputLayout tilFullnameField = ViewBindings.findChildViewById(rootView, id);
      if (tilFullnameField == null) {
        break missingId;
      }

      id = R.id.til_password_field;
      TextInputLayout tilPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (tilPasswordField == null) {
        break missingId;
      }

      id = R.id.tv_donthaveanaccount;
      TextView tvDonthaveanaccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDonthaveanaccount == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null, which is what lets every field carry
      // @NonNull.
      return new ActivityRegisterBinding((ScrollView) rootView, btnRegister, decorationComponent1,
          emailField, fullnameField, guidelineLeftPage, guidelineRightPage,
          guidelineTopDecorationComponent1, guidelineTopInputLayout, guidelineTopPage,
          helperTextEmailField, helperTextFullnameField, helperTextPasswordField, ivRegister,
          passwordField, progressBar, tilEmailField, tilFullnameField, tilPasswordField,
          tvDonthaveanaccount, tvLogin, tvRegister);
    }
    // getResourceName turns the numeric id into its full name (package, type and entry), so the
    // message names the view, for example ending in id/email_field, rather than showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
