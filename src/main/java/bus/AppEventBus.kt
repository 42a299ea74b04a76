package bus

import org.greenrobot.eventbus.EventBus

/** The app's event bus (EventBus's default bus), under the names the drawer's screens use. */
object AppEventBus {
    @JvmStatic
    fun instance(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()
}

typealias EventDispatcher = AppEventBus
