/*
 * Turns an emitted list of pairs into a profile update: it reads the owner fragment's view model
 * as a UserRepository and passes the second element of a pair taken from the list to
 * updateProfile.
 */
package app.album;

import io.reactivex.functions.Function;
import app.user.UserRepository;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONObject;

public final class JsonPairMapper implements Function {
    public final AlbumEditProfileFragment owner;

    @Override
    public final Object apply(Object value) {
        AlbumEditProfileFragment owner = this.owner;
        List pairList = (List) value;
        int i = AlbumEditProfileFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(pairList, "pairList");
        // The view model's value must be a UserRepository, or this cast throws ClassCastException.
        UserRepository repository = (UserRepository) owner.viewModel.getValue();
        // A null pair still calls updateProfile, with null JSON. The pair's second element must be
        // a JSONObject or the cast fails.
        Pair pair = (Pair) qg.w_2.s0(0, pairList);
        JSONObject json = pair == null ? null : (JSONObject) pair.getSecond();
        repository.getClass();
        // updateProfile is static, so the repository instance is used only by getClass above,
        // which throws if it is null.
        return UserRepository.updateProfile(json);
    }

    public JsonPairMapper(AlbumEditProfileFragment owner) {
        this.owner = owner;
    }
}
