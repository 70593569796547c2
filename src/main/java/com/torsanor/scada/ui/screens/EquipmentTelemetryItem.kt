package com.torsanor.scada.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsanor.scada.data.model.Equipment
import com.torsanor.scada.ui.theme.borderGray

/** LazyList item that pairs equipment rows with dividers. */
	internal class EquipmentTelemetryItem(
	private val items: List<Equipment>,
	private val itemContent: @Composable (Equipment) -> Unit,
) {
	/**
	 * Draws the row at index, then a divider below it unless it is the last row.
	 */
	@Composable
	operator fun invoke(
		scope: LazyItemScope,
		index: Int,
	) {
		// index must be a valid position in items, or the lookup throws IndexOutOfBoundsException.
		val item = items[index]
		itemContent(item)
		// No divider after the last row
		if (index < items.lastIndex) {
			// With three items, rows 0 and 1 get a divider and row 2 does not.
			HorizontalDivider(
				modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
				color = borderGray,
			)
		}
	}
}
