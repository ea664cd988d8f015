/*
 * Checks, under Robolectric with one set-up Activity, the statically imported helpers of
 * ComponentDialogExternalSyntheticApiModelOutline0. It verifies three things: the dispatcher
 * getter returns the dialog's own dispatcher, the factory helpers build platform objects that
 * carry the given arguments, and the cast helpers pass null and the same instance through but
 * throw ClassCastException on a String.
 */
package androidx.activity;

import android.app.Activity;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.media.session.MediaSession;
import android.view.WindowManager;
import android.window.OnBackInvokedCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static androidx.activity.ComponentDialogExternalSyntheticApiModelOutline0.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ComponentDialogExternalSyntheticApiModelOutline0Test {
    /**
     * setup() drives the activity to resumed, so it can serve as a dialog's context and as the
     * context for the media session.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dispatcherOfRealDialog() {
        ComponentDialog dialog = new ComponentDialog(activity);
        // assertSame checks identity, so a helper that returned some other equal-looking
        // dispatcher would fail.
        assertSame(dialog.getOnBackInvokedDispatcher(), getOnBackInvokedDispatcher(dialog));
    }

    @Test
    public void createsAndSetsPlatformObjects() {
        MediaSession session = createMediaSession(activity, "tag", null);
        // The controller reports the package of the context that created the session, which ties
        // the session to the activity passed in.
        assertEquals(activity.getPackageName(), session.getController().getPackageName());
        assertNotNull(createRenderNode("node"));
        BlendModeColorFilter filter = createBlendModeColorFilter(0xff336699, BlendMode.MULTIPLY);
        assertEquals(0xff336699, filter.getColor());
        assertEquals(BlendMode.MULTIPLY, filter.getMode());
        // A fresh LayoutParams holds the default cutout mode, so the assert below passes only if
        // the helper wrote the field.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        setLayoutInDisplayCutoutMode(params,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);
    }

    @Test
    public void castsPassNullAndRejectWrongObjects() {
        OnBackInvokedCallback callback = () -> { };
        assertSame(callback, asOnBackInvokedCallback(callback));
        assertNull(asOnBackInvokedCallback(null));
        assertNull(asWindowInsetsAnimationControlListener(null));
        // A String is not an OnBackInvokedCallback, so the cast inside the helper throws instead
        // of giving null.
        assertThrows(ClassCastException.class, () -> asOnBackInvokedCallback("x"));
        assertThrows(ClassCastException.class, () -> asWindowInsetsAnimationControlListener("x"));
    }
}
