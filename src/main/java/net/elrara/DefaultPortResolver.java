/*
 * Maps a URL's scheme to its well-known port, or else to a given default.
 */
package net.elrara;

public final class DefaultPortResolver {
  
  public static int portForScheme(final String scheme, final int defValue){
    final String bare = ExternalIpUtil.schemeOf(scheme);
    if (bare != null){
      if ("http://".equals(bare)){
        return 80;
      }
      if ("https://".equals(bare)){
        return 443;
      }
      if ("ftp://".equals(bare)){
        return 21;
      }
      if ("ftps://".equals(bare)){
        return 990;
      }
      if ("sftp://".equals(bare)){
        return 22; 
      }
    }
    return defValue;
  }
}
