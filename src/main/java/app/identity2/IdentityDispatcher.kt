package app.identity2

import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

/**
 * Receives the MSA SDK's identifiers: an unsupported device is only logged; otherwise the ids
 * (missing ones as "") are logged and stored in the identity.
 */
object IdentityDispatcher : IIdentifierListener {
    override fun onSupport(supplier: IdSupplier?) {
        if (supplier == null || !supplier.isSupported) {
            IdentityHolder.logger.info(UnsupportedMessage)
            return
        }
        val oaid = OaidGetter(supplier).orEmpty()
        val vaid = VaidGetter(supplier).orEmpty()
        val aaid = AaidGetter(supplier).orEmpty()
        IdentityHolder.logger.info(IdsDescriber(oaid, aaid, vaid))
        IdentityHolder.dispatchValueUpdate(UpdateIdsAction(oaid, vaid, aaid))
    }
}
