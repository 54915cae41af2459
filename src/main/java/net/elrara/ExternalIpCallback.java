/*
 * Handles one external-IP service reply. A non-null body is cleaned down to a single bare address
 * and passed to the wrapped callback. A null body or an error is logged, and the query moves on to
 * the service at the next index with the same fallback setting.
 */
package net.elrara;

import app.logging.Logs;
import app.render.task.Callback;

public final class ExternalIpCallback extends Callback<String> {
  public final int index;
  public final boolean fallback;
  public final Callback delegate;
  
  public ExternalIpCallback(final Callback delegate, final int index, final boolean fallback){
    this.delegate = delegate;
    this.index = index;
    this.fallback = fallback;
  }
  
  @Override
  public void onSuccess(final String result){
    if (result != null){
      String ip = result.trim();
      
      // fix (multiple lines)
      final int newline = ip.indexOf('\n');
      if (newline >= 0){
        ip = ip.substring(0, newline);
      }
      
      // remove IPv6 brackets
      if (ip.startsWith("[") && ip.endsWith("]")){
        ip = ip.substring(1, ip.length() - 1);
      }
      
      delegate.onSuccess(ip);
    } else {
      // no result: log and try the next service
      Logs.error("External IP: was 'null' for " + ExternalIpUtil.SERVICE_URLS[index]);
      ExternalIpUtil.queryFromIndex(delegate, fallback, index + 1);
    }
  }
  
  @Override
  public void onError(final Exception error){
    Logs.error("External IP: error retrieving via " + ExternalIpUtil.SERVICE_URLS[index], error);
    ExternalIpUtil.queryFromIndex(delegate, fallback, index + 1);
  }
}
