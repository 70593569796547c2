/*
 * Declares the backend calls as suspend functions that Retrofit turns into HTTP requests on paths
 * relative to its base URL. Login posts credentials in the body; the other calls are GETs for
 * parks, plants, plant telemetry and equipment, keyed by an id in the path or narrowed by query
 * parameters.
 */
package com.torsanor.scada.data.api

import com.torsanor.scada.data.model.Equipment
import com.torsanor.scada.data.model.LoginRequest
import com.torsanor.scada.data.model.LoginResponse
import com.torsanor.scada.data.model.Park
import com.torsanor.scada.data.model.ParkWithMetrics
import com.torsanor.scada.data.model.Plant
import com.torsanor.scada.data.model.PlantEquipmentTelemetryResponse
import com.torsanor.scada.data.model.PlantOverviewTelemetryResponse
import com.torsanor.scada.data.model.PlantWithMetrics
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @POST("users/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    /**
     * Retrofit leaves a null query value out of the URL, so the default sends no companyId
     * parameter at all.
     */
    @GET("parks/metrics/all")
    suspend fun getParksWithMetrics(
        @Query("companyId") companyId: Int? = null
    ): List<ParkWithMetrics>


    @GET("parks/{id}")
    suspend fun getParkById(@Path("id") id: Int): Park

    @GET("plants/park/{parkId}/metrics")
    suspend fun getPlantsByParkWithMetrics(@Path("parkId") parkId: Int): List<PlantWithMetrics>

    @GET("plants/{id}")
    suspend fun getPlantById(@Path("id") id: Int): Plant

    @GET("telemetry/plants/{plantId}/overview")
    suspend fun getPlantOverviewTelemetry(@Path("plantId") plantId: Int): PlantOverviewTelemetryResponse

    @GET("telemetry/plants/{plantId}/equipment")
    suspend fun getPlantEquipmentTelemetry(@Path("plantId") plantId: Int): PlantEquipmentTelemetryResponse

    @GET("plants")
    suspend fun getPlantsByPark(@Query("parkId") parkId: Int): List<Plant>

    /**
     * Each null filter is likewise dropped, so any mix of the three can be sent, including none.
     */
    @GET("equipment")
    suspend fun getEquipment(
        @Query("plantId") plantId: Int? = null,
        @Query("parkId") parkId: Int? = null,
        @Query("type") type: String? = null
    ): List<Equipment>
}
