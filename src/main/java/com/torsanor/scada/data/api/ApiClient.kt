package com.torsanor.scada.data.api

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Single Retrofit client for the SCADA backend. The base URL is read from the system property
 * [BASE_URL_PROPERTY] on first use, so development runs and tests point it at a local server.
 */
object ApiClient {
    const val BASE_URL_PROPERTY = "scada.api.baseUrl"
    private const val DEFAULT_BASE_URL = "http://localhost:8080/api/"

    // Read by the interceptor on every call, so a new token applies to all later requests.
    @Volatile
    private var authToken: String? = null

    private val json = Json { ignoreUnknownKeys = true }

    val apiService: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = authToken
                val request = if (token == null) chain.request() else chain.request().newBuilder()
                    .header("Authorization", "Bearer $token")
                    .build()
                chain.proceed(request)
            }
            .build()
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ApiService::class.java)
    }

    /**
     * A null token stops the Authorization header.
     */
    fun setAuthToken(token: String?) {
        authToken = token
    }
}
