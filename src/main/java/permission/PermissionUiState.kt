package permission

/** Posted when the app's permission state may have changed; web pages reload on it. */
class PermissionUiState
