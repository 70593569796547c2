/*
 * Composable building blocks shared by the screens: a gradient screen background, a hero header,
 * an info panel, stat chips, badges, label–value rows and a search field. None of them holds state
 * of its own; every text, flag and callback comes from the caller, and the colours and gradients
 * come from the theme. SearchField is fully controlled: it shows the query it is given and reports
 * each edit through onQueryChange, so the caller must store the new text and pass it back or the
 * field will not change. Icons come from AppChromeIcons.
 */
package com.torsanor.scada.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torsanor.scada.ui.theme.appBackgroundGradient
import com.torsanor.scada.ui.theme.borderGray
import com.torsanor.scada.ui.theme.glassGradient
import com.torsanor.scada.ui.theme.heroGradient
import com.torsanor.scada.ui.theme.textPrimary
import com.torsanor.scada.ui.theme.textSecondary

/**
 * Full-screen app background behind a screen's content.
 */
@Composable
fun ScreenBackground(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(appBackgroundGradient)
    ) {
        content()
    }
}

/**
 * Screen header: an optional back action, title and subtitle, trailing actions, and content below.
 */
@Composable
fun DashboardHero(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    onAction: (() -> Unit)? = null,
    trailing: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(heroGradient)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (onAction != null) {
                // The back button is composed only when a callback is given, so a screen without
                // onAction gets no dead button.
                IconButton(onClick = onAction, content = AppChromeIcons.backIcon)
            }
            // weight(1f) gives the title column all the width the back button and trailing actions
            // leave, which pins the trailing actions to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = textPrimary, style = MaterialTheme.typography.titleLarge)
                // A blank subtitle leaves no empty line under the title.
                if (subtitle.isNotBlank()) {
                    Text(subtitle, color = textSecondary, style = MaterialTheme.typography.bodyMedium)
                }
            }
            // Runs in the Row's scope after the title column, so anything it emits sits at the
            // right end of the header line.
            trailing()
        }
        // Runs in the outer Column, so extra content sits below the title row, 8dp apart, inside
        // the gradient.
        content()
    }
}

/**
 * Icon button tinted textPrimary; contentDescription is what accessibility services read for it,
 * since there is no visible label.
 */
@Composable
fun HeaderActionButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Icon(imageVector = icon, contentDescription = contentDescription, tint = textPrimary)
    }
}

/**
 * A titled message for loading, error and empty states; the action button shows only when both
 * actionLabel and onAction are given.
 */
@Composable
fun InfoPanel(
    title: String,
    body: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // Background and border use the same 14dp shape so the outline follows the rounded white card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(14.dp))
            .border(1.dp, borderGray, RoundedCornerShape(14.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(title, color = textPrimary, style = MaterialTheme.typography.titleMedium)
        Text(body, color = textSecondary, style = MaterialTheme.typography.bodyMedium)
        // A label without a callback, or a callback without a label, shows no button.
        if (actionLabel != null && onAction != null) {
            Button(onClick = onAction, content = actionLabelContent(actionLabel))
        }
    }
}

/**
 * Small muted title above a larger value on a glass gradient; it sizes to its content unless the
 * caller's modifier says otherwise.
 */
@Composable
fun GlassStatChip(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(glassGradient, RoundedCornerShape(12.dp))
            .border(1.dp, borderGray, RoundedCornerShape(12.dp))
            .padding(10.dp)
    ) {
        Text(title, color = textSecondary, style = MaterialTheme.typography.labelSmall)
        Text(value, color = textPrimary, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * A pill badge: RoundedCornerShape(50) rounds the corners by 50 percent, giving fully round ends,
 * and the fill is the same colour at 12% alpha behind text in the full colour.
 */
@Composable
fun SoftBadge(
    text: String,
    containerColor: Color,
) {
    Text(
        text = text,
        modifier = Modifier
            .background(containerColor.copy(alpha = 0.12f), RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = containerColor,
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * Label on the left, value on the right; highlight makes the value bold, showDivider rules a line
 * under the row.
 */
@Composable
fun LabelValueRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    highlight: Boolean = false,
    showDivider: Boolean = false,
) {
    // The divider sits in the outer Column, below the padded row, so it spans the full width.
    Column(modifier = modifier.fillMaxWidth()) {
        // SpaceBetween pushes the label to the left edge and the value to the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(label, color = textSecondary, style = MaterialTheme.typography.bodyMedium)
            Text(
                value,
                color = textPrimary,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = if (highlight) FontWeight.SemiBold else FontWeight.Normal
            )
        }
        if (showDivider) {
            HorizontalDivider(color = borderGray.copy(alpha = 0.3f))
        }
    }
}

/**
 * Search box with a search icon; the clear icon shows once there is a query and empties it.
 */
@Composable
fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
) {
    // singleLine keeps Enter from adding a line; the clear button is built only while the query is
    // not empty.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(placeholder) },
        singleLine = true,
        leadingIcon = AppChromeIcons.searchIcon,
        trailingIcon = if (query.isEmpty()) null else {
            { IconButton(onClick = ClearQueryAction(onQueryChange), content = AppChromeIcons.clearSearchIcon) }
        }
    )
}
