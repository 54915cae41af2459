/*
 * Describes an app to the platform; subclasses supply name, description and market support, while
 * vendor and license have defaults that ignore the market argument.
 */
package app.platform;

import app.distribution.LicenseType;
import app.distribution.Market;

/**
 * Information about the app.
 */
public abstract class AppInfo {

  public abstract String getName();
  
  public abstract String getDescription();

  public Market getVendor() {
    return Market.NOBLE_MASTER;
  }
  
  public LicenseType getLicense(Market market) {
    return LicenseType.FREE;
  }
  
  public abstract boolean isSupported(Market market);

}
