package app.http

/** The list adapter a float panel shows its rows with. */
typealias HttpListAdapter = app.panel.DiffListAdapter<*, *>
