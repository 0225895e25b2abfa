/*
 * Takes all its behaviour from LoggingEventListener and adds no members.
 */
package app.analytics

import analytics.LoggingEventListener

class EventTracker : LoggingEventListener()
