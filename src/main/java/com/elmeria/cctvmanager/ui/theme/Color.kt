/*
 * Defines the app's fixed, fully opaque ARGB palette as top-level Compose colors, grouped into
 * light, dark, status, accent, card and gradient sets. Theme.kt builds its light and dark Material
 * schemes from about half of them; the status, disabled-text, accent (except purple) and gradient
 * values are not read there.
 */
package com.elmeria.cctvmanager.ui.theme

import androidx.compose.ui.graphics.Color

// Primary Colors
val Primary = Color(0xFF024682)
/**
 * The variants equal their base colors, and the dark primary set below repeats these values, so
 * primary shades match in both themes.
 */
val PrimaryVariant = Color(0xFF024682)
val Secondary = Color(0xFF008DD4)
val SecondaryVariant = Color(0xFF008DD4)

// Background & Surface Colors
val Background = Color(0xFFF5F5F5)
val Surface = Color(0xFFFFFFFF)
val Success = Color(0xFF4CAF50)
val Warning = Color(0xFFFFA726)
val Error = Color(0xFFF44336)
val Info = Color(0xFF008DD4)

// Text Colors
val TextPrimary = Color(0xFF4F4E4D)
val TextSecondary = Color(0xFF8B8B8C)
val TextDisabled = Color(0xFFBDBDBD)

// Device Status Colors
val DeviceActive = Color(0xFF4CAF50)
val DeviceInactive = Color(0xFFFFA726)
val DeviceOffline = Color(0xFF9E9E9E)
val DeviceError = Color(0xFFF44336)

// Dark Theme Colors
val PrimaryDark = Color(0xFF024682)
val PrimaryVariantDark = Color(0xFF024682)
val SecondaryDark = Color(0xFF008DD4)
val SecondaryVariantDark = Color(0xFF008DD4)
val BackgroundDark = Color(0xFF121212)
val SurfaceDark = Color(0xFF1E1E1E)
val TextPrimaryDark = Color(0xFFFFFFFF)
val TextSecondaryDark = Color(0xFFB0B0B0)
val TextDisabledDark = Color(0xFF6E6E6E)

// UI Accent Colors
val AccentBlue = Color(0xFF008DD4)
val AccentGreen = Color(0xFF4CAF50)
val AccentOrange = Color(0xFFFF9800)
val AccentRed = Color(0xFFF44336)
val AccentPurple = Color(0xFF9C27B0)

// Card & Border Colors
val CardBackground = Color(0xFFFFFFFF)
val CardBackgroundDark = Color(0xFF2C2C2C)
val CardBorder = Color(0xFFE0E0E0)
val CardBorderDark = Color(0xFF424242)

// Gradient Colors
val GradientStart = Primary
val GradientEnd = Secondary
