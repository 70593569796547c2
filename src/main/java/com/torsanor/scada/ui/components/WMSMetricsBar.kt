/*
 * Renders a white, bordered panel of metric cards stacked vertically, each with an uppercase
 * label, a large coloured value and a unit suffix. WMSMetricsBar turns its four string arguments
 * into WMSMetric entries with fixed labels, units and accent colours, then passes each entry in
 * list order to the private WMSMetricCard. Values are shown exactly as given, so callers format
 * the numbers, and any omitted argument shows as "--". No state is kept; each recomposition
 * rebuilds the list from the current arguments.
 */
package com.torsanor.scada.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsanor.scada.ui.theme.BorderGray
import com.torsanor.scada.ui.theme.DashboardBlue
import com.torsanor.scada.ui.theme.SuccessGreen
import com.torsanor.scada.ui.theme.TextSecondary
import com.torsanor.scada.ui.theme.WarningOrange

/**
 * Compact metrics bar (4 cards).
 * Uses design system colors/typography. Vertical list (one row per metric).
 */
@Composable
fun WMSMetricsBar(
    dailyPowerSupplied: String = "--",
    dcInput: String = "--",
    weather: String = "--",
    irradiationPower: String = "--",
    modifier: Modifier = Modifier,
) {
    // List order is the top-to-bottom display order; the Weather entry passes no colour, so it
    // takes whatever default WMSMetric's constructor gives.
    val items = listOf(
        WMSMetric("Daily Power Supplied", dailyPowerSupplied, "kWh", SuccessGreen),
        WMSMetric("DC Input", dcInput, "kW", DashboardBlue),
        WMSMetric("Weather", weather, "°C"),
        WMSMetric("Irradiation Power", irradiationPower, "W/m²", WarningOrange)
    )
    // The caller's modifier comes first in the chain, so any size or padding the caller sets wraps
    // the white background and the 30% alpha border.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .border(1.dp, BorderGray.copy(alpha = 0.3f))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            items.forEach { item ->
                WMSMetricCard(metric = item)
            }
        }
    }
}

@Composable
private fun WMSMetricCard(
    metric: WMSMetric,
    modifier: Modifier = Modifier,
) {
    // Both elevations are zero, so the card has no shadow or tonal tint; its outline comes from
    // the inner Column's border, which uses the same 8 dp corner shape so the two edges line up.
    Surface(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
        shadowElevation = 0.dp,
        tonalElevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .border(1.dp, BorderGray, RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label is uppercased when drawn, so "DC Input" appears as "DC INPUT".
            Text(
                text = metric.label.uppercase(),
                color = TextSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.3.sp,
                lineHeight = 14.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = metric.value,
                    color = metric.color,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 28.sp
                )
                // The unit and its 4 dp gap are dropped when the unit is empty; all four entries
                // built above have non-empty units, so this branch is always taken from
                // WMSMetricsBar.
                if (metric.unit.isNotEmpty()) {
                    Spacer(modifier = Modifier.width(4.dp))
                    // With the Row aligned to Top, the 8 dp top padding lowers the 12 sp unit
                    // toward the bottom of the value's 28 sp line.
                    Text(
                        text = metric.unit,
                        color = TextSecondary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }
            }
        }
    }
}
