/*
 * Turns each backend query into a cold Flow that emits exactly one Result, either success with the
 * decoded response or failure with the caught exception. Every method follows the same path: call
 * ApiClient.apiService once, wrap the outcome and emit it. The repository holds no state of its
 * own and caches nothing, so every collection issues a fresh request. The four equipment methods
 * share one endpoint and differ only in the type string and in whether they filter by plant or by
 * park.
 */
package com.torsanor.scada.data.repository

import com.torsanor.scada.data.api.ApiClient
import com.torsanor.scada.data.model.Equipment
import com.torsanor.scada.data.model.Park
import com.torsanor.scada.data.model.ParkWithMetrics
import com.torsanor.scada.data.model.Plant
import com.torsanor.scada.data.model.PlantEquipmentTelemetryResponse
import com.torsanor.scada.data.model.PlantOverviewTelemetryResponse
import com.torsanor.scada.data.model.PlantWithMetrics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Repository para consumir datos de la API
 */
class ScadaRepository {

    // === PARQUES ===

    suspend fun getParkById(id: Int): Flow<Result<Park>> = flow {
        try {
            // The request runs only when a collector starts the flow, not when getParkById is
            // called, and it runs again on every new collection.
            val response = ApiClient.apiService.getParkById(id)
            emit(Result.success(response))
        } catch (e: Exception) {
            // Errors are delivered as values rather than thrown, so collectors inspect the Result
            // instead of wrapping collect in a try.
            emit(Result.failure(e))
        }
    }

    /**
     * companyId defaults to null and is passed to the API unchanged.
     */
    suspend fun getParksWithMetrics(companyId: Int? = null): Flow<Result<List<ParkWithMetrics>>> = flow {
        try {
            val response = ApiClient.apiService.getParksWithMetrics(companyId)
            emit(Result.success(response))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    // === PLANTAS ===

    suspend fun getPlantsByPark(parkId: Int): Flow<Result<List<Plant>>> = flow {
        try {
            val response = ApiClient.apiService.getPlantsByPark(parkId)
            emit(Result.success(response))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    suspend fun getPlantsByParkWithMetrics(parkId: Int): Flow<Result<List<PlantWithMetrics>>> = flow {
        try {
            val response = ApiClient.apiService.getPlantsByParkWithMetrics(parkId)
            emit(Result.success(response))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    suspend fun getPlantById(id: Int): Flow<Result<Plant>> = flow {
        try {
            val response = ApiClient.apiService.getPlantById(id)
            emit(Result.success(response))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    // === EQUIPOS ===

    suspend fun getInvertersByPlant(plantId: Int): Flow<Result<List<Equipment>>> = flow {
        try {
            // The type argument picks the equipment category; inverters, SMBs and MFMs are all
            // queried by plantId.
            val response = ApiClient.apiService.getEquipment(
                plantId = plantId,
                type = "INVERTER"
            )
            emit(Result.success(response))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    suspend fun getSMBsByPlant(plantId: Int): Flow<Result<List<Equipment>>> = flow {
        try {
            val response = ApiClient.apiService.getEquipment(
                plantId = plantId,
                type = "SMB"
            )
            emit(Result.success(response))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    suspend fun getMFMByPlant(plantId: Int): Flow<Result<List<Equipment>>> = flow {
        try {
            val response = ApiClient.apiService.getEquipment(
                plantId = plantId,
                type = "MFM"
            )
            emit(Result.success(response))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    /**
     * Unlike the other equipment queries, WMS devices are looked up by parkId, so the list spans a
     * whole park rather than one plant.
     */
    suspend fun getWMSByPark(parkId: Int): Flow<Result<List<Equipment>>> = flow {
        try {
            val response = ApiClient.apiService.getEquipment(
                parkId = parkId,
                type = "WMS"
            )
            emit(Result.success(response))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    // === TELEMETRÍA ===

    suspend fun getPlantOverviewTelemetry(plantId: Int): Flow<Result<PlantOverviewTelemetryResponse>> = flow {
        // This emits a single telemetry snapshot rather than a stream, so periodic refresh needs a
        // new collection.
        try {
            val response = ApiClient.apiService.getPlantOverviewTelemetry(plantId)
            emit(Result.success(response))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    /**
     * Equipment telemetry for the same plant is a separate request from the overview, and the two
     * flows are independent.
     */
    suspend fun getPlantEquipmentTelemetry(plantId: Int): Flow<Result<PlantEquipmentTelemetryResponse>> = flow {
        try {
            val response = ApiClient.apiService.getPlantEquipmentTelemetry(plantId)
            emit(Result.success(response))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

}
