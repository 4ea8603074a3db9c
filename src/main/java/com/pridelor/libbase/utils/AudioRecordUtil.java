/*
 * Tells whether another app is recording from the microphone right now.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;

import com.pridelor.libbase.qlog.QLog;

import java.util.List;

public class AudioRecordUtil {

    private static final String TAG = "AudioRecordUtil";

    public static boolean isOtherAppAudioRecording(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        // This app records nothing, so any active recording belongs to another app.
        List<AudioRecordingConfiguration> recordings = audioManager.getActiveRecordingConfigurations();
        boolean recording = recordings != null && !recordings.isEmpty();
        QLog.i(TAG, "isOtherAppAudioRecording : " + recording);
        return recording;
    }
}
