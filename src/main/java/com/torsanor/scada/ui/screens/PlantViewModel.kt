/*
 * Loads a park's name and its plants with metrics from ScadaRepository and publishes the result as
 * a read-only StateFlow of PlantUiState. Each load runs in viewModelScope: it sets isLoading, then
 * collects the park flow to completion before collecting the plants flow, so the name can appear
 * before the list. Only the plants result clears isLoading, either with the list or with an error
 * message and an empty list.
 */
package com.torsanor.scada.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsanor.scada.data.repository.ScadaRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PlantViewModel : ViewModel() {
    private val scadaRepository = ScadaRepository()
    
    private val _uiState = MutableStateFlow(PlantUiState())
    /**
     * Read-only view of the state, so only this class can write it.
     */
    val uiState: StateFlow<PlantUiState> = _uiState.asStateFlow()

    fun loadPlants(parkId: Int) {
        viewModelScope.launch {
            // Clears any earlier error so a repeated load shows only the loading state.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            
            // 1. Fetch Park name
            scadaRepository.getParkById(parkId).collect { result ->
                result.onSuccess { park ->
                    _uiState.value = _uiState.value.copy(parkName = park.name)
                }
            }

            // 2. Fetch plants with metrics
            scadaRepository.getPlantsByParkWithMetrics(parkId).collect { result ->
                result.onSuccess { plants ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        plants = plants,
                        errorMessage = null
                    )
                }.onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = error.message ?: "Failed to load plants",
                        plants = emptyList()
                    )
                }
            }
        }
    }
}
