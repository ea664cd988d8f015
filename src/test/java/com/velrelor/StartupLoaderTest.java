/*
 * Runs StartupLoader.DoSmth on a set-up Activity and checks three results: the library is mapped
 * into the process, a long toast is shown, and the toast text is as long as the growth of the
 * private static partCounter during the call.
 */
package com.velrelor;

import android.app.Activity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static com.cydanix.wowzen.Example.platinmodsLoaded;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupLoaderTest {

    @Test
    public void loadsLibraryAndShowsBuiltNotice() throws Exception {
        Field parts = StartupLoader.class.getDeclaredField("partCounter");
        parts.setAccessible(true);
        // partCounter is static, so it keeps counts from any earlier DoSmth call in the same JVM;
        // the test uses only the difference.
        int before = parts.getInt(null);
        StartupLoader.DoSmth(Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(getMainLooper()).idle();
        assertTrue(platinmodsLoaded());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        String text = ShadowToast.getTextOfLatestToast();
        assertNotEquals("downloads.example", text);
        assertEquals(parts.getInt(null) - before, text.length());
    }
}
