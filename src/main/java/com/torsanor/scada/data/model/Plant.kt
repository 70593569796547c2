/*
 * Describes one plant as a serializable record, which can also carry its Park object next to the
 * parkId number.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

/**
 * Only id and name are required, and every other property falls back to null when it is missing
 * from decoded input.
 */
@Serializable
data class Plant(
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
    val park: Park? = null
)
