/*
 * Serializable user record; companyId and plant mappings default to null when absent from the
 * input.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: Int,
    val name: String,
    val email: String,
    val companyId: Int? = null,
    val userPlantMappings: List<UserPlantMapping>? = null
)
