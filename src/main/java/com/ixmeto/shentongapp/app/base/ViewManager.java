/*
 * Process-wide registry of live activities in the order they were added. It is used to find the
 * top screen, to finish one activity or all of one class, and to finish everything before killing
 * the process. Every access to the list holds the instance lock. The finish() calls run outside
 * the lock, either after removal or over a copied snapshot.
 */
package com.ixmeto.shentongapp.app.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities; the last one added is the current one.
 */
public class ViewManager {
    private static final ViewManager INSTANCE = new ViewManager();
    private final List<Activity> activityStack = new ArrayList<>();

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Adding the same activity twice keeps one entry, at its first position.
        if (!activityStack.contains(activity)) activityStack.add(activity);
    }

    /** The current (top) activity, or null when none is open. */
    public synchronized Activity getActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /** Finishes the current activity. */
    public void finishActivity() {
        finishActivity(getActivity());
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing or
     * destroyed (onDestroy calls this too, also when the activity is only being recreated).
     */
    public void finishActivity(Activity activity) {
        if (activity == null) return;
        synchronized (this) {
            activityStack.remove(activity);
        }
        // Removal comes first, so an activity that is already finishing or destroyed still leaves
        // the stack.
        if (!activity.isFinishing() && !activity.isDestroyed()) activity.finish();
    }

    /** Finishes every open activity of this class. */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy, because finishActivity removes entries from activityStack.
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) finishActivity(activity);
        }
    }

    public synchronized boolean isLastActivity(Activity activity) {
        // Also true when no activity is open. An activity that is not in the stack counts as last
        // only when the stack is empty.
        return activityStack.isEmpty() || (activityStack.size() == 1 && activityStack.get(0) == activity);
    }

    public void finishAllActivity() {
        for (Activity activity : snapshot()) finishActivity(activity);
    }

    /** Finishes every activity, then ends the process. */
    public void exitApp(Context context) {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(activityStack);
    }
}
