/*
 * Lists proxy settings, each with a lookup key and a label formatted per locale through
 * PhoneNumberFacade.formatFor; fromKey maps a key back to a mode.
 */
package net.elrara;

import app.cache.Equality;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public enum ProxyMode {
  UNDEFINED("undefined", "Undefined[i18n]: Undefined"),
  PROXY_NONE("proxy-none", "NoProxy[i18n]: No Proxy"),
  PROXY_AUTO("proxy-auto", "ProxyAuto[i18n]: Proxy: Auto-Detect"),
  PROXY("proxy", "ProxyConf[i18n]: Proxy: Custom..."),
  ;
  
  public final String key;
  public final String label;
  
  private ProxyMode(final String key, final String label){
    this.key = key;
    this.label = label;
  }
  
  public String getKey(){
    return key;
  }
  
  public String getLabel(final AppLocale locale){
    // The locale decides the formatting; toString uses the default locale.
    return PhoneNumberFacade.formatFor(locale, label);
  }
  
  @Override
  public String toString(){
    return getLabel(AppLocale.getDefault());
  }
  
  public static final ProxyMode[] VALUES = ProxyMode.values();
  public static ProxyMode[] getAll(){
    return VALUES;
  }
  
  /** @return Matching mode (or the given default).  */
  public static ProxyMode fromKey(final String key, final ProxyMode defaultValue){
    // Linear scan over the cached VALUES; an unknown key such as "socks" returns defaultValue
    // rather than UNDEFINED.
    for (int i = 0; i < ProxyMode.getAll().length; i++){
      if (Equality.equal(ProxyMode.getAll()[i].getKey(), key)){
        return ProxyMode.getAll()[i];
      }
    }
    return defaultValue;
  }
}
