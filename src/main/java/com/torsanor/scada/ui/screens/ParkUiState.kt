package com.torsanor.scada.ui.screens

import com.torsanor.scada.data.model.ParkWithMetrics

/**
 * Defaults give the idle state before any load: no parks or error.
 */
data class ParkUiState(
    val isLoading: Boolean = false,
    val parks: List<ParkWithMetrics> = emptyList(),
    val errorMessage: String? = null
)
