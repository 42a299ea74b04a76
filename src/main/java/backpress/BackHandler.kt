package backpress

/** A screen that takes the back key first (a web view going back in its history): true when it did. */
interface BackHandler {
    fun handleBackPress(): Boolean
}

/** The activity a screen registers its BackHandler with. */
interface BackHandlerOwner {
    fun setBackHandler(handler: BackHandler?)

    fun releaseBackHandler()
}
