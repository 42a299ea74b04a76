package helper

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.prilenor.app.http.json.dto.User

// What the drawer's home screen asks of itself, as extensions of its fragment.

/** The logged-in customer; null while nobody is logged in. */
fun Fragment.getUser(): User? = FragmentUtils.getUser(this)

/** Opens url outside the app (the browser). */
fun Fragment.openUrl(url: String?) {
    if (!url.isNullOrEmpty()) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/** The customer again from the server. */
fun Fragment.refreshUser() = UserSession.refreshUser(this)

fun Fragment.setSubtitle(subtitle: String?) = FragmentUtils.setSubtitle(this, subtitle as CharSequence?)

/** The China number notice (FragmentUtils.showChinaNumberInfo). */
fun Fragment.showPrompt(refresh: Boolean, message: String?) = FragmentUtils.showChinaNumberInfo(this, refresh, message)
