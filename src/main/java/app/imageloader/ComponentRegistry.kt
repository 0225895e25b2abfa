/*
 * Holds read-only lists of Coil interceptors, mappers, fetchers, decoders and event listener
 * factories. Mappers, fetchers and decoders are each paired with the input class they handle. The
 * nested builder copies a registry's lists into new mutable lists, so components can be appended
 * without changing the source registry.
 */
package app.imageloader

import coil.EventListener
import coil.decode.Decoder
import coil.fetch.Fetcher
import coil.intercept.Interceptor
import coil.map.Mapper

class ComponentRegistry constructor(
    val interceptors: List<Interceptor>,
    val mappers: List<Pair<Mapper<*, *>, Class<*>>>,
    val fetchers: List<Pair<Fetcher.Factory<*>, Class<*>>>,
    val decoders: List<Pair<Decoder.Factory, Class<*>>>,
    val eventListenerFactories: List<EventListener.Factory>,
) {
    /**
     * The no-argument form yields a registry with every component list empty.
     */
    constructor() : this(
        interceptors = emptyList(),
        mappers = emptyList(),
        fetchers = emptyList(),
        decoders = emptyList(),
        eventListenerFactories = emptyList(),
    )

    class ComponentRegistryBuilder(registry: ComponentRegistry) {
        val interceptors: MutableList<Interceptor> = registry.interceptors.toMutableList()
        val mappers: MutableList<Pair<Mapper<*, *>, Class<*>>> = registry.mappers.toMutableList()
        val fetchers: MutableList<Pair<Fetcher.Factory<*>, Class<*>>> = registry.fetchers.toMutableList()
        val decoders: MutableList<Pair<Decoder.Factory, Class<*>>> = registry.decoders.toMutableList()
        val eventListenerFactories: MutableList<EventListener.Factory> = registry.eventListenerFactories.toMutableList()

        // The shared type parameter ties the mapper's input type to the class token, so a
        // mismatched pair does not compile.
        fun <T : Any> addMapper(mapper: Mapper<T, *>, type: Class<T>) {
            mappers.add(mapper to type)
        }

        // Unlike addMapper, the class token here is unconstrained, so any factory can be paired
        // with any class.
        fun addDecoder(factory: Decoder.Factory, type: Class<*>) {
            decoders.add(factory to type)
        }
    }
}
