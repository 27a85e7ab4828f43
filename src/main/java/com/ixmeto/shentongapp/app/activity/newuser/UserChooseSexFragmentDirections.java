/*
 * Supplies the navigation from the choose-sex screen to the choose-birth screen as a NavDirections
 * that carries only an action id and no arguments.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixmeto.shentongapp.R;

public class UserChooseSexFragmentDirections {
  private UserChooseSexFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionUserChooseSexFragmentToUserChooseBirthFragment() {
    return new ActionOnlyNavDirections(R.id.action_userChooseSexFragment_to_userChooseBirthFragment);
  }
}
