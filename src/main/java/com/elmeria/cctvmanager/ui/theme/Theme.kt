/*
 * Picks a Material 3 color scheme, applies it with the shared Typography, and tints the status bar
 * to match. Two static schemes are built from the palette constants. Wallpaper-based dynamic
 * schemes replace them only when dynamicColor is set and the device runs Android 12 or later.
 * After choosing a scheme, a side effect paints the status bar in the scheme's primary color and
 * sets the icon contrast from darkTheme.
 */
package com.elmeria.cctvmanager.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * PrimaryDark has the same value as Primary, but here the on-colors over primary and secondary are
 * black, whereas the light scheme uses white.
 */
private val DarkColorScheme = darkColorScheme(
    primary = PrimaryDark,
    onPrimary = Color.Black,
    primaryContainer = PrimaryVariantDark,
    onPrimaryContainer = Color.Black,
    inversePrimary = Primary,

    secondary = SecondaryDark,
    onSecondary = Color.Black,
    secondaryContainer = SecondaryVariantDark,
    onSecondaryContainer = Color.Black,

    tertiary = AccentPurple,
    onTertiary = Color.White,

    background = BackgroundDark,
    onBackground = TextPrimaryDark,

    surface = SurfaceDark,
    onSurface = TextPrimaryDark,
    surfaceVariant = CardBackgroundDark,
    onSurfaceVariant = TextSecondaryDark,
    surfaceTint = PrimaryDark,
    inverseSurface = Color(0xFFE6E1E5),
    inverseOnSurface = Color(0xFF313033),

    error = Error,
    onError = Color.White,
    errorContainer = Color(0xFF93000A),
    onErrorContainer = Color(0xFFFFDAD6),

    outline = CardBorderDark,
    outlineVariant = Color(0xFF303030),
    scrim = Color.Black
)

/**
 * The container colors are literals rather than palette constants. The error container pair is the
 * dark scheme's pair with the two colors swapped.
 */
private val LightColorScheme = lightColorScheme(
    primary = Primary,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFD0E4FF),
    onPrimaryContainer = Color(0xFF001D35),
    inversePrimary = PrimaryDark,

    secondary = Secondary,
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFB2DFDB),
    onSecondaryContainer = Color(0xFF002020),

    tertiary = AccentPurple,
    onTertiary = Color.White,

    background = Background,
    onBackground = TextPrimary,

    surface = Surface,
    onSurface = TextPrimary,
    surfaceVariant = CardBackground,
    onSurfaceVariant = TextSecondary,
    surfaceTint = Primary,
    inverseSurface = Color(0xFF2E3135),
    inverseOnSurface = Color(0xFFF1F0F4),

    error = Error,
    onError = Color.White,
    errorContainer = Color(0xFFFFDAD6),
    onErrorContainer = Color(0xFF93000A),

    outline = CardBorder,
    outlineVariant = Color(0xFFF0F0F0),
    scrim = Color.Black
)

@Composable
fun CctvDeviceManagerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // The dynamic branch is checked first. For example, with dynamicColor true on API 30, it falls
    // through to the darkTheme test. Because dynamicColor defaults to false, default calls always
    // get a static scheme.
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    // Edit mode is the layout preview, and the window changes are skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the bar follows scheme changes on
        // recomposition.
        SideEffect {
            // The cast throws ClassCastException if the view's context is not an Activity.
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            // Light-bar icons follow darkTheme only, not the brightness of the primary color drawn
            // behind them.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
