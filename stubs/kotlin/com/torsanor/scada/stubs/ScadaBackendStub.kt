// Stand-in for the SCADA REST backend, used by the tests and the start runner (not part of the app).
// Serves the /api/ endpoints on the JDK's built-in HTTP server, computing every answer from a JSON data file.
package com.torsanor.scada.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScadaBackendStub(dataFile: File = File("stubs/scada-data.json")) {
    private val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val users = data.list("users")
    private val parks = data.list("parks")
    private val plants = data.list("plants")
    private val equipment = data.list("equipment")
    private val telemetry = data["telemetry"]?.jsonObject ?: JsonObject(emptyMap())
    private val overviews = data["overviews"]?.jsonObject ?: JsonObject(emptyMap())
    private val tokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    fun start(): String {
        val pool = Executors.newCachedThreadPool()
        val srv = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        srv.createContext("/") { handle(it) }
        srv.executor = pool
        srv.start()
        server = srv
        executor = pool
        return "http://127.0.0.1:${srv.address.port}/api/"
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val (status, body) = try {
                route(ex)
            } catch (e: ApiError) {
                e.status to message(e.message ?: "Error")
            } catch (e: Exception) {
                500 to message("Internal error: ${e.message}")
            }
            val bytes = body.toString().toByteArray(Charsets.UTF_8)
            ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        } finally {
            ex.close()
        }
    }

    private fun route(ex: HttpExchange): Pair<Int, JsonElement> {
        val path = ex.requestURI.path
        if (!path.startsWith("/api/")) throw ApiError(404, "Not found: $path")
        val seg = path.removePrefix("/api/").split('/').filter { it.isNotEmpty() }
        if (seg == listOf("users", "login")) {
            if (ex.requestMethod != "POST") throw ApiError(405, "Method not allowed")
            return login(ex.requestBody.readBytes().decodeToString())
        }
        val auth = ex.requestHeaders.getFirst("Authorization")?.trim().orEmpty()
        if (!auth.startsWith("Bearer ") || auth.removePrefix("Bearer ").trim() !in tokens) {
            throw ApiError(401, "Unauthorized")
        }
        val q = parseQuery(ex.requestURI.rawQuery)
        val handler: (() -> JsonElement)? = when {
            seg == listOf("parks", "metrics", "all") -> { -> parksWithMetrics(q.optInt("companyId")) }
            seg.size == 2 && seg[0] == "parks" -> { -> JsonObject(findPark(seg[1]).pick("id", "name", "location", "capacity", "companyId")) }
            seg.size == 4 && seg[0] == "plants" && seg[1] == "park" && seg[3] == "metrics" ->
                { -> JsonArray(plantsOf(findPark(seg[2]).int("id"))) }
            seg.size == 2 && seg[0] == "plants" -> { -> withoutMetrics(findPlant(seg[1])) }
            seg == listOf("plants") -> { ->
                val parkId = q["parkId"]?.toIntOrNull() ?: throw ApiError(400, "Query parameter parkId is required and must be a number")
                JsonArray(plantsOf(parkId).map { withoutMetrics(it) })
            }
            seg == listOf("equipment") -> { -> equipmentList(q.optInt("plantId"), q.optInt("parkId"), q["type"]?.ifEmpty { null }) }
            seg.size == 4 && seg[0] == "telemetry" && seg[1] == "plants" && seg[3] == "overview" -> { -> overview(findPlant(seg[2])) }
            seg.size == 4 && seg[0] == "telemetry" && seg[1] == "plants" && seg[3] == "equipment" -> { -> devices(findPlant(seg[2])) }
            else -> null
        }
        if (handler == null) throw ApiError(404, "Not found: $path")
        if (ex.requestMethod != "GET") throw ApiError(405, "Method not allowed")
        return 200 to handler()
    }

    private fun login(body: String): Pair<Int, JsonElement> {
        val req = try {
            Json.parseToJsonElement(body) as? JsonObject
        } catch (e: Exception) {
            null
        } ?: throw ApiError(400, "Malformed request body: expected a JSON object")
        val email = req.string("email")
        val password = req.string("password")
        if (email == null || password == null) {
            throw ApiError(400, "Malformed request body: email and password strings are required")
        }
        val user = users.find { it.string("email") == email && it.string("password") == password }
            ?: throw ApiError(401, "Invalid email or password")
        val token = UUID.randomUUID().toString()
        tokens += token
        val mappings = user["plantIds"]?.jsonArray.orEmpty().map { pid ->
            val plant = plants.find { it["id"] == pid }
            buildJsonObject {
                put("plantId", pid)
                if (plant != null) put("plant", JsonObject(plant.pick("id", "name", "parkId")))
            }
        }
        val userJson = JsonObject(user.pick("id", "name", "email", "companyId") + ("userPlantMappings" to JsonArray(mappings)))
        return 200 to buildJsonObject { put("user", userJson); put("token", token) }
    }

    private fun parksWithMetrics(companyId: Int?) = JsonArray(
        parks.filter { companyId == null || it.int("companyId") == companyId }.map { park ->
            val ms = plantsOf(park.int("id")).mapNotNull { it["metrics"] as? JsonObject }
            val availabilities = ms.mapNotNull { it.double("availability") }
            val metrics = buildJsonObject {
                put("currentPower", ms.sumOf { it.double("currentPower") ?: 0.0 })
                put("todayEnergy", ms.sumOf { it.double("todayEnergy") ?: 0.0 })
                put("totalEnergy", ms.sumOf { it.double("totalEnergy") ?: 0.0 })
                put("availability", if (availabilities.isEmpty()) null else availabilities.average())
            }
            JsonObject(park.pick("id", "name", "location", "capacity") + ("metrics" to metrics))
        }
    )

    private fun equipmentList(plantId: Int?, parkId: Int?, type: String?) = JsonArray(
        equipment.filter {
            (plantId == null || it.int("plantId") == plantId) &&
                (parkId == null || it.int("parkId") == parkId) &&
                (type == null || it.string("equipmentType") == type)
        }.map { JsonObject(it.pick("id", "name", "assetCode", "equipmentType", "plantId", "parkId", "model", "status")) }
    )

    private fun overview(plant: JsonObject) = buildJsonObject {
        put("plantId", plant.int("id"))
        put("generatedAt", now())
        put("overview", overviews[plant.int("id").toString()] ?: JsonObject(emptyMap()))
    }

    private fun devices(plant: JsonObject): JsonObject {
        val plantId = plant.int("id")
        val list = equipment.filter { it.int("plantId") == plantId }.mapNotNull { eq -> (telemetry[eq.int("id").toString()] as? JsonObject)?.let { device(eq, it) } }
        return buildJsonObject {
            put("plantId", plantId)
            put("generatedAt", now())
            put("devices", JsonArray(list))
        }
    }

    private fun device(eq: JsonObject, t: JsonObject): JsonObject {
        val comm = t["communication"]?.jsonObject ?: JsonObject(emptyMap())
        val timestamp = comm["latestTimestamp"] ?: JsonNull
        val values = (t["metrics"] as? JsonObject).orEmpty().mapValues { (key, m) ->
            buildJsonObject {
                put("metricKey", key)
                put("value", m.jsonObject["value"] ?: JsonNull)
                put("unit", m.jsonObject["unit"] ?: JsonNull)
                put("timestamp", timestamp)
            }
        }
        return JsonObject(
            mapOf("equipmentId" to eq.getValue("id")) +
                eq.pick("equipmentType", "name", "assetCode", "plantId", "parkId") +
                mapOf(
                    "communication" to JsonObject(comm.pick("ipAddress", "slaveId", "latestTimestamp", "isOnline")),
                    "telemetry" to JsonObject(values),
                )
        )
    }

    private fun plantsOf(parkId: Int?) = plants.filter { it.int("parkId") == parkId }

    private fun findPark(id: String) = id.toIntOrNull()?.let { n -> parks.find { it.int("id") == n } }
        ?: throw ApiError(404, "Park $id not found")

    private fun findPlant(id: String) = id.toIntOrNull()?.let { n -> plants.find { it.int("id") == n } }
        ?: throw ApiError(404, "Plant $id not found")

    private fun withoutMetrics(plant: JsonObject) = JsonObject(plant - "metrics")

    private fun message(text: String) = buildJsonObject { put("message", text) }

    private fun now() = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            URLDecoder.decode(parts[0], Charsets.UTF_8) to URLDecoder.decode(parts.getOrElse(1) { "" }, Charsets.UTF_8)
        }

    private fun Map<String, String>.optInt(name: String): Int? {
        val value = this[name]?.ifEmpty { null } ?: return null
        return value.toIntOrNull() ?: throw ApiError(400, "Query parameter $name must be a number")
    }
}

private class ApiError(val status: Int, message: String) : Exception(message)

private fun JsonObject.list(key: String) = this[key]?.jsonArray.orEmpty().map { it.jsonObject }

private fun JsonObject.int(key: String) = (this[key] as? JsonPrimitive)?.intOrNull

private fun JsonObject.double(key: String) = (this[key] as? JsonPrimitive)?.doubleOrNull

private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

private fun JsonObject.pick(vararg keys: String): Map<String, JsonElement> =
    keys.filter { it in this }.associateWith { getValue(it) }
