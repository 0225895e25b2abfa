package app.app.event

/** The EventBus handler annotation, under the package some files import it from. */
typealias Subscribe = org.greenrobot.eventbus.Subscribe
