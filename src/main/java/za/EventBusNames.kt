package za

import org.greenrobot.eventbus.EventBus

// EventBus under the names the drawer's code uses: b_2.b() (and b.b()) is the default bus, h_2
// its subscriber annotation.

typealias h_2 = org.greenrobot.eventbus.Subscribe

object b_2 {
    @JvmStatic
    fun b(): EventBus = EventBus.getDefault()
}

typealias b = b_2
