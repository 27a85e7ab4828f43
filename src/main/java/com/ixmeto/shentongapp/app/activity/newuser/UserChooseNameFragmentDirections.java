/*
 * Supplies the navigation from the choose-name screen to the more-name screen as a NavDirections
 * that carries only an action id and no arguments.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixmeto.shentongapp.R;

public class UserChooseNameFragmentDirections {
  private UserChooseNameFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionUserChooseNameFragmentToUserMoreNameFragment() {
    return new ActionOnlyNavDirections(R.id.action_userChooseNameFragment_to_userMoreNameFragment);
  }
}
