/*
 * Serializable plant figures for power, energy, availability and performance ratio, each optional
 * and null by default.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PlantMetrics(
    val currentPower: Double? = null,
    val todayEnergy: Double? = null,
    val totalEnergy: Double? = null,
    val availability: Double? = null,
    val performanceRatio: Double? = null
)
