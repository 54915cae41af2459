package app.network.managers;

import app.chat.roster.UserManager;
import app.crypto.identity.Member;
import app.distribution.SessionState;
import app.distribution.UpdateCheck;
import net.elrara.HostPortList;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * A Member that also exposes observation hooks, callback registration, its hosts, its name and its
 * user session.
 */
public interface Source extends Member {
  void observeItems(Callback<UpdateCheck> paramCallback);
  
  void observeFlag(Callback<Boolean> paramCallback);
  
  void addCallback(Action paramAction);
  
  void removeCallback(Action paramAction);
  
  void observeStatus(Callback<SessionState> paramCallback);
  
  void observeName(Callback<String> paramCallback);
  
  HostPortList getTags();
  
  String getName();
  
  UserManager getSession();
}
