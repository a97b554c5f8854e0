package com.elmeria.cctvmanager

import androidx.compose.ui.test.performTextClearance
import com.elmeria.cctvmanager.stubs.CameraStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** Restart, factory reset and password change: one camera and the selected cameras. */
class ManagementTest : AppTest() {

    private fun camera(ip: String) = CameraStandIn.cameras.first { it.ip == ip }

    /**
     * Enters multi-select mode, taps each card and waits until the selection count equals the
     * number of addresses. Each call clicks "Zaznacz wiele" again, so the bulk test relies on that
     * control being offered after every result dialog is closed.
     */
    private fun selectInMultiSelectMode(vararg ips: String) {
        click("Zaznacz wiele")
        ips.forEach { clickCard(it) }
        waitForText("Zaznaczono: ${ips.size}")
    }

    @Test
    fun restartWithTheRightPasswordSucceedsAndAWrongOneFails() {
        waitForStartScans()
        clickOnCard("127.0.0.13", "Restart")
        type("Hasło (admin)", "Zle-haslo1")
        click("Restart")
        waitForText("Brak odpowiedzi od urządzenia")
        field("Hasło (admin)").performTextClearance()
        type("Hasło (admin)", "Admin123")
        click("Restart")
        waitForText("Urządzenie zostanie zrestartowane")
        assertEquals(1, camera("127.0.0.13").reboots)

        // With HTTPS blocked the password does not go over plain HTTP.
        CameraStandIn.blockHttps("127.0.0.13")
        click("Restart")
        waitForText("Brak odpowiedzi od urządzenia")
        assertEquals(1, camera("127.0.0.13").reboots)
    }

    @Test
    fun factoryResetMakesTheCameraInactiveOnTheNextScan() {
        waitForStartScans()
        clickOnCard("127.0.0.14", "Reset fabryczny")
        type("Hasło", "Admin123")
        click("Resetuj")
        waitForText("Urządzenie zostanie zresetowane do ustawień fabrycznych")
        click("Anuluj")
        click("Skanuj")
        waitForText("Aktywne: 2")
        assertFalse(camera("127.0.0.14").active)
        assertNull(camera("127.0.0.14").password)
    }

    @Test
    fun passwordChangeIsAcceptedAndAWrongCurrentPasswordFails() {
        waitForStartScans()
        clickOnCard("127.0.0.13", "Zmień hasło")
        type("Obecne hasło", "Zle-haslo1")
        type("Nowe hasło", "Nowe2024x")
        type("Potwierdź nowe hasło", "Nowe2024x")
        click("Potwierdź")
        waitForText("Błąd zmiany hasła: kod 3")
        assertEquals("Admin123", camera("127.0.0.13").password)

        field("Obecne hasło").performTextClearance()
        type("Obecne hasło", "Admin123")
        click("Potwierdź")
        waitForText("Hasło zmienione pomyślnie")
        assertEquals("Nowe2024x", camera("127.0.0.13").password)
        // No captured log line may contain a password element of the request body.
        assertFalse(ShadowLog.getLogs().any { "<password>" in it.msg.orEmpty() })

        // With HTTPS blocked the passwords do not go over plain HTTP.
        CameraStandIn.blockHttps("127.0.0.13")
        // The dialog stays open after success, so the fields are refilled in place, and the
        // current password is now Nowe2024x.
        field("Obecne hasło").performTextClearance()
        type("Obecne hasło", "Nowe2024x")
        field("Nowe hasło").performTextClearance()
        type("Nowe hasło", "Inne2024x")
        field("Potwierdź nowe hasło").performTextClearance()
        type("Potwierdź nowe hasło", "Inne2024x")
        click("Potwierdź")
        waitForText("Brak odpowiedzi od urządzenia")
        assertEquals("Nowe2024x", camera("127.0.0.13").password)
    }

    @Test
    fun bulkRestartResetAndPasswordChangeReportTheirCounts() {
        waitForStartScans()
        selectInMultiSelectMode("127.0.0.13", "127.0.0.14")
        click("Restartuj zaznaczone")
        type("Hasło", "Admin123")
        click("Restart")
        waitForText("Wynik operacji", 60)
        assertTrue(shows("Zakończone pomyślnie: 2"))
        click("OK")
        assertEquals(1, camera("127.0.0.13").reboots)
        assertEquals(1, camera("127.0.0.14").reboots)

        selectInMultiSelectMode("127.0.0.13", "127.0.0.14")
        click("Zmień hasło zaznaczonych")
        type("Obecne hasło", "Admin123")
        type("Nowe hasło", "Nowe2024x")
        type("Potwierdź nowe hasło", "Nowe2024x")
        click("Potwierdź")
        waitForText("Wynik operacji", 60)
        assertTrue(shows("Zakończone pomyślnie: 2"))
        click("OK")
        assertEquals("Nowe2024x", camera("127.0.0.14").password)

        selectInMultiSelectMode("127.0.0.13", "127.0.0.14")
        click("Resetuj zaznaczone")
        type("Hasło", "Nowe2024x")
        click("Resetuj")
        waitForText("Wynik operacji", 60)
        assertTrue(shows("Zakończone pomyślnie: 2"))
        click("OK")
        // The reset uses Nowe2024x because the bulk change before it set that password on both
        // cameras.
        assertFalse(camera("127.0.0.13").active || camera("127.0.0.14").active)
    }
}
