/*
 * Builds the navigation from the more-name screen to the choose-name screen, with an optional
 * user_name string argument. The action keeps arguments in a map, so a value that was never set
 * differs from one set to null. getArguments turns the map into a Bundle and fills in "true" only
 * when user_name was never set.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.ixmeto.shentongapp.R;

import java.util.HashMap;

public class UserMoreNameFragmentDirections {
  private UserMoreNameFragmentDirections() {
  }

  @NonNull
  public static ActionUserMoreNameFragmentToUserChooseNameFragment actionUserMoreNameFragmentToUserChooseNameFragment(
      ) {
    return new ActionUserMoreNameFragmentToUserChooseNameFragment();
  }

  public static class ActionUserMoreNameFragmentToUserChooseNameFragment implements NavDirections {
    /**
     * Holds user_name only after setUserName is called, and the map's key presence is what tells
     * "unset" from "null".
     */
    private final HashMap arguments = new HashMap();

    private ActionUserMoreNameFragmentToUserChooseNameFragment() {
    }

    @NonNull
    public ActionUserMoreNameFragmentToUserChooseNameFragment setUserName(@Nullable String userName) {
      this.arguments.put("user_name", userName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Key presence, not a null check, picks the branch. A null set through setUserName reaches
      // the Bundle as null, and only a missing key gets "true".
      if (arguments.containsKey("user_name")) {
        String userName = (String) arguments.get("user_name");
        __result.putString("user_name", userName);
      } else {
        __result.putString("user_name", "true");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_userMoreNameFragment_to_userChooseNameFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUserName() {
      return (String) arguments.get("user_name");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionUserMoreNameFragmentToUserChooseNameFragment that = (ActionUserMoreNameFragmentToUserChooseNameFragment) object;
      // An action with an unset name and one set to null have equal getUserName results, so this
      // presence check is what separates them.
      if (arguments.containsKey("user_name") != that.arguments.containsKey("user_name")) {
        return false;
      }
      if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int __result = 1;
      // Uses only the name and action id, so the unset and null cases share a hash, which equals
      // allows.
      __result = 31 * __result + (getUserName() != null ? getUserName().hashCode() : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionUserMoreNameFragmentToUserChooseNameFragment(actionId=" + getActionId() + "){"
          + "userName=" + getUserName()
          + "}";
    }
  }
}
