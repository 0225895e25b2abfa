/*
 * Long-pressing the view copies a block of device and CPU details to the clipboard and shows a
 * confirmation toast from the owning advanced settings fragment. The device name comes from the
 * global "device_name" setting. If that is missing, it falls back to the Bluetooth adapter name
 * and then to an empty string.
 */
package app.settings;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import app.widget10.AppUtils;
import app.widget10.CpuInfoReader;
import app.core.AppHolder;

import kotlin.Unit;

public final class CopySystemInfoLongClickListener implements View.OnLongClickListener {
    public final AdvancedSettingFragment owner;

    public CopySystemInfoLongClickListener(AdvancedSettingFragment advancedSettingFragment) {
        this.owner = advancedSettingFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Fragment advancedSettingFragment = this.owner;
        try {
            // Every step sits inside the try. A device with no Bluetooth makes getDefaultAdapter
            // return null, and the getName call then throws. That case ends in the catch, with
            // nothing copied and no toast.
            String string = Settings.Global.getString(AppHolder.INSTANCE.getContext().getContentResolver(), "device_name");
            if (string == null) {
                string = BluetoothAdapter.getDefaultAdapter().getName();
                if (string == null) {
                    string = "";
                }
            }
            // The "getCpuNameForNew" line carries CpuInfoReader.getHardware(), the hardware value read
            // from /proc/cpuinfo by key.
            // Copied text has one field per line, for example
            // "getSystemModel：X\ngetCpuName：...\nHARDWARE：...".
            AppUtils.copyToClipboard("getSystemModel：" + string + "\ngetCpuName：" + CpuInfoReader.getCpuName() + "\ngetCpuNameForNew："
                    + CpuInfoReader.getHardware() + "\nHARDWARE：" + Build.HARDWARE + "\ngetBuildModel：" + Build.MODEL);
            ToastUtils.showShort(advancedSettingFragment.getString(R.string.advanced_setting_copy_finish));
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // runCatching: the failure is wrapped in a Result that nobody reads.
            kotlin.ResultKt.createFailure(th);
        }
        // The method returns true whether or not the copy succeeded, so the long press is always
        // consumed and no plain click follows it.
        return true;
    }
}
