/*
 * Shows the list of parks and their live metrics, driven entirely by the uiState flow of
 * ParkViewModel. ParkScreen collects that state, asks the model to load parks when it first
 * appears and again on refresh or retry, and shows exactly one of four views: loading, error,
 * empty, or the park list. The list starts with a summary row of totals across all parks, followed
 * by one ParkCard per park. Every numeric value passes through formatValue, and navigation and
 * logout are handed back to the caller through the two callbacks.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.HorizontalDivider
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
import com.torsanor.scada.data.model.ParkWithMetrics
import com.torsanor.scada.ui.components.DashboardHero
import com.torsanor.scada.ui.components.GlassStatChip
import com.torsanor.scada.ui.components.HeaderActionButton
import com.torsanor.scada.ui.components.InfoPanel
import com.torsanor.scada.ui.components.LabelValueRow
import com.torsanor.scada.ui.components.ScreenBackground
import com.torsanor.scada.ui.components.SoftBadge
import com.torsanor.scada.ui.theme.dashboardBlue
import com.torsanor.scada.ui.theme.textPrimary
import com.torsanor.scada.ui.theme.textSecondary

/**
 * Stateless apart from the model: the park id of a tapped card goes to onParkClick, and logout
 * goes to onLogout without touching the model.
 */
@Composable
fun ParkScreen(
    onParkClick: (Int) -> Unit,
    onLogout: () -> Unit,
    model: ParkViewModel = viewModel()
) {
    // collectAsState recomposes the screen on each new uiState emission, so every branch below
    // reads the latest snapshot.
    val uiState by model.uiState.collectAsState()

    // The key is Unit and never changes, so recompositions do not reload; loadParks runs again
    // only if the screen leaves composition and comes back, or through the refresh and retry
    // buttons.
    LaunchedEffect(Unit) {
        model.loadParks()
    }

    ScreenBackground {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The refresh button calls the same loadParks as the initial effect, so a manual
            // refresh follows the same loading, error and list path.
            DashboardHero(
                title = "SCADA Dashboard",
                subtitle = "",
                trailing = {
                    HeaderActionButton(
                        icon = Icons.Default.Refresh,
                        contentDescription = "Refresh",
                        onClick = { model.loadParks() }
                    )
                    HeaderActionButton(
                        icon = Icons.AutoMirrored.Filled.ExitToApp,
                        contentDescription = "Logout",
                        onClick = onLogout
                    )
                }
            )

            // Branch order decides what wins when several flags hold at once: loading hides any
            // old error or list, and an error is shown before the empty check, so a failed load
            // with no parks shows the error rather than "No parks available".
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
                            title = "Loading parks",
                            body = "Pulling the latest park metrics and site availability."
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
                        // The retry action reloads through the model, which is expected to set
                        // isLoading and switch the view back to the loading panel.
                        InfoPanel(
                            title = "Unable to load parks",
                            body = uiState.errorMessage!!,
                            actionLabel = "Try again",
                            onAction = { model.loadParks() }
                        )
                    }
                }

                uiState.parks.isEmpty() -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        InfoPanel(
                            title = "No parks available",
                            body = "When parks are configured, they will appear here with live production summaries."
                        )
                    }
                }

                else -> {
                    // Items are spaced 14dp apart, and the bottom padding keeps the last card
                    // clear of the screen edge.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp)
                    ) {
                        // The summary row is the first lazy item, so it scrolls away with the
                        // cards instead of staying pinned.
                        item {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                GlassStatChip(
                                    title = "Parks",
                                    value = uiState.parks.size.toString(),
                                    modifier = Modifier.weight(1f)
                                )
                                // A park whose metrics are null adds 0.0, so the total counts only
                                // parks that report data; for example, 12.5 kW plus one null park
                                // shows "12.50 kW".
                                GlassStatChip(
                                    title = "Live power",
                                    value = formatValue(uiState.parks.sumOf { it.metrics?.currentPower ?: 0.0 }, "kW"),
                                    modifier = Modifier.weight(1f)
                                )
                                GlassStatChip(
                                    title = "Today energy",
                                    value = formatValue(uiState.parks.sumOf { it.metrics?.todayEnergy ?: 0.0 }, "kWh"),
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        }
                        // No item key is given, so items are identified by position, and
                        // reordering the list rebuilds the cards by index.
                        itemsIndexed(uiState.parks) { index, park ->
                            ParkCard(park = park, onClick = { onParkClick(park.id) })
                            // Draws a divider only between cards: with three parks, indices 0 and
                            // 1 get one and index 2, the lastIndex, does not.
                            if (index < uiState.parks.lastIndex) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(vertical = 8.dp),
                                    color = textSecondary.copy(alpha = 0.3f)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders one park as a tappable block. The name, the optional location and the optional capacity
 * badge sit on top, and four metric rows follow below.
 */
@Composable
fun ParkCard(park: ParkWithMetrics, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 4.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    park.name,
                    color = textPrimary,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The spacer sits inside the check, so a park without a location leaves no empty
                // gap under its name.
                if (park.location != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = park.location,
                        color = textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // The capacity badge uses the same two-decimal format as formatValue but builds the
            // string here with a fixed "kW" unit, and it is hidden when capacity is null.
            if (park.capacity != null) {
                SoftBadge(
                    text = "${String.format("%.2f", park.capacity)} kW",
                    containerColor = dashboardBlue
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Every metric falls back to 0.0, so a park with null metrics shows each of the four rows
        // as "0.00" with its unit.
        LabelValueRow(
            label = "Current power",
            value = formatValue(park.metrics?.currentPower ?: 0.0, "kW"),
            highlight = true
        )
        LabelValueRow(
            label = "Today energy",
            value = formatValue(park.metrics?.todayEnergy ?: 0.0, "kWh"),
            highlight = true
        )
        LabelValueRow(
            label = "Availability",
            value = formatValue(park.metrics?.availability ?: 0.0, "%"),
            highlight = true
        )
        LabelValueRow(
            label = "Lifetime energy",
            value = formatValue(park.metrics?.totalEnergy ?: 0.0, "kWh"),
            highlight = true
        )
    }
}

/**
 * Always prints two decimals with no digit grouping, followed by a space and the unit; for
 * example, 1234.5 with "kWh" gives "1234.50 kWh". String.format without a locale uses the default
 * locale, so the decimal separator can be a comma on some devices.
 */
private fun formatValue(value: Double, unit: String): String {
    return "${String.format("%.2f", value)} $unit"
}
