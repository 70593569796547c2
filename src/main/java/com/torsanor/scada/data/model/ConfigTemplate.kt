/*
 * Serializable named configuration template; all fields but id and name are optional, defaulting
 * to null.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ConfigTemplate(
    val id: Int,
    val name: String,
    val description: String? = null,
    val type: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
