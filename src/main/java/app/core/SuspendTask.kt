package app.core

import android.util.Log

import androidx.room.c1_2

import app.callbacks.UsageViewModel
import app.topup.TopupSuspendLambda
import app.topup.TopupViewModel
import app.usage.WrappedFlow
import app.account.StatusViewModel
import app.bill.BillCallDetailsViewModel
import app.bill.BillPayViewModel
import app.bill.BillUsageViewModel
import app.bill.BillViewModel
import crashlytics.SessionsStore
import flows.collectWith
import flows.onDispatcher
import flows.wrap
import jobs.PendingResult
import sessions.SessionDependencies
import com.google.firebase.sessions.api.SessionSubscriber.SessionDetails
import sessions.SubscriberName
import wrappers.AsyncWrapper

import com.prilenor.app.NWApplication
import com.prilenor.app.v3.ui.account.ChangePasswordFragment
import com.prilenor.app.v3.ui.account.MyAccountConExpFragment
import com.prilenor.app.v3.ui.setting.SettingsFragment

// Runs the coroutine body selected by kind on the given argument.
class SuspendTask(
    val argument: Any?,
    val kind: Int) {

    /**
     * The argument's type must match kind, or the cast throws ClassCastException. Any kind outside
     * 0..13 is treated as a BillViewModel.
     */
    suspend fun run(): Any? = when (kind) {
        0 -> {
            val host = argument as CacheConfig
            host.events.subscribe(ValueEmitter(host, 0))
        }

        1 -> {
            val year = argument as String
            val hub = SessionDependencies.getSubscribers()
            for (handler in hub.values) {
                val message = "App Quality Sessions session changed: " + SessionDetails(year)
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                val client = handler.store
                synchronized(client) {
                    // The id is compared and written under the store's lock, so two concurrent
                    // callers cannot both persist the same change, and an unchanged id is never
                    // rewritten.
                    if (client.qualitySessionId != year) {
                        SessionsStore.persist(
                            client.storage,
                            client.sessionId,
                            year
                        )
                        // This runs only after persist returns. If persist throws, the old id
                        // stays in memory, so the next call with the same value tries to store it
                        // again.
                        client.qualitySessionId = year
                    }
                }
                val name = SubscriberName.CRASHLYTICS
                // This is logged for every subscriber, even when the stored id was already equal
                // and nothing was persisted.
                Log.d("SessionLifecycleClient", "Notified $name of new session $year")
            }
            // An empty subscriber map skips all logging and still returns Unit.
            Unit
        }

        2 -> (argument as c1_2).f()

        3 -> {
            val repository = (argument as UsageViewModel).repository
            val appLanguageCode = NWApplication.currentLanguage.code
            // This is true only when no rows are counted for the current app language code.
            repository.database.dataUsageDao().getAllCount(appLanguageCode) == 0
        }

        4 -> {
            val fragment = argument as SettingsFragment
            val source = fragment.getViewModel().uiState
            val observer = UiUpdateCoroutine(fragment, null, 5)
            source.collectWith(observer)
        }

        5 -> {
            val source = (argument as TopupViewModel).topupFlow
            val observer = TopupSuspendLambda(2, null, 0)
            source.collectWith(observer)
        }

        6 -> (argument as AsyncWrapper).delegate.fetch()

        7 -> (argument as PendingResult).awaitValue()

        8 -> {
            val fragment = argument as ChangePasswordFragment
            val source = fragment.viewModel.state
            val observer = UiUpdateCoroutine(fragment, null, 11)
            source.collectWith(observer)
        }

        9 -> {
            val fragment = argument as MyAccountConExpFragment
            val source = fragment.viewModel.state
            val observer = UiUpdateCoroutine(fragment, null, 14)
            source.collectWith(observer)
        }

        10 -> {
            val viewModel = argument as StatusViewModel
            val repository = viewModel.repository
            val appLanguageCode = NWApplication.currentLanguage.code
            // The DAO flow is moved onto repository.dispatcher before it is collected.
            wrap(
                onDispatcher(
                    WrappedFlow(
                        repository.database.serviceUsageDao().loadAll(
                            appLanguageCode), 0),
                    repository.dispatcher))
                .collectWith(UiUpdateCoroutine(viewModel, null, 15))
        }

        11 -> (argument as BillCallDetailsViewModel).fetchBillItem()

        12 -> {
            val source = (argument as BillPayViewModel).uiState
            val observer = TopupSuspendLambda(2, null, 2)
            source.collectWith(observer)
        }

        13 -> {
            val source = (argument as BillUsageViewModel).usageFlow
            val observer = TopupSuspendLambda(2, null, 3)
            source.collectWith(observer)
        }

        else -> (argument as BillViewModel).loadBill()
    }
}
