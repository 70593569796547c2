/*
 * Serializable timestamp-value pair; both fields are required, so decoding input that lacks either
 * one fails.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TimestampedTelemetryPoint(
    val timestamp: String,
    val value: Double
)
