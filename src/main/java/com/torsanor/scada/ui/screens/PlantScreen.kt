/*
 * Shows the plants of one park: PlantScreen reads a state object from PlantViewModel, asks it to
 * load plants for parkId, and renders one of four views depending on that state. It shows a
 * loading panel, an error panel with retry, an empty panel, or a lazy list. The list starts with
 * park-wide totals computed here from each plant's metrics, followed by one PlantCard per plant.
 * Formatting helpers at the end turn numbers into the labels used by both the overview and the
 * cards.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsanor.scada.data.model.PlantWithMetrics
import com.torsanor.scada.ui.components.DashboardHero
import com.torsanor.scada.ui.components.InfoPanel
import com.torsanor.scada.ui.components.LabelValueRow
import com.torsanor.scada.ui.components.ScreenBackground
import com.torsanor.scada.ui.theme.textPrimary
import com.torsanor.scada.ui.theme.textSecondary

/**
 * Tapping a card passes the plant's id and name to onPlantClick, and the back action goes to
 * onBack, so navigation is left to the caller.
 */
@Composable
fun PlantScreen(
    parkId: Int,
    onBack: () -> Unit,
    onPlantClick: (Int, String) -> Unit,
    viewModel: PlantViewModel = viewModel()
) {
    // Delegation re-reads the view model's state flow, so every new state it emits recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on parkId, the load runs on first composition and again whenever the id changes, but
    // not on other recompositions.
    LaunchedEffect(parkId) {
        viewModel.loadPlants(parkId)
    }

    ScreenBackground {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title falls back to "Plants" until the state carries a park name, and the
            // Refresh button triggers the same load as the effect.
            DashboardHero(
                title = uiState.parkName ?: "Plants",
                subtitle = "",
                onAction = onBack,
                content = {
                    Button(onClick = { viewModel.loadPlants(parkId) }) {
                        Text("Refresh")
                    }
                }
            )

            // Branch order sets priority: a loading state hides any error or stale list, and an
            // error hides the empty-list message.
            when {
                uiState.isLoading -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        InfoPanel(
                            title = "Loading plants",
                            body = "Fetching plant metrics, uptime, and production details."
                        )
                    }
                }

                uiState.errorMessage != null -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // This branch is reached only after the null check above, and "Try again"
                        // reruns the load for the same parkId.
                        InfoPanel(
                            title = "Unable to load plants",
                            body = uiState.errorMessage!!,
                            actionLabel = "Try again",
                            onAction = { viewModel.loadPlants(parkId) }
                        )
                    }
                }

                uiState.plants.isEmpty() -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        InfoPanel(
                            title = "No plants available",
                            body = "Add plants to this park to see performance and equipment summaries here."
                        )
                    }
                }

                else -> {
                    // Plants without metrics add 0.0, so the totals still include them but leave
                    // them out of the sum.
                    val totalPower = uiState.plants.sumOf { it.metrics?.currentPower ?: 0.0 }
                    val totalEnergy = uiState.plants.sumOf { it.metrics?.todayEnergy ?: 0.0 }
                    // Only plants that report availability are averaged; for example 99.0, missing
                    // and 95.0 give 97.0, not 64.67.
                    val averageAvailability = averageOrZero(uiState.plants.mapNotNull { it.metrics?.availability })

                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp)
                    ) {
                        item {
                            PowerOverviewCard(
                                title = "Plant Overview",
                                subtitle = "Aggregated plant metrics for the selected park.",
                                currentPowerLabel = formatValue(totalPower, "kW"),
                                todayEnergyLabel = formatValue(totalEnergy, "kWh"),
                                availabilityLabel = formatPercent(averageAvailability),
                                statusLabel = "Plants: ${uiState.plants.size}",
                                modifier = Modifier.padding(top = 8.dp)
                            )
                        }

                        // Cards follow the order of uiState.plants.
                        items(uiState.plants) { plant ->
                            PlantCard(
                                plant = plant,
                                onClick = { onPlantClick(plant.id, plant.name) }
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun PlantCard(plant: PlantWithMetrics, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null or blank code leaves just the name, otherwise "Name - Code".
        Text(
            text = if (plant.code.isNullOrBlank()) plant.name else "${plant.name} - ${plant.code}",
            color = textPrimary,
            style = MaterialTheme.typography.bodyMedium
        )

        // The spacer sits inside the check so that a plant without a location leaves no extra gap.
        if (plant.location != null) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = plant.location,
                color = textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Missing metrics display as 0.00 rather than an empty value.
        LabelValueRow(
            label = "Current power",
            value = "%.2f kW".format(plant.metrics?.currentPower ?: 0.0),
            showDivider = true
        )

        LabelValueRow(
            label = "Today energy",
            value = "%.2f kWh".format(plant.metrics?.todayEnergy ?: 0.0),
            showDivider = true
        )

        // A plant with no metrics shows 0.0% here, while the status row below reports "Unknown"
        // for the same plant.
        LabelValueRow(
            label = "Availability",
            value = formatPercent(plant.metrics?.availability ?: 0.0),
            showDivider = true
        )

        LabelValueRow(
            label = "Performance",
            value = formatPercent(plant.metrics?.performanceRatio ?: 0.0),
            showDivider = true
        )

        LabelValueRow(
            label = "Status",
            value = plantStatusLabel(plant),
            showDivider = true
        )
    }
}

/**
 * Returns "Unknown" when there are no metrics or no availability; otherwise it checks thresholds
 * from the top, for example 98.5 gives Healthy, 95.0 gives Stable and 90.0 gives Attention.
 */
private fun plantStatusLabel(plant: PlantWithMetrics): String {
    val availability = plant.metrics?.availability ?: return "Unknown"
    return when {
        availability >= 98.0 -> "Healthy"
        availability >= 92.0 -> "Stable"
        else -> "Attention"
    }
}

/**
 * Kotlin's average() of an empty list is NaN, so the guard turns "no data" into 0.0 for the
 * overview label.
 */
private fun averageOrZero(values: List<Double>): Double =
    if (values.isEmpty()) 0.0 else values.average()

/**
 * 1234.5 with "kW" gives "1234.50 kW", and the decimal separator follows the default locale.
 */
private fun formatValue(value: Double, unit: String): String {
    return "${"%.2f".format(value)} $unit"
}

/**
 * The value is treated as already being a percentage, so 97.34 gives "97.3%" and 0.97 would give
 * "1.0%".
 */
private fun formatPercent(value: Double): String = "${"%.1f".format(value)}%"
