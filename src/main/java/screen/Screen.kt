package screen

/** The screen's width in pixels (display.ScreenUtils), as the drawer's home screen reads it. */
fun screenWidth(): Float = display.ScreenUtils.screenWidth().toFloat()
