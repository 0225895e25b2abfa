/*
 * Returns the OAID that the given MSA IdSupplier reports, which may be null.
 */
package app.identity2

import com.bun.miitmdid.interfaces.IdSupplier

object OaidGetter: ((IdSupplier) -> String?) {
    override fun invoke(idSupplier: IdSupplier): String? = idSupplier.oaid
}
