/*
 * Serializable connection record whose fields all default to null, so payloads missing any key
 * still decode.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EquipmentCommunication(
    val ipAddress: String? = null,
    val slaveId: String? = null,
    val modbusMaster: String? = null,
    val latestTimestamp: String? = null,
    val isOnline: Boolean? = null
)
