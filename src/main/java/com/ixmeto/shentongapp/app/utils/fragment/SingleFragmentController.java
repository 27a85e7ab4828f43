/*
 * Tabs are registered as classes in order and indexed from 0. start, in a single transaction,
 * hides every existing tab fragment except the target and then shows the target, or creates and
 * adds it. Fragments are found again by a tag equal to their class name, so tabs the manager
 * restores after re-creation are reused instead of being added twice.
 */
package com.ixmeto.shentongapp.app.utils.fragment;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs as fragments in one container: start(index) shows that tab's fragment (created on first
 * use) and hides the others, so each tab keeps its state.
 */
public class SingleFragmentController {
    private final FragmentManager manager;
    private final int containerId;
    /**
     * A class's position in this list is the tab index passed to start.
     */
    private final List<Class<? extends Fragment>> classes = new ArrayList<>();

    /** initialIndex is informational only: nothing is shown before the first start(index). */
    public SingleFragmentController(FragmentManager manager, int initialIndex, @IdRes int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public void addFragment(Class<? extends Fragment> cls) {
        classes.add(cls);
    }

    public void start(int index) {
        // Indexes outside the list are ignored.
        if (index < 0 || index >= classes.size()) return;
        FragmentTransaction ft = manager.beginTransaction();
        for (int i = 0; i < classes.size(); i++) {
            Fragment f = manager.findFragmentByTag(tag(i));
            if (i != index && f != null) ft.hide(f);
        }
        Fragment target = manager.findFragmentByTag(tag(index));
        if (target == null) {
            try {
                // Needs a public no-argument constructor; any failure surfaces as an
                // IllegalStateException.
                target = classes.get(index).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + classes.get(index).getName(), e);
            }
            ft.add(containerId, target, tag(index));
        } else {
            ft.show(target);
        }
        // Commits asynchronously, and throws no exception when state was already saved.
        ft.commitAllowingStateLoss();
    }

    private String tag(int index) {
        return classes.get(index).getName();
    }
}
