/*
 * Builds the secure-attendance QR scanning screen: a full-screen camera preview with a title
 * banner across the top, an enter-code button along the bottom and an error card that fades in
 * over the banner. AttendanceQrCodeScreen lays these out in one Box inside a Scaffold and hands
 * the Scaffold's inner padding to the banner and the error card so both sit below the top bar. The
 * caller drives the screen through uiState and cameraBinder, and of the uiState values only Error
 * changes what is shown. The title and the error card each take focus and are assertive live
 * regions, so accessibility services announce them.
 */
package com.belrelor.android.app.attendance.secure.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp

import unnamed.AppIcons
import unnamed.AppTheme
import unnamed.BackArrow
import unnamed.CameraPreview
import unnamed.CameraUseCaseBinder
import unnamed.Cancel
import unnamed.ComposeResources
import unnamed.StringIds

/**
 * A null uiState, or any state other than Error, keeps the error card hidden; a null cameraBinder
 * leaves out the preview but still shows the banner and the button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttendanceQrCodeScreen(
    uiState: DeepLinkAttendanceViewModel.UiState?,
    cameraBinder: CameraUseCaseBinder?,
    onBackClicked: () -> Unit = {},
    onEnterCodeClicked: () -> Unit = {}
) {
    // remember keeps one FocusRequester across recompositions, so the effect at the bottom acts on
    // the requester attached to the title.
    val focusRequester = remember { FocusRequester() }
    val title = ComposeResources.getString(StringIds.secure_attendance_scan_qr_code_title)

    Scaffold(
        topBar = {
            Column {
                // The bar's own title is empty; the screen title appears in the banner below.
                TopAppBar(
                    title = {},
                    navigationIcon = { BackArrow(onClick = onBackClicked) }
                )
            }
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // Box children draw in order, so placing the preview first lets the banner, button and
            // error card appear on top of it.
            if (cameraBinder != null) {
                CameraPreview(cameraBinder, Modifier.fillMaxSize())
            }
            // The Scaffold padding comes before background, so the coloured area starts below the
            // top bar; the 16 dp padding after background is spacing inside that area.
            Box(
                Modifier.padding(padding)
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(color = AppTheme.colors.background)
                    .padding(16.dp)
            ) {
                // focusable gives the title a focus target, which the requester needs before
                // requestFocus can move focus to it.
                Text(
                    text = title,
                    color = AppTheme.colors.onBackground,
                    style = AppTheme.typography.bodyLarge,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusable(enabled = true)
                        .focusRequester(focusRequester)
                        .semantics {
                            contentDescription = title
                            liveRegion = LiveRegionMode.Assertive
                        }
                )
            }
            // The button's onBackClicked parameter receives onEnterCodeClicked, so a tap calls
            // onEnterCodeClicked and not onBackClicked.
            EnterCodeButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(color = AppTheme.colors.background)
                    .padding(vertical = 16.dp),
                onBackClicked = onEnterCodeClicked
            )
            // During the 300 ms fade-out the card stays composed but is passed visible = false, so
            // it does not request focus again while leaving.
            AnimatedVisibility(
                visible = uiState is DeepLinkAttendanceViewModel.UiState.Error,
                modifier = Modifier.align(Alignment.TopCenter),
                enter = fadeIn(tween(300)),
                exit = fadeOut(tween(300))
            ) {
                ErrorCard(
                    padding = padding,
                    visible = uiState is DeepLinkAttendanceViewModel.UiState.Error
                )
            }
        }

        // Move focus to the title once so it is announced first.
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once when the screen enters composition and not on later
            // recompositions.
            focusRequester.requestFocus()
        }
    }
}

@Composable
fun EnterCodeButton(modifier: Modifier = Modifier, onBackClicked: () -> Unit) {
    // The caller's modifier comes first, so its background and 16 dp vertical padding cover the
    // full width that fillMaxWidth gives this Box.
    Box(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        OutlinedButton(
            onClick = onBackClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Text(text = ComposeResources.getString(StringIds.secure_attendance_enter_code))
        }
    }
}

/**
 * It gets the same Scaffold padding as the title banner, so it sits below the top bar and over
 * that banner.
 */
@Composable
fun ErrorCard(padding: PaddingValues, visible: Boolean) {
    val message = ComposeResources.getString(StringIds.secure_attendance_qr_code_invalid)
    val focusRequester = remember { FocusRequester() }
    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        modifier = Modifier
            .padding(padding)
            .padding(16.dp)
            .wrapContentHeight()
            .fillMaxWidth()
            .focusable(enabled = true)
            .focusRequester(focusRequester)
            .semantics {
                contentDescription = message
                liveRegion = LiveRegionMode.Assertive
            }
    ) {
        // The errorContainer colour is set on the Row, inside the Card, with 12 dp of inner
        // padding.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .background(color = AppTheme.colors.errorContainer)
                .padding(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Filled.Cancel,
                contentDescription = null,
                tint = AppTheme.colors.onErrorContainer,
                modifier = Modifier.size(24.dp).padding(0.dp)
            )
            Spacer(modifier = Modifier.size(8.dp))
            // Turning off font padding and trimming the first line's top removes the space above
            // the text, which brings its first line closer to the top edge of the 24 dp icon in
            // this top-aligned Row.
            Text(
                text = message,
                modifier = Modifier.alignByBaseline().padding(0.dp),
                style = LocalTextStyle.current.merge(
                    TextStyle(
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Proportional,
                            trim = LineHeightStyle.Trim.FirstLineTop
                        )
                    )
                )
            )
        }
    }

    // Focus the error message whenever it becomes visible.
    LaunchedEffect(key1 = visible) {
        // The effect also restarts when visible turns false, and this check keeps that restart
        // from moving focus.
        if (visible) {
            focusRequester.requestFocus()
        }
    }
}
