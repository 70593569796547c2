package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

/** Plant summary. */
@Serializable
data class PlantInfo(
    val id: Int,
    val name: String,
    val parkId: Int? = null,
)
