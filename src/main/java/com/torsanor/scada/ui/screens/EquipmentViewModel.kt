/*
 * Loads everything the equipment screen shows for one plant by collecting repository flows one
 * after another in a coroutine, then publishes one combined state. The view model keeps a private
 * MutableStateFlow and exposes it read-only. A call to loadEquipment sets isLoading, then makes a
 * single final update with the plant, device lists, telemetry and the first error seen. The WMS
 * query needs the plant to load first, so the order of the calls matters.
 */
package com.torsanor.scada.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsanor.scada.data.model.Equipment
import com.torsanor.scada.data.model.Plant
import com.torsanor.scada.data.model.PlantOverviewTelemetry
import com.torsanor.scada.data.model.PlantTelemetryDevice
import com.torsanor.scada.data.repository.ScadaRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EquipmentViewModel : ViewModel() {
    /**
     * Each view model instance builds its own repository.
     */
    private val scadaRepository = ScadaRepository()
    
    private val _uiState = MutableStateFlow(EquipmentUiState())
    val uiState: StateFlow<EquipmentUiState> = _uiState.asStateFlow()

    /**
     * Calls are not deduplicated; each one launches its own coroutine, which writes the state when
     * it finishes.
     */
    fun loadEquipment(plantId: Int) {
        viewModelScope.launch {
            // copy keeps the previously loaded data visible while the reload runs.
            _uiState.value = _uiState.value.copy(isLoading = true)

            var plant: Plant? = null
            var inverters: List<Equipment> = emptyList()
            var smbs: List<Equipment> = emptyList()
            var mfms: List<Equipment> = emptyList()
            var wmsDevices: List<Equipment> = emptyList()
            var telemetryByEquipmentId: Map<Int, PlantTelemetryDevice> = emptyMap()
            var overviewTelemetry: PlantOverviewTelemetry? = null
            // Only the first failure is kept. If inverters fail with "timeout" and SMBs then fail
            // with "404", errorMessage is "timeout".
            var firstError: String? = null

            // collect suspends until the flow completes, so these steps run in sequence. If a flow
            // emits several results, the last success wins.
            scadaRepository.getPlantById(plantId).collect { result ->
                result.fold(
                    onSuccess = { loadedPlant -> plant = loadedPlant },
                    onFailure = { error -> firstError = error.message }
                )
            }
            scadaRepository.getInvertersByPlant(plantId).collect { result ->
                result.fold(
                    onSuccess = { loadedInverters -> inverters = loadedInverters },
                    onFailure = { error -> firstError = firstError ?: error.message }
                )
            }
            scadaRepository.getSMBsByPlant(plantId).collect { result ->
                result.fold(
                    onSuccess = { loadedSmbs -> smbs = loadedSmbs },
                    onFailure = { error -> firstError = firstError ?: error.message }
                )
            }
            scadaRepository.getMFMByPlant(plantId).collect { result ->
                result.fold(
                    onSuccess = { loadedMfms -> mfms = loadedMfms },
                    onFailure = { error -> firstError = firstError ?: error.message }
                )
            }
            // WMS devices are looked up by park, not plant. If the plant failed to load or has no
            // parkId, this step is skipped, wmsDevices stays empty and no error is recorded.
            plant?.parkId?.let { parkId ->
                scadaRepository.getWMSByPark(parkId).collect { result ->
                    result.fold(
                        onSuccess = { loadedWmsDevices -> wmsDevices = loadedWmsDevices },
                        onFailure = { error -> firstError = firstError ?: error.message }
                    )
                }
            }
            // associateBy keeps the last device when two devices share an equipmentId.
            scadaRepository.getPlantEquipmentTelemetry(plantId).collect { result ->
                result.fold(
                    onSuccess = { telemetry ->
                        telemetryByEquipmentId = telemetry.devices.associateBy { device -> device.equipmentId }
                    },
                    onFailure = { error -> firstError = firstError ?: error.message }
                )
            }
            scadaRepository.getPlantOverviewTelemetry(plantId).collect { result ->
                result.fold(
                    onSuccess = { overview -> overviewTelemetry = overview.overview },
                    onFailure = { error -> firstError = firstError ?: error.message }
                )
            }

            // A failed step leaves its empty or null default, so partial data is shown together
            // with errorMessage.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                plant = plant,
                inverters = inverters,
                smbs = smbs,
                mfms = mfms,
                wmsDevices = wmsDevices,
                telemetryByEquipmentId = telemetryByEquipmentId,
                overviewTelemetry = overviewTelemetry,
                errorMessage = firstError
            )
        }
    }
}
