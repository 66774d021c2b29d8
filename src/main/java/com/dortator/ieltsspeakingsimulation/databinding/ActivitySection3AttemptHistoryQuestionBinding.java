/*
 * Holds typed references to the twenty-two id-bearing views of the attempt history question
 * layout: three image buttons, a seek bar, a scroll view, three ConstraintLayout groups, and
 * various image and text views. Both inflate overloads route through bind, which resolves the
 * views in one fixed order and either returns the holder or throws naming the first absent id.
 * Callers then read the public fields directly, and none of them can be null. getRoot returns the
 * exact View that was given to bind.
 */
package com.dortator.ieltsspeakingsimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortator.ieltsspeakingsimulation.R;

public final class ActivitySection3AttemptHistoryQuestionBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind casts the incoming root to ConstraintLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBackward;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageView ivAudiofilecantbefound;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClosingapostrophe;

  @NonNull
  public final ImageView ivOpeningapostrophe;

  /**
   * The ids iv_topic, tv_topic, progressBar and toolbar are also looked up by
   * ActivitySection3AttemptHistoryBinding. Each lookup searches only its own root, so the two
   * screens do not interfere.
   */
  @NonNull
  public final ImageView ivTopic;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView questionValue;

  @NonNull
  public final SeekBar seekbarAudio;

  @NonNull
  public final ScrollView svTranscript;

  /**
   * In this layout the toolbar id is bound as a ConstraintLayout, not the appcompat Toolbar used
   * under the same id in ActivitySection3AttemptHistoryBinding. Code shared between the two
   * screens must not assume one type for it.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvSubtitleAudiofilecantbefound;

  @NonNull
  public final TextView tvTitleAudiofilecantbefound;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvTrackDuration;

  @NonNull
  public final TextView tvTrackProgress;

  @NonNull
  public final TextView tvTranscript;

  @NonNull
  public final TextView tvTranscriptValue;

  @NonNull
  public final ConstraintLayout vgAudioTool;

  @NonNull
  public final ConstraintLayout vgQuestion;

  /**
   * The constructor is private, so bind is the only path to an instance, which keeps every field's
   * non-null guarantee.
   */
  private ActivitySection3AttemptHistoryQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBackward, @NonNull ImageButton btnForward,
      @NonNull ImageButton btnPlay, @NonNull ImageView ivAudiofilecantbefound,
      @NonNull ImageView ivBack, @NonNull ImageView ivClosingapostrophe,
      @NonNull ImageView ivOpeningapostrophe, @NonNull ImageView ivTopic,
      @NonNull ProgressBar progressBar, @NonNull TextView questionValue,
      @NonNull SeekBar seekbarAudio, @NonNull ScrollView svTranscript,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvSubtitleAudiofilecantbefound,
      @NonNull TextView tvTitleAudiofilecantbefound, @NonNull TextView tvTopic,
      @NonNull TextView tvTrackDuration, @NonNull TextView tvTrackProgress,
      @NonNull TextView tvTranscript, @NonNull TextView tvTranscriptValue,
      @NonNull ConstraintLayout vgAudioTool, @NonNull ConstraintLayout vgQuestion) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnForward = btnForward;
    this.btnPlay = btnPlay;
    this.ivAudiofilecantbefound = ivAudiofilecantbefound;
    this.ivBack = ivBack;
    this.ivClosingapostrophe = ivClosingapostrophe;
    this.ivOpeningapostrophe = ivOpeningapostrophe;
    this.ivTopic = ivTopic;
    this.progressBar = progressBar;
    this.questionValue = questionValue;
    this.seekbarAudio = seekbarAudio;
    this.svTranscript = svTranscript;
    this.toolbar = toolbar;
    this.tvSubtitleAudiofilecantbefound = tvSubtitleAudiofilecantbefound;
    this.tvTitleAudiofilecantbefound = tvTitleAudiofilecantbefound;
    this.tvTopic = tvTopic;
    this.tvTrackDuration = tvTrackDuration;
    this.tvTrackProgress = tvTrackProgress;
    this.tvTranscript = tvTranscript;
    this.tvTranscriptValue = tvTranscriptValue;
    this.vgAudioTool = vgAudioTool;
    this.vgQuestion = vgQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySection3AttemptHistoryQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters until something
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySection3AttemptHistoryQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned View is the layout's root rather than the parent.
    // The parent only supplies layout parameters, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_section3_attempt_history_question, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySection3AttemptHistoryQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btnBackward;
      // The lookup's type comes from the assigned variable. A view with this id but a different
      // class throws ClassCastException here instead of reaching the null check and the
      // resource-name message.
      ImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnForward;
      ImageButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.iv_audiofilecantbefound;
      ImageView ivAudiofilecantbefound = ViewBindings.findChildViewById(rootView, id);
      if (ivAudiofilecantbefound == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_closingapostrophe;
      ImageView ivClosingapostrophe = ViewBindings.findChildViewById(rootView, id);
      if (ivClosingapostrophe == null) {
        break missingId;
      }

      id = R.id.iv_openingapostrophe;
      ImageView ivOpeningapostrophe = ViewBindings.findChildViewById(rootView, id);
      if (ivOpeningapostrophe == null) {
        break missingId;
      }

      id = R.id.iv_topic;
      ImageView ivTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.questionValue;
      TextView questionValue = ViewBindings.findChildViewById(rootView, id);
      if (questionValue == null) {
        break missingId;
      }

      id = R.id.seekbar_audio;
      SeekBar seekbarAudio = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAudio == null) {
        break missingId;
      }

      id = R.id.sv_transcript;
      ScrollView svTranscript = ViewBindings.findChildViewById(rootView, id);
      if (svTranscript == null) {
        break missingId;
      }

      // A Toolbar placed under this id would fail here with ClassCastException, since Toolbar is
      // not a ConstraintLayout.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_audiofilecantbefound;
      TextView tvSubtitleAudiofilecantbefound = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleAudiofilecantbefound == null) {
        break missingId;
      }

      id = R.id.tv_title_audiofilecantbefound;
      TextView tvTitleAudiofilecantbefound = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAudiofilecantbefound == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tv_trackDuration;
      TextView tvTrackDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDuration == null) {
        break missingId;
      }

      id = R.id.tv_trackProgress;
      TextView tvTrackProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackProgress == null) {
        break missingId;
      }

      id = R.id.tv_transcript;
      TextView tvTranscript = ViewBindings.findChildViewById(rootView, id);
      if (tvTranscript == null) {
        break missingId;
      }

      id = R.id.tv_transcriptValue;
      TextView tvTranscriptValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTranscriptValue == null) {
        break missingId;
      }

      id = R.id.vg_audioTool;
      ConstraintLayout vgAudioTool = ViewBindings.findChildViewById(rootView, id);
      if (vgAudioTool == null) {
        break missingId;
      }

      id = R.id.vg_question;
      ConstraintLayout vgQuestion = ViewBindings.findChildViewById(rootView, id);
      if (vgQuestion == null) {
        break missingId;
      }

      // This cast succeeds only when the layout's root is a ConstraintLayout. Otherwise
      // ClassCastException is thrown after all twenty-two lookups have passed.
      return new ActivitySection3AttemptHistoryQuestionBinding((ConstraintLayout) rootView,
          btnBackward, btnForward, btnPlay, ivAudiofilecantbefound, ivBack, ivClosingapostrophe,
          ivOpeningapostrophe, ivTopic, progressBar, questionValue, seekbarAudio, svTranscript,
          toolbar, tvSubtitleAudiofilecantbefound, tvTitleAudiofilecantbefound, tvTopic,
          tvTrackDuration, tvTrackProgress, tvTranscript, tvTranscriptValue, vgAudioTool,
          vgQuestion);
    }
    // Example: if btnBackward and btnForward are found but btnPlay is not, id still holds
    // R.id.btnPlay, so the message names that entry and the nineteen views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a layout-specific exception, so
    // callers catching failures from bind must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
