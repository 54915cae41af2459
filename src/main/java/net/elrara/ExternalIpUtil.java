/*
 * Parses host, port and scheme out of address strings, and looks up the public IP by asking a
 * fixed list of web services in turn. queryService sends a request to the service at an index
 * through an ExternalIpCallback, which either delivers the answer or calls back in with the next
 * index. Past the last service it either pauses and starts over, or reports an IoError. The
 * address helpers all build on authorityOf.
 */
package net.elrara;

import app.glyph.error.IoError;
import app.nav.AppContext;
import app.net.http.HttpClient;
import app.phone.util.StringUtils;
import app.render.task.Callback;

/** Utility for retrieving external IP, checking for ports ...and backup services. */
public final class ExternalIpUtil {
  /**
   * Array order is the query order; ExternalIpCallback carries an index into this array for
   * logging and for picking the next service.
   */
  public static final String[] SERVICE_URLS = new String[]{
    "http://www.gamestudio.example/remote.html",
    "http://checkip.amazonaws.com",
    "http://icanhazip.com/",
    "http://ip.lookup.example/ip",
    "http://whatismyip.akamai.com/",
  };
  
  public static void queryFromIndex(final Callback callback, final boolean fallback, final int index){
    queryService(callback, fallback, index);
  }
  
  /** Get host. */
  public static String hostOf(final String address){
    if (address != null){
      final String authority = authorityOf(address);
      // For "[::1]:8080" the text between the first '[' and the last ']' is returned, giving
      // "::1"; otherwise anything after the last ':' is cut, so "h:81" gives "h".
      if (authority.startsWith("[")){ // IPv6 support fix...
        return authority.substring(authority.indexOf('[') + 1, authority.lastIndexOf(']'));
      } else {
        final int index = authority.lastIndexOf(":");
        if (index >= 0){
          return authority.substring(0, index);
        } else {
          return authority;
        }
      }
    }
    return null;
  }
  
  /** Get port, if defined. */
  public static int portOf(final String address){
    return portOrDefault(address, DefaultPortResolver.portForScheme(address, 80));
  }
  
  /** Get scheme. */
  public static String schemeOf(final String address){
    return schemePrefix(address, null);
  }
  
  /** Checks whether address has port. */
  public static boolean hasPort(final String s){
    String online = authorityOf(s);
    if (online != null){
      // IPv6 fix: [1:2:3:4:5:6:7:8]:1234
      final int index = online.lastIndexOf(']');
      if (index >= 0){
        online = online.substring(index + 1);
      }
      
      // Use rear-most port if multiple colons are specified
      final int index2 = online.lastIndexOf(":");
      if (index2 >= 0){
        online = online.substring(index2 + 1);
      }
      
      // Port specified? Must be an number.
      if (online.length() >= 1){
        try {
          Integer.parseInt(online);
          return true;
        } catch (final Exception invalid){
          return false;
        }
      }
    }
    return false;
  }

  /** Checks if an IP address seems valid. */
  public static boolean isIpv4(final String s){
    try {
      if ((s == null) || (s.length() == 0)){
        return false;
      } else {
        final String parts[] = StringUtils.split(s, '.');
        if (parts.length != 4){
          return false;
        } else {
          // check if valid
          boolean wildcard = false;
          // A part that is exactly "*" is a wildcard, and once one is seen every later part must
          // also be "*", so "10.0.*.*" passes and "10.*.0.1" fails.
          for (int i = 0; i < parts.length; i++){
            if ((parts[i].length() == 1) && (parts[i].charAt(0) == '*')){
              wildcard = true;
            } else {
              // are wildcards used correctly?
              if (wildcard) {
                return false;
              }
              
              final int value = Integer.parseInt(parts[i]);
              if ((value < 0) || (value > 255)){
                return false;
              }
            }
          }
          // Rejects a trailing dot even when the split produced four parts.
          return (!s.endsWith("."));
        }
      }
    } catch (final Exception invalid){
      return false;
    }
  }
  
  public static String authorityOf(final String url){
    if (url != null){
      // Cut of scheme (such as "http://").
      String flatUrl = url;
      final int index2 = flatUrl.indexOf("://");
      if (index2 >= 0){
        flatUrl = flatUrl.substring(index2 + 3);
      }
    
      // Cut of document...
      final int index = flatUrl.indexOf("/");
      if (index >= 0){
        flatUrl = flatUrl.substring(0, index);
      }
      
      return flatUrl;
    }
    return url;
  }
  
  public static String schemePrefix(final String url, final String defValue){
    if (url != null){
      final int index = url.indexOf("://");
      if (index >= 0){
        return url.substring(0, index + 3);
      }
    }
    return defValue;
  }
  
  public static void queryService(final Callback<String> callback, final boolean fallback, final int index){
    if (index >= SERVICE_URLS.length){
      if (fallback){
        // With fallback the list is tried again from the start after a five-second pause, so the
        // failures repeat until some service answers.
        AppContext.getScheduler().sleep(5000L);
        // retry from top
        queryService(callback, true, 0);    
      } else {
        callback.onError(new IoError("Could not obtain external IP address (all places failed)."));
      }
    } else {
      HttpClient.send(new ExternalIpCallback(callback, index, fallback), SERVICE_URLS[index]);
    }
  }
  
  public static int portOrDefault(final String address, final int defaultPort){
    if (address != null){
      final boolean port = hasPort(address);
      if (port){
        final String authority = authorityOf(address);
        // The last ':' is used so that a bracketed authority such as "[::1]:8080" yields "8080";
        // hasPort has already confirmed that this tail parses.
        final int index = authority.lastIndexOf(":");
        String portStr = authority;
        if (index >= 0){
          portStr = authority.substring(index + 1); // cut of ':'
        }
        return Integer.parseInt(portStr);
      } else {
        // Special rules for well-known protocols
        if (address.startsWith("http://")){
          return 80;
        }
        if (address.startsWith("https://")){
          return 443;
        }
      }
    }
    return defaultPort;
  }
  
  /** Gives the user's public IP number asynchronously. */
  public static void queryExternalIp(final Callback<String> callback){
    // Without fallback the caller gets an IoError once every service has failed.
    queryExternalIpRetry(callback, false);
  }
  
  /** Gives the user's public IP number asynchronously. */
  public static void queryExternalIpRetry(final Callback<String> callback, final boolean auto){
    queryService(callback, auto, 0);
  }
}
