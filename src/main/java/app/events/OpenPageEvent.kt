package app.events

/** EventBus event: a web page asks the main screen to open [url] in the app's web view. */
data class OpenPageEvent(@JvmField val url: String, @JvmField val title: String?)
