package app.widget.car

import io.belvinor.android.box.data.FawvwLoginTokenData

/** Event posted once the FAW-VW access token has been refreshed and the new login saved. */
class FawvwTokenRefreshAction(val tokenData: FawvwLoginTokenData)
