package ui.vas

import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.callbacks.DispatchCallback
import app.callbacks.PanelController
import com.prilenor.app.v3.model.VasModel
import f3.k_2
import app.helper.CustomerServiceHelper
import logging.AppLogger

/**
 * The type picks the branch: 0, 1, or any other value for the progress-bar path.
 */
class VasActionFunction(
    private val target: Any,
    private val fragment: Fragment,
    private val model: Any,
    private val type: Int) : Function1<Any?, Unit> {

    /**
     * Type 2 routes calls to the progress-bar branch.
     */
    constructor(progressBar: ContentLoadingProgressBar, model: VasModel, fragment: Fragment) :
        this(progressBar, fragment, model, 2)

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                target as HeadlineAccessoryModel
                model as k_2
                val owner = p1 as LifecycleOwner?
                // Only observe when no tag entry matches this fragment
                val hasMatchingTag = target.getTags().any { it.key == fragment.tag }
                // A null owner, or an existing tag keyed by this fragment's tag, adds no observer.
                if (owner != null && !hasMatchingTag) {
                    fragment.viewLifecycleOwner.lifecycle.also {
                        // An observer is added only once the view lifecycle has reached at least
                        // CREATED.
                        if(it.currentState >= Lifecycle.State.CREATED) {
                            it.addObserver(target.observerFactory(model))
                        }
                    }
                }
            }

            1 -> {
                target as PanelController
                val model = model as VasModel
                p1 as Boolean
                // Only true enables the panel; false leaves it unchanged.
                if(p1) {
                    target.setEnabled(true, DispatchCallback(fragment, 10, model))
                }
            }

            else -> {
                target as ContentLoadingProgressBar
                val model = model as VasModel
                p1 as String
                // The progress bar is hidden before the web view opens.
                target.visibility = View.GONE
                AppLogger.debug("tapWebViewViaSid newSid=$p1, sid=${model.sid}")
                // A copy carries the new sid, so the held model keeps its old one.
                CustomerServiceHelper.openVas(fragment, model.copy(sid = p1))
            }
        }
    }
}
