/*
 * Serializable response tying a plant id to its overview telemetry, which falls back to a
 * default-built value when omitted.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PlantOverviewTelemetryResponse(
    val plantId: Int,
    val generatedAt: String? = null,
    val overview: PlantOverviewTelemetry = PlantOverviewTelemetry()
)
