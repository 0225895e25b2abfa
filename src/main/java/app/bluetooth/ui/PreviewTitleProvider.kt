/*
 * Builds a title from the selected device's address; with no device selected, it contains "null".
 */
package app.bluetooth.ui

class PreviewTitleProvider(
    private val uiState: BluetoothSettingUiState
) : () -> String {
    override fun invoke(): String = "耳机连接 预览address=${uiState.selectedDevice?.address}"
}
