/*
 * Binds the album sign-in layout to typed fields: two input sections, each in its own LinearLayout
 * container, plus a toolbar and an agreement check box. inflate builds the tree from
 * fragment_login_album and passes its root to bind. bind finds eleven views in a fixed order and
 * either builds the binding or throws. The constructor is private, so these static methods are the
 * only way to get an instance.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * Binding for fragment_login_album. The album sign-in screen: phone and code, or an invite code.
 */
public final class FragmentLoginAlbumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * layLogin and layVoucher are bound alongside their children, so a whole section can be
     * handled through one view.
     */
    @NonNull
    public final LinearLayout layLogin;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etPwd;

    /**
     * Typed as TextView, not Button, to match the class the lookup in bind casts to; the layout
     * may declare any TextView subclass under this id.
     */
    @NonNull
    public final TextView btnVerifyCode;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final LinearLayout layVoucher;

    @NonNull
    public final EditText etVoucher;

    @NonNull
    public final TextView tvVoucherConfirm;

    @NonNull
    public final TextView btnVoucherCode;

    @NonNull
    public final CheckBox checkboxAgreement;

    /**
     * Reached only from bind after every lookup has succeeded, so every field is non-null once the
     * binding is built.
     */
    private FragmentLoginAlbumBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout layLogin, @NonNull EditText etPhone, @NonNull EditText etPwd, @NonNull TextView btnVerifyCode, @NonNull TextView tvConfirm, @NonNull LinearLayout layVoucher, @NonNull EditText etVoucher, @NonNull TextView tvVoucherConfirm, @NonNull TextView btnVoucherCode, @NonNull CheckBox checkboxAgreement) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layLogin = layLogin;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.btnVerifyCode = btnVerifyCode;
        this.tvConfirm = tvConfirm;
        this.layVoucher = layVoucher;
        this.etVoucher = etVoucher;
        this.tvVoucherConfirm = tvVoucherConfirm;
        this.btnVoucherCode = btnVoucherCode;
        this.checkboxAgreement = checkboxAgreement;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach. With no parent, the root's own layout_
     * attributes get no layout params until something adds the root to a parent.
     */
    @NonNull
    public static FragmentLoginAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. When attachToParent is true, the root is added to parent before
        // bind runs, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_login_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; a missing one throws with its resource name. */
    @NonNull
    public static FragmentLoginAlbumBinding bind(@NonNull View rootView) {
        // id carries the current lookup's id out of the labelled block, so a break leaves it
        // naming the view that was not found. For example, a layout lacking etVoucher reaches the
        // throw with id equal to R.id.etVoucher, after the seven earlier views were found.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.layLogin;
            LinearLayout layLogin = ViewBindings.findChildViewById(rootView, id);
            if (layLogin == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.etPwd;
            EditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.btnVerifyCode;
            // The assignment checks the found view's class, so a view under this id that is not a
            // TextView throws ClassCastException instead of the missing-view error.
            TextView btnVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (btnVerifyCode == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.layVoucher;
            LinearLayout layVoucher = ViewBindings.findChildViewById(rootView, id);
            if (layVoucher == null) {
                break missingId;
            }

            id = R.id.etVoucher;
            EditText etVoucher = ViewBindings.findChildViewById(rootView, id);
            if (etVoucher == null) {
                break missingId;
            }

            id = R.id.tvVoucherConfirm;
            TextView tvVoucherConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherConfirm == null) {
                break missingId;
            }

            id = R.id.btnVoucherCode;
            TextView btnVoucherCode = ViewBindings.findChildViewById(rootView, id);
            if (btnVoucherCode == null) {
                break missingId;
            }

            id = R.id.checkboxAgreement;
            CheckBox checkboxAgreement = ViewBindings.findChildViewById(rootView, id);
            if (checkboxAgreement == null) {
                break missingId;
            }

            // Reached only when all eleven lookups passed; the cast requires the layout root to be
            // a LinearLayout.
            return new FragmentLoginAlbumBinding((LinearLayout) rootView, toolbar, layLogin, etPhone, etPwd, btnVerifyCode, tvConfirm, layVoucher, etVoucher, tvVoucherConfirm, btnVoucherCode, checkboxAgreement);
        }
        // Reached only by a break. The message names the id's resource entry rather than its
        // numeric value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
