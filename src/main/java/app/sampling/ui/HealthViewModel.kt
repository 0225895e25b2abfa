/*
 * Holds Compose state for the health-code screen and ties it to the widget database. Labels and
 * health-code text are read once from OtherDataHelper at construction, while interval and used
 * count start at fixed defaults. setTime turns a sampling time plus the current interval into an
 * expiry hint and a once-per-second countdown. The update and add methods write NucleicAcidData
 * rows, restart the countdown, and refresh placed widgets.
 */
package app.sampling.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppHolder
import app.data.NucleicAcidData
import app.data.WidgetStyleData
import app.config2.OtherDataHelper
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import app.room.util.WidgetDatabase
import app.util.BundleUtils
import app.widget6.BoxWidgetManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * 统一管理健康码界面状态与业务操作。
 */
class HealthViewModel : ViewModel() {

    private val _healthCodeText = mutableStateOf(
        OtherDataHelper.loadHealthCodeResult()?.showText().orEmpty()
    )
    private val _appName = mutableStateOf(OtherDataHelper.getScanOption().appName)
    /**
     * The helper result is compared with true, so both false and null give 微信.
     */
    private val _payChannelLabel = mutableStateOf(
        if (OtherDataHelper.getRouteUseAlipay() == true) "支付宝" else "微信"
    )
    private val _secondaryPayLabel = mutableStateOf(
        if (OtherDataHelper.getRidingUseAlipay() == true) "支付宝" else "微信"
    )
    /**
     * Starts at 72 hours and is not loaded from storage; updateInterval replaces it.
     */
    private val _intervalHours = mutableStateOf(72)
    private val _usedCount = mutableStateOf(0)
    private val _timeHint = mutableStateOf("")
    private val _remainingMillis = mutableStateOf(0L)

    /**
     * Getters hand out the same MutableState objects, so callers such as HealthCodePicker write
     * screen state directly.
     */
    val healthCodeText: MutableState<String> get() = _healthCodeText
    val appName: MutableState<String> get() = _appName
    val payChannelLabel: MutableState<String> get() = _payChannelLabel
    val secondaryPayLabel: MutableState<String> get() = _secondaryPayLabel
    val intervalHours: MutableState<Int> get() = _intervalHours
    val usedCount: MutableState<Int> get() = _usedCount
    val timeHint: MutableState<String> get() = _timeHint
    val remainingMillis: MutableState<Long> get() = _remainingMillis

    // 防止重复累加的计时器任务
    private var tickerJob: Job? = null
    private val dateFormatter = SimpleDateFormat("yyyy/MM/dd  HH:mm", Locale.getDefault())

    fun currentIntervalHours(): Int {
        return intervalHours.value
    }

    fun setTime(time: Long) {
        // Zero means no sampling time: the ticker stops, the countdown resets and the hint asks
        // for a time.
        if (time == 0L) {
            tickerJob?.cancel()
            remainingMillis.value = 0L
            timeHint.value = "请设置采样时间"
            return
        }
        val c = Calendar.getInstance()
        c.timeInMillis = time
        // Expiry is the sampling time plus the interval in hours, e.g. a 09:00 sample with 72
        // hours expires three days later at 09:00.
        c.add(Calendar.HOUR, currentIntervalHours())
        timeHint.value = "到期时间：" + dateFormatter.format(c.time)
        tickerJob?.cancel()
        // 每秒刷新一次剩余时间
        tickerJob = viewModelScope.launch(Dispatchers.Default) {
            // The flow emits before its first delay, so the remaining time is computed at once and
            // then about every second.
            flow {
                while (true) {
                    emit(Unit)
                    delay(1000)
                }
            }.collect {
                // Not clamped at zero: once the expiry passes, the value goes negative.
                remainingMillis.value =
                    (c.timeInMillis - System.currentTimeMillis())
                BundleUtils.log(RemainingTimeProvider(this@HealthViewModel))
            }
        }
    }

    fun updateInterval(hours: Int, id: Int) {
        // Set before setTime runs, because setTime reads the interval through
        // currentIntervalHours.
        intervalHours.value = hours
        val bundle = WidgetDatabase.getInstance(AppHolder.context)
        val dao = bundle.database
        // With no row for the id, only the in-memory interval changes; nothing is written or
        // refreshed.
        dao.nucleicAcidDao().findById(id)?.let {
            // 只更新间隔，其余字段保持原值
            dao.nucleicAcidDao().update(it.copy(interval = hours))
            // Recomputes expiry from the stored sampling time with the new interval, e.g. moving
            // from 72 to 48 hours brings expiry 24 hours earlier.
            viewModelScope.launch {
                setTime(it.time)
            }
            BoxWidgetManager.updateNucleicAcidWidgets()
        }
    }

    fun updateReportUsedTime(id: Int, used: Long) {
        // The countdown restarts with the new time even if no row matches the id.
        setTime(used)
        val bundle = WidgetDatabase.getInstance(AppHolder.context)
        val dao = bundle.database
        dao.nucleicAcidDao().findById(id)?.let {
            // 只更新采样时间，其余字段保持原值
            dao.nucleicAcidDao().update(it.copy(time = used))
            BoxWidgetManager.updateNucleicAcidWidgets()
        }
    }

    fun addWidgetRecord(
        id: Int,
        widgetData: ExploreItemData<ExploreItemDefaultEntry>,
        time: Long
    ) {
        val bundle = WidgetDatabase.getInstance(AppHolder.context)
        val dao = bundle.database
        // The new row takes the current interval and used count; insert returns its row id, which
        // links the style row and the widget id below.
        val lid = dao.nucleicAcidDao().insert(NucleicAcidData(
            family = widgetData.widgetFamily,
            type = widgetData.widgetType,
            name = widgetData.name,
            time = time,
            timeToReport = usedCount.value,
            interval = currentIntervalHours()
        ))
        dao.myLocalWidgetDao().insert(WidgetStyleData().apply {
            textSize = lid.toInt()
            family = widgetData.widgetFamily
            type = widgetData.widgetType
        })
        WidgetDatabase.getInstance(AppHolder.context).saveWidgetStyle(
            id,
            widgetData.widgetType,
            widgetData.widgetFamily,
            lid.toInt(),
            true
        )
        val i = currentIntervalHours()
        val j = usedCount.value
        intervalHours.value = i
        usedCount.value = j
        setTime(time)
        // As updateInterval and updateReportUsedTime do: the placed widgets show the new record.
        BoxWidgetManager.updateNucleicAcidWidgets()
    }
}
