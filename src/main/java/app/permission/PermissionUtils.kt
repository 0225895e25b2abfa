package app.permission

/** The permission helper object nested in PermissionRequester, under its short name. */
typealias PermissionUtils = PermissionRequester.PermissionUtils
