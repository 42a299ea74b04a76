package g6

/** Material's navigation menu presenter, under the name MainActivity reaches into it by. */
typealias g_2 = com.google.android.material.internal.NavigationMenuPresenter
