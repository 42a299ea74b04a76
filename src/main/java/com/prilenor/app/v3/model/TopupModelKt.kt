/*
 * Maps a TopupBean onto a TopupModel by lifting fields out of its details, running the copy on the
 * default dispatcher.
 */
@file:JvmName("TopupModelKt")

package com.prilenor.app.v3.model

import com.prilenor.app.http.json.dto.TopupActionDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Button list and parmName both become null when the button has no definition.
 */
suspend fun TopupBean.asModel() = withContext(Dispatchers.Default) {
    TopupModel(
        buttonList = details.topupButton.definition?.buttonList,
        topupHistory = details.topupHistory,
        topupDTO = TopupActionDTO().apply {
            topupAction = details.topupAction
            topupMessage = details.topupMessage
        },
        data = details.data,
        vasData = details.vasData,
        parmName = details.topupButton.definition?.parmName,
        nextDueDate = details.nextDueDate
    )
}
