/*
 * Lets the user edit the account's email, bill method and language, and sends the changes. Bill
 * method and language are picked from one list dialog, and the view model's billMethodMode flag,
 * set just before the dialog opens, tells itemClick which field a picked row fills. Confirming
 * checks the email, sets the view model's three change flags by comparing the form with the stored
 * personal data, and shows a confirmation dialog. syncAccountInfo sends the account request that
 * those flags select, together with a customer refresh, and redraws the name and phone when either
 * reports an update; it runs when the view is created and again from retrySave.
 */
package com.prilenor.app.v3.ui.account

import com.prilenor.app.NWApplication
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.BillMethodAdapter
import app.account.EditInfoClickListener
import app.account.EditInfoFunction0
import app.account.EditInfoSyncAction
import app.account.EditPersonalInfoCoroutine
import app.account.EditInfoSaveCoroutine
import app.account.ResultPairFactory
import app.util.ResultPair
import app.account.PaymentViewModel
import display.ScreenUtils
import com.prilenor.app.R
import com.prilenor.app.activity.MultiModeTextWatcher
import com.prilenor.app.http.json.dto.BillMethodDTO
import app.binding.RelativeFormBinding
import app.helper.AppHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import app.alritra.AlriTraController
import callbacks.ContextTask
import app.callbacks2.ToolbarHelper
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModelProvider
import com.prilenor.app.activity.showMessageDialog
import kotlin.jvm.internal.Ref
import java.util.regex.Pattern

class EditPersonalInfoFragment : Fragment(), View.OnClickListener {
    /**
     * The view model belongs to the fragment, not its view, so the lists, flags and methodIndex it
     * holds outlive a view rebuilt in onCreateView.
     */
    val viewModel: PaymentViewModel by viewModels(factoryProducer = EditInfoFunction0(this, 0) as () -> ViewModelProvider.Factory)

    /**
     * Set only between onCreateView and onDestroyView; each binding!! elsewhere assumes the view
     * exists at that moment.
     */
    @JvmField var binding: RelativeFormBinding? = null

    /**
     * The selector dialog opened last, kept so itemClick can dismiss it after a row is picked.
     */
    @JvmField var dialog: AppCompatDialog? = null

    /**
     * Returns true at the first difference found: the shown bill method name, then the language
     * index, then the email field, each checked against the stored value.
     */
    fun hasPendingChanges(): Boolean {
        val h1 = binding!!.hintText.text.toString()
        val v1 = viewModel.app.personal.billMethodDTO.bmName
        if (h1 != v1) return true
        val n = viewModel.app.getCustomer()
        // With no customer loaded, the language counts as changed.
        if (n == null || viewModel.methodIndex != n.language) return true
        val e = binding!!.inputText.text.toString()
        val em = viewModel.app.personal.email
        return e != em
    }

    /**
     * t picks the rows: 1 gives the bill methods and 2 gives the languages, while any other value
     * leaves the list empty. An exception while building the dialog is printed and not rethrown.
     */
    private fun showSelectorDialog(t: Int) {
        try {
            val view1 = this.layoutInflater.inflate(R.layout.dialog_my_account, null)
            val dialog1 = AppCompatDialog(requireContext(), R.style.TransparentDialog)
            dialog1.setContentView(view1)
            dialog = dialog1
            val recyclerView: RecyclerView? = dialog1.findViewById(R.id.recycler_view)

            val adapter = BillMethodAdapter(this::itemClick, t)

            if (recyclerView != null) {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = adapter
            }

            if (t == 1) {
                adapter.submitList(viewModel.billMethods)
            } else if (t == 2) {
                adapter.submitList(viewModel.languages)
            }
            dialog?.show()
            view1.findViewById<View>(R.id.btn_close)!!.setOnClickListener(
                EditInfoClickListener(this, 1),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A bill method pick updates selectedBillMethod and the hint text, while a language pick goes
     * only to pendingSelection; it becomes confirmedSelection when the user confirms.
     */
    private fun itemClick(billMethod: BillMethodDTO) {
        if (viewModel.billMethodMode) {
            viewModel.selectedBillMethod = billMethod
            binding?.hintText?.text = billMethod.bmName
        } else {
            viewModel.pendingSelection = billMethod
            binding?.helperText?.text = billMethod.bmName
        }
        dialog?.dismiss()
    }

    private fun showUserPhone() {
        binding!!.titleText.text = NWApplication.instance.customerName
        binding!!.subtitleText.text = viewModel.app.getCustomer()?.phone
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_confirm_chang -> {
                try {
                    // The flags are cleared first so that flags from an earlier confirmation do
                    // not carry over when that field is now unchanged.
                    viewModel.emailChanged = false
                    viewModel.billMethodChanged = false
                    viewModel.languageChanged = false
                    val c = binding!!.inputText.text?.toString() ?: ""
                    if (TextUtils.isEmpty(c) || !Pattern.compile("^([a-zA-Z0-9_\\-\\.\\+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)\$").matcher(
                            c,
                        ).matches()
                    ) {
                        showMessageDialog(this, getString(R.string.nw_enter_correct_email))
                        return
                    }
                    val s2 = binding!!.hintText.text?.toString() ?: ""
                    viewModel.confirmedSelection = viewModel.pendingSelection
                    // Collects a description of every changed field for the confirmation dialog
                    val str = StringBuffer()
                    val format = String.format(getString(R.string.nw_email_comfirm_info), c)
                    val decode = getString(R.string.nw_change_account_bill_method_desc)
                    val sb = getString(R.string.nwchange_language_desc)
                    if (c != viewModel.app.personal.email) {
                        viewModel.emailChanged = true
                        str.append(format + "\n")
                    }
                    if (s2 != viewModel.app.personal.billMethodDTO.bmName) {
                        viewModel.billMethodChanged = true
                        str.append(decode + "\n")
                    }
                    // The stored language is null when no customer is loaded, and null never
                    // equals methodIndex, so the language then counts as changed.
                    val storeLanguage = viewModel.app.getCustomer()?.language
                    if (storeLanguage != viewModel.methodIndex) {
                        viewModel.languageChanged = true
                        // The language line is last and is appended without a trailing newline.
                        str.append(sb)
                    }
                    // Returns without a dialog when the fragment is no longer attached.
                    val con = context ?: return
                    // The confirm action receives the built text in a Ref, together with the
                    // formatted email line, the email and the bill method description.
                    AppHelper.showConfirmDialog(con, str.toString(), EditInfoSyncAction(this, Ref.ObjectRef<Any>().apply { element = str }, format, c, decode))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.text_bill -> {
                viewModel.billMethodMode = true
                this.showSelectorDialog(1)
            }
            R.id.txt_language -> {
                viewModel.billMethodMode = false
                this.showSelectorDialog(2)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = RelativeFormBinding.inflate(inflater, container, false)
        ToolbarHelper.applyToolbarMargin(binding!!)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding old views; coroutines launched in
        // the view lifecycle scope are cancelled with the view, so they do not reach the null
        // binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenUtils.trackScreen(this)
        // Without personal data the form stays unfilled and no click listener or sync is set up.
        if (viewModel.app.personal == null) return

        val model = viewModel
        val billMethods = model.billMethods
        // Both lists are cleared before they are filled, so a rebuilt view does not duplicate
        // their rows.
        billMethods.clear()
        // The current bill method comes first, followed by the available ones.
        billMethods.add(model.app.personal.billMethodDTO)
        billMethods.addAll(model.app.personal.availableBillMethods)
        val languages = model.languages
        languages.clear()
        // Language rows have ids 0, 1 and 2, in the order added.
        languages.add(BillMethodDTO(0, "Head"))
        languages.add(BillMethodDTO(1, getString(R.string.setting_chinese)))
        languages.add(BillMethodDTO(2, getString(R.string.setting_english)))

        binding!!.actionButton.isEnabled = false

        this.showUserPhone()

        val language = viewModel.app.getCustomer()?.language
        // Language 0 shows Chinese, and any other value, null included, shows English.
        if (language == 0) {
            binding!!.helperText.text = getString(R.string.setting_chinese)
        } else {
            binding!!.helperText.text = getString(R.string.setting_english)
        }
        // When no customer language is known, methodIndex keeps the value already held in the view
        // model.
        if (language != null) {
            viewModel.methodIndex = language
        }
        val context = this.requireContext()
        AlriTraController.checkRnrStatus(context, ContextTask(this, 23))

        binding!!.iconView.setOnClickListener(EditInfoClickListener(this, 0))
        // selectedBillMethod and billMethod both start as the stored bill method, so an untouched
        // form matches the stored data.
        viewModel.selectedBillMethod = viewModel.app.personal.billMethodDTO
        viewModel.billMethod = viewModel.app.personal.billMethodDTO
        binding!!.inputText.setText(viewModel.app.personal.email)
        binding!!.hintText.setText(viewModel.app.personal.billMethodDTO.bmName)

        val watcher = MultiModeTextWatcher(binding!!, viewModel)
        binding!!.inputText.addTextChangedListener(watcher)
        binding!!.hintText.setOnClickListener(this)
        binding!!.helperText.setOnClickListener(this)
        binding!!.actionButton.setOnClickListener(this)

        // With no change flag set, only the customer refresh decides whether the name and phone
        // are redrawn.
        viewLifecycleOwner.lifecycleScope.launch {
            syncAccountInfo()
        }
        // The results of the saves (prompts, errors, an expired session) follow the view model's state.
        viewLifecycleOwner.lifecycleScope.launch {
            collectUiState(this@EditPersonalInfoFragment)
        }
    }

    companion object {
        /** Shows each state of the view model's saves on the screen until the view goes. */
        @JvmStatic
        suspend fun collectUiState(fragment: EditPersonalInfoFragment) {
            EditPersonalInfoCoroutine(fragment, 5).invoke()
        }
    }

    /**
     * Sends the changed email or bill method and the language (both were changed) together; the
     * result of each is shown in turn.
     */
    suspend fun saveInfo() {
        val model = viewModel
        // Account 0 means both email and bill method changed, 1 means only the email changed, and
        // 2 covers every other case. For example, emailChanged=false with billMethodChanged=true
        // gives 2.
        val account = if (model.emailChanged && model.billMethodChanged) 0 else if (model.emailChanged) 1 else 2
        @Suppress("UNCHECKED_CAST")
        combine(model.saveFlow(account), model.saveFlow(3), ResultPairFactory.INSTANCE as suspend (Any?, Any?) -> ResultPair)
            .collect { (EditInfoSaveCoroutine(this, null, 1) as suspend (Any?) -> Unit)(listOf(it.first, it.second)) }
    }

    /** Sends the pending changes again, after the session was renewed. */
    fun retrySave() {
        // viewLifecycleOwner is only available while the fragment has a view, so this must be
        // called between onCreateView and onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            syncAccountInfo()
        }
    }

    /**
     * The change flags are read but not reset here, so a retry sends the same requests as the
     * first attempt.
     */
    private suspend fun syncAccountInfo() {
        val model = viewModel
        // The account request depends on which of email and bill method were changed
        var accountFlow = flow { emit(false) }
        if (model.emailChanged && model.billMethodChanged) {
            accountFlow = flow { emit(model.submitEmailAndBillMethod()) }
        } else if (model.emailChanged) {
            accountFlow = flow { emit(model.submitEmail()) }
        } else if (model.billMethodChanged) {
            accountFlow = flow { emit(model.submitBillMethod()) }
        }
        val customerFlow = flow { emit(model.refreshCustomer()) }
        // Each source emits once, so combine emits a single result. For example, an account
        // request returning false and a customer refresh returning true give true, and the phone
        // is redrawn.
        val resultFlow = combine(accountFlow, customerFlow) { accountUpdated, customerUpdated ->
            flowOf(accountUpdated || customerUpdated)
        }.first { model.app.personal != null }
        resultFlow.collectLatest { updated ->
            if (updated) {
                showUserPhone()
            }
        }
    }
}
