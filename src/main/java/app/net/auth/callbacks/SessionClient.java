/*
 * Client side of a request protocol. Each call opens a stream from the inherited session, writes a
 * one-byte opcode and then its arguments in a fixed order, and sends with a wrapper callback that
 * gets this client and the caller's callback. The field order after each opcode is the wire
 * layout, so the receiving side must read the same fields in the same order. A failure while
 * opening, writing or sending goes to the caller's onError instead of being thrown. The one
 * exception is disconnect, which logs the failure and then clears the shared connection. Several
 * calls read the local time from AppContext just before sending and hand it to their callback.
 */
package app.net.auth.callbacks;

import app.account.status.Account;
import app.account.status.AccountRecord;
import app.account.status.Contact;
import app.account.status.Doc;
import app.account.status.QueryOptions;
import app.account.status.User;
import app.crypto.identity.Identity;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.crypto.identity.Role;
import app.dbio.rpc.DbClient;
import app.distribution.Market;
import app.id.Pair;
import app.logging.Logs;
import app.nav.AppContext;
import app.net.client.Connector;
import app.net.stream.MessageStream;
import app.person.contact.Section;
import app.api.docs.RotaEntry;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Keeps its own reference to the member object that is also passed to the DbClient constructor, so
 * that disconnect can clear it.
 */
public final class SessionClient extends DbClient implements SessionCallbacks {
   public final Member.MemberImpl connection;

   public SessionClient(Connector connector, Keyring.SecretKey secretKey, Member.MemberImpl connection) {
      super(connector, secretKey, connection);
      this.connection = connection;
   }

   /**
    * Static accessor for the same public field; a null client throws NullPointerException here.
    */
   public static Member.MemberImpl getConnection(SessionClient client) {
      return client.connection;
   }

   /**
    * The connector is opened by name on the rota entry each time a client is created.
    */
   public static SessionClient create(RotaEntry provider, String name, Keyring.SecretKey secretKey, Member.MemberImpl connection) {
      // Each call opens a new connector through provider.open(name) before constructing the
      // client. Any exception from open reaches the caller, unlike the request methods below,
      // which catch their errors.
      return new SessionClient(provider.open(name), secretKey, connection);
   }

   //region Virtual Methods

   @Override
   public void disconnect() {
      try {
         // Logout is best effort: a failure in opening, writing or sending is only logged at debug
         // level.
         MessageStream stream = this.openReadOnlySession();
         // 48 is 0x30, and nothing follows this opcode in the payload.
         stream.writeByte((byte) 48);
         stream.send(new LogoutCallback(this));
      } catch (Exception e) {
         Logs.debug("Error during logout.", e);
      }

      // Runs after the try block, so the connection is cleared even when the logout request
      // failed.
      this.connection.clear();
   }

   @Override
   public void replyRoute(Action result, User currentUser, User targetUser) {
      try {
         MessageStream stream = this.openReadOnlySession();
         // Current user is written first, then target; swapping the arguments swaps their
         // positions on the wire.
         stream.writeByte((byte) 0x3F);
         User.serializer.write(stream, currentUser);
         User.serializer.write(stream, targetUser);
         stream.send(new RefreshVoidCallback(this, result));
      } catch (Exception e) {
         // Errors are delivered through the caller's Action rather than propagated, so callers
         // learn of failure only through the callback.
         result.onError(e);
      }
   }

   @Override
   public void fetchRoute(Callback<User> response, String symbol) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x02);
         // Opcode 0x02 carries one string; the reply handling is given to ObjectResultCallback
         // along with response.
         stream.writeString(symbol);
         stream.send(new ObjectResultCallback(this, response));
      } catch (Exception e) {
         response.onError(e);
      }
   }

   @Override
   public void fetchFlag(Callback<Boolean> callback, String symbol) {
      try {
         MessageStream stream = this.openReadOnlySession();
         // Same single-string layout as fetchRoute under opcode 0x01, with a Boolean-typed
         // callback instead.
         stream.writeByte((byte) 0x01);
         stream.writeString(symbol);
         stream.send(new BooleanResultCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void fetchBindingResult(Callback<QueryOptions.Meta> response) {
      try {
         MessageStream stream = this.openReadOnlySession();
         // No fields follow opcode 0x50.
         stream.writeByte((byte) 0x50);
         stream.send(new TypedResultCallback(this, response));
      } catch (Exception e) {
         response.onError(e);
      }
   }

   @Override
   public void fetchPairs(Callback<Pair<String, String>> result) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x32);
         // A freshly created default AccountRecord is written, not any state held by this client.
         // sendSessionState, sendStringPair, sendStringWithFlag and requestLoginWithFlag do the
         // same.
         AccountRecord.SERIALIZER.write(stream, AccountRecord.createDefault());
         stream.send(new PairResultCallback(this, result));
      } catch (Exception e) {
         result.onError(e);
      }
   }

   //endregion

   //region Send Methods

   @Override
   public void sendRequest(Action callback, Account request) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x0A);
         // Opcodes 0x0A, 0x0B and 0x0C each carry exactly one serialized object, each with its own
         // callback type.
         Account.serializer.write(stream, request);
         stream.send(new LeaveVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void replyBinding(Action callback, QueryOptions query) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x52);
         // Same QueryOptions layout as sendBinding's 0x51; only the opcode and callback type
         // differ.
         QueryOptions.serializer.write(stream, query);
         stream.send(new StopVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendDescriptor(Action callback, Doc descriptor) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x0B);
         Doc.serializer.write(stream, descriptor);
         stream.send(new PingVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendSubscription(Action callback, Contact subscribe) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x0C);
         Contact.SERIALIZER.write(stream, subscribe);
         stream.send(new AckVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendSessionState(Action callback, Identity creator, boolean requiresTime) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x1E);
         // Layout is the default record followed by creator. The timestamp read below is not
         // written to the stream.
         AccountRecord.SERIALIZER.write(stream, AccountRecord.createDefault());
         Identity.adapter.write(stream, creator);
         // Captured after serialization and just before send, then held by TimeSyncVoidCallback
         // together with requiresTime, neither of which goes on the wire.
         long localTimestamp = AppContext.getInstance().now();
         stream.send(new TimeSyncVoidCallback(this, localTimestamp, requiresTime, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendNamedPayload(Action callback, String address, Section instances) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x28);
         // The address string comes before the Section, which is written with Section.ADAPTER.
         stream.writeString(address);
         Section.ADAPTER.write(stream, instances);
         stream.send(new VoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendStringPair(Action callback, String first, String second) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x31);
         stream.writeString(first);
         stream.writeString(second);
         // Here the default record follows the two strings, whereas sendStringWithFlag and
         // requestLoginWithFlag write it directly after the opcode.
         AccountRecord.SERIALIZER.write(stream, AccountRecord.createDefault());
         stream.send(new ServiceVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendStringWithFlag(Action callback, String address, String instance, boolean flag) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x2B);
         // flag is never written to the stream; it only reaches TimeSyncCallback along with the
         // timestamp.
         AccountRecord.SERIALIZER.write(stream, AccountRecord.createDefault());
         stream.writeString(address);
         stream.writeString(instance);
         long localTimestamp = AppContext.getInstance().now();
         stream.send(new TimeSyncCallback(this, localTimestamp, flag, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void requestLoginWithFlag(Action callback, Market user, String sessionId, String channel, String value, boolean requiresTime) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x2C);
         AccountRecord.SERIALIZER.write(stream, AccountRecord.createDefault());
         // Wire order: opcode, default record, sessionId, user, channel, value. sessionId precedes
         // the Market object here, while requestLogin puts channel first.
         stream.writeString(sessionId);
         Market.serializer.write(stream, user);
         stream.writeString(channel);
         stream.writeString(value);
         long localTimestamp = AppContext.getInstance().now();
         // user is written to the stream and also passed to the callback; requiresTime stays local
         // like flag in sendStringWithFlag.
         stream.send(new TimeSyncPageCallback(this, user, localTimestamp, requiresTime, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendStringTriple(Action callback, String address, String message, String identifier) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x2D);
         stream.writeString(address);
         stream.writeString(message);
         stream.writeString(identifier);
         // Uses the same ChannelAckCallback type and three-string layout as sendPasswordChange.
         stream.send(new ChannelAckCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   /**
    * Written after sendStringPair (the login request, ServiceVoidCallback) with no credentials,
    * under its own opcode 0x2A, the free one below the login family's 0x2B.
    */
   @Override
   public void requestGuestLogin(Action callback) {
      try {
         MessageStream stream = this.openReadOnlySession();
         // Only the opcode is sent; the reply is handled by the same ServiceVoidCallback type as
         // sendStringPair.
         stream.writeByte((byte) 0x2A);
         stream.send(new ServiceVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   /**
    * Written after sendStringTriple (the register request): the same three strings and ack, under
    * its own opcode 0x2F, the free one between the login family's 0x2E and disconnect's 0x30.
    */
   @Override
   public void sendPasswordChange(Action callback, String userName, String oldPassword, String newPassword) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x2F);
         // Strings go out in the order userName, oldPassword, newPassword, and the receiver must
         // read them in that order.
         stream.writeString(userName);
         stream.writeString(oldPassword);
         stream.writeString(newPassword);
         stream.send(new ChannelAckCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void requestLogin(Action callback, Market data, String channel, String value, String fragment) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x2E);
         // Layout: channel, Market, value, fragment; data is also handed to ChannelPageCallback.
         stream.writeString(channel);
         Market.serializer.write(stream, data);
         stream.writeString(value);
         stream.writeString(fragment);
         stream.send(new ChannelPageCallback(this, data, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendFlaggedRoute(Action callback, String address, boolean detail, User user) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x3C);
         stream.writeString(address);
         // detail is a single boolean between the address and the user.
         stream.writeBoolean(detail);
         User.serializer.write(stream, user);
         stream.send(new ReadyVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendTransfer(Action callback, User sender, User receiver, Role request, String doctor) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x40);
         // Fields are two users, a Role written with Role.adapter, then the string doctor.
         User.serializer.write(stream, sender);
         User.serializer.write(stream, receiver);
         Role.adapter.write(stream, request);
         stream.writeString(doctor);
         stream.send(new CloseVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   /**
    * Written after sendRoute (two users and a string, sync ack) under its own opcode 0x3D, the
    * free one between joinTeam's 0x3C and the route family's 0x3E.
    */
   @Override
   public void sendJoinRequest(Action callback, User group, User fallback, String message) {
      try {
         MessageStream stream = this.openReadOnlySession();
         // 0x3D and sendRoute's 0x3E share the user, user, string layout and the SyncVoidCallback
         // type, so only the opcode distinguishes them.
         stream.writeByte((byte) 0x3D);
         User.serializer.write(stream, group);
         User.serializer.write(stream, fallback);
         stream.writeString(message);
         stream.send(new SyncVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendRoute(Action callback, User sender, User receiver, String fragments) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x3E);
         User.serializer.write(stream, sender);
         User.serializer.write(stream, receiver);
         stream.writeString(fragments);
         stream.send(new SyncVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendBinding(Action callback, QueryOptions query) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x51);
         // Same layout as replyBinding; a StartVoidCallback here versus a StopVoidCallback there.
         QueryOptions.serializer.write(stream, query);
         stream.send(new StartVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   @Override
   public void sendBindingResult(Action callback, QueryOptions.Meta response) {
      try {
         MessageStream stream = this.openReadOnlySession();
         stream.writeByte((byte) 0x53);
         // Carries a QueryOptions.Meta, the type that fetchBindingResult's callback receives.
         QueryOptions.Meta.serializer.write(stream, response);
         stream.send(new JoinVoidCallback(this, callback));
      } catch (Exception e) {
         callback.onError(e);
      }
   }

   //endregion
}
