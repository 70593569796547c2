/*
 * Serializable park readings where every value is optional, so missing fields decode as null.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ParkMetrics(
    val currentPower: Double? = null,
    val todayEnergy: Double? = null,
    val totalEnergy: Double? = null,
    val availability: Double? = null
)
