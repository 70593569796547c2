/*
 * Holds one serializable snapshot of plant-level telemetry: scalar readings, integer counts and an
 * hourly series of timestamped points.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that lacks any key:
 * missing scalars become null and a missing hourly list becomes empty.
 */
@Serializable
data class PlantOverviewTelemetry(
    val dailyPowerSupplied: Double? = null,
    val dcInput: Double? = null,
    val weather: Double? = null,
    val irradiationPower: Double? = null,
    val operatingHours: Double? = null,
    val gridDowntime: Double? = null,
    val gridAvailability: Double? = null,
    val dailyEnergySupplied: Double? = null,
    val monthlyExport: Double? = null,
    val projectedGeneration: Double? = null,
    val alarms: Int? = null,
    val communicationHealthy: Int? = null,
    val communicationTotal: Int? = null,
    val hourlyData: List<TimestampedTelemetryPoint> = emptyList()
)
