package com.cydanix.hypervibes;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationManager {
    private static Vibrator vibrator;
    private static boolean hasAmplitudeControl;
    private static boolean hasVibrator;

    public static void Init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            hasVibrator = vibrator.hasVibrator();
        }
    }

    public static void InitWithAmplitude(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            hasVibrator = vibrator.hasVibrator();
            hasAmplitudeControl = vibrator.hasAmplitudeControl();
        }
    }

    public static void Stop() {
        vibrator.cancel();
    }

    public static void Vibrate(long[] efecto, int desde) {
        if(!hasVibrator) return;

        vibrator.vibrate(efecto, desde);
    }

    public static void Vibrate(long[] efecto, int[] amplitud, int desde) {
        if(!hasVibrator) return;

        if(hasAmplitudeControl) {
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(efecto, amplitud, desde);
            vibrator.vibrate(vibrationEffect);
        } else {
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(efecto, desde);
            vibrator.vibrate(vibrationEffect);
        }
    }
}
