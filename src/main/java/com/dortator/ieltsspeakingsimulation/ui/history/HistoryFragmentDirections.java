/*
 * Supplies navigation directions out of the history screen. One is a plain action to home with no
 * arguments; the other is an action to attempt history carrying one optional UserAttemptHistory.
 * That second action comes from its factory, is filled through setAttemptHistoryMetadata, and is
 * then handed to navigation, which reads getActionId and getArguments. getArguments writes the
 * value under the key attemptHistoryMetadata, the same key AttemptHistoryFragmentArgs reads back.
 */
package com.dortator.ieltsspeakingsimulation.ui.history;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dortator.ieltsspeakingsimulation.R;
import com.dortator.ieltsspeakingsimulation.data.entity.user.UserAttemptHistory;

import java.io.Serializable;
import java.util.HashMap;

public class HistoryFragmentDirections {
  private HistoryFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationHistoryToNavigationHome() {
    // Carries no arguments, so only the action id travels with this direction.
    return new ActionOnlyNavDirections(R.id.action_navigation_history_to_navigation_home);
  }

  @NonNull
  public static ActionNavigationHistoryToNavigationAttempthistory actionNavigationHistoryToNavigationAttempthistory() {
    return new ActionNavigationHistoryToNavigationAttempthistory();
  }

  public static class ActionNavigationHistoryToNavigationAttempthistory implements NavDirections {
    /**
     * Keyed by argument name. A present key with a null value means explicitly set to null, while
     * an absent key means never set; equals and getArguments both check that difference.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigationHistoryToNavigationAttempthistory() {
    }

    @NonNull
    public ActionNavigationHistoryToNavigationAttempthistory setAttemptHistoryMetadata(
        @Nullable UserAttemptHistory attemptHistoryMetadata) {
      this.arguments.put("attemptHistoryMetadata", attemptHistoryMetadata);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("attemptHistoryMetadata")) {
        UserAttemptHistory attemptHistoryMetadata = (UserAttemptHistory) arguments.get("attemptHistoryMetadata");
        // The branch depends on the declared class, not the value. A Parcelable class, or a null
        // value of any class, goes through putParcelable; otherwise a Serializable class uses
        // putSerializable, and a class that is neither throws.
        if (Parcelable.class.isAssignableFrom(UserAttemptHistory.class) || attemptHistoryMetadata == null) {
          __result.putParcelable("attemptHistoryMetadata", Parcelable.class.cast(attemptHistoryMetadata));
        } else if (Serializable.class.isAssignableFrom(UserAttemptHistory.class)) {
          __result.putSerializable("attemptHistoryMetadata", Serializable.class.cast(attemptHistoryMetadata));
        } else {
          throw new UnsupportedOperationException(UserAttemptHistory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When the setter was never called, the key is still written with null, so the receiving
        // screen always finds it present.
        __result.putSerializable("attemptHistoryMetadata", null);
      }
      return __result;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public UserAttemptHistory getAttemptHistoryMetadata() {
      return (UserAttemptHistory) arguments.get("attemptHistoryMetadata");
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_history_to_navigation_attempthistory;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationHistoryToNavigationAttempthistory that = (ActionNavigationHistoryToNavigationAttempthistory) object;
      // An argument never set and one set to null differ here, so two such instances are unequal
      // even though their hash codes match.
      if (arguments.containsKey("attemptHistoryMetadata") != that.arguments.containsKey("attemptHistoryMetadata")) {
        return false;
      }
      if (getAttemptHistoryMetadata() != null ? !getAttemptHistoryMetadata().equals(that.getAttemptHistoryMetadata()) : that.getAttemptHistoryMetadata() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With null metadata, result becomes 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 +
      // actionId.
      result = 31 * result + (getAttemptHistoryMetadata() != null ? getAttemptHistoryMetadata().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationHistoryToNavigationAttempthistory(actionId=" + getActionId() + "){"
          + "attemptHistoryMetadata=" + getAttemptHistoryMetadata()
          + "}";
    }
  }
}
