/*
 * Returns the first pair's JSONObject as text, or "null" when the list is empty.
 */
package app.debug

import org.json.JSONObject

class PairListToString(private val pairList: List<Pair<String, JSONObject>>) :
  () -> String {
  override fun invoke() = "${pairList.getOrNull(0)?.second}"
}
