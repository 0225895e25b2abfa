/*
 * Receives dispatched results through ImageLoadListener's callbacks, adding none of its own.
 */
package dispatch

import app.imageload.ImageLoadListener

interface ResultSink: ImageLoadListener
