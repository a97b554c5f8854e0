package com.elmeria.cctvmanager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.elmeria.cctvmanager.stubs.CameraStandIn
import com.elmeria.cctvmanager.stubs.IntercomStandIn
import java.io.File
import java.net.InetAddress
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Starts MainActivity with the device stand-ins running on this machine: search and multicast
 * addresses point at loopback, the cameras' certificate is trusted, and the phone's Wi-Fi is
 * connected with address 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {

    protected open val wifiConnected = true

    private val devices = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                System.setProperty("cctv.search.address", "127.0.0.1")
                System.setProperty("videodomofon.broadcast.address", "127.0.0.2")
                System.setProperty("videodomofon.multicast.address", "ff01::8400")
                CameraStandIn.start()
                CameraStandIn.reset()
                // The phone trusts the cameras' certificate.
                HttpsURLConnection.setDefaultSSLSocketFactory(CameraStandIn.trustingSocketFactory())
                IntercomStandIn.start()
                // The scan of the test before may still hold the search reply port for a moment.
                for (attempt in 1..100) {
                    if (runCatching { java.net.DatagramSocket(5001).close() }.isSuccess) break
                    Thread.sleep(100)
                }
                setWifi(wifiConnected)
                base.evaluate()
            }
        }
    }

    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(devices).around(rule)

    protected fun setWifi(connected: Boolean) {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("KAMERY")
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(context.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
    }

    /**
     * Lets time pass for both clocks: the main looper's (viewModelScope, delay()) and real time
     * (Dispatchers.IO, the stand-ins), until the condition holds.
     */
    protected fun waitFor(seconds: Int = 40, condition: () -> Boolean) {
        repeat(seconds * 10) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        throw AssertionError("condition not met in $seconds s")
    }

    protected fun viewModel() =
        androidx.lifecycle.ViewModelProvider(rule.activity)[com.elmeria.cctvmanager.viewmodel.MainViewModel::class.java]

    /** Lets the given time pass, as waitFor does. */
    protected fun pass(seconds: Int) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }

    protected fun shows(text: String, substring: Boolean = true) =
        rule.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()

    protected fun waitForText(text: String, seconds: Int = 40) = waitFor(seconds) { shows(text) }

    /** Waits until the start-up scans have listed the stand-in devices. */
    protected fun waitForStartScans() {
        waitForText("127.0.0.15")
        waitFor { rule.onAllNodes(hasText("Skanuj")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Clicks the control with this text: in the open dialog, if there is one. */
    protected fun click(text: String) {
        val button = hasText(text) and hasClickAction()
        val inDialog = rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty()
        rule.onNode(if (inDialog) button and hasAnyAncestor(isDialog()) else button).performClick()
    }

    /** Clicks the card of the camera at this address (on its address line, clear of the buttons). */
    protected fun clickCard(ip: String) = rule.onNode(hasText("Adres IP: $ip"), useUnmergedTree = true).performClick()

    /** The button with this text on the card of the camera at this address. */
    protected fun clickOnCard(ip: String, button: String) =
        rule.onNode(hasText(button) and hasAnyAncestor(hasText("Adres IP: $ip"))).performClick()

    protected fun field(label: String): SemanticsNodeInteraction = rule.onNode(hasSetTextAction() and hasText(label))

    protected fun type(label: String, text: String) = field(label).performTextInput(text)

    protected fun screenshot(name: String) {
        val root = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
