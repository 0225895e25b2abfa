package app.widget10

import app.config2.AppSettings
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The key-value store and the typed settings over it, written to disk and read back. */
@RunWith(RobolectricTestRunner::class)
// MainApplication comes into the build with the start-up issue; a plain Application hosts this test
@Config(application = android.app.Application::class)
class SettingsStoreTest {

    @Before
    fun initStore() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun valuesReadBackWithTheirTypeAndDefaults() {
        assertEquals(-1, SettingsStore.get<Int>(-1, "key_widget_current_id"))
        SettingsStore.put("key_widget_current_id", 42)
        SettingsStore.putStoredValue("key_user_has_friend", true)
        SettingsStore.storeValue("key_widget_shared_album_data_last_request", 1234L)
        SettingsStore.put("key_fish_work_money_hour_wage", 36f)
        SettingsStore.put("key_hitokoto_sentence", "{\"a\":1}")

        assertEquals(42, SettingsStore.getStoredValue<Int>(-1, "key_widget_current_id"))
        assertEquals(true, SettingsStore.anyStoredValue(false, "key_user_has_friend"))
        assertEquals(1234L, SettingsStore.get(0L, "key_widget_shared_album_data_last_request"))
        assertEquals(36f, SettingsStore.getValue(0f, "key_fish_work_money_hour_wage"), 0f)
        assertEquals("{\"a\":1}", SettingsStore.decode("", "key_hitokoto_sentence"))
        // a value of another type reads as the default
        assertEquals("", SettingsStore.get("", "key_widget_current_id"))

        SettingsStore.kv.remove("key_widget_current_id")
        assertEquals(-1, SettingsStore.get<Int>(-1, "key_widget_current_id"))
    }

    @Test
    fun valuesSurviveANewInstance() {
        SettingsStore.put("key_phone_model_info", "Pixel 7")
        AppSettings.appAgreement.set(true)

        // a new process: a new MMKV instance reading the file the store wrote
        val file = MMKV::class.java.getDeclaredField("file").apply { isAccessible = true }
            .get(SettingsStore.kv) as File
        assertTrue(file.isFile)
        val reopened = MMKV::class.java.getDeclaredConstructor(File::class.java)
            .apply { isAccessible = true }.newInstance(file)

        assertEquals("Pixel 7", reopened.decodeString("key_phone_model_info", ""))
        assertEquals(true, reopened.decodeBool("key_app_agreement", false))
    }
}
