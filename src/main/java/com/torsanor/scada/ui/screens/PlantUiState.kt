/*
 * Plant-list screen state that PlantViewModel replaces via copy; defaults mean idle with nothing
 * loaded.
 */
package com.torsanor.scada.ui.screens

import com.torsanor.scada.data.model.PlantWithMetrics

data class PlantUiState(
    val isLoading: Boolean = false,
    val parkName: String? = null,
    val plants: List<PlantWithMetrics> = emptyList(),
    val errorMessage: String? = null
)
