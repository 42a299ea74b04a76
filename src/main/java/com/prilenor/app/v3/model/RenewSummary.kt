/*
 * Summarises a renewal: service name, plan-period change and in-progress flags, and a URL.
 */
package com.prilenor.app.v3.model

data class RenewSummary(val serviceName: String?, val changePlanPeriod: Boolean, val wip: Boolean, val url: String?)
