package io.belvinor.android.box

import app.config2.AppSettings
import app.core.AppHolder
import app.core.AppInitializer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The agreement gate at start-up. The initializer keeps its state for the life of a sandbox, so this
 * test asks for a sandbox of its own (instrumenting app.core gives it one).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.core"])
class AgreementGateTest {
    @Test
    fun startRunsTheInitializerOnlyAfterTheAgreement() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertNotNull(AppHolder.store)
        // Not agreed yet: the start-up init did nothing.
        assertFalse(AppInitializer.isInitialized)
        AppSettings.appAgreement.set(true)
        AppInitializer.init(app)
        assertTrue(AppInitializer.isInitialized)
    }
}
