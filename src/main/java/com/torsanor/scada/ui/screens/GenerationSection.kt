/*
 * Draws the generation block of a plant overview from the snapshot given at construction. It shows
 * a divider and title, then a chart of daily energy supplied against projected generation, then
 * the hourly chart built from the snapshot's hourly data.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsanor.scada.ui.components.charts.ComparisonChart
import com.torsanor.scada.ui.components.charts.HourlyGenerationChart
import com.torsanor.scada.ui.theme.borderGray
import com.torsanor.scada.ui.theme.textPrimary

	internal class GenerationSection(private val overview: PlantOverviewSnapshot) {

		@Composable
		operator fun invoke() {
			HorizontalDivider(color = borderGray)
			Spacer(Modifier.height(12.dp))
			Text("Generation", color = textPrimary, style = MaterialTheme.typography.bodyMedium)
			Spacer(Modifier.height(10.dp))

		// A null value is passed as 0.0, so a missing reading is charted as zero rather than left
		// out.
		ComparisonChart(
				actualValue = overview.dailyEnergySupplied ?: 0.0,
				projectedValue = overview.projectedGeneration ?: 0.0,
			)
		Spacer(Modifier.height(14.dp))
		HourlyGenerationChart(overview.hourlyData)
		}
}
