package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of fragment_bill_detail, as the bill details screen binds them by hand. */
class FragmentBillDetailBinding(
    private val root: LinearLayout,
    val recyclerView: RecyclerView,
    val titleBar: TitleBarBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root
}

/** The views of a screen's title bar (the included title_bar layout); flags are the caller's. */
class TitleBarBinding(
    private val root: RelativeLayout,
    val backArrow: ImageView,
    val flashlight: ImageView,
    val title: View,
    val flags: Int,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = root
}
