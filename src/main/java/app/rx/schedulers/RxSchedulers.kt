package app.rx.schedulers

typealias RxSchedulers = app.rx.core.RxSchedulers
