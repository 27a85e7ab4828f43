/*
 * Adds fragments to a container and switches which one is visible. All transactions commit
 * synchronously and tolerate an already saved state.
 */
package com.ixmeto.shentongapp.app.utils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragments shown one at a time in a container.
 */
public class FragmentUtils {

    /** Adds the fragment to the container at once, hidden if isHide. */
    public static void addFragment(FragmentManager manager, Fragment fragment, @IdRes int containerId, boolean isHide) {
        FragmentTransaction ft = manager.beginTransaction().add(containerId, fragment);
        if (isHide) ft.hide(fragment);
        // The transaction runs before the method returns, so the fragment is attached when
        // addFragment ends. No exception is thrown if state was already saved.
        ft.commitNowAllowingStateLoss();
    }

    /** Shows the fragment and hides every other fragment of its manager. */
    public static void hideAllShowFragment(Fragment fragment) {
        // This is null when the fragment is not attached, and then nothing changes.
        FragmentManager manager = fragment.getFragmentManager();
        if (manager == null) return;
        FragmentTransaction ft = manager.beginTransaction();
        for (Fragment f : manager.getFragments()) {
            if (f != fragment) ft.hide(f);
        }
        ft.show(fragment).commitNowAllowingStateLoss();
    }
}
