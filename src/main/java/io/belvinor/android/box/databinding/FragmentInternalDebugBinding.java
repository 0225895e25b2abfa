/*
 * Binds the debug screen's toolbar, network row, action buttons and ad switch to typed fields. The
 * constructor is private, so only the static inflate and bind create instances. inflate builds the
 * tree from fragment_internal_debug and passes its root to bind. bind looks up eighteen views in a
 * fixed order and either returns the filled binding or throws a NullPointerException naming the
 * view it could not find.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.github.iielse.switchbutton.SwitchView;

/**
 * Binding for fragment_internal_debug (app.debug.DebugFragment2): the toolbar, the API environment row, one button per debug action and the ad switch.
 */
public final class FragmentInternalDebugBinding implements ViewBinding {
    /**
     * Private, unlike the other fields, so outside code reaches the root only through getRoot,
     * which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvNetworkStatus;

    @NonNull
    public final LinearLayout layNetwork;

    @NonNull
    public final Button btnCancelAccount;

    @NonNull
    public final Button btnUpload;

    @NonNull
    public final Button btnDownload;

    @NonNull
    public final Button btnBirth;

    @NonNull
    public final Button btnGif;

    @NonNull
    public final Button btnSystemWindowGif;

    @NonNull
    public final Button btnAudio;

    @NonNull
    public final Button btnSystemWindow;

    @NonNull
    public final Button btnBluetoothHeadset;

    @NonNull
    public final Button btnWithoutVip;

    @NonNull
    public final Button btnStartAppSetting;

    @NonNull
    public final Button btnDynamicIsland;

    @NonNull
    public final Button btnH5;

    @NonNull
    public final Button btnStartService;

    /**
     * adOpenSwitch is the one view here that comes from neither the platform nor AppCompat. bind
     * requires it like the rest, so the layout must declare a SwitchView under this id.
     */
    @NonNull
    public final SwitchView adOpenSwitch;

    /**
     * Private, so the only way to get an instance is through bind, which has checked every
     * argument for null before calling this.
     */
    private FragmentInternalDebugBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvNetworkStatus, @NonNull LinearLayout layNetwork, @NonNull Button btnCancelAccount, @NonNull Button btnUpload, @NonNull Button btnDownload, @NonNull Button btnBirth, @NonNull Button btnGif, @NonNull Button btnSystemWindowGif, @NonNull Button btnAudio, @NonNull Button btnSystemWindow, @NonNull Button btnBluetoothHeadset, @NonNull Button btnWithoutVip, @NonNull Button btnStartAppSetting, @NonNull Button btnDynamicIsland, @NonNull Button btnH5, @NonNull Button btnStartService, @NonNull SwitchView adOpenSwitch) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvNetworkStatus = tvNetworkStatus;
        this.layNetwork = layNetwork;
        this.btnCancelAccount = btnCancelAccount;
        this.btnUpload = btnUpload;
        this.btnDownload = btnDownload;
        this.btnBirth = btnBirth;
        this.btnGif = btnGif;
        this.btnSystemWindowGif = btnSystemWindowGif;
        this.btnAudio = btnAudio;
        this.btnSystemWindow = btnSystemWindow;
        this.btnBluetoothHeadset = btnBluetoothHeadset;
        this.btnWithoutVip = btnWithoutVip;
        this.btnStartAppSetting = btnStartAppSetting;
        this.btnDynamicIsland = btnDynamicIsland;
        this.btnH5 = btnH5;
        this.btnStartService = btnStartService;
        this.adOpenSwitch = adOpenSwitch;
    }

    /**
     * A true attachToParent calls parent.addView, so it needs a non-null parent. With false,
     * parent may be null and is used only to give the root its layout params during inflation.
     */
    @NonNull
    public static FragmentInternalDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached. The root is then added to parent if asked, and bind runs on
        // the finished tree either way.
        View root = inflater.inflate(R.layout.fragment_internal_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInternalDebugBinding bind(@NonNull View rootView) {
        // id is set before each lookup and read after the block, so it holds the id of whichever
        // lookup failed.
        int id;
        // Each failed lookup breaks out of this labelled block instead of throwing on the spot, so
        // one throw after the block serves all eighteen checks. The block ends normally only
        // through its return.
        missingId:
        {
            id = R.id.toolbar;
            // findChildViewById is generic and the cast happens at this assignment, so a view
            // under this id with another class throws ClassCastException rather than being
            // reported as missing.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tvNetworkStatus;
            TextView tvNetworkStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvNetworkStatus == null) {
                break missingId;
            }
            id = R.id.layNetwork;
            LinearLayout layNetwork = ViewBindings.findChildViewById(rootView, id);
            if (layNetwork == null) {
                break missingId;
            }
            id = R.id.btnCancelAccount;
            Button btnCancelAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelAccount == null) {
                break missingId;
            }
            id = R.id.btnUpload;
            Button btnUpload = ViewBindings.findChildViewById(rootView, id);
            if (btnUpload == null) {
                break missingId;
            }
            id = R.id.btnDownload;
            Button btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }
            id = R.id.btnBirth;
            Button btnBirth = ViewBindings.findChildViewById(rootView, id);
            if (btnBirth == null) {
                break missingId;
            }
            // Lookups run in declaration order. For example, if both btnGif and btnAudio were
            // absent, id would hold R.id.btnGif when the break is taken, and the message would
            // name btnGif only.
            id = R.id.btnGif;
            Button btnGif = ViewBindings.findChildViewById(rootView, id);
            if (btnGif == null) {
                break missingId;
            }
            id = R.id.btnSystemWindowGif;
            Button btnSystemWindowGif = ViewBindings.findChildViewById(rootView, id);
            if (btnSystemWindowGif == null) {
                break missingId;
            }
            id = R.id.btnAudio;
            Button btnAudio = ViewBindings.findChildViewById(rootView, id);
            if (btnAudio == null) {
                break missingId;
            }
            id = R.id.btnSystemWindow;
            Button btnSystemWindow = ViewBindings.findChildViewById(rootView, id);
            if (btnSystemWindow == null) {
                break missingId;
            }
            id = R.id.btnBluetoothHeadset;
            Button btnBluetoothHeadset = ViewBindings.findChildViewById(rootView, id);
            if (btnBluetoothHeadset == null) {
                break missingId;
            }
            id = R.id.btnWithoutVip;
            Button btnWithoutVip = ViewBindings.findChildViewById(rootView, id);
            if (btnWithoutVip == null) {
                break missingId;
            }
            id = R.id.btnStartAppSetting;
            Button btnStartAppSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnStartAppSetting == null) {
                break missingId;
            }
            id = R.id.btnDynamicIsland;
            Button btnDynamicIsland = ViewBindings.findChildViewById(rootView, id);
            if (btnDynamicIsland == null) {
                break missingId;
            }
            id = R.id.btnH5;
            Button btnH5 = ViewBindings.findChildViewById(rootView, id);
            if (btnH5 == null) {
                break missingId;
            }
            id = R.id.btnStartService;
            Button btnStartService = ViewBindings.findChildViewById(rootView, id);
            if (btnStartService == null) {
                break missingId;
            }
            id = R.id.adOpenSwitch;
            SwitchView adOpenSwitch = ViewBindings.findChildViewById(rootView, id);
            if (adOpenSwitch == null) {
                break missingId;
            }
            // Reached only when all eighteen lookups succeeded. The cast requires the layout's
            // root to be a LinearLayout; a different root type throws ClassCastException.
            return new FragmentInternalDebugBinding((LinearLayout) rootView, toolbar, tvNetworkStatus, layNetwork, btnCancelAccount, btnUpload, btnDownload, btnBirth, btnGif, btnSystemWindowGif, btnAudio, btnSystemWindow, btnBluetoothHeadset, btnWithoutVip, btnStartAppSetting, btnDynamicIsland, btnH5, btnStartService, adOpenSwitch);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows the id as it is declared in XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same LinearLayout that bind cast and stored, on every call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
