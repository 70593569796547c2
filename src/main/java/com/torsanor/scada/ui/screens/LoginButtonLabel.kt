/*
 * Draws the content of the login button: a white spinner while a login is loading, otherwise the
 * white localized login label.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torsanor.scada.R

internal class LoginButtonLabel(
    private val uiState: State<LoginUiState>
) {

    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        // Reading uiState.value here makes the label recompose when the loading flag flips, which
        // swaps the text and the spinner.
        if (uiState.value.isLoading) {
            // At 22 dp with a 2.5 dp stroke, the spinner stays close to the height of the text it
            // replaces.
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = Color.White,
                strokeWidth = 2.5.dp
            )
        } else {
            Text(
                text = stringResource(R.string.login),
                color = Color.White,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
