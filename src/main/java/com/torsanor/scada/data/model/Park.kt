/*
 * Serializable park record where only id and name are required; the rest default to null.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Park(
    val id: Int,
    val name: String,
    val location: String? = null,
    val capacity: Double? = null,
    val companyId: Int? = null
)
