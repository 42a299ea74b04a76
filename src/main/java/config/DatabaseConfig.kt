package config

import android.content.Context
import java.util.concurrent.Executor

/**
 * How AppDatabase is run: executor does its work off the main thread, and attachAuthority is the
 * work to do once the database is open in this process (the drawer's repository loads the
 * server's catalog into it then).
 */
class DatabaseConfig(
    @JvmField val executor: Executor,
    private val onOpen: (Context) -> Unit,
) {
    fun attachAuthority(context: Context) = onOpen(context)
}
