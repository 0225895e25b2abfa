/*
 * Holds typed references to the views of one layout and builds them through a single factory.
 * inflate creates the layout without a parent and then looks up each required child by id in a
 * fixed order. If every child is found, it passes them all to the constructor; otherwise it stops
 * at the first absent id and throws an exception naming it. The fields are final and set once, so
 * a binding always points into the hierarchy it was built from. getRoot returns the outer layout,
 * which callers add to a window or container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

public final class BirthAgeEventBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under the layEvent id; like the text fields, it is named differently from the id it is
     * looked up by, so renaming either side means updating the mapping in inflate.
     */
    @NonNull
    public final ConstraintLayout eventLayout;

    @NonNull
    public final TextView ageView;

    @NonNull
    public final TextView ageUnitView;

    @NonNull
    public final TextView eventView;

    @NonNull
    public final TextView holidayView;

    @NonNull
    public final TextView loveView;

    @NonNull
    public final TextView mealView;

    @NonNull
    public final TextView weekendView;

    @NonNull
    public final TextView youView;

    public BirthAgeEventBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout eventLayout, @NonNull TextView ageView,
                                 @NonNull TextView ageUnitView, @NonNull TextView eventView,
                                 @NonNull TextView holidayView, @NonNull TextView loveView,
                                 @NonNull TextView mealView, @NonNull TextView weekendView,
                                 @NonNull TextView youView) {
        this.rootView = rootView;
        this.eventLayout = eventLayout;
        this.ageView = ageView;
        this.ageUnitView = ageUnitView;
        this.eventView = eventView;
        this.holidayView = holidayView;
        this.loveView = loveView;
        this.mealView = mealView;
        this.weekendView = weekendView;
        this.youView = youView;
    }

    @NonNull
    public static BirthAgeEventBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater builds no LayoutParams for the root, so the root's
        // layout_ attributes take effect only once a caller adds it to a container that supplies
        // them.
        View root = inflater.inflate(R.layout.layout_birth_age_event, null, false);

        // Holds the id currently being checked, so the code after the block can name the one that
        // failed; it is reassigned just before each lookup.
        int id;
        // Each break skips the return and lands on the error path below; the block is left
        // normally only by returning a finished binding.
        missingId:
        {
            id = R.id.layEvent;
            // findChildViewById searches the descendants of root and yields null when none carries
            // the id, which is what each check below tests.
            ConstraintLayout layEvent = ViewBindings.findChildViewById(root, id);
            if (layEvent == null) {
                break missingId;
            }

            id = R.id.tvAge;
            TextView tvAge = ViewBindings.findChildViewById(root, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tvAgeUnit;
            TextView tvAgeUnit = ViewBindings.findChildViewById(root, id);
            if (tvAgeUnit == null) {
                break missingId;
            }

            id = R.id.tvEvent;
            TextView tvEvent = ViewBindings.findChildViewById(root, id);
            if (tvEvent == null) {
                break missingId;
            }

            id = R.id.tvHoliday;
            TextView tvHoliday = ViewBindings.findChildViewById(root, id);
            if (tvHoliday == null) {
                break missingId;
            }

            id = R.id.tvLove;
            TextView tvLove = ViewBindings.findChildViewById(root, id);
            if (tvLove == null) {
                break missingId;
            }

            id = R.id.tvMeal;
            TextView tvMeal = ViewBindings.findChildViewById(root, id);
            if (tvMeal == null) {
                break missingId;
            }

            id = R.id.tvWeekend;
            TextView tvWeekend = ViewBindings.findChildViewById(root, id);
            if (tvWeekend == null) {
                break missingId;
            }

            id = R.id.tvYou;
            TextView tvYou = ViewBindings.findChildViewById(root, id);
            if (tvYou == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the cast requires the layout's top
            // element to be a ConstraintLayout, and a ClassCastException is thrown here otherwise.
            return new BirthAgeEventBinding((ConstraintLayout) root, layEvent, tvAge, tvAgeUnit,
                    tvEvent, tvHoliday, tvLove, tvMeal, tvWeekend, tvYou);
        }
        // Example: if tvAge and tvMeal are both absent, the search breaks at tvAge, so id holds
        // R.id.tvAge and only that name appears in the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
