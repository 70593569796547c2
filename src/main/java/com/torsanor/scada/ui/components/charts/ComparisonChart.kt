/*
 * Draws a two-bar chart that compares an actual value with a projected one on a shared scale.
 * ComparisonChart derives a scale ceiling from the larger value and lays out a column of tick
 * labels beside a Canvas grid. It overlays a bottom-aligned row of two RichBar bars, each
 * animating its height as a fraction of that ceiling, and adds a caption row under the divider.
 * LegendItem supplies the coloured dots in the header. The fixed sizes are linked: the 194dp tick
 * column, the 170dp grid and bar scale, the 12dp top padding and the caption row's start padding
 * must change together, or the labels drift off their grid lines and bars.
 */
package com.torsanor.scada.ui.components.charts

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsanor.scada.ui.theme.borderGray
import com.torsanor.scada.ui.theme.dashboardBlue
import com.torsanor.scada.ui.theme.successGreen
import com.torsanor.scada.ui.theme.textPrimary
import com.torsanor.scada.ui.theme.textSecondary
import kotlin.math.max

/**
 * Both values share one scale, chartMax, so the two bar heights stay comparable. Neither value is
 * validated: a negative value simply draws a zero-height bar while its label still shows the
 * number.
 */
@Composable
fun ComparisonChart(
    actualValue: Double,
    projectedValue: Double,
    modifier: Modifier = Modifier
) {
    // The ceiling is 15% above the larger value, so the tallest bar fills about 87% of the grid
    // and leaves headroom for its label. For example, actual 80 and projected 100 give 115, and
    // the projected bar reaches 100/115. The floor of 1.0 keeps the scale positive when both
    // values are zero or negative, so the division in RichBar stays finite.
    val chartMax = max(actualValue, projectedValue)
        .times(1.15)
        .coerceAtLeast(1.0)

    // The ticks are listed from top to bottom in quarters of the ceiling. With chartMax 115 they
    // are 115, 86.25, 57.5, 28.75 and 0, which print as 115, 86, 58, 29 and 0 after rounding to
    // whole numbers.
    val ticks = listOf(1.0, 0.75, 0.5, 0.25, 0.0).map { it * chartMax }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, borderGray, RoundedCornerShape(14.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Actual vs Projected",
                color = textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                LegendItem(successGreen, "Actual")
                LegendItem(dashboardBlue, "Projected")
            }
        }

        Spacer(modifier = Modifier.height(14.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // SpaceBetween pins the first label to the top and the last to the bottom with equal
            // gaps, so the five labels space out like the five grid lines.
            Column(
                modifier = Modifier
                    .width(48.dp)
                    .height(194.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.End
            ) {
                ticks.forEach { tick ->
                    Text(
                        text = String.format("%.0f", tick),
                        color = textSecondary,
                        fontSize = 10.sp
                    )
                }
            }

            // The top padding is half a tick label's height (the tick column is the grid's 170dp
            // plus one label), so each grid line runs through the middle of its label.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp, top = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(170.dp)
                ) {
                    Canvas(
                        modifier = Modifier.matchParentSize()
                    ) {
                        val dividerColor = borderGray.copy(alpha = 0.55f)
                        val gridRows = 4
                        // Four rows give five lines from y = 0 to y = size.height, one per tick.
                        // The bottom one is then drawn over by the thicker baseline.
                        val stepY = size.height / gridRows

                        for (i in 0..gridRows) {
                            val y = i * stepY
                            drawLine(
                                color = dividerColor,
                                start = Offset(0f, y),
                                end = Offset(size.width, y),
                                strokeWidth = 1.dp.toPx()
                            )
                        }

                        drawLine(
                            color = borderGray,
                            start = Offset(0f, size.height),
                            end = Offset(size.width, size.height),
                            strokeWidth = 1.8.dp.toPx(),
                            cap = StrokeCap.Round
                        )
                    }

                    // Bottom alignment grows bars upward from the baseline; the value label above the
                    // tallest bar may rise past the top of the grid.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentHeight(Alignment.Bottom, unbounded = true)
                            .padding(horizontal = 22.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // The actual bar comes before the projected bar, matching the legend and
                        // the caption row below. Both bars get the same chartMax, so their heights
                        // are comparable.
                        RichBar(
                            value = actualValue,
                            chartMax = chartMax,
                            solidColor = successGreen,
                            gradient = Brush.verticalGradient(
                                listOf(
                                    successGreen.copy(alpha = 0.95f),
                                    successGreen.copy(alpha = 0.55f)
                                )
                            )
                        )
                        RichBar(
                            value = projectedValue,
                            chartMax = chartMax,
                            solidColor = dashboardBlue,
                            gradient = Brush.verticalGradient(
                                listOf(
                                    dashboardBlue.copy(alpha = 0.95f),
                                    dashboardBlue.copy(alpha = 0.55f)
                                )
                            )
                        )
                    }
                }
            }
        }

        // The divider ends the plot area, and the caption row below lines up with the bars rather
        // than the grid.
        HorizontalDivider(thickness = 1.dp, color = borderGray)

        // Starts past the tick column (48dp) and the grid's 10dp gap, then uses the same 22dp
        // horizontal padding and SpaceEvenly arrangement as the bar row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .padding(start = 48.dp + 10.dp + 22.dp, end = 22.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The captions are laid out by the same SpaceEvenly rule as the two 56dp bar columns.
            // Their centres only roughly match the bars, because the caption texts differ in
            // width.
            Text(
                text = "Actual",
                color = textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "Projected",
                color = textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
private fun RichBar(
    value: Double,
    chartMax: Double,
    solidColor: Color,
    gradient: Brush
) {
    // The target is the value's share of the ceiling, clamped to 0..1, so a negative value
    // animates to zero height. animateFloatAsState starts at its first target without animating.
    // Later changes to value or chartMax ease toward the new fraction over 850ms.
    val animatedFraction by animateFloatAsState(
        targetValue = (value / chartMax).coerceIn(0.0, 1.0).toFloat(),
        animationSpec = tween(durationMillis = 850, easing = FastOutSlowInEasing),
        label = "comparisonBarAnimation"
    )

    // The label and the bar share one column. Because the parent row aligns to the bottom, the
    // label rides 8dp above the bar's top as the bar grows.
    Column(
        modifier = Modifier.width(56.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = String.format("%.1f", value),
            color = solidColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))

        // The 42dp bar sits centred in its 56dp column, leaving a 7dp margin on each side for the
        // shadow.
        Box(
            modifier = Modifier
                .width(42.dp)
                // The full height of the grid, so the top of the bar meets its value on the ticks.
                .height((animatedFraction * 170f).dp)
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(brush = gradient)
        )
    }
}

/**
 * Draws an 8dp filled circle in the series colour followed by its label, spaced 6dp apart. The
 * header uses one for each bar.
 */
@Composable
private fun LegendItem(color: Color, label: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .background(color = color, shape = CircleShape)
        )
        Text(
            text = label,
            color = textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
