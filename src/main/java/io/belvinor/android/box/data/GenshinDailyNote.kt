package io.belvinor.android.box.data

import androidx.annotation.Keep

/** A Genshin daily note (resin, commissions, realm currency, expeditions); times are seconds as text. */
@Keep
data class GenshinDailyNote(
    val current_resin: Int = 0,
    val max_resin: Int = 0,
    val resin_recovery_time: String = "0",
    val finished_task_num: Int = 0,
    val total_task_num: Int = 0,
    val is_extra_task_reward_received: Boolean = false,
    val remain_resin_discount_num: Int = 0,
    val resin_discount_num_limit: Int = 0,
    val current_expedition_num: Int = 0,
    val max_expedition_num: Int = 0,
    val expeditions: List<Expedition> = emptyList(),
    val current_home_coin: Int = 0,
    val max_home_coin: Int = 0,
    val home_coin_recovery_time: String = "0",
    val calendar_url: String = "",
)

/** The daily-note response: its code, message and the note itself. */
@Keep
data class GenshinWidgetData(
    val data: GenshinDailyNote,
    val retcode: Int = 0,
    val message: String = "",
)
