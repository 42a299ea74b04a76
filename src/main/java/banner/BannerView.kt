/*
 * Rotates banners by reposting one runnable: setBanners stores the list and shows the first, show
 * posts next, and next calls show with the following index, so the loop runs until the list is
 * empty or the view is destroyed. bannerWidth and bannerHeight must be set, and the container laid
 * out, before setBanners for the height to be scaled.
 */
package banner

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.prilenor.app.db.entity.BannerEntity
import shortcut.ShortcutListener

/**
 * The home's banner (container, a ViewGroup): one banner image at a time, bannerWidth by
 * bannerHeight (scaled to the container's width), the next one every switchSeconds. A tap goes to
 * the screen (ShortcutListener.onBannerClick). It stops with the screen's view.
 */
class BannerView<T : BannerEntity>(private val fragment: Fragment, private val container: View) {
    private var shownBanners: List<T> = emptyList()
    val banners: List<T> get() = shownBanners
    var bannerWidth: Int = 0
    var bannerHeight: Int = 0
    var switchSeconds: Int = 0

    private val handler = Handler(Looper.getMainLooper())
    private var shown = 0
    private val image = ImageView(container.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val next = Runnable { show(shown + 1) }

    init {
        (container as ViewGroup).addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.setOnClickListener { banners.getOrNull(shown)?.let { (fragment as? ShortcutListener)?.onBannerClick(it) } }
        // viewLifecycleOwner throws when the fragment has no view, so the banner must be built
        // while it has one.
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = handler.removeCallbacks(next)
        })
    }

    fun setBanners(list: List<T>) {
        shownBanners = list
        if (bannerWidth > 0 && bannerHeight > 0 && container.width > 0) {
            // Keeps the banner's shape: a 1080-pixel-wide container with a 750 by 300 banner gets
            // height 1080 * 300 / 750 = 432.
            container.layoutParams = container.layoutParams.apply { height = container.width * bannerHeight / bannerWidth }
        }
        container.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        show(0)
    }

    private fun show(index: Int) {
        // Removing first leaves at most one switch pending, even when setBanners interrupts a
        // running rotation.
        handler.removeCallbacks(next)
        if (banners.isEmpty()) return
        // Wraps past the end: with three banners, next from index 2 shows index 0.
        shown = index % banners.size
        Glide.with(image).load(banners[shown].urlImage()).into(image)
        if (switchSeconds > 0 && banners.size > 1) {
            handler.postDelayed(next, switchSeconds * 1000L)
        }
    }
}
