/*
 * Builds collection settings from an application context, an optional install id and an optional
 * remote config, copying the config's fields when one is given.
 */
package app.util;

import android.content.Context;
import android.os.BaseBundle;

import androidx.annotation.Nullable;

public final class CollectionSettings {

  public final Context context;
  public final @Nullable Long installId;
  public @Nullable f4.b1_2 remoteConfig;
  public @Nullable String appId;
  public @Nullable String appVersion;
  public @Nullable String appName;
  public long lastUpdated;
  public @Nullable String instanceId;
  public @Nullable Boolean defaultEnabled;
  /**
   * Stays true when no remote config is passed; otherwise the config's value replaces it.
   */
  public boolean collectionEnabled = true;

  public CollectionSettings(Context context, @Nullable f4.b1_2 remoteConfig, @Nullable Long installId) {
    q3.p_2.h(context);
    // The application context is kept, not the one passed in.
    Context appContext = context.getApplicationContext();
    q3.p_2.h(appContext);
    this.context = appContext;
    this.installId = installId;

    if (remoteConfig != null) {
      this.remoteConfig = remoteConfig;
      this.appId = remoteConfig.f;
      this.appVersion = remoteConfig.e;
      this.appName = remoteConfig.d;
      this.collectionEnabled = remoteConfig.c_3;
      this.lastUpdated = remoteConfig.b;
      this.instanceId = remoteConfig.h;
      BaseBundle defaultBundle = remoteConfig.g;

      // defaultEnabled stays null without a config or bundle; a bundle lacking the key yields
      // true.
      if (defaultBundle != null) {
        this.defaultEnabled =
            defaultBundle.getBoolean("dataCollectionDefaultEnabled", /* default= */ true);
      }
    }
  }
}
