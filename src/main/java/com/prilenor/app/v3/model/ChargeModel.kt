/*
 * Pairs a parameter value with its display text.
 */
package com.prilenor.app.v3.model

data class ChargeModel(val parmValue: String, val text: String)
