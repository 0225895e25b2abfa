package app.rx

typealias RxSchedulers = app.rx.core.RxSchedulers
