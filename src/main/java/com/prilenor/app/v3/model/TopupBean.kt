/*
 * Carries topup details with an optional period range and its ResponseDTO.
 */
package com.prilenor.app.v3.model

import com.prilenor.app.http.json.dto.ResponseDTO

data class TopupBean(
    val details: Detail,
    val periodStart: String?,
    val periodEnd: String?,
    val responseDTO: ResponseDTO,
)
