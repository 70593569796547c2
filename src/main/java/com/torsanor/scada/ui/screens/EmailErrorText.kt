package com.torsanor.scada.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.torsanor.scada.ui.theme.errorRed

internal class EmailErrorText(
    private val emailError: Boolean
) {

    @Composable
    operator fun invoke() {
        // emailError is fixed for each instance, so a new value needs a new instance.
        // With no error nothing is drawn, and the slot stays empty.
        if (emailError) {
            Text(
                text = "Enter a valid email address.",
                color = errorRed,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
