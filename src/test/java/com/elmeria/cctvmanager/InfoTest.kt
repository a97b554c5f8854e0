/*
 * Opens the Info tab and checks that each listed heading or technical line is shown; shows()
 * matches substrings, so an entry only has to appear inside some node's text.
 */
package com.elmeria.cctvmanager

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test

class InfoTest : AppTest() {

    @Test
    fun infoTabShowsItsSections() {
        rule.onNodeWithText("Info").performClick()
        waitForText("Dane techniczne")
        listOf(
            "Wersja 1.0", "Funkcje", "Wyszukiwanie urządzeń", "Aktywacja", "Zmiana adresu IP", "Zarządzanie",
            "UDP 5000 (zapytanie), UDP 5001 (odpowiedzi)", "XML przez UDP 8400", "AES, klucz SHA-256",
            "Android 8.0 lub nowszy", "Uwaga", "© ELMERIA"
        ).forEach { assertTrue(it, shows(it)) }
    }
}
