/*
 * Supplies the single navigation action from attempt history back to the history list; it carries
 * no arguments, so only the action id is returned.
 */
package com.dortator.ieltsspeakingsimulation.ui.history.attempt;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dortator.ieltsspeakingsimulation.R;

public class AttemptHistoryFragmentDirections {
  private AttemptHistoryFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationAttempthistoryToNavigationHistory() {
    return new ActionOnlyNavDirections(R.id.action_navigation_attempthistory_to_navigation_history);
  }
}
