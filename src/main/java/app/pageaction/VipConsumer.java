/*
 * Consumes Rx results for WithoutVipFragment, with the branch fixed by the type given at
 * construction. Type 0 receives VipSubscriptions, stores them on the fragment, preselects the life
 * product and binds each available product to its selector view in the fragment's binding. Any
 * other type receives a User, publishes it to UserLiveData and UserManager, and then opens the VIP
 * activity for the fragment.
 */
package app.pageaction;

import io.belvinor.android.box.databinding.FragmentWithoutVipBinding;
import app.purchase.PurchaseProduct;
import app.purchase.VipSubscriptions;
import app.user.UserLiveData;
import app.user.UserManager;
import kotlin.jvm.internal.Intrinsics;
import io.belvinor.android.box.data.User;
import io.belvinor.android.box.ui.vip.widget.VipPurchaseTypeSelectorView;
import io.reactivex.functions.Consumer;

public final class VipConsumer implements Consumer {
    /**
     * 0 selects the subscriptions branch; every other value selects the user branch.
     */
    public final int type;
    public final WithoutVipFragment fragment;

    public VipConsumer(WithoutVipFragment withoutVipFragment, int i) {
        this.type = i;
        this.fragment = withoutVipFragment;
    }

    @Override
    public final void accept(Object it) {
        switch (this.type) {
            case 0: {
                WithoutVipFragment this$0 = this.fragment;
                VipSubscriptions vipSubscriptions = (VipSubscriptions) it;
                // Throws NullPointerException if the fragment is null, before anything is stored.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.setPurchaseTypes(vipSubscriptions);
                // The life product is selected even when it is null, before the null checks below.
                this$0.setSelectedPurchase(vipSubscriptions.getLife());
                FragmentWithoutVipBinding binding = this$0.getBinding();
                PurchaseProduct lifeProduct = vipSubscriptions.getLife();
                // Each product is bound only when present, so a missing season or year product
                // leaves its selector as it was.
                if (lifeProduct != null) {
                    VipPurchaseTypeSelectorView purchaseTypePermanent = binding.purchaseTypePermanent;
                    Intrinsics.checkNotNullExpressionValue(purchaseTypePermanent, "purchaseTypePermanent");
                    purchaseTypePermanent.bind(lifeProduct);
                }
                PurchaseProduct seasonProduct = vipSubscriptions.getSeason();
                if (seasonProduct != null) {
                    VipPurchaseTypeSelectorView purchaseType2 = binding.purchaseType2;
                    Intrinsics.checkNotNullExpressionValue(purchaseType2, "purchaseType2");
                    purchaseType2.bind(seasonProduct);
                }
                PurchaseProduct yearProduct = vipSubscriptions.getYear();
                if (yearProduct != null) {
                    VipPurchaseTypeSelectorView purchaseType3 = binding.purchaseType3;
                    Intrinsics.checkNotNullExpressionValue(purchaseType3, "purchaseType3");
                    purchaseType3.bind(yearProduct);
                }
                return;
            }
            default: {
                WithoutVipFragment this$0 = this.fragment;
                User user = (User) it;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                UserLiveData userLiveData = UserLiveData.Provider.getInstance();
                userLiveData.update(user);
                UserManager.getInstance().setUser(user);
                WithoutVipFragment.Companion.openVipActivity(this$0);
                return;
            }
        }
    }
}
