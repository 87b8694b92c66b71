/*
 * Feedback for a successful scan: a() plays a short tone on the music stream and vibrates, reusing
 * one ToneGenerator until close() releases it.
 */
package com.meldalio.customer.scan.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import java.io.Closeable;

/**
 * Beeps and vibrates when a code was read; silent when the phone's ringer is not on normal.
 */
public class BeepManager implements Closeable {

    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
        // Volume keys on this screen then adjust the music stream, which is the stream the beep
        // plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Beep and vibrate.
     */
    public synchronized void a() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // Created on the first beep and kept for later beeps; after close(), the next beep
            // creates a new one.
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        // Vibration does not depend on the ringer mode; it runs for 200 ms whenever a vibrator
        // service exists, while the tone lasts 150 ms.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
