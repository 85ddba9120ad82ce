/*
 * Gives feedback when a code is read: playBeepSoundAndVibrate plays a short sound and vibrates,
 * each only when it was turned on through setBeepAndVibrate. Both are off until that call. Each
 * beep uses a new MediaPlayer that releases itself when it finishes.
 */
package hik.pm.tool.qrcode;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

/**
 * Beeps (R.raw.tool_qrcode_beep) and vibrates when a code is read. The beep is left out while
 * the phone is silent or on vibrate.
 */
public class BeepManager {

    private static final String TAG = "BeepManager";
    private static final long VIBRATE_DURATION = 200L;

    private final Context mContext;
    /**
     * False until setBeepAndVibrate sets it, so a new manager makes no sound.
     */
    private boolean mPlayBeep;
    private boolean mVibrate;

    public BeepManager(Context context) {
        mContext = context;
    }

    public void setBeepAndVibrate(boolean playBeep, boolean vibrate) {
        mPlayBeep = playBeep;
        mVibrate = vibrate;
    }

    public void playBeepSoundAndVibrate() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes both fail the RINGER_MODE_NORMAL test, so neither plays
        // the sound; a missing audio service also skips it.
        if (mPlayBeep && audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            try {
                // MediaPlayer.create returns null when the resource can't be prepared, and the
                // null check below then skips the beep.
                MediaPlayer player = MediaPlayer.create(mContext, R.raw.tool_qrcode_beep);
                if (player != null) {
                    // Every beep makes its own player, so releasing it on completion keeps
                    // repeated scans from leaving players behind.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    player.start();
                }
            } catch (RuntimeException e) {
                // A failing player costs only the beep; the vibration below still runs.
                Log.w(TAG, "beep failed", e);
            }
        }
        // Vibration does not depend on the ringer mode, so it also happens while the phone is
        // silent.
        if (mVibrate) {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            try {
                if (vibrator != null) {
                    vibrator.vibrate(VIBRATE_DURATION);
                }
            } catch (SecurityException e) {
                // Without the VIBRATE permission there is only the beep.
                Log.w(TAG, "vibrate refused", e);
            }
        }
    }
}
