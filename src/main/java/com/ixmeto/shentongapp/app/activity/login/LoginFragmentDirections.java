/*
 * Gives the action from the login fragment to the phone-login fragment as a NavDirections with no
 * arguments. The class has only static members.
 */
package com.ixmeto.shentongapp.app.activity.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixmeto.shentongapp.R;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections loginFragmentToPhotoLoginFragment() {
    return new ActionOnlyNavDirections(R.id.loginFragment_to_photoLoginFragment);
  }
}
