/*
 * Shows the headline overview metrics as a title and six label/value rows from the snapshot given
 * at construction, in list order. Unlike the generation and operations blocks, it draws no leading
 * divider.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsanor.scada.ui.components.LabelValueRow
import com.torsanor.scada.ui.theme.textPrimary

	internal class OverviewMetricsSection(private val overview: PlantOverviewSnapshot) {

		@Composable
		operator fun invoke() {
		Text("Overview metrics", color = textPrimary, style = MaterialTheme.typography.bodyMedium)
		Spacer(Modifier.height(8.dp))
			// Daily energy and projected generation also feed GenerationSection's chart, but here
			// they pass through formatNullable instead of defaulting to 0.0. Irradiation passes 0
			// where every other row passes 1.
			listOf(
				"Daily power supplied" to formatNullable(overview.dailyPowerSupplied, "kW", 1),
				"DC input" to formatNullable(overview.dcInput, "kW", 1),
				"Weather" to formatNullable(overview.weather, "°C", 1),
				"Irradiation power" to formatNullable(overview.irradiationPower, "W/m²", 0),
				"Daily energy supplied" to formatNullable(overview.dailyEnergySupplied, "kWh", 1),
				"Projected generation" to formatNullable(overview.projectedGeneration, "kWh", 1),
			).forEach { (label, value) -> LabelValueRow(label, value, Modifier, true) }
		}
}
