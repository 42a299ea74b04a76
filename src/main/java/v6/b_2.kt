package v6

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow

/** Room's CursorUtil.getColumnIndexOrThrow under the name the DAOs call it by (P). */
object b_2 {
    @JvmStatic
    fun P(cursor: Cursor, column: String): Int = getColumnIndexOrThrow(cursor, column)
}
