/*
 * Shows a sentence in a Compose screen fed through SentenceViewModel. The intent can carry a ready
 * Sentence, which goes straight into sentenceState, and two string extras, which are handed to
 * SentenceByDateLoader in the view model's scope.
 */
package io.belvinor.android.box.ui.sentence

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import io.belvinor.android.box.base.BaseActivity
import io.belvinor.android.box.data.Sentence
import kotlinx.coroutines.launch
import sentence.SentenceContent
import app.sentence.SentenceViewModel
import app.sentence.SentenceByDateLoader

/**
 * 句子详情
 */
class SentenceDetailActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and survives configuration
     * changes. The intent callback fills it.
     */
    private val viewModel: SentenceViewModel by viewModels()

    /**
     * The two sources are handled separately. The date load starts only when both string extras
     * are non-null. A parcelable Sentence, if present, is written at once, so both may run for one
     * intent.
     */
    override fun getIntentCallback(): Intent.() -> Unit = {
            val monthStr = getStringExtra("sentence_day_of_month")
            val yearMonth = getStringExtra("sentence_request_param")
            if (yearMonth != null && monthStr != null)
                viewModel.viewModelScope.launch { SentenceByDateLoader(yearMonth, monthStr, viewModel).load() }
            getParcelableExtra<Sentence>("sentence_instance")?.let { viewModel.sentenceState.value = it }
        }

    override fun isHomeActivity(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Whatever SentenceContent invokes this lambda for, the result is that the activity
            // finishes.
            SentenceContent {
                finish()
            }
        }
    }
}
