package app.permission

import app.lazy.LazyFactory

/**
 * 权限请求返回结果集合
 */
data class PermissionsState(val permissionList: List<PermissionState>) {

    override fun toString(): String {
        return "Permissions(permissionList=$permissionList)"
    }

    /**
     * 是否全部权限都授权
     */
    fun allGranted() = allGrantedLazy.value

    val anyPermanentlyDenied by LazyFactory.create {
        permissionList.any { it.neverAsk }
    }

    /**
     * True when something is denied but nothing is permanently denied. Permanent denial takes
     * precedence.
     */
    val shouldShowRationale by LazyFactory.create {
        val permanentlyDenied = anyPermanentlyDenied
        if (!permanentlyDenied) {
            permissionList.any { !it.granted }
        } else {
            false
        }
    }

    private val permanentlyDeniedList by LazyFactory.create {
        permissionList.filter { it.neverAsk }
    }

    /**
     * Empty whenever shouldShowRationale is false, including when any permission is permanently
     * denied.
     */
    private val deniedList by LazyFactory.create {
        val shouldShowRationale = shouldShowRationale
        if (shouldShowRationale) {
            permissionList.filter { !it.granted }
        } else {
            emptyList()
        }
    }

    /**
     * An empty permissionList counts as all granted.
     */
    private val allGrantedLazy = LazyFactory.create { permissionList.all { it.granted } }
}
