package span

import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.R
import com.prilenor.app.ui.fragment.ESIMAddFragment

/** The policy link of the eSIM form: shows the eSIM service's terms (the screen's tc). */
class PolicySpan(private val fragment: ESIMAddFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        NavHostFragment.findNavController(fragment).navigate(R.id.nav_esim_provision, Bundle().apply { putString("tc", fragment.tc) })
    }
}
