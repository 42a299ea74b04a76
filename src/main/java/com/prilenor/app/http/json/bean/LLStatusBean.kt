package com.prilenor.app.http.json.bean

/** The state of the 86Easy line (status "ACTIVE", "SUSPEND", ...) and its number, with the answer's code. */
data class LLStatusBean(
    val code: Int = 0,
    val status: String? = null,
    val telx: String? = null
)
