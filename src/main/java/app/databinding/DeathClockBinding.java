package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import io.belvinor.android.box.ui.birth.clock.DeathClock;

/**
 * The death-clock view of the birth screen; the clock is its own root.
 */
public final class DeathClockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DeathClock deathClock;

  public DeathClockBinding(@NonNull View rootView,
      @NonNull DeathClock deathClock) {
    this.rootView = rootView;
    this.deathClock = deathClock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
