/*
 * A callable object that clears a query by passing an empty string to its callback.
 */
package com.torsanor.scada.ui.components

internal class ClearQueryAction(
    private val onQueryChange: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onQueryChange("")
    }
}
