/*
 * Holds typed references to the views of the fragment_attempt_history layout, so callers read
 * views as final fields instead of looking each one up by id. The two inflate overloads build the
 * view tree and pass its root to bind. bind looks up every required view under that root, throws
 * as soon as one is missing, and otherwise passes them all to the private constructor. Callers
 * that already hold an inflated tree can call bind directly, as long as its root is a
 * ConstraintLayout. Once constructed, the object does no further lookups and its fields never
 * change.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

public final class FragmentAttemptHistoryBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four guidelines are required like every other field, so bind throws if the layout lacks
   * any of them.
   */
  @NonNull
  public final Guideline guidelineBottomContent;

  @NonNull
  public final Guideline guidelineMiddleHorizontalContent;

  @NonNull
  public final Guideline guidelineMiddleVerticalContent;

  @NonNull
  public final Guideline guidelineTopContent;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Fields section1Vg to section4Vg are filled from ids section1_vg to section4_vg. Each field
   * name drops the underscore and capitalises the letter after it.
   */
  @NonNull
  public final ConstraintLayout section1Vg;

  @NonNull
  public final ConstraintLayout section2Vg;

  @NonNull
  public final ConstraintLayout section3Vg;

  @NonNull
  public final ConstraintLayout section4Vg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAttemptAt;

  @NonNull
  public final TextView tvDeleteattempt;

  @NonNull
  public final TextView tvSection1;

  @NonNull
  public final TextView tvSection2;

  @NonNull
  public final TextView tvSection3;

  @NonNull
  public final TextView tvSection4;

  @NonNull
  public final TextView tvSimulationid;

  @NonNull
  public final TextView tvToolbarAttemptNumber;

  /**
   * Private, so bind is the only way in; bind has already checked every argument for null before
   * calling here.
   */
  private FragmentAttemptHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottomContent, @NonNull Guideline guidelineMiddleHorizontalContent,
      @NonNull Guideline guidelineMiddleVerticalContent, @NonNull Guideline guidelineTopContent,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout section1Vg,
      @NonNull ConstraintLayout section2Vg, @NonNull ConstraintLayout section3Vg,
      @NonNull ConstraintLayout section4Vg, @NonNull Toolbar toolbar,
      @NonNull TextView tvAttemptAt, @NonNull TextView tvDeleteattempt, @NonNull TextView tvSection1,
      @NonNull TextView tvSection2, @NonNull TextView tvSection3, @NonNull TextView tvSection4,
      @NonNull TextView tvSimulationid, @NonNull TextView tvToolbarAttemptNumber) {
    this.rootView = rootView;
    this.guidelineBottomContent = guidelineBottomContent;
    this.guidelineMiddleHorizontalContent = guidelineMiddleHorizontalContent;
    this.guidelineMiddleVerticalContent = guidelineMiddleVerticalContent;
    this.guidelineTopContent = guidelineTopContent;
    this.progressBar = progressBar;
    this.section1Vg = section1Vg;
    this.section2Vg = section2Vg;
    this.section3Vg = section3Vg;
    this.section4Vg = section4Vg;
    this.toolbar = toolbar;
    this.tvAttemptAt = tvAttemptAt;
    this.tvDeleteattempt = tvDeleteattempt;
    this.tvSection1 = tvSection1;
    this.tvSection2 = tvSection2;
    this.tvSection3 = tvSection3;
    this.tvSection4 = tvSection4;
    this.tvSimulationid = tvSimulationid;
    this.tvToolbarAttemptNumber = tvToolbarAttemptNumber;
  }

  /**
   * Meets the ViewBinding contract, with the return type narrowed so callers get the
   * ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent. The root's layout parameters are not fitted to any container and
   * nothing is attached.
   */
  @NonNull
  public static FragmentAttemptHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttemptHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout parameters suited to that container. Attach is
    // always false here, so the inflater returns the layout's own root rather than the parent;
    // attaching, when asked for, is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_attempt_history, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentAttemptHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sits inside this labelled block. A missing view breaks out past the return and
    // leaves id set to the id that failed. For example, if tv_section2 is absent, the checks up to
    // tv_section1 pass, id becomes R.id.tv_section2, the break skips the remaining lookups, and
    // the exception below names tv_section2.
    missingId: {
      id = R.id.guidelineBottomContent;
      // findChildViewById is generic, so assigning its result to Guideline inserts a cast. A view
      // with this id but a different class throws ClassCastException instead of reaching the null
      // check.
      Guideline guidelineBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottomContent == null) {
        break missingId;
      }

      id = R.id.guidelineMiddleHorizontalContent;
      Guideline guidelineMiddleHorizontalContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddleHorizontalContent == null) {
        break missingId;
      }

      id = R.id.guidelineMiddleVerticalContent;
      Guideline guidelineMiddleVerticalContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddleVerticalContent == null) {
        break missingId;
      }

      id = R.id.guidelineTopContent;
      Guideline guidelineTopContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.section1_vg;
      ConstraintLayout section1Vg = ViewBindings.findChildViewById(rootView, id);
      if (section1Vg == null) {
        break missingId;
      }

      id = R.id.section2_vg;
      ConstraintLayout section2Vg = ViewBindings.findChildViewById(rootView, id);
      if (section2Vg == null) {
        break missingId;
      }

      id = R.id.section3_vg;
      ConstraintLayout section3Vg = ViewBindings.findChildViewById(rootView, id);
      if (section3Vg == null) {
        break missingId;
      }

      id = R.id.section4_vg;
      ConstraintLayout section4Vg = ViewBindings.findChildViewById(rootView, id);
      if (section4Vg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_attemptAt;
      TextView tvAttemptAt = ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptAt == null) {
        break missingId;
      }

      id = R.id.tv_deleteattempt;
      TextView tvDeleteattempt = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteattempt == null) {
        break missingId;
      }

      id = R.id.tv_section1;
      TextView tvSection1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSection1 == null) {
        break missingId;
      }

      id = R.id.tv_section2;
      TextView tvSection2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSection2 == null) {
        break missingId;
      }

      id = R.id.tv_section3;
      TextView tvSection3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSection3 == null) {
        break missingId;
      }

      id = R.id.tv_section4;
      TextView tvSection4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSection4 == null) {
        break missingId;
      }

      id = R.id.tv_simulationid;
      TextView tvSimulationid = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulationid == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_attemptNumber;
      TextView tvToolbarAttemptNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarAttemptNumber == null) {
        break missingId;
      }

      // The root itself is cast as well. Calling bind on a tree whose root is not a
      // ConstraintLayout throws ClassCastException, even after every lookup has succeeded.
      return new FragmentAttemptHistoryBinding((ConstraintLayout) rootView, guidelineBottomContent,
          guidelineMiddleHorizontalContent, guidelineMiddleVerticalContent, guidelineTopContent,
          progressBar, section1Vg, section2Vg, section3Vg, section4Vg, toolbar, tvAttemptAt,
          tvDeleteattempt, tvSection1, tvSection2, tvSection3, tvSection4, tvSimulationid,
          tvToolbarAttemptNumber);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
