/*
 * Holds references to a form screen built on a LinearLayout root: fourteen buttons, two text
 * inputs, two SwitchView toggles, a frame, a toolbar and four text views. The constructor is the
 * only way to fill it. It takes the root followed by twenty-four views in a fixed order and
 * assigns each one to its matching final field. getRoot returns the root so the form can be placed
 * in a container.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.github.iielse.switchbutton.SwitchView;

public final class FormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The buttons are numbered First through Fourteenth, and which view each one holds depends
     * only on the position at which the caller passes it.
     */
    @NonNull
    public final Button buttonFirst;

    @NonNull
    public final Button buttonSecond;

    @NonNull
    public final Button buttonThird;

    @NonNull
    public final Button buttonFourth;

    @NonNull
    public final Button buttonFifth;

    @NonNull
    public final Button buttonSixth;

    @NonNull
    public final Button buttonSeventh;

    @NonNull
    public final Button buttonEighth;

    @NonNull
    public final Button buttonNinth;

    @NonNull
    public final Button buttonTenth;

    @NonNull
    public final Button buttonEleventh;

    @NonNull
    public final Button buttonTwelfth;

    @NonNull
    public final Button buttonThirteenth;

    @NonNull
    public final Button buttonFourteenth;

    /**
     * The two EditText inputs sit between the last button and switchFirst in the constructor's
     * parameter order.
     */
    @NonNull
    public final EditText inputFirst;

    @NonNull
    public final EditText inputSecond;

    /**
     * switchFirst and switchSecond are not adjacent: switchFirst comes right after the inputs,
     * while switchSecond is the very last constructor parameter.
     */
    @NonNull
    public final SwitchView switchFirst;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    @NonNull
    public final TextView textFourth;

    @NonNull
    public final SwitchView switchSecond;

    /**
     * All parameters are positional and runs of the same type are long, for example fourteen
     * Buttons in a row, so a misordered call still compiles. When adding or removing a view,
     * change the field, the parameter and the assignment together, keeping the positions aligned.
     */
    public FormBinding(@NonNull LinearLayout rootView, @NonNull Button buttonFirst,
                        @NonNull Button buttonSecond, @NonNull Button buttonThird,
                        @NonNull Button buttonFourth, @NonNull Button buttonFifth,
                        @NonNull Button buttonSixth, @NonNull Button buttonSeventh,
                        @NonNull Button buttonEighth, @NonNull Button buttonNinth, @NonNull Button buttonTenth,
                        @NonNull Button buttonEleventh, @NonNull Button buttonTwelfth,
                        @NonNull Button buttonThirteenth, @NonNull Button buttonFourteenth,
                        @NonNull EditText inputFirst, @NonNull EditText inputSecond,
                        @NonNull SwitchView switchFirst, @NonNull FrameLayout frameLayout,
                        @NonNull Toolbar toolbar, @NonNull TextView textFirst, @NonNull TextView textSecond,
                        @NonNull TextView textThird, @NonNull TextView textFourth,
                        @NonNull SwitchView switchSecond) {
        // One plain assignment per field, in declaration order; nothing is copied or validated, so
        // the fields alias the caller's views.
        this.rootView = rootView;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.buttonFifth = buttonFifth;
        this.buttonSixth = buttonSixth;
        this.buttonSeventh = buttonSeventh;
        this.buttonEighth = buttonEighth;
        this.buttonNinth = buttonNinth;
        this.buttonTenth = buttonTenth;
        this.buttonEleventh = buttonEleventh;
        this.buttonTwelfth = buttonTwelfth;
        this.buttonThirteenth = buttonThirteenth;
        this.buttonFourteenth = buttonFourteenth;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.switchFirst = switchFirst;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.switchSecond = switchSecond;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
