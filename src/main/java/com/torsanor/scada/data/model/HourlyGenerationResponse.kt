/*
 * Holds a serializable response whose required data field is a list of HourlyData entries.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class HourlyGenerationResponse(
    val data: List<HourlyData>
)
