/*
 * Runs a block on the raw SQLiteConnection behind a PooledConnection, shaped as a two-argument
 * suspend lambda. invoke makes a fresh copy that holds the connection in x and starts it at once
 * with a success result, so the block runs straight away on the caller's thread.
 */
package db.coroutines

import androidx.room.coroutines.PooledConnection
import androidx.room.coroutines.RawConnectionAccessor
import androidx.sqlite.SQLiteConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

class RawConnectionBlock(
    completion: Continuation<Any?>?,
    @JvmField val block: (SQLiteConnection) -> Any?,
    @JvmField val variant: Int
) : SuspendLambda(2, completion), Function2<PooledConnection, Continuation<Any?>, Any?> {
    @JvmField
    var x: Any? = null

    override fun invoke(p1: PooledConnection, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as RawConnectionBlock).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RawConnectionBlock(completion as Continuation<Any?>, block, variant).apply {
            // x carries the connection from create to invokeSuspend, while block and variant are
            // shared with the copy.
            x = value
        } as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val me = x as PooledConnection?
        return block((me as RawConnectionAccessor).rawConnection)
    }
}
