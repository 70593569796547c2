/*
 * Immutable snapshot of an equipment screen: the plant, its equipment split into four lists by
 * device type, telemetry per equipment and for the overview, plus loading and error state.
 */
package com.torsanor.scada.ui.screens

import com.torsanor.scada.data.model.Equipment
import com.torsanor.scada.data.model.Plant
import com.torsanor.scada.data.model.PlantOverviewTelemetry
import com.torsanor.scada.data.model.PlantTelemetryDevice

/**
 * The defaults describe an empty, idle screen before any data arrives.
 */
data class EquipmentUiState(
    val isLoading: Boolean = false,
    val plant: Plant? = null,
    val inverters: List<Equipment> = emptyList(),
    val smbs: List<Equipment> = emptyList(),
    val mfms: List<Equipment> = emptyList(),
    val wmsDevices: List<Equipment> = emptyList(),
    val telemetryByEquipmentId: Map<Int, PlantTelemetryDevice> = emptyMap(),
    val overviewTelemetry: PlantOverviewTelemetry? = null,
    val errorMessage: String? = null
)
