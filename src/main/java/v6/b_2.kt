package v6

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Two library helpers under the one name the drawer's code calls them by: P is Room's
 * CursorUtil.getColumnIndexOrThrow (the DAOs), K is NavHostFragment.findNavController (the
 * fragments).
 */
object b_2 {
    @JvmStatic
    fun K(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
