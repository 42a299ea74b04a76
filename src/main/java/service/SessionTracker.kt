package service

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import event.NavigationEvent
import event.ReLoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Follows the session for the drawer while its activity is started: a screen that needs a
 * logged-in customer (nobody logged in, or the session expired) posts a NavigationEvent, which
 * becomes a ReLoginEvent for that destination: the drawer opens its login, and after the login
 * the customer is taken there.
 */
class SessionTracker private constructor() : DefaultLifecycleObserver {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNavigationEvent(event: NavigationEvent) {
        EventBus.getDefault().post(ReLoginEvent(true, event.fragment, event.url))
    }

    override fun onStop(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmStatic
        fun track(activity: Activity) {
            val owner = activity as? LifecycleOwner ?: return
            val tracker = SessionTracker()
            EventBus.getDefault().register(tracker)
            owner.lifecycle.addObserver(tracker)
        }
    }
}
