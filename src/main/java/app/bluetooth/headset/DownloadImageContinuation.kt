package app.bluetooth.headset
