/*
 * Models one piece of plant equipment for kotlinx serialization, pairing its identifiers with
 * optional communication data and a telemetry payload.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

/**
 * Only equipmentId and equipmentType must appear when decoding, since absent fields take their
 * defaults, so telemetry is never null.
 */
@Serializable
data class PlantTelemetryDevice(
    val equipmentId: Int,
    val equipmentType: String,
    val name: String? = null,
    val assetCode: String? = null,
    val plantId: Int? = null,
    val parkId: Int? = null,
    val communication: EquipmentCommunication? = null,
    val telemetry: EquipmentTelemetryPayload = EquipmentTelemetryPayload()
)
