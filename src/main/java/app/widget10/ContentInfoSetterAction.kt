/*
 * Sets content2 on a ContentInfoBuilder from a shared reference, reading its element at call time
 * so later updates are seen.
 */
package app.widget10

import com.ralrero.picai.proto.ContentInfo.ContentInfoBuilder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ContentInfoSetterAction(
    private val text: Ref.ObjectRef<String>,
) : Lambda<Unit>(1), Function1<ContentInfoBuilder, Unit> {
    override fun invoke(builder: ContentInfoBuilder) {
        builder.setContent2(text.element)
    }
}
