/*
 * Builds the navigation action from the birth step to the name step, keeping an optional user_name
 * argument in a map until the navigation component asks for it as a Bundle. When no name was set,
 * getArguments writes the string "true" instead, which the name fragment treats as having no name.
 * equals and hashCode cover the name and the action id, so two actions with the same values
 * compare equal.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.ixmeto.shentongapp.R;

import java.util.HashMap;

public class UserChooseBirthFragmentDirections {
  private UserChooseBirthFragmentDirections() {
  }

  @NonNull
  public static ActionUserChooseBirthFragmentToUserChooseNameFragment actionUserChooseBirthFragmentToUserChooseNameFragment(
  ) {
    return new ActionUserChooseBirthFragmentToUserChooseNameFragment();
  }

  public static class ActionUserChooseBirthFragmentToUserChooseNameFragment implements NavDirections {
    /**
     * A key that is absent is different from a key that is present with a null value: getArguments
     * writes the default only when the key is absent.
     */
    private final HashMap arguments = new HashMap();

    private ActionUserChooseBirthFragmentToUserChooseNameFragment() {
    }

    @NonNull
    public ActionUserChooseBirthFragmentToUserChooseNameFragment setUserName(@Nullable String userName) {
      this.arguments.put("user_name", userName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("user_name")) {
        String userName = (String) arguments.get("user_name");
        __result.putString("user_name", userName);
      } else {
        // Default value. UserChooseNameFragment.onStart ignores a name equal to "true", so this
        // leaves its input unchanged.
        __result.putString("user_name", "true");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_userChooseBirthFragment_to_userChooseNameFragment;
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
      ActionUserChooseBirthFragmentToUserChooseNameFragment that = (ActionUserChooseBirthFragmentToUserChooseNameFragment) object;
      // Key presence is compared first. As a result, an action whose user_name was set to null is
      // not equal to one where it was never set, even though both getters return null.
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
      int result = 1;
      // This uses the usual 31-based combination. For example, with a null name the result is 31 *
      // (31 * 1 + 0) + actionId, which is 961 + actionId.
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionUserChooseBirthFragmentToUserChooseNameFragment(actionId=" + getActionId() + "){"
          + "userName=" + getUserName()
          + "}";
    }
  }
}
