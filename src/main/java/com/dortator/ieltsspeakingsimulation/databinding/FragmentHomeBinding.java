/*
 * Holds typed references to the views of the fragment_home layout: a circular profile image, a
 * settings image, an activity RecyclerView, a toolbar and two text views. inflate creates the tree
 * and hands it to bind. bind finds each required view in turn, stops at the first one missing, and
 * otherwise builds the object through the private constructor. After that, callers read the fields
 * directly with no further lookups.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root to ConstraintLayout, so the layout root must have
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CircleImageView comes from the hdodenhof library. The view with id iv_profile_picture must be
   * of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivProfilePicture;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final RecyclerView rvActivity;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGreetingsUser;

  @NonNull
  public final TextView tvMyActivity;

  /**
   * Private; bind supplies every argument only after confirming none is null.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivProfilePicture, @NonNull ImageView ivSettings,
      @NonNull RecyclerView rvActivity, @NonNull Toolbar toolbar,
      @NonNull TextView tvGreetingsUser, @NonNull TextView tvMyActivity) {
    this.rootView = rootView;
    this.ivProfilePicture = ivProfilePicture;
    this.ivSettings = ivSettings;
    this.rvActivity = rvActivity;
    this.toolbar = toolbar;
    this.tvGreetingsUser = tvGreetingsUser;
    this.tvMyActivity = tvMyActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent;
    // addView below attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent is dereferenced here, so it must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If any lookup fails, control leaves this block and id still holds the id that failed. The
    // code after the block uses it to build the message.
    missingId: {
      id = R.id.iv_profile_picture;
      CircleImageView ivProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.rv_activity;
      RecyclerView rvActivity = ViewBindings.findChildViewById(rootView, id);
      if (rvActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_greetingsUser;
      TextView tvGreetingsUser = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingsUser == null) {
        break missingId;
      }

      id = R.id.tv_myActivity;
      TextView tvMyActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvMyActivity == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, ivProfilePicture, ivSettings,
          rvActivity, toolbar, tvGreetingsUser, tvMyActivity);
    }
    // The resource name of the missing id goes into the exception message. The
    // NullPointerException means no binding is returned at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
