/*
 * Describes one plant with its device counts, timestamps and optional PlantMetrics, as a record
 * kotlinx serialization can encode and decode.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding needs only id and name; any other missing key falls back to null.
 */
@Serializable
data class PlantWithMetrics(
    val id: Int,
    val name: String,
    val parkId: Int? = null,
    val code: String? = null,
    val capacity: String? = null,
    val location: String? = null,
    val inverterCount: Int? = null,
    val smbCount: Int? = null,
    val mfmCount: Int? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val metrics: PlantMetrics? = null,
)
