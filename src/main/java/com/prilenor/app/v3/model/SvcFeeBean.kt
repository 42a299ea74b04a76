/*
 * Pairs a response status object with an optional list of service fees.
 */
package com.prilenor.app.v3.model

import com.prilenor.app.http.json.dto.ResponseDTO

data class SvcFeeBean(var responseDTO: ResponseDTO, var svcFee: List<SvcFee>?);
