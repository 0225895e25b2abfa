/*
 * Once a contribution category is chosen, starts observing the stored photo record whose id is
 * taken from the widget's textSize, dispatching updates through ObserverDispatcher tied to the
 * fragment's lifecycle.
 */
package app.velroza

import app.room.util.WidgetDatabase
import app.data.WidgetStyleData
import app.widget.config.ObserverDispatcher

class CategoryObserverCallback(val fragment: VelroZaFragment, val widget: WidgetStyleData) :
    Function1<String, Unit> {
    override fun invoke(categories: String) {
        WidgetDatabase.getInstance(
            fragment.rootContext
        ).database.photoDao().observeById(widget.textSize)
            .observe(
                fragment,
                ObserverDispatcher(fragment, categories, 1)
            )
    }
}
