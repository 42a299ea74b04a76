package callbacks

/** Reply of /86Easy/reactivate: handled as the subscribe reply (success screen, else the message). */
typealias ReactivateCallback = SubscribeCallback
