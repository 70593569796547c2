/*
 * Serializable link to a plant by id; plant details are null when omitted.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class UserPlantMapping(
    val plantId: Int,
    val plant: PlantInfo? = null
)
