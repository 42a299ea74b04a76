package app.vas

import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.badge.BadgeDrawable
import app.binding.ConstrainedCardBinding
import app.callbacks2.TaskExecutors
import logging.AppLogger
import app.settings.TypedDiffCallback
import app.alritra.AlriTraController
import display.ScreenUtils
import app.webjs.AppPreferences
import com.prilenor.app.R
import com.prilenor.app.dto.VAS
import com.prilenor.app.v3.model.VasModel

/**
 * A [BindingAdapter] for [ConstrainedCardBinding].
 *
 * @param compact is card compact mode.
 * @param itemCallback called with the card's item when the card is clicked.
 * @param cardListener called when the cancel button is clicked.
 *
 * @see ConstrainedCardBinding
 *
 */
class VasCardAdapter(
    val compact: Boolean,
    val itemCallback: ((VasModel) -> Unit)?,
    val cardListener: (() -> Unit)?
) : BindingAdapter<ConstrainedCardBinding, VasModel>(
    // Shared instance, created once on first use.
    TypedDiffCallback.instance ?: synchronized(TypedDiffCallback::class.java) {
        /**
         * The second null check inside the lock stops two threads that both passed the first check
         * from each creating an instance.
         */
        TypedDiffCallback.instance ?: TypedDiffCallback().also { TypedDiffCallback.instance = it }
    },
    TaskExecutors(10)
) {

    override fun createBinding(parent: ViewGroup): ConstrainedCardBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_vas, parent, false)
        // Id of the child view looked up last, reported if it is missing.
        var id = R.id.button_cancel
        val buttonCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (buttonCancel != null) {
            val root = view as CardView
            id = R.id.container
            val container = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (container != null) {
                id = R.id.img_icon
                val imgIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (imgIcon != null) {
                    id = R.id.text_name
                    val textName = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (textName != null) {
                        val config = ConstrainedCardBinding(root, buttonCancel, container, imgIcon, textName)
                        config.run {
                            // The cast relies on the parent generating margin layout params;
                            // inflating with attachToRoot false still gives the root params of the
                            // parent's type.
                            with(root.layoutParams as ViewGroup.MarginLayoutParams) {
                                height = parent.context.resources.getDimensionPixelSize(R.dimen.card_vas_height)
                                val margin = ScreenUtils.dpToPx(6)
                                // Compact cards have a fixed width, 6dp side margins and 2dp top
                                // and bottom; other cards fill the width with 6dp on every side.
                                // Inside apply, this is the 2dp pixel value.
                                if (compact) {
                                    width = parent.context.resources.getDimensionPixelSize(R.dimen.card_width)
                                    ScreenUtils.dpToPx(2).apply { setMargins(margin, this, margin, this) }
                                } else {
                                    width = ViewGroup.LayoutParams.MATCH_PARENT
                                    setMargins(margin, margin, margin, margin)
                                }
                            }
                            buttonCancel.apply {
                                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                setOnClickListener {
                                    cardListener?.invoke()
                                }
                            }
                            // The item comes from the tag that bind sets; a click before any bind
                            // finds a null tag and the cast throws.
                            root.setOnClickListener {
                                itemCallback?.invoke(it.tag as VasModel)
                            }
                        }
                        return config
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The id still holds that child's id, so the
        // message names the first missing view in lookup order.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bind(binding: ConstrainedCardBinding, item: VasModel) {
        val root = binding.root
        val imgIcon = binding.imgIcon
        val container = binding.container
        val textName = binding.textName
        // The tag is reset on every bind, so a recycled card's click handler reports the item now
        // shown, not the one it was created for.
        root.tag = item
        textName.apply {
            setText(item.nameRes)
            AppLogger.log("loadVas bind ${root.context.getString(item.nameRes)} sid=${item.sid}")
            textName.setTextColor(if (item.ifEmpty) Color.WHITE else root.context.getColor(R.color.teal_dark))
        }
        if (item.item == VAS.Daypass) {
            // getDrawable can return null, in which case the tint is skipped and the icon is
            // cleared.
            imgIcon.setImageDrawable(imgIcon.context.getDrawable(item.iconRes)?.apply {
                setTint(imgIcon.context.getColor(R.color.teal_dark))
            })
        } else {
            imgIcon.setImageResource(item.iconRes)
        }
        // Cancel is hidden on every bind, and nothing here makes it visible again.
        binding.buttonCancel.visibility = View.GONE
        // The background is set on every bind because views are reused; ChinaNumber then replaces
        // it with its layer drawable.
        container.setBackgroundResource(if (item.ifEmpty) R.drawable.selector_vas_card_add else R.drawable.selector_vas_card)
        if (item.item == VAS.ChinaNumber) {
            container.setBackgroundResource(R.drawable.layer_86_easy_v3)
            container.background.run {
                // A missing preferences object counts as zero unread messages.
                val preferences = AppPreferences.getInstance().preferences as SharedPreferences?
                val unreadCount = preferences?.getInt("PREFS_86EASY_SMS_UNREAD_BADGE", 0) ?: 0
                val controller = AlriTraController.application
                // When the background is not a LayerDrawable, the badge step is skipped and no
                // badge is shown.
                if (this is LayerDrawable) {
                    run {
                        val layer = findDrawableByLayerId(R.id.ic_badge)
                        // An existing badge layer is reused; anything else in that layer is
                        // replaced by a new red badge.
                        val badge = when (layer) {
                            is BadgeDrawable -> {
                                layer
                            }
                            else -> {
                                BadgeDrawable().run {
                                    textBounds = Rect()
                                    text = ""
                                    compact = true
                                    circlePaint = Paint().apply {
                                        color = Color.RED
                                        isAntiAlias = true
                                        style = Paint.Style.FILL
                                    }
                                    // Sizes are converted with the system display metrics, not the
                                    // card's own context.
                                    textSize = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_SP,
                                        10f,
                                        Resources.getSystem().displayMetrics
                                    )
                                    largeTextSize = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_SP,
                                        8f,
                                        Resources.getSystem().displayMetrics
                                    )
                                    textPaint = Paint().apply {
                                        color = Color.WHITE
                                        typeface = Typeface.DEFAULT
                                        // The text paint copies the textSize set above, so that
                                        // assignment must come first.
                                        textSize = this@run.textSize
                                        isAntiAlias = true
                                        textAlign = Paint.Align.CENTER
                                        isFakeBoldText = true
                                    }
                                    this
                                }
                            }
                        }
                        badge.apply {
                            text = unreadCount.toString()
                            // The badge shows for any non-zero count, so a negative stored value
                            // is displayed too.
                            visible = (0 != unreadCount)
                            invalidateSelf()
                        }
                        // The layer drawable is mutated before its badge layer is replaced, so the
                        // change stays on this card's background instead of spreading to other
                        // drawables loaded from the same resource.
                        mutate()
                        setDrawableByLayerId(R.id.ic_badge, badge)
                    }
                }
            }
        }
    }
}
