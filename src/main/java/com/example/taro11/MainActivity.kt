package com.example.taro11

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val DeepPurple: Color = Color(0xFF0E0717)

private val DeepPurple2: Color = Color(0xFF1A0D2B)

private val Gold: Color = Color(0xFFD6B15E)

private val SurfaceCard: Color = Color(0xFF160A25)

private val White: Color = Color(0xFFF5F5F5)

@Composable
private fun TapoTheme(content: @Composable () -> Unit) {
    // onPrimary reuses DeepPurple2's value, so content on gold stays dark.
    val scheme: ColorScheme = darkColorScheme(primary = Gold, onPrimary = Color(0xFF1A0D2B), background = DeepPurple, onBackground = White, surface = DeepPurple2, onSurface = White)
    MaterialTheme(colorScheme = scheme, content = content)
}

/**
 * Unfocused borders and labels use White at 0.35 and 0.7 alpha, so focus shows as gold; containers
 * stay DeepPurple2 in both states.
 */
@Composable
private fun darkTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(focusedTextColor = White, unfocusedTextColor = White, focusedBorderColor = Gold, unfocusedBorderColor = White.copy(alpha = 0.35f), focusedContainerColor = DeepPurple2, unfocusedContainerColor = DeepPurple2, cursorColor = Gold, focusedLabelColor = Gold, unfocusedLabelColor = White.copy(alpha = 0.7f))
