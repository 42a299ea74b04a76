package app.vas

import android.graphics.Rect
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.PanelController
import app.helper.CustomerServiceHelper
import androidx.core.text.HtmlCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.activity.esim.MyAccountESIMActivity
import com.prilenor.app.dto.VAS
import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.v3.model.VasModel
import kotlin.math.abs
import kotlin.math.max
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import ui.vas.VasActionFunction
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Common util method for project.
 */
abstract class CommonUtils {
    companion object {
        /**
         * Whether [candidate] beats [best] as the next focus target from [source]: the candidate
         * must overlap the source's beam in [direction] while best does not.
         *
         * @param direction one of FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT.
         * @param source    The source we are searching around.
         * @param candidate The candidate rectangle.
         * @param best      The current best rectangle.
         * @return true iff candidate is better based on the above criteria.
         */
        @JvmStatic
        fun isBetterCandidate(direction: Int, source: Rect, candidate: Rect, best: Rect): Boolean {
            // The candidate must be in the beam and best must not be; any other pairing leaves
            // best in place.
            val candidateInBeam = overlapsInDirection(direction, source, candidate)
            if (overlapsInDirection(direction, source, best) || !candidateInBeam) {
                return false
            }

            // The candidate wins if best does not lie fully in the given direction of the source.
            when (direction) {
                // Going left, source.left 100 and best.right 120 mean best is not fully to the
                // left, so the in-beam candidate wins at once.
                View.FOCUS_LEFT -> if (source.left < best.right) return true
                View.FOCUS_UP -> if (source.top < best.bottom) return true
                View.FOCUS_RIGHT -> if (source.right > best.left) return true
                View.FOCUS_DOWN -> if (source.bottom > best.top) return true
                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }

            // For vertical directions, compare the gap to the candidate with the distance
            // to the far edge of best.
            if (!(direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
                val gap =
                    getGapInDirection(direction, source, candidate)
                val majorAxisDistance: Int = when (direction) {
                    View.FOCUS_LEFT -> source.left - best.left
                    View.FOCUS_UP -> source.top - best.top
                    View.FOCUS_RIGHT -> best.right - source.right
                    View.FOCUS_DOWN -> best.bottom - source.bottom
                    else -> throw IllegalArgumentException(
                        "direction must be one of "
                                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
                // max(1, …) keeps the bound at least 1. When best is at or behind the source edge,
                // only a candidate touching the source (gap 0) wins. Going down with best.bottom 8
                // past source.bottom, a gap of 5 lets the candidate win and a gap of 8 does not.
                if (gap >= max(1, majorAxisDistance)) {
                    return false
                }
            }

            return true
        }

        /**
         * Whether [rect] is a focus candidate in the given direction of [source].
         *
         * @param direction  one of FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT.
         * @param source     The source we are searching around.
         * @param rect       The candidate rectangle.
         * @return Whether the rectangle is the candidate.
         */
        @JvmStatic
        fun isCandidate(direction: Int, source: Rect, rect: Rect): Boolean {
            return when (direction) {
                // Going left, a source spanning 100..200 and a rect spanning 50..150 on x pass,
                // since the rect starts left of the source and ends left of its right edge. A rect
                // spanning 50..250 fails.
                View.FOCUS_LEFT -> (source.right > rect.right || source.left >= rect.right)
                        && source.left > rect.left

                View.FOCUS_UP -> (source.bottom > rect.bottom || source.top >= rect.bottom)
                        && source.top > rect.top

                View.FOCUS_RIGHT -> (source.left < rect.left || source.right <= rect.left)
                        && source.right < rect.right

                View.FOCUS_DOWN -> (source.top < rect.top || source.bottom <= rect.top)
                        && source.bottom < rect.bottom

                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        /**
         * Whether [candidate] overlaps [source] on the axis perpendicular to [direction].
         */
        @JvmStatic
        fun overlapsInDirection(direction: Int, source: Rect, candidate: Rect): Boolean {
            when (direction) {
                // Edges are inclusive, so rects that only touch count as overlapping.
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> return candidate.bottom >= source.top && candidate.top <= source.bottom

                View.FOCUS_UP, View.FOCUS_DOWN -> return candidate.right >= source.left && candidate.left <= source.right
            }
            throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        /**
         * Gets the distance between the edge shared in common between <var>source</var> and
         * <var>dest</var> and the edge of <var>dest</var> that is in <var>direction</var>
         * of <var>source</var>.
         *
         * @param direction the direction (up, down, left, right)
         * @param source The source rect.
         * @param dest The destination rect.
         *
         * @return The distance.
         */
        @JvmStatic
        fun getGapInDirection(direction: Int, source: Rect, dest: Rect): Int {
            // Overlapping rects give a negative difference, which is clamped to 0. Going left,
            // source.left 100 and dest.right 120 give 0, not -20.
            return when (direction) {
                View.FOCUS_LEFT -> source.left - dest.right
                View.FOCUS_UP -> source.top - dest.bottom
                View.FOCUS_RIGHT -> dest.left - source.right
                View.FOCUS_DOWN -> dest.top - source.bottom
                else -> throw IllegalArgumentException(
                    ((("direction must be one of "
                            .toString() + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")))
                )
            }.coerceAtLeast(0)
        }

        /**
         * Find the distance in the chosen axis between the source and destination rectangles.
         * @param direction The direction determines the chosen axis.
         * @param source The source rect.
         * @param dest The destination rect.
         * @return The distance.
         */
        @JvmStatic
        fun getCenterDistance(direction: Int, source: Rect, dest: Rect): Int {
            // Centers use integer division, so a rect at left 10 with width 5 has its center at
            // 12.
            return if ((direction == View.FOCUS_UP) || (direction == View.FOCUS_DOWN)) abs(
                (source.left + source.width() / 2) -
                        (dest.left + dest.width() / 2)
            ) else if ((direction == View.FOCUS_LEFT) || (direction == View.FOCUS_RIGHT)) abs(
                (source.top + source.height() / 2) -
                        (dest.top + dest.height() / 2)
            ) else {
                throw IllegalArgumentException(
                    ((("direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")))
                )
            }
        }

        @JvmStatic
        fun createBuffer(): MutableList<Any> {
            return ArrayList<Any>(10)
        }

        /**
         * Grows [oldCapacity] by about half, or to the next power of two at or above
         * [minCapacity] when that is not enough; overflow is clamped to [Int.MAX_VALUE].
         */
        @JvmStatic
        fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
            // A negative minCapacity means the caller's required size overflowed Int.
            if (minCapacity < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            // For example, oldCapacity 10 grows to 10 + 5 + 1 = 16.
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
            if (newCapacity < minCapacity) {
                // When growing by half is too small, capacity jumps to the next power of two at or
                // above minCapacity. Old 4 grows to 7, so minCapacity 20 gives highestOneBit(19) =
                // 16, shifted to 32; minCapacity 16 gives exactly 16.
                newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
            }
            // Both the sum above and the shift can overflow to a negative value, for example with
            // a minCapacity above 2^30; that result is clamped to Int.MAX_VALUE.
            return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
        }

        /**
         * Returns a read-only view of the buffer, or the shared empty list if it has no elements.
         */
        @JvmStatic
        fun MutableList<*>.toResultOrEmpty(): List<*> {
            // Callers must use the returned value, because an empty receiver is dropped in favour
            // of the shared empty list.
            return if (this.size > 0) Collections.unmodifiableList(this) else emptyList<Any>()
        }

        @JvmStatic
        fun requireNonNull(obj: Any?, message: String) {
            if (obj == null) throw NullPointerException(message)
        }

        /**
         * Finds the [NavController] for [fragment]: from an enclosing [NavHostFragment], the
         * fragment's view, or the window of its dialog.
         */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            // Ancestors are searched first, each one and its parent manager's primary navigation
            // fragment. The view and then the dialog window are tried only when no NavHostFragment
            // is found.
            var findFragment: Fragment? = fragment
            while (findFragment != null) {
                if (findFragment is NavHostFragment) {
                    return findFragment.navController
                }
                val primaryNavigationFragment =
                    findFragment.parentFragmentManager.primaryNavigationFragment
                if (primaryNavigationFragment is NavHostFragment) {
                    return primaryNavigationFragment.navController
                }
                findFragment = findFragment.parentFragment
            }

            // The view is null outside the fragment's view lifecycle, so this step is skipped
            // then.
            fragment.view?.let {
                return Navigation.findNavController(it)
            }

            val dialogWindowView = (fragment as? DialogFragment)?.dialog?.window?.decorView
            // With no view and no dialog window, this throws IllegalStateException.
            check(dialogWindowView != null) { "Fragment $fragment does not have a NavController set" }
            return Navigation.findNavController(dialogWindowView)
        }

        /**
         * Parses an HTML string into a [Spanned], using the API 24 variant where available.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromHtmlCompat(string: String): Spanned {
            // VERSION_CODES.N is API 24; older releases use the deprecated single-argument
            // Html.fromHtml.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(string)
            }
        }

        /**
         * Joins the names of the capture flags set in [captureMode] with "|".
         */
        @JvmStatic
        fun captureModeToString(captureMode: Int): String {
            val list = mutableListOf<String>()
            // Flags are listed as IMAGE_CAPTURE, PREVIEW, VIDEO_CAPTURE regardless of bit value. 7
            // gives "IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE", 0 gives an empty string, and other bits
            // are ignored.
            if (captureMode and 4 != 0) {
                list += "IMAGE_CAPTURE"
            }
            if (captureMode and 1 != 0) {
                list += "PREVIEW"
            }
            if (captureMode and 2 != 0) {
                list += "VIDEO_CAPTURE"
            }
            return buildString {
                list.forEachIndexed { index, string ->
                    append(string)
                    if (index != list.lastIndex) {
                        append("|")
                    }
                }
            }
        }

        /**
         * Format microseconds to "HH:mm:ss.SSS"
         */
        @JvmStatic
        fun formatDuration(micros: Long): String {
            // The sub-millisecond remainder is truncated and hours are not wrapped at 24. For
            // example, 3,723,456,789 µs is 3,723,456 ms, formatted as "01:02:03.456".
            val millis = TimeUnit.MICROSECONDS.toMillis(micros)
            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours))
            val seconds =
                TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))
            val milliseconds =
                millis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes) - TimeUnit.SECONDS.toMillis(
                    seconds
                )
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, milliseconds)
        }

        /**
         * Returns the Java class of this [KClass], boxed if it is a primitive type.
         */
        @JvmStatic
        fun KClass<*>.getJavaObjectType(): Class<*> {
            val jClass = this.java
            if (!jClass.isPrimitive) return jClass

            // All eight primitive names plus void are mapped, so the else branch only passes
            // jClass through.
            return when (jClass.name) {
                "int" -> Int::class.javaObjectType
                "boolean" -> Boolean::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.java
                "char" -> Char::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                else -> jClass
            }
        }

        @JvmStatic
        fun KClass<*>.getJavaClass(): Class<*> {
            return this.java
        }

        @JvmStatic
        fun <T> asSingletonList(element: T): List<T?> {
            // The returned list is immutable; writes throw UnsupportedOperationException.
            return Collections.singletonList<T>(element)
        }

        @JvmField
        var analytics: FirebaseAnalytics? = null

        /**
         * Opens the page or action that belongs to the clicked VAS [item].
         */
        @JvmStatic
        fun handleVasClick(fragment: Fragment, item: VasModel, viewModel: PanelController, bar: ContentLoadingProgressBar) {
            when (item.item) {
                VAS.Daypass -> {
                    val url = if (NWApplication.isNotEnglish())
                        "https://roaming.carrier.example/chi/roamingplan/"
                    else
                        "https://roaming.carrier.example/eng/roamingplan/"
                    CustomerServiceHelper.openWebPage(fragment, url, fragment.getString(R.string.vas_daypass))
                }
                VAS.GlobeESim -> {
                    // A fragment with no activity ignores the click.
                    val activity = fragment.activity ?: return
                    CustomerServiceHelper.startActivity(activity, MyAccountESIMActivity::class.java, null)
                }
                VAS.VasRoaming -> {
                    CustomerServiceHelper.openRoaming(fragment)
                }
                VAS.ChinaNumber, VAS.Call200ES -> {
                    // Without a sid, the action runs only after confirmation, and the
                    // expanded-panel check below is skipped.
                    if (item.sid.isNullOrEmpty()) {
                        CustomerServiceHelper.confirmAndRun(fragment, VasActionFunction(viewModel, fragment, item, 1))
                        return
                    }
                    if (viewModel.isExpanded()) {
                        bar.visibility = View.VISIBLE
                        viewModel.bind(VasActionFunction(bar, item, fragment))
                    } else CustomerServiceHelper.openVas(fragment, item)
                }
                else -> {
                    // The host is filled into %s, and the language picks the path with or without
                    // /eng.
                    val formatted = String.format(
                        if (NWApplication.isNotEnglish())
                            "https://%s/myaccount.jhtml?content=vas&clickselect=&devicetype=2"
                        else
                            "https://%s/eng/myaccount.jhtml?content=vas&clickselect=&devicetype=2",
                        "m.carrier.example"
                    )
                    CustomerServiceHelper.openWebPage(fragment, formatted, fragment.getString(R.string.nw_account_vas))
                }
            }
        }


        /**
         * Formats the fixed message "expected a non-null reference". It has no `%s`
         * placeholders, so all arguments are appended to the end of the message in
         * square braces.
         *
         * Arguments are converted to strings using [Object.toString] and written back
         * into [args]; a `null` argument is converted to the string "null", and an
         * argument whose `toString()` throws is described by its class name and
         * identity hash code.
         */
        @JvmStatic
        fun lenientFormat(vararg args: Any?): String {
            // When Java passes an explicit array, that same array is overwritten with the string
            // forms.
            @Suppress("UNCHECKED_CAST")
            val mutableArgs = args as Array<Any?>

            for ((index, arg) in mutableArgs.withIndex()) {
                mutableArgs[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        // An Exception from toString is logged at WARNING and replaced with a
                        // class-and-hash description, so it does not escape the formatting.
                        arg.toString()
                    } catch (e: Exception) {
                        // Default toString() behavior - see Object.toString()
                        val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                Level.WARNING,
                                "com.google.common.base.Strings",
                                "lenientToString",
                                "Exception during lenientFormat for $objectToString",
                                e
                            )
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }

            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder("expected a non-null reference".length + 16 * mutableArgs.size)
            var templateStart = 0
            var i = 0
            while (i < mutableArgs.size) {
                // The template has no %s, so this loop stops on its first pass and every argument
                // goes into the bracketed list. lenientFormat("a", null) gives "expected a
                // non-null reference [a, null]", and no arguments give the bare message.
                val placeholderStart = "expected a non-null reference".indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append("expected a non-null reference", templateStart, placeholderStart)
                builder.append(mutableArgs[i++])
                templateStart = placeholderStart + 2
            }
            builder.append("expected a non-null reference", templateStart, "expected a non-null reference".length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < mutableArgs.size) {
                builder.append(" [")
                builder.append(mutableArgs[i++])
                while (i < mutableArgs.size) {
                    builder.append(", ")
                    builder.append(mutableArgs[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

    }

    abstract fun buildRequest(completion: Continuation<Any?>): Any?

    abstract fun isValid(bean: Any?): Boolean

    abstract fun getRepository(): Flow<*>

    abstract fun parseResponse(response: Any?): ResponseDTO

    abstract fun bindData(response: Any?, completion: Continuation<Any?>)

    abstract fun isEnabled(channel: Any?): Boolean

    /**
     * Reads the cached rows; when [isEnabled] says they need a refresh, fetches, and stores a valid
     * answer with [bindData]; a failed fetch leaves the cache as it is. Returns the rows then cached.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> fetchAll(): T {
        if (isEnabled(getRepository().first())) {
            try {
                val response = suspendCoroutineUninterceptedOrReturn<Any?> { buildRequest(it) }
                if (isValid(response)) suspendCoroutineUninterceptedOrReturn<Unit> { bindData(response, it as Continuation<Any?>) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logging.AppLogger.warn("fetchAll: fetch failed: $e")
            }
        }
        return getRepository().first() as T
    }
}
