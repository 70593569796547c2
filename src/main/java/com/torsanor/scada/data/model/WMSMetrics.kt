/*
 * Carries six optional power and weather readings as one serializable value.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

/**
 * Each null default lets decoding succeed when that key is missing from the input.
 */
@Serializable
data class WMSMetrics(
    val dailyPowerSupplied: Double? = null,
    val totalPowerSupplied: Double? = null,
    val dcInput: Double? = null,
    val activePower: Double? = null,
    val weather: Double? = null,
    val irradiationPower: Double? = null
)
