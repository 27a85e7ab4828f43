/*
 * Reads the user_name navigation argument from a Bundle for the name fragment and writes it back,
 * keeping the value in a map in between. fromBundle and toBundle both fill in the string "true"
 * when the key is absent. An instance built by fromBundle therefore always has the key. Builder
 * copies an existing instance's map, lets the name be changed and builds a new instance from a
 * further copy.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class UserChooseNameFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private UserChooseNameFragmentArgs() {
  }

  private UserChooseNameFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static UserChooseNameFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UserChooseNameFragmentArgs __result = new UserChooseNameFragmentArgs();
    // The class loader is set before reading, so the bundle can unparcel its contents with this
    // app's classes.
    bundle.setClassLoader(UserChooseNameFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("user_name")) {
      String userName;
      // A key that is present with a null value stays null; the "true" default applies only when
      // the key is missing.
      userName = bundle.getString("user_name");
      __result.arguments.put("user_name", userName);
    } else {
      __result.arguments.put("user_name", "true");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getUserName() {
    return (String) arguments.get("user_name");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("user_name")) {
      String userName = (String) arguments.get("user_name");
      __result.putString("user_name", userName);
    } else {
      __result.putString("user_name", "true");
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
    UserChooseNameFragmentArgs that = (UserChooseNameFragmentArgs) object;
    // Key presence is compared before the value, so a name that was stored as null and a name that
    // was never stored are not equal.
    if (arguments.containsKey("user_name") != that.arguments.containsKey("user_name")) {
      return false;
    }
    if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UserChooseNameFragmentArgs{"
        + "userName=" + getUserName()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(UserChooseNameFragmentArgs original) {
      // Copies the original's map, so later setUserName calls on the builder do not change the
      // original instance.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public UserChooseNameFragmentArgs build() {
      // The private constructor copies this map again, so later changes to the builder do not
      // affect instances already built.
      UserChooseNameFragmentArgs result = new UserChooseNameFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setUserName(@Nullable String userName) {
      this.arguments.put("user_name", userName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUserName() {
      return (String) arguments.get("user_name");
    }
  }
}
