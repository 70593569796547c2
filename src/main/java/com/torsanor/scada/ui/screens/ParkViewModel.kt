/*
 * Keeps the park list screen's state in a StateFlow and refills it from ScadaRepository on each
 * loadParks call. It raises the loading flag first, then replaces the state with each emitted
 * Result: either the parks, or an error message with an empty list.
 */
package com.torsanor.scada.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsanor.scada.data.repository.ScadaRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ParkViewModel : ViewModel() {
    private val scadaRepository = ScadaRepository()

    private val _uiState = MutableStateFlow(ParkUiState())
    val uiState: StateFlow<ParkUiState> = _uiState.asStateFlow()

    fun loadParks() {
        viewModelScope.launch {
            // Clearing errorMessage here drops an earlier failure while the spinner shows, and the
            // old parks stay until a result arrives.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)

            scadaRepository.getParksWithMetrics().collect { result ->
                result.onSuccess { parks ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        parks = parks,
                        errorMessage = null
                    )
                }.onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = error.message ?: "Failed to load parks",
                        parks = emptyList()
                    )
                }
            }
        }
    }
}
