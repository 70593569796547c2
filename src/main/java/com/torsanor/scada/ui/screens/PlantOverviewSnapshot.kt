/*
 * Immutable value holding one set of plant overview metrics; each numeric field may be null on its
 * own, while hourlyData is a non-null list that may be empty.
 */
package com.torsanor.scada.ui.screens

import com.torsanor.scada.data.model.HourlyData

internal data class PlantOverviewSnapshot(
    val dailyPowerSupplied: Double?,
    val dcInput: Double?,
    val weather: Double?,
    val irradiationPower: Double?,
    val operatingHours: Double?,
    val gridDowntime: Double?,
    val gridAvailability: Double?,
    val dailyEnergySupplied: Double?,
    val monthlyExport: Double?,
    val projectedGeneration: Double?,
    val alarms: Int?,
    val communicationHealthy: Int?,
    val communicationTotal: Int?,
    val hourlyData: List<HourlyData>
)
