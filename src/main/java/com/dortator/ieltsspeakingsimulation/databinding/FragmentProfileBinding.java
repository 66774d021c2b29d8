/*
 * Holds typed references to the views of the fragment_profile layout, whose root is a ScrollView
 * rather than a ConstraintLayout. The layout pairs several TextInputEditText fields with
 * TextInputLayout wrappers, and also includes a profile image, a name text view, two edit controls
 * and a progress bar. The inflate overloads build the tree and pass its root to bind. bind looks
 * up all fifteen views in a fixed order and throws on the first one it cannot find. Only when
 * every lookup succeeds does the private constructor receive the views, so each field is non-null
 * for the life of the object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dortator.ieltsspeakingsimulation.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * A ScrollView root, so getRoot returns ScrollView. bind casts to ScrollView and throws
   * ClassCastException if the layout root is some other class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The edit fields and their til_ wrappers are separate fields, so the text field and its
   * surrounding layout can each be reached without walking the view tree. Both halves of each pair
   * must carry their own id, because bind requires all of them.
   */
  @NonNull
  public final TextInputEditText bioField;

  @NonNull
  public final TextInputEditText birthdateField;

  /**
   * Typed as Button, so the view with id btn_editPassword must be a Button or a subclass of it.
   */
  @NonNull
  public final Button btnEditPassword;

  /**
   * Typed as ImageView despite its name. A view with id btn_editProfile that is not an ImageView
   * or a subclass makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView btnEditProfile;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final CircleImageView ivProfilePicture;

  @NonNull
  public final TextInputEditText phonenumberField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText startjoiningField;

  @NonNull
  public final TextInputLayout tilBioField;

  @NonNull
  public final TextInputLayout tilBirthdateField;

  @NonNull
  public final TextInputLayout tilEmailField;

  @NonNull
  public final TextInputLayout tilPhonenumberField;

  @NonNull
  public final TextInputLayout tilStartjoiningField;

  @NonNull
  public final TextView tvFullName;

  /**
   * Private; bind calls it only once all fifteen views have been found.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText bioField,
      @NonNull TextInputEditText birthdateField, @NonNull Button btnEditPassword,
      @NonNull ImageView btnEditProfile, @NonNull TextInputEditText emailField,
      @NonNull CircleImageView ivProfilePicture, @NonNull TextInputEditText phonenumberField,
      @NonNull ProgressBar progressBar, @NonNull TextInputEditText startjoiningField,
      @NonNull TextInputLayout tilBioField, @NonNull TextInputLayout tilBirthdateField,
      @NonNull TextInputLayout tilEmailField, @NonNull TextInputLayout tilPhonenumberField,
      @NonNull TextInputLayout tilStartjoiningField, @NonNull TextView tvFullName) {
    this.rootView = rootView;
    this.bioField = bioField;
    this.birthdateField = birthdateField;
    this.btnEditPassword = btnEditPassword;
    this.btnEditProfile = btnEditProfile;
    this.emailField = emailField;
    this.ivProfilePicture = ivProfilePicture;
    this.phonenumberField = phonenumberField;
    this.progressBar = progressBar;
    this.startjoiningField = startjoiningField;
    this.tilBioField = tilBioField;
    this.tilBirthdateField = tilBirthdateField;
    this.tilEmailField = tilEmailField;
    this.tilPhonenumberField = tilPhonenumberField;
    this.tilStartjoiningField = tilStartjoiningField;
    this.tvFullName = tvFullName;
  }

  /**
   * Meets the ViewBinding contract; the narrowed return type gives callers the ScrollView without
   * a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a tree with no parent. The root gets no container-specific layout parameters and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so the inflater returns the ScrollView root instead of the
    // parent. Attaching is left to addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before it runs, so a break out of this block leaves id naming the
    // view that failed. For example, if til_email_field is missing, the nine lookups before it
    // succeed, id equals R.id.til_email_field, the remaining three lookups are skipped, and the
    // exception names til_email_field.
    missingId: {
      id = R.id.bio_field;
      // findChildViewById returns its generic type, cast on assignment. A view with this id whose
      // class differs fails here with ClassCastException rather than at the null check.
      TextInputEditText bioField = ViewBindings.findChildViewById(rootView, id);
      if (bioField == null) {
        break missingId;
      }

      id = R.id.birthdate_field;
      TextInputEditText birthdateField = ViewBindings.findChildViewById(rootView, id);
      if (birthdateField == null) {
        break missingId;
      }

      id = R.id.btn_editPassword;
      Button btnEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPassword == null) {
        break missingId;
      }

      id = R.id.btn_editProfile;
      ImageView btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.email_field;
      TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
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

      id = R.id.startjoining_field;
      TextInputEditText startjoiningField = ViewBindings.findChildViewById(rootView, id);
      if (startjoiningField == null) {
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

      id = R.id.til_phonenumber_field;
      TextInputLayout tilPhonenumberField = ViewBindings.findChildViewById(rootView, id);
      if (tilPhonenumberField == null) {
        break missingId;
      }

      id = R.id.til_startjoining_field;
      TextInputLayout tilStartjoiningField = ViewBindings.findChildViewById(rootView, id);
      if (tilStartjoiningField == null) {
        break missingId;
      }

      id = R.id.tv_fullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after every child lookup has passed.
      return new FragmentProfileBinding((ScrollView) rootView, bioField, birthdateField,
          btnEditPassword, btnEditProfile, emailField, ivProfilePicture, phonenumberField,
          progressBar, startjoiningField, tilBioField, tilBirthdateField, tilEmailField,
          tilPhonenumberField, tilStartjoiningField, tvFullName);
    }
    // getResourceName makes the message show the id's name rather than its number. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ensures no caller receives a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
