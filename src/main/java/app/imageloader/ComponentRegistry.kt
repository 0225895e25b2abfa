package app.imageloader

class ComponentRegistry constructor(
    val interceptors: List<a0.h_2>,
    val mappers: List<Pair<c0.d_2<*, *>, Class<*>>>,
    val fetchers: List<Pair<b0.b_2<*>, Class<*>>>,
    val decoders: List<Pair<z.h_2.a_2<*>, Class<*>>>,
    val eventListenerFactories: List<x.g.a_2>,
) {
    /**
     * Empty registry, used when no components are configured.
     */
    constructor() : this(
        interceptors = emptyList(),
        mappers = emptyList(),
        fetchers = emptyList(),
        decoders = emptyList(),
        eventListenerFactories = emptyList(),
    )

    /**
     * Copies every list, so adding to the builder never changes the source registry.
     */
    class ComponentRegistryBuilder(registry: ComponentRegistry) {
        val interceptors: MutableList<a0.h_2> = registry.interceptors.toMutableList()
        val mappers: MutableList<Pair<c0.d_2<*, *>, Class<*>>> = registry.mappers.toMutableList()
        val fetchers: MutableList<Pair<b0.b_2<*>, Class<*>>> = registry.fetchers.toMutableList()
        val decoders: MutableList<Pair<z.h_2.a_2<*>, Class<*>>> = registry.decoders.toMutableList()
        val eventListenerFactories: MutableList<x.g.a_2> = registry.eventListenerFactories.toMutableList()

        // Appends after existing mappers. T ties the mapper's input to the recorded Class.
        fun <T : Any> addMapper(mapper: c0.d_2<T, *>, type: Class<T>) {
            mappers.add(mapper to type)
        }

        fun addDecoder(factory: z.h_2.a_2<*>, type: Class<*>) {
            decoders.add(factory to type)
        }
    }
}
