package com.prilenor.app.ui.fragment

import com.prilenor.app.ui.MainActivity

/** Closes the drawer when it is open (MainActivity.closeDrawer), as the drawer's dialogs call it. */
fun MainActivity.closeDrawerIfOpen(): Boolean = closeDrawer()
