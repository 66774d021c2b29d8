/*
 * Holds the attempt history screen's arguments: a single optional UserAttemptHistory stored under
 * the key attemptHistoryMetadata. It converts them between a Bundle, a SavedStateHandle and typed
 * access. fromBundle and fromSavedStateHandle read an incoming container, while toBundle and
 * toSavedStateHandle write one back out. Builder starts empty or copies an existing instance, and
 * build hands its map to a new instance. No method changes an instance's map after that instance
 * is returned.
 */
package com.dortator.ieltsspeakingsimulation.ui.history.attempt;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.dortator.ieltsspeakingsimulation.data.entity.user.UserAttemptHistory;

import java.io.Serializable;
import java.util.HashMap;

public class AttemptHistoryFragmentArgs implements NavArgs {
  /**
   * A present key with a null value counts as explicitly null, distinct from an absent key; equals
   * and the to-methods depend on that.
   */
  private final HashMap arguments = new HashMap();

  private AttemptHistoryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AttemptHistoryFragmentArgs(HashMap argumentsMap) {
    // The map is copied, so later setter calls on the Builder that supplied it do not alter this
    // instance; the stored value objects themselves are shared.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AttemptHistoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AttemptHistoryFragmentArgs __result = new AttemptHistoryFragmentArgs();
    // Sets the class loader before any read so unparcelling can resolve the app's own
    // UserAttemptHistory class.
    bundle.setClassLoader(AttemptHistoryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("attemptHistoryMetadata")) {
      UserAttemptHistory attemptHistoryMetadata;
      // The check is on the declared class, so for a class that is neither Parcelable nor
      // Serializable every bundle holding the key is rejected, even one holding null.
      if (Parcelable.class.isAssignableFrom(UserAttemptHistory.class) || Serializable.class.isAssignableFrom(UserAttemptHistory.class)) {
        attemptHistoryMetadata = (UserAttemptHistory) bundle.get("attemptHistoryMetadata");
      } else {
        throw new UnsupportedOperationException(UserAttemptHistory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("attemptHistoryMetadata", attemptHistoryMetadata);
    } else {
      // A missing key is stored as null. After fromBundle the key is therefore always present, and
      // equals treats the result like one explicitly set to null.
      __result.arguments.put("attemptHistoryMetadata", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AttemptHistoryFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AttemptHistoryFragmentArgs __result = new AttemptHistoryFragmentArgs();
    // No type check runs here, unlike fromBundle. The assignment casts the stored value, so a
    // value of another type throws ClassCastException.
    if (savedStateHandle.contains("attemptHistoryMetadata")) {
      UserAttemptHistory attemptHistoryMetadata;
      attemptHistoryMetadata = savedStateHandle.get("attemptHistoryMetadata");
      __result.arguments.put("attemptHistoryMetadata", attemptHistoryMetadata);
    } else {
      __result.arguments.put("attemptHistoryMetadata", null);
    }
    return __result;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public UserAttemptHistory getAttemptHistoryMetadata() {
    return (UserAttemptHistory) arguments.get("attemptHistoryMetadata");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("attemptHistoryMetadata")) {
      UserAttemptHistory attemptHistoryMetadata = (UserAttemptHistory) arguments.get("attemptHistoryMetadata");
      // Chooses the put method from the declared class, with null always going through
      // putParcelable; a class that is neither interface throws.
      if (Parcelable.class.isAssignableFrom(UserAttemptHistory.class) || attemptHistoryMetadata == null) {
        __result.putParcelable("attemptHistoryMetadata", Parcelable.class.cast(attemptHistoryMetadata));
      } else if (Serializable.class.isAssignableFrom(UserAttemptHistory.class)) {
        __result.putSerializable("attemptHistoryMetadata", Serializable.class.cast(attemptHistoryMetadata));
      } else {
        throw new UnsupportedOperationException(UserAttemptHistory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An instance built from an empty Builder lacks the key, yet the Bundle still receives it
      // with null.
      __result.putSerializable("attemptHistoryMetadata", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("attemptHistoryMetadata")) {
      UserAttemptHistory attemptHistoryMetadata = (UserAttemptHistory) arguments.get("attemptHistoryMetadata");
      if (Parcelable.class.isAssignableFrom(UserAttemptHistory.class) || attemptHistoryMetadata == null) {
        // Uses the same class-based choice as toBundle, applied through set, so both outgoing
        // forms hold the key in the same cases.
        __result.set("attemptHistoryMetadata", Parcelable.class.cast(attemptHistoryMetadata));
      } else if (Serializable.class.isAssignableFrom(UserAttemptHistory.class)) {
        __result.set("attemptHistoryMetadata", Serializable.class.cast(attemptHistoryMetadata));
      } else {
        throw new UnsupportedOperationException(UserAttemptHistory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("attemptHistoryMetadata", null);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AttemptHistoryFragmentArgs that = (AttemptHistoryFragmentArgs) object;
    // Presence of the key matters on its own. An empty-Builder instance and one holding null are
    // unequal, although their hash codes match.
    if (arguments.containsKey("attemptHistoryMetadata") != that.arguments.containsKey("attemptHistoryMetadata")) {
      return false;
    }
    if (getAttemptHistoryMetadata() != null ? !getAttemptHistoryMetadata().equals(that.getAttemptHistoryMetadata()) : that.getAttemptHistoryMetadata() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With null metadata this gives 31 * 1 + 0 = 31. Unlike the navigation action, no action id is
    // mixed in.
    result = 31 * result + (getAttemptHistoryMetadata() != null ? getAttemptHistoryMetadata().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AttemptHistoryFragmentArgs{"
        + "attemptHistoryMetadata=" + getAttemptHistoryMetadata()
        + "}";
  }

  /**
   * Starts empty or as a copy of an existing instance. Setters return the Builder for chaining,
   * and build can be called repeatedly because each call copies the current map into a new
   * instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull AttemptHistoryFragmentArgs original) {
      // Copies only the map, so setting values here leaves the source instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public AttemptHistoryFragmentArgs build() {
      AttemptHistoryFragmentArgs result = new AttemptHistoryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAttemptHistoryMetadata(@Nullable UserAttemptHistory attemptHistoryMetadata) {
      this.arguments.put("attemptHistoryMetadata", attemptHistoryMetadata);
      return this;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public UserAttemptHistory getAttemptHistoryMetadata() {
      return (UserAttemptHistory) arguments.get("attemptHistoryMetadata");
    }
  }
}
