/*
 * Turns day-pass details into one account row counting unused roaming day passes, computed on the
 * Default dispatcher.
 */
@file:JvmName("MyAccountModelKt")

package com.prilenor.app.v3.model

import android.text.TextUtils
import com.prilenor.app.R
import com.prilenor.app.http.json.bean.DaypassDetailsBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DaypassDetailsBean.asModel() = withContext(Dispatchers.Default) {
    // TextUtils.isEmpty counts a null or empty usedDate as unused: with three passes, one used,
    // the value is "2". A null list makes the whole result null.
    roamingDayPasses?.filter {
        TextUtils.isEmpty(it.usedDate)
    }?.let {
        with(it.size) {
            // The row carries the full pass list, used passes included, not only the filtered
            // ones.
            MyAccountModel(TypeItem.DAYPASS, R.string.my_account_daypass_number, toString(), this@asModel.roamingDayPasses)
        }
    }
}
