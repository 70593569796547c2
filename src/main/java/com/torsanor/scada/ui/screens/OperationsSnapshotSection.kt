/*
 * Lays out the operations block of a plant overview: a divider, a title, then one LabelValueRow
 * for each metric read from the snapshot given at construction. Rows appear in list order, and
 * each value becomes text before it is displayed.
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
import com.torsanor.scada.ui.components.LabelValueRow
import com.torsanor.scada.ui.theme.borderGray
import com.torsanor.scada.ui.theme.textPrimary

	internal class OperationsSnapshotSection(private val overview: PlantOverviewSnapshot) {

		@Composable
		operator fun invoke() {
		HorizontalDivider(color = borderGray)
		Spacer(Modifier.height(12.dp))
		Text("Operations snapshot", color = textPrimary, style = MaterialTheme.typography.bodyMedium)
		Spacer(Modifier.height(8.dp))
			// Active alarms skip formatNullable, so a null count shows "--" and any other count
			// shows as plain integer text. Communicating devices joins the healthy and total
			// counts into a single value.
			listOf(
				"Operating hours" to formatNullable(overview.operatingHours, "hrs", 1),
				"Grid availability" to formatNullable(overview.gridAvailability, "%", 1),
				"Grid downtime" to formatNullable(overview.gridDowntime, "hrs", 1),
				"Monthly export" to formatNullable(overview.monthlyExport, "MWh", 1),
				"Active alarms" to (overview.alarms?.toString() ?: "--"),
				"Communicating devices" to
					formatCommunication(overview.communicationHealthy, overview.communicationTotal),
			).forEach { (label, value) -> LabelValueRow(label, value, Modifier, true) }
		}
}
