/*
 * Static helpers that each make one platform call: setting a window's display-cutout layout mode,
 * reading a dialog's back-invoked dispatcher, casting untyped objects to platform callback
 * interfaces, and constructing media session, render node and blend-mode color filter objects.
 * They share no state and can be called in any order.
 */
package androidx.activity

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.RenderNode
import android.media.session.MediaSession
import android.os.Bundle
import android.view.WindowInsetsAnimationControlListener
import android.view.WindowManager
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object ComponentDialogExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        // Only mutates the passed params object; nothing is applied to a window here.
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }

    // Intentionally empty.
    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun getOnBackInvokedDispatcher(dialog: ComponentDialog): OnBackInvokedDispatcher {
        return dialog.onBackInvokedDispatcher
    }

    @JvmStatic
    fun asOnBackInvokedCallback(o: Any?): OnBackInvokedCallback? {
        // A null argument returns null, while a non-null object of another type throws
        // ClassCastException.
        return o as OnBackInvokedCallback?
    }

    @JvmStatic
    fun asWindowInsetsAnimationControlListener(o: Any?): WindowInsetsAnimationControlListener? {
        // Follows the same null and ClassCastException rule as the cast above.
        return o as WindowInsetsAnimationControlListener?
    }

    @JvmStatic
    fun createMediaSession(context: Context, tag: String, bundle: Bundle?): MediaSession {
        return MediaSession(context, tag, bundle)
    }

    @JvmStatic
    fun createRenderNode(name: String?): RenderNode {
        return RenderNode(name)
    }

    @JvmStatic
    fun createBlendModeColorFilter(color: Int, mode: BlendMode): BlendModeColorFilter {
        return BlendModeColorFilter(color, mode)
    }
}
