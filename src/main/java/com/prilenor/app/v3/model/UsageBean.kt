/*
 * Wraps optional usage data together with the ResponseDTO returned alongside it.
 */
package com.prilenor.app.v3.model

import com.prilenor.app.http.json.dto.ResponseDTO

data class UsageBean(
    val data: UsageData?,
    val responseDTO: ResponseDTO,
)
