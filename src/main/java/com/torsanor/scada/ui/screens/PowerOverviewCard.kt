/*
 * Lays out a white card with rounded corners and a gray outline. It holds the title and subtitle,
 * then three highlighted rows for total power, today's energy and average availability, then a
 * status badge in the dashboard blue.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsanor.scada.ui.components.LabelValueRow
import com.torsanor.scada.ui.components.SoftBadge
import com.torsanor.scada.ui.theme.borderGray
import com.torsanor.scada.ui.theme.dashboardBlue
import com.torsanor.scada.ui.theme.textPrimary
import com.torsanor.scada.ui.theme.textSecondary

/**
 * Summary card: the labels come preformatted from the caller.
 */
@Composable
fun PowerOverviewCard(
    title: String,
    subtitle: String,
    currentPowerLabel: String,
    todayEnergyLabel: String,
    availabilityLabel: String,
    statusLabel: String,
    modifier: Modifier = Modifier,
) {
    // The order of modifiers matters here. Background and border are drawn at full width before
    // padding, so the 16dp inset keeps the content inside the outline instead of shrinking the
    // frame. Both use the same 14dp shape so the fill and outline corners match.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(14.dp))
            .border(1.dp, borderGray, RoundedCornerShape(14.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(title, color = textPrimary, style = MaterialTheme.typography.titleMedium)
        Text(subtitle, color = textSecondary, style = MaterialTheme.typography.bodySmall)
        // The row labels are fixed text; only the values come from the caller.
        LabelValueRow(label = "Total power", value = currentPowerLabel, highlight = true)
        LabelValueRow(label = "Today energy", value = todayEnergyLabel, highlight = true)
        LabelValueRow(label = "Average availability", value = availabilityLabel, highlight = true)
        SoftBadge(text = statusLabel, containerColor = dashboardBlue)
    }
}
