/*
 * Shows the login-expired prompt on the activity that ViewManager reports as current, and finds
 * the activity behind a context. showDialog keeps a weak handle to the dialog it last showed, so a
 * repeat call can tell whether that dialog is still up. PermissionUtil also uses scanForActivity
 * to pick the activity that hosts its request fragment.
 */
package com.ixmeto.shentongapp.app.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.ixmeto.shentongapp.app.activity.login.LoginActivity
import com.ixmeto.shentongapp.app.base.ViewManager
import java.lang.ref.WeakReference

object CommonUtil {
    /**
     * Weak, so the dialog and the activity it belongs to are not held after that screen goes away.
     * It is null until the first prompt.
     */
    private var shown: WeakReference<AlertDialog>? = null

    /**
     * The "login expired" prompt on the current screen; its button opens the login screen. One
     * prompt at a time: further calls while it shows do nothing.
     */
    fun showDialog() {
        val activity = ViewManager.getInstance().getActivity() ?: return
        activity.runOnUiThread {
            // The body runs on the UI thread, so callers may be on any thread. A finishing or
            // destroyed activity gets no dialog, because its window can no longer show one.
            if (activity.isFinishing || activity.isDestroyed || shown?.get()?.isShowing == true) return@runOnUiThread
            shown = WeakReference(AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("登录失效，请重新登录")
                    .setCancelable(false)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("重新登录") { _, _ ->
                        activity.startActivity(Intent(activity, LoginActivity::class.java))
                    }
                    .show())
        }
    }

    /** The activity behind a (possibly wrapped) context, or null. */
    fun scanForActivity(context: Context?): Activity? {
        var c = context
        while (c != null) {
            if (c is Activity) return c
            // Each pass unwraps one layer. For example, a ContextThemeWrapper around an activity
            // yields the activity, while an application context ends at a base that is neither
            // kind and gives null.
            c = if (c is ContextWrapper) c.baseContext else null
        }
        return null
    }
}
