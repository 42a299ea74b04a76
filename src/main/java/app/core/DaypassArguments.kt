package app.core

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.prilenor.app.http.json.dto.DaypassDetail

/** The day passes handed to the day-pass screen under "list" (a serializable list), read the API 33 way. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun Bundle.getDaypassDetails(): List<DaypassDetail>? =
    getSerializable("list", ArrayList::class.java)?.filterIsInstance<DaypassDetail>()
