/*
 * requestPermission answers at once when every permission is already granted or no usable activity
 * is found. Otherwise it attaches a PermissionFragment that carries the listener and the
 * permission list. The fragment asks in onCreate and receives the answer in
 * onRequestPermissionsResult. It then removes itself and calls the listener. hasPermission
 * separately checks the draw-over-other-apps permission.
 */
package com.ixmeto.shentongapp.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixmeto.shentongapp.app.base.ViewManager;

/**
 * Runtime permissions. Missing ones are asked for through a view-less fragment added to the
 * current activity, which receives the answer and reports it to the listener.
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";
    /**
     * Lets the fragment tell the result of its own request apart from others.
     */
    private static final int REQUEST_CODE = 0x5e;

    public interface IPermissionListener {
        void permissionGranted();

        void permissionDenied();
    }

    /**
     * Granted is reported synchronously when nothing is missing. Denied is reported synchronously
     * when no host activity can be used.
     */
    public static void requestPermission(Context context, IPermissionListener listener, String... permissions) {
        if (allGranted(context, permissions)) {
            listener.permissionGranted();
            return;
        }
        Activity activity = CommonUtil.INSTANCE.scanForActivity(context);
        // A context with no activity behind it falls back to the screen ViewManager reports as
        // current.
        if (activity == null) activity = ViewManager.getInstance().getActivity();
        // The fragment needs a FragmentActivity's support fragment manager, and a finishing
        // activity could not show the request.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            listener.permissionDenied();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // Both fields are set before the transaction, so onCreate finds them.
        fragment.listener = listener;
        fragment.permissions = permissions;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Whether the app may draw over other apps (the music float window). */
    public static boolean hasPermission(Context context) {
        // Before Android M this permission is granted at install time, so it counts as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    private static boolean allGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // A single missing permission is enough to go through the request.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static class PermissionFragment extends Fragment {
        private IPermissionListener listener;
        private String[] permissions;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment re-created by the system has lost its listener: nothing to report to.
            if (listener == null) {
                remove();
                return;
            }
            // Asks for the whole list, including permissions that are already granted.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            // Empty results, which come back when the request is interrupted, count as denied. A
            // single refusal among several permissions also denies.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            // The fragment is removed before the listener runs, so a listener that requests again
            // adds a fresh fragment.
            remove();
            if (granted) listener.permissionGranted();
            else listener.permissionDenied();
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
