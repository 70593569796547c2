/*
 * Serializable hour-to-value pair; both fields have no default, so decoding requires them.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class HourlyData(
    val hour: Int,
    val value: Double
)
