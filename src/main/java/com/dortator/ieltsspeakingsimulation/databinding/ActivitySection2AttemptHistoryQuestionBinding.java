/*
 * Binds the views of the activity_section2_attempt_history_question layout to typed fields, so
 * callers reach them without looking each one up. Either inflate overload builds the view tree
 * from that layout and hands its root to bind. bind resolves 33 child IDs in a fixed order and
 * reaches the private constructor only when every one is found. A binding therefore exists only
 * with all fields set and non-null; the first missing ID ends the scan with an exception naming
 * that ID. Besides a question and transcript area with audio controls, the layout carries four
 * numbered text pairs and two extra groups, all required.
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

/**
 * The private constructor means instances come only from bind, and because all fields are final, a
 * binding stays tied to the one view tree it was built from.
 */
public final class ActivitySection2AttemptHistoryQuestionBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout is returned by getRoot, and its type is
   * ConstraintLayout because bind casts the given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child whose R.id entry is its name in camel case; for example
   * tvThings1Number comes from R.id.tv_things1_number, and tvTrackDuration from
   * R.id.tv_trackDuration.
   */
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

  @NonNull
  public final ImageView ivShoworhide;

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

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvSubtitleAudiofilecantbefound;

  /**
   * tvThings1 through tvThings4Number are eight separate fields, one plain and one number text
   * view for each index from 1 to 4, with no array. Adding a fifth pair therefore needs a new
   * field, constructor parameter, assignment and lookup in bind.
   */
  @NonNull
  public final TextView tvThings1;

  @NonNull
  public final TextView tvThings1Number;

  @NonNull
  public final TextView tvThings2;

  @NonNull
  public final TextView tvThings2Number;

  @NonNull
  public final TextView tvThings3;

  @NonNull
  public final TextView tvThings3Number;

  @NonNull
  public final TextView tvThings4;

  @NonNull
  public final TextView tvThings4Number;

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
   * vgThings and vgWhatshouldyousay are the last two IDs bind checks, so when the layout lacks
   * only one of them, all 31 earlier lookups have already run.
   */
  @NonNull
  public final ConstraintLayout vgThings;

  @NonNull
  public final ConstraintLayout vgWhatshouldyousay;

  /**
   * This takes 34 views by position, in field order, and checks none of them. Several neighbours
   * share a type, such as tvThings1 and tvThings1Number, both TextView, so swapping them compiles
   * but binds the wrong views.
   */
  private ActivitySection2AttemptHistoryQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBackward, @NonNull ImageButton btnForward,
      @NonNull ImageButton btnPlay, @NonNull ImageView ivAudiofilecantbefound,
      @NonNull ImageView ivBack, @NonNull ImageView ivClosingapostrophe,
      @NonNull ImageView ivOpeningapostrophe, @NonNull ImageView ivShoworhide,
      @NonNull ImageView ivTopic, @NonNull ProgressBar progressBar,
      @NonNull TextView questionValue, @NonNull SeekBar seekbarAudio,
      @NonNull ScrollView svTranscript, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvSubtitleAudiofilecantbefound, @NonNull TextView tvThings1,
      @NonNull TextView tvThings1Number, @NonNull TextView tvThings2,
      @NonNull TextView tvThings2Number, @NonNull TextView tvThings3,
      @NonNull TextView tvThings3Number, @NonNull TextView tvThings4,
      @NonNull TextView tvThings4Number, @NonNull TextView tvTitleAudiofilecantbefound,
      @NonNull TextView tvTopic, @NonNull TextView tvTrackDuration,
      @NonNull TextView tvTrackProgress, @NonNull TextView tvTranscript,
      @NonNull TextView tvTranscriptValue, @NonNull ConstraintLayout vgAudioTool,
      @NonNull ConstraintLayout vgQuestion, @NonNull ConstraintLayout vgThings,
      @NonNull ConstraintLayout vgWhatshouldyousay) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnForward = btnForward;
    this.btnPlay = btnPlay;
    this.ivAudiofilecantbefound = ivAudiofilecantbefound;
    this.ivBack = ivBack;
    this.ivClosingapostrophe = ivClosingapostrophe;
    this.ivOpeningapostrophe = ivOpeningapostrophe;
    this.ivShoworhide = ivShoworhide;
    this.ivTopic = ivTopic;
    this.progressBar = progressBar;
    this.questionValue = questionValue;
    this.seekbarAudio = seekbarAudio;
    this.svTranscript = svTranscript;
    this.toolbar = toolbar;
    this.tvSubtitleAudiofilecantbefound = tvSubtitleAudiofilecantbefound;
    this.tvThings1 = tvThings1;
    this.tvThings1Number = tvThings1Number;
    this.tvThings2 = tvThings2;
    this.tvThings2Number = tvThings2Number;
    this.tvThings3 = tvThings3;
    this.tvThings3Number = tvThings3Number;
    this.tvThings4 = tvThings4;
    this.tvThings4Number = tvThings4Number;
    this.tvTitleAudiofilecantbefound = tvTitleAudiofilecantbefound;
    this.tvTopic = tvTopic;
    this.tvTrackDuration = tvTrackDuration;
    this.tvTrackProgress = tvTrackProgress;
    this.tvTranscript = tvTranscript;
    this.tvTranscriptValue = tvTranscriptValue;
    this.vgAudioTool = vgAudioTool;
    this.vgQuestion = vgQuestion;
    this.vgThings = vgThings;
    this.vgWhatshouldyousay = vgWhatshouldyousay;
  }

  /**
   * The same root object is returned on every call, and every bound child sits inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent, so the root's layout_ attributes get no parent layout params and
   * the view is attached nowhere; placing it is up to the caller.
   */
  @NonNull
  public static ActivitySection2AttemptHistoryQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; passing true with a null parent makes
   * parent.addView throw a NullPointerException.
   */
  @NonNull
  public static ActivitySection2AttemptHistoryQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root instead of parent,
    // while parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.activity_section2_attempt_history_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so on a missing view the root has already been
    // added to parent when bind throws.
    return bind(root);
  }

  /**
   * This accepts any view whose tree holds all 33 IDs, not only one built by inflate, and reports
   * just the first missing one. For example, if tv_things2 and vg_things were both absent, the
   * scan stops at tv_things2, and vg_things is never checked.
   */
  @NonNull
  public static ActivitySection2AttemptHistoryQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed; moving an
    // assignment below its lookup would report the wrong view.
    missingId: {
      id = R.id.btnBackward;
      // ViewBindings.findChildViewById searches the views under rootView and returns null rather
      // than throwing when no view has the ID.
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

      id = R.id.iv_showorhide;
      ImageView ivShoworhide = ViewBindings.findChildViewById(rootView, id);
      if (ivShoworhide == null) {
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

      // The four pairs are checked in index order, the plain text view before its number, so a
      // layout lacking both tv_things3 and tv_things3_number reports tv_things3.
      id = R.id.tv_things1;
      TextView tvThings1 = ViewBindings.findChildViewById(rootView, id);
      if (tvThings1 == null) {
        break missingId;
      }

      id = R.id.tv_things1_number;
      TextView tvThings1Number = ViewBindings.findChildViewById(rootView, id);
      if (tvThings1Number == null) {
        break missingId;
      }

      id = R.id.tv_things2;
      TextView tvThings2 = ViewBindings.findChildViewById(rootView, id);
      if (tvThings2 == null) {
        break missingId;
      }

      id = R.id.tv_things2_number;
      TextView tvThings2Number = ViewBindings.findChildViewById(rootView, id);
      if (tvThings2Number == null) {
        break missingId;
      }

      id = R.id.tv_things3;
      TextView tvThings3 = ViewBindings.findChildViewById(rootView, id);
      if (tvThings3 == null) {
        break missingId;
      }

      id = R.id.tv_things3_number;
      TextView tvThings3Number = ViewBindings.findChildViewById(rootView, id);
      if (tvThings3Number == null) {
        break missingId;
      }

      id = R.id.tv_things4;
      TextView tvThings4 = ViewBindings.findChildViewById(rootView, id);
      if (tvThings4 == null) {
        break missingId;
      }

      id = R.id.tv_things4_number;
      TextView tvThings4Number = ViewBindings.findChildViewById(rootView, id);
      if (tvThings4Number == null) {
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

      id = R.id.vg_things;
      ConstraintLayout vgThings = ViewBindings.findChildViewById(rootView, id);
      if (vgThings == null) {
        break missingId;
      }

      id = R.id.vg_whatshouldyousay;
      ConstraintLayout vgWhatshouldyousay = ViewBindings.findChildViewById(rootView, id);
      if (vgWhatshouldyousay == null) {
        break missingId;
      }

      // Execution reaches this point only after all 33 lookups succeed; the cast then throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivitySection2AttemptHistoryQuestionBinding((ConstraintLayout) rootView,
          btnBackward, btnForward, btnPlay, ivAudiofilecantbefound, ivBack, ivClosingapostrophe,
          ivOpeningapostrophe, ivShoworhide, ivTopic, progressBar, questionValue, seekbarAudio,
          svTranscript, toolbar, tvSubtitleAudiofilecantbefound, tvThings1, tvThings1Number,
          tvThings2, tvThings2Number, tvThings3, tvThings3Number, tvThings4, tvThings4Number,
          tvTitleAudiofilecantbefound, tvTopic, tvTrackDuration, tvTrackProgress, tvTranscript,
          tvTranscriptValue, vgAudioTool, vgQuestion, vgThings, vgWhatshouldyousay);
    }
    // getResourceName returns the full package:type/entry form, so the message reads, for example,
    // "Missing required view with ID:
    // com.dortator.ieltsspeakingsimulation:id/tv_things3_number".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so no caller ever receives a
    // binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
