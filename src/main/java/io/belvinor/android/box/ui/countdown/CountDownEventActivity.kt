/*
 * Screen for picking countdown events. It reads the current selection and mode from the intent,
 * loads saved events into the shared view model, shows them with CountdownList and returns the
 * chosen ids as its result. Each UI callback is a small action object that holds this activity, so
 * they all read and change the same viewModel lists.
 */
package io.belvinor.android.box.ui.countdown

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.countdown.setting.CountdownList
import app.explore.state.ExploreStateViewModel
import app.room.util.WidgetDatabase
import app.util.BundleUtils
import app.widget.countdown.CountDownDateHelper
import com.blankj.utilcode.util.ToastUtils
import io.belvinor.android.box.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CountDownEventActivity : BaseActivity() {
  val viewModel: ExploreStateViewModel by viewModels()
  var showOption = true
  var maxSelectable = 1
  private val adapter by lazy { CountDownDateHelper(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    showOption = intent.getBooleanExtra("widget_count_down_show_option", true)
    // Multiple mode allows up to three selected events, otherwise only one. ToggleSelectionAction
    // enforces this limit.
    maxSelectable = if (intent.getBooleanExtra("widget_count_down_is_multiple", false)) 3 else 1
    viewModel.selectedIds.addAll(
      intent
        .getIntArrayExtra("widget_count_down_selected")
        ?.let { it.toMutableList() } ?: BundleUtils.arrayListOf(1, 2, 3)
    )
    // Each stored event is passed through advanceEvent and written back to the database before the
    // batch is appended to entries, so the list and the database hold the same advanced values.
    lifecycleScope.launch(Dispatchers.IO) {
      viewModel.entries.addAll(
        WidgetDatabase.getInstance(this@CountDownEventActivity).database.countDownEventDao()
          .getAll().map {
            adapter.advanceEvent(it).apply {
              WidgetDatabase.getInstance(this@CountDownEventActivity)
                .database
                .countDownEventDao()
                .update(this)
            }
          }.toList()
      )
    }
    setContent {
      CountdownList(
        viewModel.selectedIds,
        showOption,
        viewModel.entries,
        updateEvent = UpdateEventAction(this),
        deleteConfirm = DeleteConfirmAction(this),
        insertEvent = InsertEventAction(this),
        handleIndexCheck = ToggleSelectionAction(this),
        handleFinishCheck = FinishCheckAction(this),
        handleNextAction = ConfirmSelectionAction(this)
      )
    }
  }


  /**
   * At least one id must be selected. The ids go back under the same extra key the caller used for
   * the incoming selection.
   */
  fun submitSelection() {
    if (viewModel.selectedIds.size < 1) {
      ToastUtils.showShort("必须选择1个")
    } else {
      val intent = Intent()
      intent.putExtra("widget_count_down_selected", viewModel.selectedIds.toIntArray())
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
  }
}
