package app.platform.stub;

import app.distribution.AppConfig;
import app.distribution.BuildConfig;
import app.review.flow.ChatContext;
import app.shop.model.BaseEntitlement;
import app.shop.model.ExchangeStore;

public abstract class ConfiguredSystemReport extends SystemReport {

  /* The type of executable currently running. */
  public final AppConfig.LauncherType execMode;

  /* The execution mode. */
  public final AppConfig.ExecutionMode desktopMode;

  /**
   * Instance constructor.
   */
  public ConfiguredSystemReport(Builder builder) {

    // Add suite information
    addAppInfo(builder.appInfo);

    // Add cashiers & gateways in order
    int i = 0;
    // The builder's screens array is registered as cashiers, in array order; the loop counter is
    // reused for the gateways.
    for (; i < builder.screens.length; i++) this.addCashier(builder.screens[i]);
    for (i = 0; i < builder.gateways.length; i++) this.addGateway(builder.gateways[i]);

    // Initialize audio
    this.setAudioConfig(builder.audioConfig);

    // Initialize Runtime data
    this.execMode = builder.execMode;
    this.desktopMode = builder.desktopMode;
  }

  /**
   * Milliseconds since the platform started.
   */
  public abstract long getMillis();

  public static abstract class Builder {
    public BuildConfig appInfo;
    /**
     * Arrays default to empty so the constructor loops run zero times when nothing is supplied.
     */
    public ExchangeStore[] screens = new ExchangeStore[0];
    public BaseEntitlement[] gateways = new BaseEntitlement[0];
    public ChatContext audioConfig = null;
    public AppConfig.LauncherType execMode = null;
    public AppConfig.ExecutionMode desktopMode = null;
  }
}
