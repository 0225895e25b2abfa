/*
 * Reactive mapping Function whose behaviour is chosen by kind. With kind 0, the payload is a month
 * string in "yyyy-MM" form. The SentenceResponse is returned after its load-more key is set to the
 * month before. Any other kind treats the payload as an EditProfileFragment and turns a list of
 * Kotlin Pairs into a profile update call.
 */
package app.genshin.api;

import kotlin.jvm.internal.Intrinsics;

import io.belvinor.android.box.data.SentenceResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import io.reactivex.functions.Function;
import app.profile.EditProfileFragment;
import kotlin.Pair;
import app.user.UserRepository;

public final class ResultMapper implements Function {
   public final int kind;
   public final Object payload;

   public ResultMapper(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final Object apply(Object input) throws ParseException {
      switch (this.kind) {
         case 0: {
            String month = (String)this.payload;
            SentenceResponse response = (SentenceResponse)input;
            Intrinsics.checkNotNullParameter(response, "it");
            // Parsing uses the default locale and throws ParseException when payload doesn't match
            // "yyyy-MM".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
            Date date = format.parse(month);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The next page is keyed by the previous month.
            calendar.add(2, -1);
            response.setLoadMoreKey(format.format(calendar.getTime()));
            return response;
         }
         // Any kind other than 0 ends up here, so payload must be an EditProfileFragment and input
         // a List.
         default: {
            EditProfileFragment fragment = (EditProfileFragment)this.payload;
            List pairList = (List)input;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(pairList, "pairList");
            UserRepository repository = fragment.getViewModel();
            // getOrNull returns null for an empty list, so an empty list, or a null first pair,
            // passes a null JSONObject to updateProfile.
            Pair firstPair = (Pair)CollectionsKt.getOrNull(pairList, 0);
            JSONObject object;
            if (firstPair == null) {
               object = null;
            } else {
               object = (JSONObject)firstPair.getSecond();
            }

            // getClass() on the repository throws NullPointerException if getViewModel returned
            // null, before updateProfile is reached.
            repository.getClass();
            return UserRepository.updateProfile(object);
         }
      }
   }
}
