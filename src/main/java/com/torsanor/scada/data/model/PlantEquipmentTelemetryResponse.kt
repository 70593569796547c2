package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

/**
 * Telemetry for a single plant: the plant id, an optional generation
 * timestamp and the devices reported for it.
 */
@Serializable
data class PlantEquipmentTelemetryResponse(
    val plantId: Int,
    val generatedAt: String? = null,
    val devices: List<PlantTelemetryDevice> = emptyList(),
)
