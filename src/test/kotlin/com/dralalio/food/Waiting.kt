package com.dralalio.food

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.update.closeAppUpdate
import com.dralalio.food.support.proider.update.closeDownProgress
import kotlinx.coroutines.runBlocking
import java.nio.ByteBuffer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds, while the app's IO work goes on in its threads. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        assertTrue("condition not met in $timeoutMs ms", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Starts MainActivity with the agreement saved as given and no update sheet left from an earlier test; a route (a
 * NavHost pattern) with its arguments opens that screen through the NavController's deep-link extras, for the screens
 * that nothing in the app links to. Close the scenario when the test ends, so that its work stops. A first native
 * bitmap call on the main thread sets up Robolectric's JNI constants there; set up first from an image-loading thread,
 * they abort the JVM now and then ("Class not found: java/nio/FloatBuffer").
 */
fun launchApp(agreed: Boolean = true, route: String? = null, vararg args: Pair<String, String>): ActivityScenario<MainActivity> {
    runBlocking { ModelManager.cache().saveProtocolAgree(agreed) }
    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
    closeAppUpdate()
    closeDownProgress()
    val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    if (route != null) intent.putExtra(NavController.KEY_DEEP_LINK_IDS, intArrayOf(0, "android-app://androidx.navigation/$route".hashCode()))
        .putExtra(NavController.KEY_DEEP_LINK_EXTRAS, bundleOf(*args))
    return ActivityScenario.launch(intent)
}

/** Taps the camera screens' shutter: the widest of the buttons without a label. */
fun ComposeTestRule.tapShutter() {
    val id = onAllNodes(hasClickAction() and hasText("", true).not()).fetchSemanticsNodes().maxBy { it.size.width }.id
    onNode(SemanticsMatcher("node $id") { it.id == id }).performClick()
}
