/*
 * Attaches a content setter to an event builder. Both share the same reference, which is read only
 * when the setter runs.
 */
package app.widget10

import app.analytics.EventBuilder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class TrackEventAction(
    private val text: Ref.ObjectRef<String>,
) : Lambda<Unit>(1), Function1<EventBuilder, Unit> {
    override fun invoke(obj: EventBuilder) {
        obj.contentInfoBuilder = ContentInfoSetterAction(
            text
        )
    }
}
