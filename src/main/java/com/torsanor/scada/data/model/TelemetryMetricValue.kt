/*
 * Serializable telemetry reading keyed by metricKey; unit, timestamp and quality may be absent,
 * defaulting to null.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryMetricValue(
    val metricKey: String,
    val value: Double,
    val unit: String? = null,
    val timestamp: String? = null,
    val quality: String? = null
)
