/*
 * Pairs an optional Definition with optional text for one topup button.
 */
package com.prilenor.app.v3.model

data class TopupButton(
    val definition: Definition?,
    val text: String?,
)
