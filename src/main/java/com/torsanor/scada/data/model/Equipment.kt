/*
 * Models one equipment record for kotlinx.serialization, where id, name and type are required and
 * every other property may be absent and then decodes as null.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key equipmentType fills the type property. The nested plant, park and configTemplate
 * objects sit beside their plain id fields. Values such as modbusBlocks and linkedPlantIds are
 * held as raw strings.
 */
@Serializable
data class Equipment(
    val id: Int,
    val name: String,
    val assetCode: String? = null,
    @SerialName("equipmentType") val type: String,
    val plantId: Int? = null,
    val parkId: Int? = null,
    val model: String? = null,
    val ipAddress: String? = null,
    val slaveId: String? = null,
    val configTemplateId: Int? = null,
    val modbusMaster: String? = null,
    val masterId: String? = null,
    val interval: String? = null,
    val status: String? = null,
    val lastTelemetryAt: String? = null,
    val modbusBlocks: String? = null,
    val linkedPlantIds: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val plant: Plant? = null,
    val park: Park? = null,
    val configTemplate: ConfigTemplate? = null
)
