/*
 * Supplies the argument-free navigation action from the phone login screen to the login
 * destination as NavDirections; the private constructor leaves only the static factory.
 */
package com.ixmeto.shentongapp.app.activity.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixmeto.shentongapp.R;

public class PhoneLoginFragmentDirections {
  private PhoneLoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections photoLoginFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.photoLoginFragment_to_loginFragment);
  }
}
