package common

import android.animation.Animator

/**
 * State of the image zoom animation: the animator now running (so a new zoom cancels it) and the
 * duration used for zooming.
 */
object AnimationState {
    @JvmField
    var runningAnimator: Animator? = null

    @JvmField
    var duration: Int = 0
}
