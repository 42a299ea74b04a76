package callbacks

import callback.ResultHandler

/** The activity-result callbacks (callback.ResultHandler) as the drawer's autopay screen makes them, by kind. */
fun ResultCallback(kind: Int) = ResultHandler(kind)
