/*
 * Draws a bordered card with one vertical bar per hourly entry. Leading and trailing hours that
 * are not above zero are trimmed first, and that trimming is remembered per `data` list. Bar
 * heights are scaled against the largest visible value. If no hour is positive, a same-height
 * placeholder is shown instead.
 */
package com.torsanor.scada.ui.components.charts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsanor.scada.data.model.HourlyData
import com.torsanor.scada.ui.theme.borderGray
import com.torsanor.scada.ui.theme.dashboardBlue
import com.torsanor.scada.ui.theme.textPrimary
import com.torsanor.scada.ui.theme.textSecondary

@Composable
fun HourlyGenerationChart(
    data: List<HourlyData>,
    modifier: Modifier = Modifier
) {
    // Trim leading and trailing hours without generation
    val visibleData = remember(data) {
        // Hours at zero between positive hours are kept, so gaps stay visible; for example, values
        // [0, 0, 3, 0, 5, 0] give firstIndex 2 and lastIndex 4, leaving [3, 0, 5].
        val firstIndex = data.indexOfFirst { it.value > 0.0 }
        val lastIndex = data.indexOfLast { it.value > 0.0 }
        // Both indices are -1 together whenever no value is positive, including an empty list.
        if (firstIndex == -1 || lastIndex == -1) {
            emptyList()
        } else {
            // The end index of subList is exclusive, hence lastIndex + 1 to include the last
            // positive hour.
            data.subList(firstIndex, lastIndex + 1)
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, borderGray, RoundedCornerShape(14.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Text(
            text = "Hourly Generation",
            color = textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )

        Spacer(Modifier.height(14.dp))

        // The placeholder uses the chart's 180dp height so the card keeps its size when data
        // disappears.
        if (visibleData.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "No data available",
                    color = textSecondary,
                    fontSize = 14.sp
                )
            }
        } else {
            // The floor of 1.0 stops small readings from filling the full height; for example, a
            // maximum of 0.5 draws a 70dp bar instead of 140dp.
            val maxValue = (visibleData.maxOfOrNull { it.value } ?: 1.0).coerceAtLeast(1.0)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // Each bar gets equal width through weight(1f), and the Row's bottom alignment
                // keeps every bar on a shared baseline.
                visibleData.forEach { barData ->
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The bar height is value / maxValue * 140dp; for example, with a maximum
                        // of 5, a value of 3 gives 84dp.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(((barData.value / maxValue) * 140).dp)
                                .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                                .background(dashboardBlue)
                        )

                        Spacer(Modifier.height(6.dp))

                        // The hour is printed as-is, with no formatting or padding.
                        Text(
                            text = barData.hour.toString(),
                            color = textSecondary,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}
