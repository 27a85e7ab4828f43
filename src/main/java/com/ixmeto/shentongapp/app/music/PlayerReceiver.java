/*
 * Turns broadcasts into calls on the running MusicService. Notification actions map straight to
 * pre, next or a play/pause toggle. Media button intents are filtered to key-down events before
 * their key code picks the call. Nothing happens when no service instance exists or the intent has
 * no action, so a broadcast that arrives after the service has gone is dropped. Every play/pause
 * choice reads isPlaying at the moment the broadcast arrives.
 */
package com.ixmeto.shentongapp.app.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives the notification buttons' broadcasts (MusicService.setListeners) and the media button
 * key events (MusicService.retrievePlaybackAction) and drives the running MusicService.
 */
public class PlayerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MusicService service = MusicService.getInstance();
        String action = intent.getAction();
        if (service == null || action == null) {
            return;
        }
        switch (action) {
            case MusicService.NOTIFY_PREVIOUS:
                service.pre();
                break;
            case MusicService.NOTIFY_NEXT:
                service.next();
                break;
            case MusicService.NOTIFY_PLAY:
            case MusicService.NOTIFY_PAUSE:
                // The notification shows img_contrl_play while playing and img_contrl_pause while
                // paused, so either button toggles.
                toggle(service);
                break;
            case Intent.ACTION_MEDIA_BUTTON:
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only ACTION_DOWN counts. Each key press also sends ACTION_UP, which would
                // otherwise toggle a second time and cancel the first.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onMediaKey(service, event.getKeyCode());
                }
                break;
            default:
                break;
        }
    }

    private static void onMediaKey(MusicService service, int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                toggle(service);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                service.resume();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            // Stop maps to pause; this receiver has no separate stop path.
            case KeyEvent.KEYCODE_MEDIA_STOP:
                service.pause();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                service.next();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                service.pre();
                break;
            default:
                break;
        }
    }

    /**
     * Decides by the service's current state, so repeated presses alternate between pause and
     * resume.
     */
    private static void toggle(MusicService service) {
        if (service.isPlaying()) {
            service.pause();
        } else {
            service.resume();
        }
    }
}
