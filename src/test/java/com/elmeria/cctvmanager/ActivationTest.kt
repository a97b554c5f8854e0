package com.elmeria.cctvmanager

import com.elmeria.cctvmanager.stubs.CameraStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.test.performTextClearance

class ActivationTest : AppTest() {

    private fun camera(ip: String) = CameraStandIn.cameras.first { it.ip == ip }

    @Test
    fun activatesOneCameraAndTheRescanShowsItActive() {
        waitForStartScans()
        clickOnCard("127.0.0.11", "Aktywuj")
        type("Nowe hasło", "Kamera2024")
        type("Potwierdź hasło", "Kamera2024")
        click("Aktywuj")
        waitForText("Urządzenie zostało aktywowane")
        assertEquals("Kamera2024", camera("127.0.0.11").password)
        click("Anuluj")
        waitForText("Aktywne: 4")
        assertTrue(camera("127.0.0.11").active)

        // With HTTPS blocked the new password does not go over plain HTTP.
        CameraStandIn.blockHttps("127.0.0.12")
        clickOnCard("127.0.0.12", "Aktywuj")
        type("Nowe hasło", "Kamera2024")
        type("Potwierdź hasło", "Kamera2024")
        click("Aktywuj")
        waitForText("Brak odpowiedzi od urządzenia 127.0.0.12")
        assertFalse(camera("127.0.0.12").active)
    }

    @Test
    fun passwordRulesAndConfirmationKeepConfirmFromActivating() {
        waitForStartScans()
        clickOnCard("127.0.0.11", "Aktywuj")
        type("Nowe hasło", "Ab1")
        waitForText("Hasło musi mieć min. 8 znaków")
        field("Nowe hasło").performTextClearance()
        type("Nowe hasło", "Abcdefgh")
        waitForText("Hasło musi zawierać cyfrę")
        field("Nowe hasło").performTextClearance()
        type("Nowe hasło", "12345678")
        waitForText("Hasło musi zawierać literę")
        type("Potwierdź hasło", "12345678")
        click("Aktywuj")
        field("Nowe hasło").performTextClearance()
        type("Nowe hasło", "Kamera2024")
        field("Potwierdź hasło").performTextClearance()
        type("Potwierdź hasło", "Kamera2025")
        waitForText("Hasła nie są identyczne")
        click("Aktywuj")
        pass(2)
        assertFalse(shows("Aktywacja w toku"))
        assertNull(camera("127.0.0.11").password)
        assertFalse(camera("127.0.0.11").active)
    }

    @Test
    fun bulkActivationActivatesTheSelectedAndReportsTheRefusingCamera() {
        waitForStartScans()
        click("Zaznacz wiele")
        clickCard("127.0.0.11")
        clickCard("127.0.0.12")
        clickCard("127.0.0.15")
        waitForText("Zaznaczono: 3")
        click("Aktywuj zaznaczone")
        type("Nowe hasło", "Kamera2024")
        click("Aktywuj")
        waitForText("Wynik operacji", 60)
        assertTrue(shows("Zakończone pomyślnie: 2"))
        assertTrue(shows("Błędy: 1"))
        assertTrue(shows("127.0.0.15"))
        click("OK")
        waitForText("Aktywne: 5")
        assertTrue(camera("127.0.0.11").active && camera("127.0.0.12").active)
    }
}
