/*
 * Shows one plant's workspace: it asks EquipmentViewModel to load the plant whenever plantId
 * changes and redraws from the state the view model emits. A header, a tab row and any error
 * message come first, then either a spinner or the selected tab. The overview tab turns the
 * overview telemetry into a snapshot for its sections, and the equipment tabs filter their list by
 * the search text and draw each item with the telemetry found under its id. The helpers at the end
 * turn nullable numbers, device counts and timestamped points into what those rows display.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsanor.scada.data.model.Equipment
import com.torsanor.scada.data.model.EquipmentTelemetryPayload
import com.torsanor.scada.data.model.HourlyData
import com.torsanor.scada.data.model.PlantOverviewTelemetry
import com.torsanor.scada.data.model.PlantTelemetryDevice
import com.torsanor.scada.data.model.TelemetryMetricValue
import com.torsanor.scada.data.model.TimestampedTelemetryPoint
import com.torsanor.scada.ui.components.GradientHeader
import com.torsanor.scada.ui.components.LabelValueRow
import com.torsanor.scada.ui.components.SearchField
import com.torsanor.scada.ui.components.WMSMetricsBar
import com.torsanor.scada.ui.theme.errorRed
import com.torsanor.scada.ui.theme.textPrimary
import com.torsanor.scada.ui.theme.textSecondary
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * A plant's workspace: overview telemetry and one tab per equipment type. plantName titles the
 * screen until the plant itself has loaded.
 */
@Composable
fun EquipmentScreen(
    plantId: Int,
    plantName: String,
    onBack: () -> Unit,
    viewModel: EquipmentViewModel = viewModel()
) {
    // Every new state from the view model recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    // rememberSaveable keeps the chosen tab across configuration changes.
    var selectedTab by rememberSaveable { mutableStateOf(PlantWorkspaceTab.OVERVIEW) }
    // One query serves all equipment tabs, so text typed on the inverters tab still filters after
    // switching to SMBs or MFM.
    var query by rememberSaveable { mutableStateOf("") }

    // Keyed on plantId: recomposition does not reload, but a different plantId does.
    LaunchedEffect(plantId) {
        viewModel.loadEquipment(plantId)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // The loaded plant's name wins; until it arrives the name from the route is used, which
        // may be empty.
        GradientHeader(title = uiState.plant?.name ?: plantName, onBack = onBack)
        // The selected index is the enum ordinal, so tabs appear in the order PlantWorkspaceTab
        // declares its entries.
        TabRow(selectedTabIndex = selectedTab.ordinal) {
            PlantWorkspaceTab.entries.forEach { tab ->
                Tab(selected = tab == selectedTab, onClick = { selectedTab = tab }, text = { Text(tab.label) })
            }
        }
        // The error shows above whatever follows, whether that is the spinner or the tab content.
        uiState.errorMessage?.let { message ->
            Text(message, color = errorRed, modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.bodyMedium)
        }
        // While loading, none of the tabs is composed.
        if (uiState.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            val telemetry = uiState.telemetryByEquipmentId
            val onQueryChange: (String) -> Unit = { query = it }
            when (selectedTab) {
                // A missing overview is replaced by a default-constructed PlantOverviewTelemetry
                // so the tab can still be drawn.
                PlantWorkspaceTab.OVERVIEW -> OverviewTab(uiState.overviewTelemetry ?: PlantOverviewTelemetry(), uiState.wmsDevices)
                PlantWorkspaceTab.INVERTERS -> EquipmentTab(uiState.inverters, telemetry, query, onQueryChange)
                PlantWorkspaceTab.SMBS -> EquipmentTab(uiState.smbs, telemetry, query, onQueryChange)
                PlantWorkspaceTab.MFM -> EquipmentTab(uiState.mfms, telemetry, query, onQueryChange)
            }
        }
    }
}

@Composable
private fun OverviewTab(overview: PlantOverviewTelemetry, wmsDevices: List<Equipment>) {
    // The snapshot is rebuilt on each recomposition, from the overview passed in.
    val snapshot = overview.toSnapshot()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        if (wmsDevices.isNotEmpty()) {
            // Names of the WMS devices, comma-separated, above the metrics bar.
            Text(wmsDevices.joinToString { it.name }, color = textSecondary, style = MaterialTheme.typography.labelMedium)
            Spacer(Modifier.height(6.dp))
        }
        // The bar prints its own units, so the values go without them.
        WMSMetricsBar(
            dailyPowerSupplied = formatNullable(overview.dailyPowerSupplied, "", 1),
            dcInput = formatNullable(overview.dcInput, "", 1),
            weather = formatNullable(overview.weather, "", 1),
            irradiationPower = formatNullable(overview.irradiationPower, "", 0),
        )
        Spacer(Modifier.height(16.dp))
        // The three sections share the one snapshot; each builder's result is invoked at once.
        OverviewMetricsSection(snapshot)()
        Spacer(Modifier.height(16.dp))
        GenerationSection(snapshot)()
        Spacer(Modifier.height(16.dp))
        OperationsSnapshotSection(snapshot)()
    }
}

@Composable
private fun EquipmentTab(
    equipment: List<Equipment>,
    telemetry: Map<Int, PlantTelemetryDevice>,
    query: String,
    onQueryChange: (String) -> Unit,
) {
    // Trimming means "  inv " matches "INV-01"; a blank query trims to "", which every name
    // contains, so all items show.
    val needle = query.trim()
    // An item matches on its name or its asset code, ignoring case; a null asset code never
    // matches.
    val shown = equipment.filter {
        it.name.contains(needle, ignoreCase = true) || it.assetCode?.contains(needle, ignoreCase = true) == true
    }
    // Each row looks its device up in telemetry by item.id; an id missing from the map gives a
    // null device.
    val row = EquipmentTelemetryItem(shown) { item -> EquipmentRow(item, telemetry[item.id]) }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        SearchField(query = query, onQueryChange = onQueryChange, placeholder = "Search by name or asset code")
        Spacer(Modifier.height(12.dp))
        // The message sits above the list, which is then empty.
        if (shown.isEmpty()) {
            Text("No equipment found", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The row builder is invoked with the item scope and index, so it draws shown[index].
            items(shown.size) { index -> row(this, index) }
        }
    }
}

@Composable
private fun EquipmentRow(equipment: Equipment, device: PlantTelemetryDevice?) {
    // With no device, communication is null and the metrics list empty, so the row shows "--"
    // values and the no-data message.
    val communication = device?.communication
    val metrics = device?.let { reportedMetrics(it.telemetry) }.orEmpty()
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(equipment.name, color = textPrimary, style = MaterialTheme.typography.titleSmall)
        equipment.assetCode?.let { Text(it, color = textSecondary, style = MaterialTheme.typography.bodySmall) }
        Spacer(Modifier.height(6.dp))
        // isOnline maps true to "Online" and false to "Offline"; null, whether unreported or with
        // no device at all, shows "--".
        LabelValueRow(
            label = "Communication",
            value = when (communication?.isOnline) {
                true -> "Online"
                false -> "Offline"
                null -> "--"
            }
        )
        // The timestamp is shown as the device reports it, unformatted.
        LabelValueRow(label = "Last reading", value = communication?.latestTimestamp ?: "--")
        if (metrics.isEmpty()) {
            Text("No data available", color = textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        // Each metric gets two decimals and its unit, for example 12.345 with "kW" gives "12.35
        // kW"; a null unit leaves "12.35". String.format uses the default locale, so the decimal
        // mark follows the device language.
        metrics.forEach { metric ->
            LabelValueRow(label = metric.metricKey, value = formatNullable(metric.value, metric.unit.orEmpty(), 2), highlight = true)
        }
    }
}

/**
 * The metrics a payload reports, in declaration order: the default Json leaves out the fields that
 * are still null.
 */
private fun reportedMetrics(payload: EquipmentTelemetryPayload): List<TelemetryMetricValue> =
    Json.encodeToJsonElement(EquipmentTelemetryPayload.serializer(), payload).jsonObject.values
        .map { Json.decodeFromJsonElement(TelemetryMetricValue.serializer(), it) }

/**
 * Copies the overview fields one to one; only the hourly points are converted, and points without
 * a readable hour are dropped, so hourlyData can be shorter than the input.
 */
internal fun PlantOverviewTelemetry.toSnapshot() = PlantOverviewSnapshot(
    dailyPowerSupplied = dailyPowerSupplied,
    dcInput = dcInput,
    weather = weather,
    irradiationPower = irradiationPower,
    operatingHours = operatingHours,
    gridDowntime = gridDowntime,
    gridAvailability = gridAvailability,
    dailyEnergySupplied = dailyEnergySupplied,
    monthlyExport = monthlyExport,
    projectedGeneration = projectedGeneration,
    alarms = alarms,
    communicationHealthy = communicationHealthy,
    communicationTotal = communicationTotal,
    hourlyData = toHourlyData(hourlyData)
)

/**
 * Each point's hour is the one its ISO-8601 timestamp is written in ("2026-12-17T07:00:00+01:00"
 * is hour 7); a point without a readable hour is left out.
 */
internal fun toHourlyData(points: List<TimestampedTelemetryPoint>): List<HourlyData> =
    points.mapNotNull { point ->
        point.timestamp.substringAfter('T', "").take(2).toIntOrNull()?.let { HourlyData(it, point.value) }
    }

/**
 * "--" for a missing value, else the value with the given decimals and its unit.
 */
internal fun formatNullable(value: Double?, unit: String, decimals: Int): String =
    value?.let { "${"%.${decimals}f".format(it)} $unit".trimEnd() } ?: "--"

/**
 * "healthy / total" devices communicating, "--" when either count is missing.
 */
internal fun formatCommunication(healthy: Int?, total: Int?): String =
    if (healthy == null || total == null) "--" else "$healthy / $total"
