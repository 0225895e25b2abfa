/*
 * Implements a screen that edits one text value with the help of a searchable list, and its
 * behaviour is chosen by the "type" argument. The arguments supply type and the initial text, and
 * the binding callback then wires the list, header label, text input and footer buttons. For
 * "weather_city", each text change filters a city list that is loaded once from a JSON asset. A
 * tap on a city or the confirm button both end in saveSelection, which stores and broadcasts the
 * pick and then closes the activity.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingFragment
import app.config2.AppSettings
import app.config2.ShortcutCache
import app.dialog.ActionButtonsBinder
import app.dialog.ToolbarBinder
import app.widget2.SearchResultHolder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import com.google.gson.reflect.TypeToken
import io.belvinor.android.box.data.SearchResult
import io.belvinor.android.box.databinding.FragmentEditWithSearchBinding
import org.greenrobot.eventbus.EventBus
import java.io.InputStreamReader

class EditWithSearchFragment : BaseBindingFragment<FragmentEditWithSearchBinding>() {
    /**
     * The adapter belongs to the fragment instance, not to the view, so it can still hold a header
     * from an earlier view; the binding callback removes that header first.
     */
    private val resultAdapter = SearchResultAdapter()
    /**
     * This stays null until the first weather_city text change. It is then parsed once and reused,
     * and after a failed parse it stays null, so the next change tries again.
     */
    private var cityResults: List<SearchResult>? = null
    private var type = ""
    private var text = ""

    /**
     * Missing keys default to "", and with that type none of the weather_city branches run.
     */
    override fun getBundleHandler(): Bundle.() -> Unit = {
        super.getBundleHandler().invoke(this)
        type = getString("type", "")
        text = getString("text", "")
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditWithSearchBinding =
        EditWithSearchBindingInflater

    override fun getBindingCallback(): FragmentEditWithSearchBinding.() -> Unit = {
        recyclerView.layoutManager = LinearLayoutManager(rootContext)
        recyclerView.adapter = resultAdapter
        // Drop any header added before
        if (resultAdapter.hasHeaderLayout()) {
            resultAdapter.removeAllHeaderView()
            // The header sits at adapter position 0, so that is the position reported as removed.
            resultAdapter.notifyItemRemoved(0)
        }
        resultAdapter.setHeaderView(
            TextView(context).apply {
                text = context.getString(R.string.edit_with_search_recommend)
                setTextColor(ContextCompat.getColor(context, R.color.light_gray))
            }
        )
        resultAdapter.setOnItemClickListener { _, _, position ->
            val data = resultAdapter.getItem(position)
            // For a tapped city, its name is passed as the shown text and its id as the city id.
            saveSelection(data.name, data.id)
        }

        if (type == "weather_city") {
            layHeader.apply {
                imageView.setImageResource(R.drawable.ic_tab3_company)
                textView.text = getString(R.string.edit_with_search_city)
            }
            // For a city search, the app bar title text is hidden.
            ToolbarBinder(this@EditWithSearchFragment, layAppbar).binding.textView.isVisible = false
            layTextInput.setHint(getString(R.string.edit_with_search_city_hint))
            layTextInput.setMaxLength(20)
            layTextInput.setCounterMode(0)

            // On every change, the header is replaced: empty input shows the recommend label and
            // any other input shows the result label.
            binding.layTextInput.afterTextChangeListener = {
                if (it.isEmpty()) {
                    resultAdapter.setHeaderView(
                        TextView(context).apply {
                            text = context.getString(R.string.edit_with_search_recommend)
                            setTextColor(ContextCompat.getColor(context, R.color.light_gray))
                        }
                    )
                } else {
                    resultAdapter.setHeaderView(
                        TextView(context).apply {
                            text = context.getString(R.string.edit_with_search_result)
                            setTextColor(ContextCompat.getColor(context, R.color.light_gray))
                        }
                    )
                }

                // 筛选内容
                val input = binding.layTextInput.getText()
                if (type == "weather_city") {
                    // Any failure while opening or parsing the asset, or while filtering, is
                    // printed, and the list is left as it was.
                    runCatching {
                        if (cityResults == null) {
                            val reader = InputStreamReader(rootContext.assets.open("weather-city.json"))
                            cityResults = GsonUtils.fromJson(
                                reader,
                                TypeToken.getParameterized(List::class.java, SearchResult::class.java).type
                            )
                        }
                        cityResults?.let { results ->
                            val list = results.filter { e -> e.name.contains(input) }
                            resultAdapter.setList(list)
                            binding.recyclerView.isVisible = list.isNotEmpty()
                            binding.tvEmpty.isVisible = list.isEmpty()
                        }
                    }.onFailure { e -> e.printStackTrace() }
                }
            }
        }

        layTextInput.setTextAndSelection(text)

        ActionButtonsBinder(layFooter).apply {
            // The second footer button is hidden, and its cancel callback is wired to delete().
            layFooter.textSecond.isVisible = false // 删除
            onCancel = {
                delete()
            }

            if (type == "weather_city") {
                // For cities, the confirm button is hidden as well, so a pick can only be made by
                // tapping a list item.
                layFooter.textFirst.isVisible = false // 确定
            }
            // Confirm saves the typed text as-is with no city id.
            onConfirm = {
                saveSelection(layTextInput.getText(), null)
            }
        }
    }

    private fun delete() = Unit

    /**
     * For weather_city, the pick (shown name [selection], city id [city]) goes to the in-memory
     * cache and to settings as JSON, and is then posted on EventBus. A null city id is stored as "".
     * Every type closes the screen.
     */
    fun saveSelection(selection: String, city: String?) {
        // WEATHER_CITY_TYPE is the same string as the literal checked in the binding callback.
        if (type == WEATHER_CITY_TYPE) {
            val searchResult = SearchResult(city ?: "", selection)
            // The pick is written in this order: first the in-memory cache, then the persisted
            // JSON, and only after that the EventBus post.
            ShortcutCache.searchResult = searchResult
            AppSettings.shortcutWeatherCityJson.set(GsonUtils.toJson(searchResult))

            EventBus.getDefault().post(SearchResultHolder(searchResult))
        }

        // The activity closes and the success toast shows for every type, including types that
        // store nothing.
        finishActivity()
        ToastUtils.showShort(getString(R.string.toast_setting_success))
    }

    companion object {
        private const val WEATHER_CITY_TYPE = "weather_city"
    }
}
