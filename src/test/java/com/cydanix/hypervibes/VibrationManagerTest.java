/*
 * Drives VibrationManager's static Init, InitWithAmplitude, Vibrate and Stop against Robolectric's
 * ShadowVibrator and checks what reaches it: pattern and repeat index, cancellation, the
 * amplitudes used, and nothing when the device reports no vibrator. Every test calls an Init
 * method before any Vibrate, and the shadow flags are set before that Init.
 */
package com.cydanix.hypervibes;

import android.content.Context;
import android.os.Vibrator;

import com.cydanix.wowzen.Example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VibrationManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ShadowVibrator vibrator = shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE));
    /**
     * Waveform timings in milliseconds alternate off and on: wait 0, vibrate 200, pause 100,
     * vibrate 300; amplitudes give one 0-255 value per timing, 0 for the off entries.
     */
    private final long[] pattern = {0, 200, 100, 300};
    private final int[] amplitudes = {0, 128, 0, 255};

    @Test
    public void patternReachesVibrator() {
        VibrationManager.Init(ctx);
        VibrationManager.Vibrate(pattern, 2);
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(pattern, vibrator.getPattern());
        assertEquals(2, vibrator.getRepeat());
    }

    @Test
    public void stopCancelsVibration() {
        VibrationManager.Init(ctx);
        VibrationManager.Vibrate(pattern, 0);
        VibrationManager.Stop();
        assertFalse(vibrator.isVibrating());
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void amplitudesUsedOnlyWithAmplitudeControl() {
        vibrator.setHasAmplitudeControl(true);
        VibrationManager.InitWithAmplitude(ctx);
        VibrationManager.Vibrate(pattern, amplitudes, -1);
        // Example.amplitudes reads the segments the shadow recorded, so with amplitude control the
        // given values come back unchanged.
        assertArrayEquals(amplitudes, Example.amplitudes());

        vibrator.setHasAmplitudeControl(false);
        VibrationManager.InitWithAmplitude(ctx);
        VibrationManager.Vibrate(pattern, amplitudes, -1);
        assertArrayEquals(pattern, vibrator.getPattern());
        // Without amplitude control the timings still match, but each on segment reports -1, the
        // default amplitude.
        assertArrayEquals(new int[] {0, -1, 0, -1}, Example.amplitudes());
    }

    @Test
    public void nothingWithoutVibrator() {
        vibrator.setHasVibrator(false);
        VibrationManager.InitWithAmplitude(ctx);
        // Both Vibrate overloads are tried, and neither may start the vibrator.
        VibrationManager.Vibrate(pattern, -1);
        VibrationManager.Vibrate(pattern, amplitudes, -1);
        assertFalse(vibrator.isVibrating());
    }
}
