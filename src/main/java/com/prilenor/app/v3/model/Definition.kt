/*
 * Holds a list of charge-model buttons together with a parameter name.
 */
package com.prilenor.app.v3.model

data class Definition(
        val buttonList: List<ChargeModel>?,
        val parmName: String?
)
