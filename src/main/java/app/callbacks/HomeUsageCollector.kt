/*
 * Routes each value from the home screen's flows to one UI update on a HomeFragment, and the
 * `kind` fixed at construction picks the handler. The class implements both FlowCollector and a
 * suspend function type, so the same object works as a collector or as a lambda, and both paths go
 * through emit. The data-usage path sizes the two progress circles, places the remark and
 * update-time labels with ConstraintSet passes, then sets the background. The service path
 * rebuilds the usage adapter's visible rows, the VAS path submits a list, and the UI-state path
 * shows loading, dialogs, messages or a login prompt. The class keeps no state beyond `kind` and
 * `fragment`; each handler reads the fragment's binding and viewModel at call time.
 */
package app.callbacks

import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.AppUtils
import app.camera.DispatchRunnable
import androidx.constraintlayout.widget.ConstraintSet as ConstraintSetBuilder
import app.helper.CustomerServiceHelper
import uiutils.dp
import app.helper.AppHelper.hideChinaViews
import app.helper.AppHelper.hideHkViews
import app.helper.AppHelper.setupDiffBackground as setupHomeBackground
import app.helper.AppHelper.updateDataUsage
import app.helper.AppHelper.`updateDataUsage$default` as updateDataUsageMode
import logging.AppLogger
import logging.LogLevel
import app.util.KeyValuePair
import app.util.UsageSnapshot
import com.prilenor.app.R
import com.prilenor.app.activity.DialogCancelListener2
import com.prilenor.app.activity.DialogClickListener2
import com.prilenor.app.v3.model.BillSummary
import com.prilenor.app.v3.model.DataUsage
import com.prilenor.app.v3.model.RenewSummary
import com.prilenor.app.v3.model.UsageData
import com.prilenor.app.v3.model.VoiceSummary
import com.prilenor.app.v3.ui.home.HomeFragment
import display.ScreenUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the flows shown on the home screen.
 * kind: 0=dataUsageFlow, 1=svcUsageFlow, 2=VAS list, else=uiState.
 */
internal class HomeUsageCollector(
    private val kind: Int,
    private val fragment: HomeFragment,
) : FlowCollector<Any?>, suspend (Any?) -> Unit {

    /** The form HomeFlowCollector builds. */
    constructor(fragment: HomeFragment, kind: Int) : this(kind, fragment)

    /**
     * Forwards to emit, so calls through the function type and calls through the collector behave
     * the same.
     */
    override suspend fun invoke(value: Any?) = emit(value)

    /**
     * The casts are unchecked against the declared kind, so a value of another type throws
     * ClassCastException. Kinds 0 and 2 cast to nullable types and ignore null. Kind 1 and the
     * default branch cast to non-null types, so a null there throws.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> updateDataUsage(value as UsageSnapshot?)
            1 -> updateServiceUsage(value as UsageSnapshot)
            2 -> updateVasList(value as List<*>?)
            else -> updateUiState(value as UiState)
        }
    }

    /**
     * Reads the snapshot by position: first is the hk data, second is the China data and third is
     * the hk voice usage, which stands in for missing hk data.
     */
    private fun updateDataUsage(usageSnapshot: UsageSnapshot?) {
        // A null snapshot leaves every view as it was, and neither refreshData nor the background
        // setup runs.
        if (usageSnapshot == null) {
            return
        }

        val cnData = usageSnapshot.second as DataUsage?
        val hkData = usageSnapshot.first as DataUsage?
        AppLogger.log("dataUsageFlow.collectLatest updateDataUsage " + usageSnapshot)
        // The binding must be set when a value arrives; `!!` throws if the fragment has no
        // binding.
        val binding = fragment.binding!!
        val hkVoice = usageSnapshot.third as DataUsage?
        val viewModel = fragment.viewModel
        viewModel.refreshData()

        // Read once and used in both layouts that show the hk circle, to decide whether
        // shareButton is visible.
        val isHKDataTopup = viewModel.isHkDataTopup()

        val layout = binding.contentLayout
        val nonData = binding.actionButton
        val btnHKSetting = binding.shareButton
        val dateLabel = binding.dateText
        val btnCNSetting = binding.backButton
        val cnLabel = binding.statusText
        val hkProgressBar = binding.bottomProgress
        val cnProgressBar = binding.topProgress
        val rootView = binding.rootView

        AppLogger.log("updateDataUsage isHKDataTopup=$isHKDataTopup")
        // The hk circle counts as present if either hk data or hk voice exists. For example,
        // hkData null with hkVoice set gives usage = hkVoice, and the hk circle is still laid out.
        val usage = hkData ?: hkVoice
        val countText = binding.countText
        AppLogger.log("setupCircleVisibleAndSize start")

        // Picks one of four layouts: neither side shows the empty-state actionButton, both sides
        // get two min-size circles, and one side gets a single max-size circle.
        if (usage == null && cnData == null) {
            nonData.setVisibility(View.VISIBLE)
            countText.setVisibility(View.GONE)
            hideHkViews(binding)
            hideChinaViews(binding)
            (hkProgressBar.layoutParams as MarginLayoutParams).topMargin = 0
            setupHomeBackground(binding, false)
            AppLogger.log("setupCircleVisibleAndSize nonData.")
        } else {
            nonData.setVisibility(View.GONE)
            countText.setVisibility(View.VISIBLE)

            // Both sides use the same circle_size_min for width and height and the same top
            // margin, so the two circles line up.
            if (usage != null && cnData != null) {
                AppLogger.log("setupCircleVisibleAndSize both circular")
                val resId = rootView.resources.getDimensionPixelSize(R.dimen.circle_size_min)
                val topResId =
                    rootView.resources.getDimensionPixelSize(R.dimen.margin_4_circle_min)
                var layoutParams1 = hkProgressBar.layoutParams as MarginLayoutParams
                layoutParams1.topMargin = topResId
                layoutParams1.width = resId
                layoutParams1.height = resId
                // Smaller text sizes (28/16/15 dp) go with the min circle; the single-circle
                // branches use 30/17/16 dp.
                hkProgressBar.setTextSizes(
                    dp(28),
                    dp(16),
                    dp(15)
                )
                btnHKSetting.setVisibility(if (isHKDataTopup) View.VISIBLE else View.GONE)
                dateLabel.setVisibility(View.VISIBLE)
                var layoutParams2 = cnProgressBar.layoutParams as MarginLayoutParams
                layoutParams2.topMargin = topResId
                // Only this branch gives topProgress a start margin, and the China-only branch
                // resets it to 0 at 155. Without that reset, switching layouts would leave a stale
                // offset.
                layoutParams2.setMarginStart(rootView.resources.getDimensionPixelSize(R.dimen.fragment_margin))
                layoutParams2.width = resId
                layoutParams2.height = resId
                cnProgressBar.setTextSizes(
                    dp(28),
                    dp(16),
                    dp(15)
                )
                btnCNSetting.setVisibility(View.VISIBLE)
                cnLabel.setVisibility(View.VISIBLE)
            } else if (usage != null) {
                AppLogger.log("setupCircleVisibleAndSize only hk circular")
                val hkLayout =
                    rootView.resources.getDimensionPixelSize(R.dimen.circle_size_max)
                val topResId =
                    rootView.resources.getDimensionPixelSize(R.dimen.margin_4_circle_max)
                var layoutParams3 = hkProgressBar.layoutParams as MarginLayoutParams
                layoutParams3.topMargin = topResId
                layoutParams3.width = hkLayout
                layoutParams3.height = hkLayout
                hkProgressBar.setTextSizes(
                    dp(30),
                    dp(17),
                    dp(16)
                )
                btnHKSetting.setVisibility(if (isHKDataTopup) View.VISIBLE else View.GONE)
                dateLabel.setVisibility(View.VISIBLE)
                // In the hk-only case the China views are hidden explicitly because the previous
                // emission may have shown them.
                hideChinaViews(binding)
            } else {
                AppLogger.log("setupCircleVisibleAndSize only china circular")
                val cnLayout =
                    rootView.resources.getDimensionPixelSize(R.dimen.circle_size_max)
                val topResId =
                    rootView.resources.getDimensionPixelSize(R.dimen.margin_4_circle_max)
                var layoutParams4 = cnProgressBar.layoutParams as MarginLayoutParams
                layoutParams4.topMargin = topResId
                layoutParams4.setMarginStart(0)
                layoutParams4.width = cnLayout
                layoutParams4.height = cnLayout
                cnProgressBar.setTextSizes(
                    dp(30),
                    dp(17),
                    dp(16)
                )
                btnCNSetting.setVisibility(View.VISIBLE)
                cnLabel.setVisibility(View.VISIBLE)
                // Mirrors 146: hides the hk views when only China data exists.
                hideHkViews(binding)
            }
            AppLogger.log("setupCircleVisibleAndSize end")
        }

        // actionButton is hidden exactly when at least one side has data, so this check stands in
        // for re-testing usage and cnData.
        if (nonData.getVisibility() != View.VISIBLE) {

            // Fills the hk circle from data plus voice; the China circle gets only cnData, through
            // the defaulted helper with its own label string.
            updateDataUsage(
                hkProgressBar, hkData, hkVoice,
                rootView.context.getString(R.string.local_hk_date_usage)
            )

            updateDataUsageMode(
                cnProgressBar, cnData, null,
                rootView.context.getString(R.string.china_date_usage),
                2
            )
            // The tags carry the current data to whatever reads these buttons: the hk tag pairs
            // data and voice in a KeyValuePair, and the China tag is cnData alone.
            btnHKSetting.tag = KeyValuePair(hkData, hkVoice)
            btnCNSetting.tag = cnData

            val hasdata = hkData != null || hkVoice != null
            val hasCnData = cnData != null
            // Remarks come only from hkData and cnData, so a voice-only hk side never shows a
            // label remark.
            var tmpDataRemarks = if (hkData != null) hkData.dataRemarks else null
            var tmpPhoneRemarks = if (cnData != null) cnData.dataRemarks else null
            val progressMargin = binding.midDivider
            val bottomVline = binding.bottomDivider
            val noteText = binding.noteText
            val labelText = binding.labelText
            var visible: Int
            // setText runs even for an empty string, so old text is replaced. The label is visible
            // only for non-empty text; for example, "" clears the text and sets GONE.
            visible = if (tmpDataRemarks != null) {
                labelText.setText(tmpDataRemarks)
                if (tmpDataRemarks.length > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
            labelText.setVisibility(visible)
            visible = if (tmpPhoneRemarks != null) {
                noteText.setText(tmpPhoneRemarks)
                if (tmpPhoneRemarks.length > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
            noteText.setVisibility(visible)
            val hasLabel = labelText.getVisibility() == View.VISIBLE
            val hasNote = noteText.getVisibility() == View.VISIBLE
            AppLogger.log(
                "setupUnlimitedDataRemarks: " + hasLabel + "=" + tmpDataRemarks + ", " + hasNote + "=" + tmpPhoneRemarks
            )

            // Constraints change only when at least one remark is non-empty. Otherwise the anchors
            // from the last pass that had remarks stay in place, but the hidden labels take no
            // space.
            if ((tmpDataRemarks != null && tmpDataRemarks.length != 0) ||
                (tmpPhoneRemarks != null && tmpPhoneRemarks.length != 0)
            ) {
                // Starts from a clone of the layout's current constraints, so only the label and
                // note sides set below are replaced. In connect, side 6 is START, 7 is END, 3 is
                // TOP and 4 is BOTTOM.
                val builder = ConstraintSetBuilder()
                builder.clone(layout)
                // With both remarks, each column sits under its own circle: labelText runs from
                // bottomDivider's start to hkProgressBar's end, noteText from cnProgressBar's
                // start to midDivider's end, and each is capped at 3 lines.
                if (labelText.getVisibility() == View.VISIBLE && noteText.getVisibility() == View.VISIBLE) {
                    // labels + notes, remarks in two column layout.
                    builder.connect(labelText.getId(), 6, bottomVline.getId(), 6)
                    builder.connect(labelText.getId(), 7, hkProgressBar.getId(), 7)
                    labelText.setMaxLines(3)

                    builder.connect(noteText.getId(), 6, cnProgressBar.getId(), 6)
                    builder.connect(noteText.getId(), 7, progressMargin.getId(), 7)
                    noteText.setMaxLines(3)
                } else if (labelText.getVisibility() == View.VISIBLE && noteText.getVisibility() != View.VISIBLE) {

                    // With only the hk remark, the presence of China data limits the label to
                    // bottomDivider start through headerDivider start. Otherwise the label spans
                    // the parent at up to 2 lines.
                    if (hasCnData) {
                        builder.connect(labelText.getId(), 6, bottomVline.getId(), 6)
                        builder.connect(
                            labelText.getId(),
                            7,
                            binding.headerDivider.getId(),
                            6
                        )
                        labelText.setMaxLines(3)
                    } else {
                        builder.connect(labelText.getId(), 6, ConstraintLayout.LayoutParams.PARENT_ID, 6)
                        builder.connect(labelText.getId(), 7, ConstraintLayout.LayoutParams.PARENT_ID, 7)
                        labelText.setMaxLines(2)
                    }
                } else if (labelText.getVisibility() != View.VISIBLE && noteText.getVisibility() == View.VISIBLE) {
                    //notes
                    if (hasdata) {
                        // With only the China remark and hk data present, noteText is bounded by
                        // sideDivider start and midDivider start. With no hk data it spans the
                        // parent at up to 2 lines.
                        builder.connect(
                            noteText.getId(),
                            6,
                            binding.sideDivider.getId(),
                            6
                        )
                        builder.connect(
                            noteText.getId(),
                            7,
                            progressMargin.getId(),
                            6
                        )
                        noteText.setMaxLines(3)
                    } else {
                        builder.connect(
                            noteText.getId(),
                            6,
                            ConstraintLayout.LayoutParams.PARENT_ID,
                            6
                        )
                        builder.connect(
                            noteText.getId(),
                            7,
                            ConstraintLayout.LayoutParams.PARENT_ID,
                            7
                        )
                        noteText.setMaxLines(2)
                    }
                }
                // Applies the set, then clears any ConstraintSet the layout holds so a stored set
                // is not reapplied over these constraints, and requests a layout pass.
                builder.applyTo(layout)
                layout.setConstraintSet(null)
                layout.requestLayout()
            }

            // The hk time falls back to hk voice's time; the China time comes only from cnData.
            var dataLastUpdateTime = hkData?.lastUpdateTime ?: hkVoice?.lastUpdateTime
            var phoneLastUpdateTime = if (cnData != null) cnData.lastUpdateTime else null
            AppLogger.log("updateDataUsageLastUpdateTime $dataLastUpdateTime, $phoneLastUpdateTime")
            // Four cases follow. Both times non-empty and different shows two 13sp labels, each
            // with its own time. Both equal shows one 16sp dateLabel. An empty hk time with a
            // China time shows cnLabel only. Everything else falls to the final else.
            if (dataLastUpdateTime != null && dataLastUpdateTime.length != 0 &&
                (phoneLastUpdateTime != null && phoneLastUpdateTime.length != 0)
            ) {
                // For example, hk "A" and China "A" take the equal branch: dateLabel shows the
                // time at 16sp and cnLabel is GONE.
                if (!dataLastUpdateTime.equals(phoneLastUpdateTime)) {
                    dateLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        13.0f
                    )
                    cnLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        13.0f
                    )
                    dateLabel.setVisibility(View.VISIBLE)
                    cnLabel.setVisibility(View.VISIBLE)
                    dateLabel.setText(
                        rootView.context
                            .getString(R.string.last_update_time) + AppUtils.reformatDateDefault(
                            6,
                            dataLastUpdateTime
                        )
                    )
                    cnLabel.setText(
                        rootView.context
                            .getString(R.string.last_update_time) + AppUtils.reformatDateDefault(
                            6,
                            phoneLastUpdateTime
                        )
                    )
                    dateLabel.postInvalidate()
                    cnLabel.postInvalidate()
                    // Each label posts its own PostDelayedAction to run 200 ms later, after the
                    // invalidations above. Every branch posts one with a different second
                    // argument.
                    dateLabel.postDelayed(PostDelayedAction(binding, 0), 200L)
                    cnLabel.postDelayed(PostDelayedAction(binding, 1), 200L)
                } else {
                    dateLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        16.0f
                    )
                    val time: String
                    // dataLastUpdateTime is non-null in this branch; a null result from
                    // reformatting becomes "".
                    time = if (dataLastUpdateTime != null) {
                        AppUtils.reformatDateDefault(
                            6,
                            dataLastUpdateTime
                        ) ?: ""
                    } else {
                        ""
                    }
                    dateLabel.setText(
                        rootView.context
                            .getString(R.string.last_update_time) + " " + time
                    )
                    dateLabel.setVisibility(View.VISIBLE)
                    cnLabel.setVisibility(View.GONE)
                    dateLabel.postInvalidate()
                    cnLabel.postDelayed(PostDelayedAction(binding, 2), 200L)
                }
            } else if (phoneLastUpdateTime != null && phoneLastUpdateTime.length != 0 &&
                dataLastUpdateTime != phoneLastUpdateTime
            ) {
                dateLabel.setVisibility(View.GONE)
                cnLabel.setVisibility(View.VISIBLE)
                cnLabel.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    16.0f
                )
                cnLabel.setText(
                    rootView.context
                        .getString(R.string.last_update_time) + " " + AppUtils.reformatDateDefault(
                        6,
                        phoneLastUpdateTime
                    )
                )
                cnLabel.postInvalidate()
                cnLabel.postDelayed(PostDelayedAction(binding, 3), 200L)
            } else {
                // Fallback when there is no China time: dateLabel is always shown. For example,
                // with both times null the text is last_update_time plus a trailing space.
                dateLabel.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    16.0f
                )
                val messageBuilder = StringBuilder(
                    rootView.context.getString(R.string.last_update_time)
                )
                val lastUpdateTime: String
                lastUpdateTime = if (dataLastUpdateTime != null) {
                    AppUtils.reformatDateDefault(
                        6,
                        dataLastUpdateTime
                    ) ?: ""
                } else {
                    ""
                }
                messageBuilder.append(" ")
                messageBuilder.append(lastUpdateTime)
                dateLabel.setText(messageBuilder.toString())
                dateLabel.setVisibility(View.VISIBLE)
                cnLabel.setVisibility(View.GONE)
                dateLabel.postInvalidate()
                cnLabel.postDelayed(PostDelayedAction(binding, 2), 200L)
            }
            AppLogger.log(
                "updateDataUsageLastUpdateTime: " + (dateLabel.getVisibility() == View.VISIBLE) + ", " + (cnLabel.getVisibility() == View.VISIBLE)
            )

            // Anchors countText's top to the bottom of the visible time label. It uses cnLabel
            // only when dateLabel is gone and cnLabel is visible, and dateLabel in every other
            // case.
            val constraintSetBuilder = ConstraintSetBuilder()
            constraintSetBuilder.clone(layout)
            constraintSetBuilder.connect(
                binding.countText.getId(),
                3,
                if (dateLabel.getVisibility() != View.VISIBLE && cnLabel.getVisibility() == View.VISIBLE)
                    cnLabel.getId()
                else
                    dateLabel.getId(), 4
            )
            constraintSetBuilder.applyTo(layout)
            layout.setConstraintSet(null)
            layout.requestLayout()

            AppLogger.log("updateDataUsage done.")
        }

        // Runs for every non-null snapshot, including the empty state. The binding is read again
        // without `!!` for the background helper.
        val binding2 = fragment.binding
        // When the China side is present but hk data is not, refreshData is called a second time,
        // after the one at 70.
        if (hkData == null && cnData != null) {
            fragment.viewModel.refreshData()
        }
        setupHomeBackground(binding2, false)
    }

    /**
     * Maps the snapshot's first, second and third items to voice, bill and renew summaries. The
     * other UsageData fields stay null.
     */
    private fun updateServiceUsage(usageSnapshot: UsageSnapshot) {
        AppLogger.log("svcUsageFlow.collectLatest update svc adapter $usageSnapshot")
        val adapter = fragment.msAdapter
        val usageData = UsageData(
            null, null,
            voiceSummary = usageSnapshot.first as VoiceSummary?,
            billSummary = usageSnapshot.second as BillSummary?,
            renewSummary = usageSnapshot.third as RenewSummary?,
            null)

        AppLogger.log("update usage $usageData")

        // Builds the adapter's visible view types from its full list, keeping their order.
        val filter = ArrayList<Any>()
        for (type in adapter.viewTypes) {
            // Each view type must be a Number; any other type throws here.
            when ((type as Number).toInt()) {
                // Type 1 is dropped only when the bill is missing while voice or renew exists. If
                // all three are missing it stays; for example, bill null with voice set drops it.
                1 -> {
                    if (usageData.billSummary == null) {
                        if (usageData.voiceSummary != null || usageData.renewSummary != null) {
                            continue
                        }
                    }
                    filter.add(type)
                }

                // Type 2 appears only with a renew summary; every other type is always kept.
                2 -> {
                    if (usageData.renewSummary != null) {
                        filter.add(type)
                    }
                }

                else -> {
                    filter.add(type)
                }
            }
        }
        // Sets the visible types before the data and labels, then notifyDataSetChanged rebinds
        // everything in one pass.
        adapter.setVisibleTypes(filter)
        AppLogger.log("update posList $filter")
        adapter.setUsageData(usageData)
        // A missing bill summary sets both labels to null, clearing values from an earlier
        // emission.
        adapter.dateLabel = usageData.billSummary?.billDate
        adapter.setPlanLabel(
            usageData.billSummary?.totalAmount
        )
        adapter.notifyDataSetChanged()
    }

    /**
     * A null list is ignored, so the refresh spinner keeps its state.
     */
    private fun updateVasList(list: List<*>?) {
        if (list != null) {
            val adapter = fragment.vasAdapter
            adapter.submitList(list)
            // The DispatchRunnable is posted 350 ms after the list is submitted.
            fragment.binding!!.bottomList
                .postDelayed(DispatchRunnable(fragment, 12), 350L)
            // Stops the pull-to-refresh indicator once a VAS list arrives.
            fragment.binding!!.refreshLayout.setRefreshing(false)
        }
    }

    private fun updateUiState(state: UiState) {
        val message = "collectLatest uiState=$state"
        // The state is logged only when the logger's minimum level is at or below WARN.
        if (AppLogger.minLevel.compareWith(LogLevel.WARN) <= 0) {
            Log.w("DEBUG", message)
        }
        val binding = fragment.binding!!
        val progressBar = binding.loadingBar
        // Either progress flag shows loadingBar. The refresh spinner is stopped only when neither
        // flag is set, so a refresh stays visible while loading continues.
        val showProgress = state.isShowProgressBar || state.isUsageProgressBar
        progressBar.setVisibility(if (showProgress) View.VISIBLE else View.GONE)
        val refreshLayout = fragment.binding!!.refreshLayout
        if (refreshLayout.isRefreshing && !state.isShowProgressBar && !state.isUsageProgressBar) {
            fragment.binding!!.refreshLayout.setRefreshing(false)
        }

        // Maintenance takes precedence: the error message, message id and session-expired flags
        // are not handled for this state. clearError still runs when the fragment has no context
        // and no dialog is shown.
        if (state.maintenance) {
            val context = fragment.context
            if (context != null) {
                var errorMessage: CharSequence? = state.errorMessage
                if (errorMessage == null) {
                    // Falls back to the generic service error text when the state has none.
                    errorMessage = fragment.getString(R.string.service_system_error)
                }
                val closeText = fragment.getString(R.string.nw_exit)
                // One HomeFragmentAction serves both the positive button and cancel, wrapped in
                // different listener types.
                val positiveListener = HomeFragmentAction(fragment, 4)
                val dialog = AlertDialog.Builder(context).setTitle(R.string.nw_prompt)
                    .setMessage(errorMessage)
                    .setPositiveButton(
                        closeText,
                        DialogClickListener2(
                            positiveListener,
                            7
                        )
                    )
                    .setOnCancelListener(DialogCancelListener2(positiveListener, 3))
                    .setCancelable(true)
                    .create()
                // The back key can cancel the dialog, since setCancelable is true, but a touch
                // outside cannot.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
            fragment.viewModel.clearError()
        } else {
            // The three checks are independent, so one state can show two messages and also
            // require login; clearError runs after each one that fires.
            if (state.errorMessage != null) {
                ScreenUtils.showMessage(fragment, state.errorMessage)
                fragment.viewModel.clearError()
            }
            if (state.errorMessageId != null) {
                // errorMessageId is a Number and is converted to an Int resource id before lookup.
                ScreenUtils.showMessage(fragment, fragment.getString(state.errorMessageId.toInt()))
                fragment.viewModel.clearError()
            }
            if (state.isSessionExpired) {
                // Session expiry asks CustomerServiceHelper to require login, with a HomeCallback
                // for the result.
                CustomerServiceHelper.requireLogin(
                    fragment,
                    HomeCallback(fragment, 2)
                )
                fragment.viewModel.clearError()
            }
        }
    }
}
