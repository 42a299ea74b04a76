/*
 * Holds a result code and optional message, defaulting to -1 and null.
 */
package com.prilenor.app.dto

data class FcmUpdateBean(var code: Int = -1, var message: String? = null)
