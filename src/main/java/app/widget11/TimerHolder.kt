/*
 * Holds one optional java.util.Timer that callers can set and share.
 */
package app.widget11

import java.util.Timer

class TimerHolder {
    var timer: Timer? = null
}
