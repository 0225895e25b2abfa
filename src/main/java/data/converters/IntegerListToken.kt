/*
 * A Gson type token that keeps the generic type List<Int>, which erasure would otherwise lose at
 * runtime.
 */
package data.converters

import com.google.gson.reflect.TypeToken

class IntegerListToken : TypeToken<List<Int>>()
