// Stand-in for the game's servers (discovery and the binary RPC services: user, note, bond, mail,
// meta, mark, rank, sale, cash, code, pack, idol, lang, lair, pool), which are not rebuilt. It
// listens on loopback; the client reaches it when -Dapp.net.discoveryBase (read by
// FileDiscoveryLoader.createDefault) is set to getBase(). Any path ending in /net/remotes.conf
// gets a discovery file that lists this server, with its salt, for every service the client
// knows. Any other request is an RPC call, read and answered with the project's own codecs
// (TaggedDataWriter / ControlAwareReader): the session block the client's ConnectionHandle opens,
// the keyring it is signed with, the read-only flag, a one-byte opcode and the call's fields.
// It keeps in memory what the clients send and answers reads from it, each in its plainest form:
// - users (SessionClient): sign-up under a free name (0x31, 0x2D, its email kept: SettingRequest's
//   check 1 answers whether an email is taken; its settings record, made then, is SettingRequest's
//   GET, the caller's own saved with 0x0C; its profile, ProfileStub's GET, blank until the user
//   saves its own with 0x0B, or root any; its account likewise with 0x0A), login (each kept in the
//   login log, the rapport table: the record the client sent, with its device, and this call's
//   address; a user's, range by owner, and those of a device id or address, 0x10) and password change
//   (0x2B, 0x2F; an unknown user or a wrong password gets the error answer), password recovery
//   (0x28: done when the email is the one the user signed up with), the name check and
//   look-up (0x01, 0x02), a session refresh of an identity issued here (0x1E, read-only; without
//   the read-only flag 0x1E is DbClient.fetchUser: no client version is required), a user's
//   permissions (-2, and several users' -3: none kept), platform
//   logins (0x2C, 0x2E: the platform's user, made on its first login); calls signed for a user
//   with this server's salt are taken; the account table holds each user's and clan's account
//   (root for the names -Dstandin.server.roots lists, as a server's operator names administrators;
//   a name -Dstandin.server.crew lists signs up as a crew user);
// - clans: create (0x3C: a name the clan tab's rule takes; the founder is its owner), join requests (0x3D), a member's role and
//   title (0x40; no role: removed; for a requester a role makes the request a membership, and the
//   request goes either way), the members' accounts (account GET_ALL), and the mandate and
//   request pages (MandateRequest 3/105, RequestStub 1/3) of a clan's or a user's rows, and
//   several users' memberships (MandateRequest 10);
// - events (the pool's plans): a new event's id (page 9), an event kept as sent (12, 13), whether
//   one is kept (10), one deleted (8) and those kept listed (the event table's range), and a new event template's option (page 11);
// - contacts: bond call 12 adds (or blocks) a contact, 14 drops it, the connect page (11) lists
//   a user's contacts; texts posted to a discussion (mail rw 20; its author the caller where the client names none) and its entry page (21); the
//   mail topic two users share (mail call 10: one a pair); a chat's texts posted (0x14, kept by
//   channel), its users (0x29: those connected) and its posts since a time (0x2A, with the users connected);
// - admin setup: awards (the mark service's key for a new award, rw 12, and an award saved, rw 13,
//   kept; the mark table's range and get-all of keys; an award given to a user, rw 21, kept, one
//   with an expiry already past removing it; a user's tributes, the mark_tribute table's range by
//   owner: those given to that user not yet expired) and quick games saved to the pool (page 0 or 4, kept; 5: whether
//   one is kept; 7: removed; the setup table's range);
// - translations: the lang service's save (26), text fetch (21) and an entry's lock (25: the first
//   translator to ask holds it, until released), the locales added to a
//   translation file (62) and its locale look-up (21: the operator's locales, then those added, each with its count of entries
//   translated; the source's count of keys also its time, the file's total), a locale's phrases (phrase 21: the source text, or the locale's entry of every source key: its translation, or an empty pending value while no translator holds it; -Dstandin.server.lang names the
//   operator's folder of key = text files, one a locale, en.txt the source, read at each call), a locale's bundle text saved and read (63, 61), a file's record (domain look-up 11, for a
//   signed-in caller; no change stamp is kept) and a translator's task on it (helper 11: none done; in
//   force while root bans the user from the file, rw 51, User Administration's Translate toggles);
// - rooms: a new id (2), create/update/delete (3-5: its state, as a game server gives it: created
//   when first sent, ready, this server serving its games, with this server's salt when the room
//   came without one) and the sheet table's get, contains and
//   range; a room's join (play call 0: the entry record of the newest room naming this server among
//   its hosts at the call's path, its games' total the room's capacity) and clock (play call 10: this server's time); the games created in a room (play call
//   8: kept with their room (its path) and match and the world the host sent, the sponsors' coins
//   taken from the owner, too few refused; their cost check: play -2, no
//   permissions, cash 18, no exchange rates), players joining and leaving (6, 7: a game's players
//   and their match states; a join of a game created with a password, or of its nation, without it is refused) and a game started (5: the match's world, the orders so far applied
//   to it, started by Updater.startGame, an init order after them), deleted (9: flagged) or its flag set (14), and the room's tables of them
//   (play sheet, enrol and space, game sheet and enrol); a match's world (game call 1, compressed
//   5: the one its host sent or its start made, with the orders played on it, and the mark of the
//   orders it holds; else none), its orders (game call 3, compressed 7, kept as serialized; a join request compressed passed on as the join,
//   its user then one of the game's players; a player's turn as its send; each applied to the world as the players apply it, a turn handed
//   in to its journal; when every player's nation has its turn in, the AI plans its nations' turns,
//   the project's Updater computes the update and an exec is passed on) and polls after a mark
//   (2, compressed 6);
// - walls: WallClient's read mark, post, delete, pin (1-4), EntryClient's page and count (14, 24)
//   and ShownClient's read mark (1: a record without a stamp for a user with none), a wall's key
//   kept as the client serialized it;
// - the packs it holds: those in the folder the operator names (-Dstandin.server.packs, read at
//   each call) and those uploaded to it (pack rw 13, kept); their listing (pack sheet 1-5: count,
//   by id, range, by ids, sorted; each item as the project's BundleLoader reads its file, sized by
//   its bytes), the speed test (cargo 0: no delay, 4 KiB chunks) and the held file's byte slices
//   (cargo 10); the pool's new match id (page 6), start (14: the
//   caller waits at its speeds; one waiting at overlapping speeds makes a match with it when a
//   quick game's room and template are kept: the quick game's game, made in its room from the
//   template's map as play call 8 makes a room's, both enrolled, each joining a free nation, and started
//   as play call 5 starts one; the match is its room and game),
//   poll (15: the caller's match, else the count of players waiting) and fetch
//   (16, leaving: the caller's match, else none), event templates saved and removed (page 1, 3;
//   with a template its map, kept as a room game's world) and listed (sheet range); mail's item question (4: no such
//   item); the empty pages of the other tables and streams; DbClient's pings (run-ping; 11, done), reboot (60, done) and log
//   download (50: the log's text, the calls answered), ExternalIpUtil's look-up of
//   the caller's address (remote.html); the cash header (22: the default balance), each user's
//   balances (the balance table's range by owner: a new account has the header's starting coins)
//   and the coin transfer (cash call 14: the coins taken and one of the product given; too few:
//   refused), a promo code's product (cash table call 1: no code is known, refused), the user
//   statistics (0x14 on the "rapport" table: the users signed in in the past 24 hours, platform
//   unknown; its count: the users signed up), the rankings (echelon range by query: each user or
//   clan kept, at a new one's rating, the last signed in first; ranking call 1: the users' new
//   ratings) and a user's purchases (sale call 1: none).
// Every other call, and a call signed with a keyring this server did not issue, gets the
// protocol's error answer: a false flag and a serialized RecoverableError.
package standin.server;

import app.account.status.Account;
import app.account.status.AccountRecord;
import app.account.status.Inventory;
import app.account.contact.Contact;
import app.account.contact.ContactStatus;
import app.person.contact.Email;
import app.account.status.TeamInvite;
import app.account.status.TeamMember;
import app.account.status.User;
import app.cache.entry.CacheEntry;
import app.cache.entry.EntryRecord;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.id.Box;
import app.id.Level;
import app.id.Stamp;
import app.loader2.Serializer;
import feed.news.snapshot.SnapshotEntry;
import feed.news.snapshot.SnapshotItem;
import feed.news.snapshot.SnapshotRef;
import app.crypto.identity.Acl;
import app.crypto.identity.Permissions;
import app.crypto.identity.Role;
import app.pending.CargoId;
import app.pending.ItemRecord;
import app.pending.PendingEntry;
import app.pending.PendingTask;
import app.pending.Snapshot;
import app.rating.model.Journey;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.betting.offer.GameSettings;
import app.locale.AppLocale;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;
import app.api.docs.ServiceType;
import app.bundle.download.DownloadItem2;
import app.bundle.download.PackId;
import app.bundle.load.BundleLoader;
import app.cache.pack.PackStore;
import app.brush.shape.Scenario;
import app.render.task.Callback;
import app.storage.DataSource;
import app.bundle.download.Range;
import app.chat.discussion.ScopeRef;
import app.chat.entry.ChatBatch;
import app.chat.entry.ChatEntry;
import app.chat.entry.ChatMessage;
import app.chat.entry.UserMessage;
import app.chat.discussion.Topic;
import app.chat.discussion.TopicId;
import app.film.Picture;
import app.crypto.identity.Identity;
import app.event.plan.Match;
import app.event.plan.NullEntry;
import app.event.plan.PoolEntry;
import app.event.plan.LongEntry;
import app.event.plan.PairEntry;
import app.clock.timing.SpeedRule;
import app.event.plan.EventPlan;
import app.event.plan.RoomId;
import app.crypto.identity.Keyring;
import app.clock.sync.DateFormatter;
import app.distribution.Market;
import app.distribution.UpdateCheck;
import app.game.model.GameAddress;
import app.betting.offer.Competition;
import app.betting.offer.OfferBundle;
import app.betting.offer.Step;
import app.clock.history.EntryList;
import app.clock.timing.ClockState;
import app.game.model.Checkpoint;
import app.game.model.GameState;
import app.game.model.Location;
import app.game.model.Mode;
import app.game.model.Page;
import app.glyph.error.AppError;
import app.id.Uid;
import app.glyph.error.RecoverableError;
import app.io.buffer.ArraySource;
import app.io.buffer.ByteChunkBuffer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataInputSource;
import app.io.buffer.SinkDataWriter;
import app.io.buffer.TaggedDataWriter;
import app.math.bytes.ByteSource;
import app.math.bytes.Compressor;
import app.version.SemanticVersion;
import store.inventory.CachedBalance;
import store.inventory.CoinPricing;
import store.inventory.ExchangeRate;
import store.inventory.Purchase2;
import app.person.contact.Section;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GameServer {
    /** The salt (the entry's key) discovery gives every service; signed calls must use it. */
    public static final Keyring.SecretKey SALT = Keyring.SecretKey.parse("sk_5a1f0c0de5a1f0c0de5a1f0c0de5a1f0");

    private final HttpServer server;
    /** The public key issued to each user that logged in, and the name it logged in with. */
    private final Map<User, Identity.PublicKey> issued = new HashMap<>();
    private final Map<User, String> names = new HashMap<>();
    /** The users connected now: signed in and not logged out since. */
    private final Set<User> connected = new HashSet<>();
    /** The users (and clans) by name, and the password each user signed up with. */
    private final Map<String, User> byName = new HashMap<>();
    private final Map<User, String> passwords = new HashMap<>();
    /** The email addresses users signed up with. */
    private final Map<String, User> emails = new HashMap<>();
    /** Each user's settings record (SettingRequest's GET; the login keeps it), made at sign-up. */
    private final Map<User, app.account.status.Contact> settings = new HashMap<>();
    /** The login log (the rapport table): each login's record, and the address of the call being answered. */
    private final List<AccountRecord> logins = new ArrayList<>();
    private final ThreadLocal<String> address = new ThreadLocal<>();
    /** Each user's profile as the user saved it (0x0B, UserManager.setSessionAsync). */
    private final Map<User, app.account.status.Doc> profiles = new HashMap<>();
    /** The accounts saved (0x0A, UserManager.setProfile): a user's own, or any by root (User Administration's Update). */
    private final Map<User, Account> accounts = new HashMap<>();
    /** Clan memberships (the founder of each clan) and requests to join a clan. */
    private final List<TeamMember> members = new ArrayList<>();
    private final List<TeamInvite> invites = new ArrayList<>();
    /** Each user's contacts (friends and blocked users), and the texts posted to discussions. */
    private final List<Contact> contacts = new ArrayList<>();
    private final List<Topic> posts = new ArrayList<>();
    /** The awards saved with the award editor (the mark service), and the quick games saved to the pool, by key. */
    private final Map<app.achievements.Achievement.AchievementKey, app.achievements.Achievement> awards = new LinkedHashMap<>();
    private final Map<Match.MatchId, Match> matches = new LinkedHashMap<>();
    /** The awards given to users (the mark service's entries, rw 21), each as often as given. */
    private final List<app.achievements.Award> tributes = new ArrayList<>();
    /** The mail topic each pair of users shares. */
    private final Map<Set<User>, ScopeRef> topics = new HashMap<>();
    /** The translations saved, by entry, the locales added to each translation file (its snapshots) and each locale's bundle text. */
    private final Map<PendingEntry.PendingEntryId, String> translations = new HashMap<>();
    /** The translator holding each entry (the lang service's lock, 25): the first who asked, until the lock lapses (holderOf), its holder saves the entry or lets it go; when the holder took it last. */
    private final Map<PendingEntry.PendingEntryId, User> locks = new HashMap<>();
    private final Map<PendingEntry.PendingEntryId, Long> lockTimes = new HashMap<>();
    /** Each entry's change stamp (next) when it changed last: its translation saved, its lock taken, let go or lapsed. */
    private final Map<PendingEntry.PendingEntryId, Long> changes = new HashMap<>();
    private final Map<Snapshot.SnapshotId, Snapshot> locales = new LinkedHashMap<>();
    private final Map<Snapshot.SnapshotId, String> bundles = new HashMap<>();
    /** The users root banned from translating a file (lang rw 51), as the file's task of each (helper 11 answers it in force). */
    private final Set<PendingTask.PendingTaskId> banned = new HashSet<>();
    /** The event templates saved to the pool, by their option. */
    private final Map<SheetSpecOption, SavedGame> templates = new LinkedHashMap<>();
    /** Each template's map: the world a game made from it starts from (compressed, as a room game's). */
    private final Map<SheetSpecOption, byte[]> maps = new HashMap<>();
    /** The events (tournament plans) saved to the pool, by their id. */
    private final Map<RoomId, EventPlan> events = new LinkedHashMap<>();
    /** The rooms created, and each match's orders as sent (their serialized bytes, in order). */
    private final Map<EntryWrapper, RoomData> rooms = new LinkedHashMap<>();
    private final Map<GameAddress, List<RawKey>> orders = new HashMap<>();
    /** The games created in the rooms (by location), each one's match, the players as they join and each match's world as its host sent it (compressed). */
    private final Map<Location, Page> games = new LinkedHashMap<>();
    private final Map<Location, app.game.model.GameSession> played = new HashMap<>();
    /** Each game's password as its host created it (its page protected when it has one). */
    private final Map<Location, String> gamePasswords = new HashMap<>();
    /** The room each game was made in: the room's path here (each room's games are the game server at its host and path). */
    private final Map<Location, String> made = new HashMap<>();
    private final List<Checkpoint> players = new ArrayList<>();
    private final List<GameState> states = new ArrayList<>();
    private final Map<GameAddress, byte[]> worlds = new HashMap<>();
    /** How many of each match's orders its kept world holds (the world's mark: the orders after it are polled). */
    private final Map<GameAddress, Integer> applied = new HashMap<>();
    /** The posts on each wall and each user's read mark there (WallClient), their keys as serialized. */
    private final Map<String, List<SnapshotEntry<RawKey>>> walls = new HashMap<>();
    private final Map<List<Object>, Stamp> marks = new HashMap<>();
    /** The texts posted to each chat's channels (by the chat's path and the channel's key as serialized), each with when. */
    private final Map<List<Object>, List<Pair<Long, UserMessage>>> chats = new HashMap<>();
    /** The auto-setup pool: each waiting user's speeds, and the match (room, location) made for each paired user until its poll or fetch brings it. */
    private final Map<User, SpeedRule.Speed[]> pool = new LinkedHashMap<>();
    private final Map<User, PoolEntry> matched = new HashMap<>();
    /** When each user last signed in (an identity issued): the statistics' users of the past 24 hours. */
    private final Map<User, Long> signedIn = new HashMap<>();
    /** Each user's balances (the cash service): coins and the products paid for with them. */
    private final Map<User, Map<Purchase2.PurchaseId, Long>> coins = new HashMap<>();
    /** The packs uploaded (the pack table's own rows; the folder's packs are read at each call), by id. */
    private final Map<PackId, byte[]> uploaded = new LinkedHashMap<>();
    /** The calls answered, one line each: the log the admin screens download. */
    private final StringBuffer log = new StringBuffer();
    private long lastUser;

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public GameServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to set as -Dapp.net.discoveryBase. */
    public String getBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** One line per service, in the form RotaList.parse reads: "name = date, host:port, salt, note". */
    public String discovery() {
        StringBuilder out = new StringBuilder();
        for (ServiceType type : ServiceType.values()) {
            out.append(type.getName()).append(" = 2026-01-01 00:00, 127.0.0.1:").append(server.getAddress().getPort())
                    .append(", ").append(SALT.encode()).append(", ").append(type.getName()).append('\n');
        }
        return out.toString();
    }

    private void handle(HttpExchange x) throws IOException {
        address.set(x.getRemoteAddress().getAddress().getHostAddress());
        byte[] body = readAll(x.getRequestBody());
        String path = x.getRequestURI().getPath();
        if (path.endsWith("/net/remotes.conf")) {
            reply(x, 200, discovery().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/run-ping")) {
            reply(x, 200, "OK".getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/remote.html")) { // ExternalIpUtil's first look-up: the caller's address
            reply(x, 200, (x.getRemoteAddress().getAddress().getHostAddress() + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            reply(x, 200, call(path, body));
        } else {
            reply(x, 404, ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads one call block and writes the reply block, echoing the block's index. */
    private byte[] call(String path, byte[] body) {
        ArraySource source = ArraySource.of(body);
        ControlAwareReader in = new ControlAwareReader(DataInputSource.of(source));
        ByteChunkBuffer.BufferHolder holder = new ByteChunkBuffer.BufferHolder(256);
        TaggedDataWriter out = new TaggedDataWriter(new SinkDataWriter(ByteChunkBuffer.fromHolder(holder)));
        out.writeCompactInt(in.readWithLimit(Integer.MAX_VALUE));
        try {
            Keyring keyring = Keyring.adapter.readValue(in);
            boolean readOnly = in.readBoolean();
            byte opcode = in.readByte();
            User caller = keyring == null ? null : Keyring.getIdentityOf(keyring);
            log.append(path).append(' ').append(opcode).append('\n');
            if (keyring != null && !signedHere(keyring)) {
                throw new RecoverableError("Not signed in.");
            }
            if (path.matches("/(raw|api)/[a-z]+-db/io-[a-z]+-wall/(rw|entry|shown)")) {
                answerWall(path.replaceAll("^/(raw|api)/|/\\w+$", ""), path.substring(path.lastIndexOf('/') + 1), opcode, source, in, out);
            } else if (path.matches("/raw/[a-z]+-db/io-[a-z]+-chat/rw") && opcode == 0x32) { // a chat server's count of its users connected (TopicRpcClient's 0x32): those signed in and not logged out
                out.writeBoolean(true);
                synchronized (issued) {
                    out.writeLong(connected.size());
                }
            } else if (path.matches("/raw/[a-z]+-db/io-[a-z]+-chat/rw") && (opcode == 0x14 || opcode == 0x29 || opcode == 0x2A)) { // a chat's posts (TopicRpcClient): a text posted (0x14), the channel's users (0x29), the posts since a time (0x2A)
                answerChat(path, opcode, caller, source, in, out);
            } else if (path.startsWith("/raw/") && opcode == 50) { // DbClient.fetchString: this server's log, the text the dashboard's viewer opens
                out.writeBoolean(true);
                out.writeString(log.toString());
            } else if (path.startsWith("/raw/") && opcode == 60 && source.peek(0) == 0x20) { // DbClient.commitAck (no fields, unlike the clan create: the block's end tag follows): a reboot, done
                out.writeBoolean(true);
            } else if (path.startsWith("/raw/") && opcode == 11 && source.peek(0) == 0x20) { // DbClient.executeAck (no fields): the dashboard's status ping, answered
                out.writeBoolean(true);
            } else if (path.equals("/raw/mark-db/io-mark/rw") && opcode == 12) { // the award editor's new award: a key of the type asked
                app.achievements.Achievement.AchievementKey key = app.achievements.Achievement.AchievementKey.create(app.achievements.Achievement.AchievementType.ADAPTER.readValue(in), next());
                out.writeBoolean(true);
                app.achievements.Achievement.AchievementKey.ADAPTER.writeValue(out, key);
            } else if (path.equals("/raw/mark-db/io-mark/rw") && opcode == 13) { // an award saved
                app.achievements.Achievement award = app.achievements.Achievement.ADAPTER.readValue(in);
                synchronized (issued) {
                    awards.put(award.id(), award);
                }
                out.writeBoolean(true);
            } else if (path.equals("/raw/mark-db/io-mark/rw") && opcode == 21) { // an award given to a user (PageCache.putEntry: user, award, expiry), kept; an expiry already past removes it
                app.achievements.Award tribute = new app.achievements.Award(new app.achievements.Award.AwardKey(User.serializer.readValue(in), app.achievements.Achievement.AchievementKey.ADAPTER.readValue(in)), in.readLong());
                synchronized (issued) {
                    if (tribute.expire > System.currentTimeMillis()) {
                        tributes.add(tribute);
                    } else {
                        tributes.removeIf(given -> given.key.equals(tribute.key));
                    }
                }
                out.writeBoolean(true);
            } else if (path.equals("/api/pool-db/io-pool/page") && (opcode == 0 || opcode == 4 || opcode == 5 || opcode == 7)) {
                // quick games: one saved (0) or updated (4) as sent, whether one is kept (5), one removed (7)
                synchronized (issued) {
                    boolean kept = false;
                    if (opcode == 0 || opcode == 4) {
                        Match match = Match.serializer.readValue(in);
                        matches.put(match.id(), match);
                    } else {
                        Match.MatchId id = Match.MatchId.SERIALIZER.readValue(in);
                        kept = opcode == 5 ? matches.containsKey(id) : matches.remove(id) != null;
                    }
                    out.writeBoolean(true);
                    if (opcode == 5) {
                        out.writeBoolean(kept);
                    }
                }
            } else if (path.endsWith("/user-db/io-user/setting") && opcode == 1) { // SettingRequest.validate: is the email taken
                String email = Email.ADAPTER.readValue(in).getAddress();
                out.writeBoolean(true);
                synchronized (issued) {
                    out.writeBoolean(emails.containsKey(email));
                }
            } else if (path.endsWith("/user-db/io-user/setting") && opcode == 101) { // SettingRequest's GET: a user's settings
                User user = User.serializer.readValue(in);
                out.writeBoolean(true);
                synchronized (issued) {
                    out.writeFlag(settings.containsKey(user));
                    if (settings.containsKey(user)) {
                        app.account.status.Contact.SERIALIZER.writeValue(out, settings.get(user));
                    }
                }
            } else if (path.endsWith("/user-db/io-user/profile") && opcode == 101) { // ProfileStub's GET: a user's profile, the one saved (0x0B) or a new account's blank one
                User user = User.serializer.readValue(in);
                out.writeBoolean(true);
                synchronized (issued) {
                    out.writeFlag(names.containsKey(user));
                    if (names.containsKey(user)) {
                        app.account.status.Doc.serializer.writeValue(out, profiles.getOrDefault(user, new app.account.status.Doc(user)));
                    }
                }
            } else if (path.startsWith("/raw/user-db/io-user/")) {
                answer(opcode, readOnly, caller, in, out);
            } else if (path.startsWith("/api/pack-db/io-pack/cargo")) {
                answerCargo(opcode, in, out);
            } else if (path.equals("/api/pack-db/io-pack/sheet")) {
                answerSheet(opcode, in, out);
            } else if (path.equals("/raw/pack-db/io-pack/rw") && opcode == 13) { // a pack uploaded (RatingRpcClient.createRating)
                answerUpload(in, out);
            } else if (path.equals("/api/bond-db/io-bond/connect") && opcode == 11) { // a user's contacts
                in.readLong();
                in.readLong();
                User owner = User.serializer.readValue(in);
                List<Contact> found = new ArrayList<>();
                synchronized (issued) {
                    for (Contact contact : contacts) {
                        if (owner.equals(contact.id().getValue().getFirst())) {
                            found.add(contact);
                        }
                    }
                }
                out.writeBoolean(true);
                out.writeLong(found.size());
                for (Contact contact : found) {
                    Contact.CODEC.writeValue(out, contact);
                }
            } else if (path.startsWith("/raw/bond-db/") && (opcode == 12 || opcode == 14)) {
                // a user adds (flag set) or blocks another (GiftSender.sendGift), or cancels that (14)
                Contact contact = new Contact(new Contact.ContactKey(User.serializer.readValue(in), User.serializer.readValue(in)));
                synchronized (issued) {
                    contacts.removeIf(c -> c.id().equals(contact.id()));
                    if (opcode == 12) {
                        Contact.setStatus(contact, in.readBoolean() ? ContactStatus.ADDED : ContactStatus.BLOCK);
                        Contact.setName(contact, names.get(contact.getPair()));
                        Contact.setAvatar(contact, DateFormatter.getInstance());
                        contacts.add(contact);
                    }
                }
                out.writeBoolean(true);
            } else if (path.equals("/api/mail-db/io-mail/entry") && opcode == 21) { // the texts of a discussion
                in.readLong();
                in.readLong();
                ScopeRef scope = ScopeRef.serializer.readValue(in);
                List<Topic> found = new ArrayList<>();
                synchronized (issued) {
                    for (Topic post : posts) {
                        if (scope.equals(post.scopeRef)) {
                            found.add(post);
                        }
                    }
                }
                out.writeBoolean(true);
                out.writeLong(found.size());
                for (Topic post : found) {
                    Topic.serializer.writeValue(out, post);
                }
            } else if (path.matches("/api/(bond-db/io-bond/request|mail-db/io-mail/(state|shown))")
                    && (opcode == 11 || opcode == 12 || opcode == 14)) { // a page of contact requests, mail changes or seen marks: none
                out.writeBoolean(true);
                out.writeLong(0L);
            } else if (path.equals("/api/pool-db/io-pool/page") && opcode == 14) { // the pool's start: the caller's entry (a GameState), paired with a waiting one at overlapping speeds
                RawCodec skip = new RawCodec(source);
                in.readBoolean();
                in.readWithLimit(Integer.MAX_VALUE);
                User.serializer.readValue(in); // the player: the caller
                skip.skipValue(in); // the second player, the rules snapshot, the board
                skip.skipValue(in);
                skip.skipValue(in);
                for (int i = in.readInt(); i > 0; i--) { // the packs it has
                    skip.skipValue(in);
                    skip.skipValue(in);
                }
                SpeedRule.Speed[] speeds = {SpeedRule.Speed.CODEC.readValue(in), SpeedRule.Speed.CODEC.readValue(in)};
                in.skipBlock();
                if (caller == null) {
                    throw new RecoverableError("Not signed in.");
                }
                synchronized (issued) {
                    // a quick game whose room and template are kept here: the game a pair plays
                    Match quick = matches.values().stream().filter(m -> rooms.containsKey(Match.getRoom(m)) && maps.containsKey(Match.getWare(m))).findFirst().orElse(null);
                    if (!matched.containsKey(caller) && speeds[0] != null && speeds[1] != null) { // a match made and not yet polled stays
                        pool.put(caller, speeds);
                        pool.entrySet().stream().filter(e -> quick != null && !e.getKey().equals(caller) && overlap(e.getValue(), speeds)).findFirst().ifPresent(e -> {
                            Location game = quickGame(quick, e.getKey(), caller);
                            PoolEntry match = entry(PairEntry.pairSerializer, o -> {
                                EntryWrapper.CODEC.writeValue(o, Match.getRoom(quick));
                                Location.serializer.writeValue(o, game);
                            });
                            matched.put(caller, match);
                            matched.put(e.getKey(), match);
                        });
                        pool.keySet().removeAll(matched.keySet());
                    }
                }
                out.writeBoolean(true);
            } else if (path.equals("/raw/mail-db/io-mail/rw") && opcode == 20) { // a text posted to a discussion: its new entry id
                Topic post = new Topic(TopicId.of(next()));
                post.scopeRef = ScopeRef.serializer.readValue(in);
                post.scope = User.serializer.readValue(in);
                post.owner = User.serializer.readValue(in);
                if (post.owner == null) {
                    post.owner = caller; // its author: the signed-in caller, as the mail server records it
                }
                post.name = in.readString();
                post.shown = Picture.FACTORY.readValue(in);
                post.stateShown = Picture.FACTORY.readValue(in);
                post.status = DateFormatter.getInstance();
                synchronized (issued) {
                    posts.add(post);
                }
                out.writeBoolean(true);
                TopicId.serializer.writeValue(out, post.id);
            } else if (path.equals("/api/pool-db/io-pool/page") && (opcode == 1 || opcode == 3)) {
                // an event template saved (option, author, name, settings, then its map's world, kept as a room game's is) or removed (option)
                SheetSpecOption option = SheetSpecOption.serializer.readValue(in);
                synchronized (issued) {
                    templates.remove(option);
                    maps.remove(option);
                    if (opcode == 1) {
                        templates.put(option, template(option, User.serializer.readValue(in), in.readString(), GameSettings.SERIALIZER.readValue(in)));
                        maps.put(option, Compressor.compress(app.game.save.World.FACTORY.toBytes(app.game.save.World.FACTORY.readValue(in))));
                    }
                }
                out.writeBoolean(true);
            } else if (path.equals("/api/pool-db/io-pool/sheet") && (opcode == 103 || opcode == 21)) { // the templates saved (SheetStream's range and its page)
                rows(out, templates.values(), SavedGame.serializer);
            } else if (path.equals("/api/pool-db/io-pool/page") && (opcode == 15 || opcode == 16)) {
                // its poll (the caller's match, else the count of players waiting) and fetch (leaving: the caller's match, else none)
                PoolEntry answer;
                synchronized (issued) {
                    answer = matched.remove(caller);
                    if (answer == null && opcode == 15 && pool.containsKey(caller)) {
                        answer = entry(LongEntry.longSerializer, o -> o.writeLong(pool.size()));
                    } else if (opcode == 16) {
                        pool.remove(caller);
                    }
                }
                out.writeBoolean(true);
                PoolEntry.serializer.writeValue(out, answer == null ? NullEntry.getInstance() : answer);
            } else if (path.equals("/api/pool-db/io-pool/page") && opcode == 6) { // PageClient.listAll: a new match id
                out.writeBoolean(true);
                Match.MatchId.SERIALIZER.writeValue(out, new Match.MatchId(new Uid(next(), 0L)));
            } else if (path.equals("/api/pool-db/io-pool/page") && opcode >= 8 && opcode <= 13) {
                // events: one deleted (changeOwner, 8), a new one's id (getOwner, 9), whether one is kept (verifyOwner, 10),
                // one kept as sent (12, 13); a new template's option (getStatus, 11)
                synchronized (issued) {
                    if (opcode == 12 || opcode == 13) {
                        EventPlan plan = EventPlan.SERIALIZER.readValue(in);
                        events.put(plan.id(), plan);
                    } else if (opcode == 8) {
                        events.remove(RoomId.SERIALIZER.readValue(in));
                    }
                    boolean kept = opcode == 10 && events.containsKey(RoomId.SERIALIZER.readValue(in));
                    out.writeBoolean(true);
                    if (opcode == 9) {
                        RoomId.SERIALIZER.writeValue(out, new RoomId(new Uid(next(), 0L)));
                    } else if (opcode == 11) {
                        SheetSpecOption.serializer.writeValue(out, new SheetSpecOption(new Uid(next(), 0L)));
                    } else if (opcode == 10) {
                        out.writeBoolean(kept);
                    }
                }
            } else if (path.equals("/api/pool-db/io-pool/event") && (opcode == 103 || opcode == 21)) { // the events kept (EventStream's range and its page)
                rows(out, events.values(), EventPlan.SERIALIZER);
            } else if (path.startsWith("/raw/mail-db/io-mail/") && opcode == 10) { // ItemClient.getItemInfo: the topic two users share, one a pair
                Set<User> pair = new HashSet<>(Arrays.asList(User.serializer.readValue(in), User.serializer.readValue(in)));
                out.writeBoolean(true);
                synchronized (issued) {
                    ScopeRef.serializer.writeValue(out, topics.computeIfAbsent(pair, p -> new ScopeRef(new Uid(next(), 0L))));
                }
            } else if (path.startsWith("/raw/cash-db/") && opcode == 22) { // the cash header (RemoteClient.fetchHeader): the default balance
                out.writeBoolean(true);
                CoinPricing.adapter.writeValue(out, CoinPricing.createDefaults());
            } else if (path.startsWith("/raw/cash-db/") && opcode == 14) { // a coin transfer (RemoteClient.writeRange): user, coins, amount, the product bought
                User user = User.serializer.readValue(in);
                Purchase2.PurchaseId from = Purchase2.PurchaseId.SERIALIZER.readValue(in);
                long amount = in.readLong();
                Purchase2.PurchaseId to = Purchase2.PurchaseId.SERIALIZER.readValue(in);
                synchronized (issued) {
                    if (caller == null || !caller.equals(user)) {
                        throw new RecoverableError("Not signed in.");
                    }
                    charge(user, from, amount);
                    balances(user).merge(to, 1L, Long::sum);
                }
                out.writeBoolean(true);
            } else if (path.endsWith("/cash-db/io-cash/balance") && opcode == 104) { // a user's balances (BalanceClient's range by owner): from, to, user
                in.readLong();
                in.readLong();
                User owner = User.serializer.readValue(in);
                List<CachedBalance> found = new ArrayList<>();
                synchronized (issued) {
                    for (Map.Entry<Purchase2.PurchaseId, Long> held : balances(owner).entrySet()) {
                        found.add(new CachedBalance(owner, held.getKey()));
                        found.get(found.size() - 1).setAmount(held.getValue());
                    }
                }
                out.writeBoolean(true);
                out.writeLong(found.size());
                for (CachedBalance balance : found) {
                    CachedBalance.SERIALIZER.writeValue(out, balance);
                }
            } else if (path.startsWith("/api/cash-db/") && opcode == 1) { // a code's product (ProductClient.fetchByCode): no code is known
                throw new RecoverableError("Unknown code: \"" + in.readString() + "\".");
            } else if (path.endsWith("/rapport") && (opcode == 104 || opcode == 0x10)) { // the login log: a user's logins (range by owner), or those of a device id ("id*": the ids it begins) or address (RapportStub 0x10)
                in.readLong();
                in.readLong();
                User owner = opcode == 104 ? User.serializer.readValue(in) : null;
                String device = owner == null ? in.readString() : null;
                String ip = owner == null ? in.readString() : null;
                List<AccountRecord> found = new ArrayList<>();
                synchronized (issued) {
                    for (AccountRecord login : logins) {
                        if (owner != null ? owner.equals(login.account) : device != null ? String.valueOf(login.session.getDeviceId()).startsWith(device.substring(0, device.length() - 1)) : ip.equals(login.name)) {
                            found.add(login);
                        }
                    }
                }
                rows(out, found, AccountRecord.SERIALIZER);
            } else if (path.endsWith("/rapport") && opcode == 106) { // the accounts registered (RapportStub's count): the users signed up here
                out.writeBoolean(true);
                synchronized (issued) {
                    out.writeLong(names.keySet().stream().filter(u -> u.getType() == User.UserType.PEER).count());
                }
            } else if (path.endsWith("/rapport") && opcode == 0x14) { // the user statistics (RapportStub.fetchTotal): the users signed in in the past 24 hours (platform not known)
                Inventory counts = new Inventory();
                synchronized (issued) {
                    long day = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
                    Inventory.setAccounts(counts, new ArrayList<>(List.of(new Pair<>(null, signedIn.values().stream().filter(t -> t > day).count()))));
                }
                Inventory.setGroups(counts, new ArrayList<>());
                Inventory.setItems(counts, new ArrayList<>());
                Inventory.setTags(counts, new ArrayList<>());
                out.writeBoolean(true);
                Inventory.SERIALIZER.writeValue(out, counts);
            } else if (path.endsWith("/rank-db/io-rank/echelon") && opcode == 105) { // a level's rankings of a user type (EchelonRequest.fetchLevelPage): from, count, level, type
                long from = in.readLong();
                long count = in.readLong();
                Level level = Level.SERIALIZER.readValue(in);
                User.UserType type = User.UserType.serializer.readValue(in);
                List<app.rating.model.Stamp> found = new ArrayList<>();
                synchronized (issued) { // each user or clan kept here, ranked by its rating (all a new one's), then the last signed in first
                    names.keySet().stream().filter(u -> u.getType() == type).sorted(Comparator.comparing((User u) -> -signedIn.getOrDefault(u, 0L))).skip(from).limit(count).forEach(u -> found.add(new app.rating.model.Stamp(level, u)));
                }
                found.forEach(stamp -> app.rating.model.Stamp.setValue(stamp, Journey.create(level, stamp.getCarrier()).getItinerary().getStart().getIntValue()));
                out.writeBoolean(true);
                out.writeLong(found.size());
                for (app.rating.model.Stamp stamp : found) {
                    app.rating.model.Stamp.CODEC.writeValue(out, stamp);
                }
            } else if (path.endsWith("/rank-db/io-rank/ranking") && opcode == 1) { // the users' ratings at a level (RankingRequest.requestRankings): level, users, flag; a new one's rating each
                Level level = Level.SERIALIZER.readValue(in);
                List<Journey> found = new ArrayList<>();
                for (long i = in.readLong(); i > 0; i--) {
                    User user = User.serializer.readValue(in);
                    synchronized (issued) {
                        if (names.containsKey(user)) {
                            found.add(Journey.create(level, user));
                        }
                    }
                }
                out.writeBoolean(true);
                out.writeLong(found.size());
                for (Journey journey : found) {
                    Journey.CODEC.writeValue(out, journey);
                }
            } else if (path.endsWith("/lang-db/io-lang/locale") && opcode == 21) { // a file's locales, each with its count of entries translated: from, to, stamp, file, flag
                in.readLong();
                in.readLong();
                Stamp.SERIALIZER.readValue(in);
                CargoId file = CargoId.SERIALIZER.readValue(in);
                List<Snapshot> found = new ArrayList<>();
                synchronized (issued) {
                    Map<Snapshot.SnapshotId, Snapshot> open = new LinkedHashMap<>(); // the operator's locales, then those added
                    for (AppLocale locale : lang().keySet()) { // the source (no locale) among them
                        open.put(new Snapshot.SnapshotId(file, locale), Snapshot.create(file, locale, DateFormatter.currentStamp()));
                    }
                    locales.forEach(open::putIfAbsent);
                    for (Snapshot snapshot : open.values()) {
                        if (file.equals(snapshot.id().getOwner())) {
                            Snapshot.setValue(snapshot, phrases(snapshot.id()).size());
                            if (snapshot.getSource() == null) { // the source's count of keys is the file's total
                                Snapshot.setTime(snapshot, snapshot.getValue());
                            }
                            found.add(snapshot);
                        }
                    }
                }
                out.writeBoolean(true);
                out.writeLong(found.size());
                for (Snapshot snapshot : found) {
                    Snapshot.SERIALIZER.writeValue(out, snapshot);
                }
            } else if (path.endsWith("/lang-db/io-lang/phrase") && opcode == 21) { // a file's phrases in a locale (from, to, stamp, file and locale, flag): the source text (no locale) or the locale's entry of every source key, its translation or, not translated and held by no translator, an empty pending value (which opens it to translators); its lock's holder and time, and its change stamp
                in.readLong();
                in.readLong();
                Stamp.SERIALIZER.readValue(in);
                Snapshot.SnapshotId asked = Snapshot.SnapshotId.SERIALIZER.readValue(in);
                Map<String, String> found;
                List<PendingEntry> entries = new ArrayList<>();
                synchronized (issued) {
                    found = phrases(asked);
                    if (asked.getSource() != null) {
                        found.keySet().retainAll(phrases(new Snapshot.SnapshotId(asked.getOwner(), null)).keySet()); // of the source's keys only (one the operator's text dropped has none)
                        for (String key : phrases(new Snapshot.SnapshotId(asked.getOwner(), null)).keySet()) {
                            found.putIfAbsent(key, null);
                        }
                    }
                    for (Map.Entry<String, String> phrase : found.entrySet()) {
                        PendingEntry entry = PendingEntry.create(asked.getOwner(), asked.getSource(), phrase.getKey(), null);
                        User held = holderOf(entry.id());
                        PendingEntry.setName(entry, phrase.getValue());
                        PendingEntry.setPendVal(entry, phrase.getValue() == null && held == null ? "" : null);
                        PendingEntry.setFallbackLocale(entry, held); // its holder and lock time, which the panel reads
                        PendingEntry.setLockedAt(entry, held == null ? null : new DateFormatter(lockTimes.get(entry.id())));
                        PendingEntry.setRange(entry, changes.containsKey(entry.id()) ? new Stamp(new Uid(changes.get(entry.id()), 0L)) : null);
                        entries.add(entry);
                    }
                }
                out.writeBoolean(true);
                out.writeLong(entries.size());
                for (PendingEntry entry : entries) {
                    PendingEntry.SERIALIZER.writeValue(out, entry);
                }
            } else if (path.endsWith("/lang-db/io-lang/helper") && opcode == 11) { // a translator's task on a file: none done yet (stamp, file, user), in force while root bans the user from it (51)
                Stamp.SERIALIZER.readValue(in);
                PendingTask task = PendingTask.create(CargoId.SERIALIZER.readValue(in), User.serializer.readValue(in), DateFormatter.currentStamp());
                synchronized (issued) {
                    PendingTask.setActive(task, banned.contains(task.id()));
                }
                out.writeFlag(true);
                PendingTask.SERIALIZER.writeValue(out, task);
            } else if (path.endsWith("/lang-db/io-lang/domain") && opcode == 11) { // a file's record, for a signed-in translator: stamp, file (no change stamp kept)
                if (caller == null) {
                    throw new RecoverableError("Not signed in.");
                }
                Stamp.SERIALIZER.readValue(in);
                out.writeFlag(true);
                ItemRecord.SERIALIZER.writeValue(out, new ItemRecord(CargoId.SERIALIZER.readValue(in)));
            } else if (path.contains("/sale-db/") && opcode == 1) { // a user's purchases (RemoteServiceStub.fetchAll): none, no payment is made here
                User.serializer.readValue(in);
                out.writeBoolean(true);
                out.writeInt(0);
            } else if (path.matches("/api/[a-z]+-db/io-(play|game)/(sheet|enrol|space)")) {
                answerGames(path, opcode, in, out, room(path));
            } else if (path.matches("/raw/[a-z]+-db/io-play/rw") && (opcode == 8 || opcode == 6 || opcode == 7 || opcode == 5 || opcode == 9 || opcode == 14)) {
                answerPlay(opcode, in, out, room(path));
            } else if (path.startsWith("/api/")) {
                answerTable(path, opcode, in, out);
            } else if (path.startsWith("/raw/") && path.contains("-db/io-game/")) {
                answerGame(opcode, source, in, out);
            } else if (path.startsWith("/raw/cash-db/") && opcode == 18) { // a user's exchange rates (RemoteClient.fetchRecord): none, coins only
                User.serializer.readValue(in);
                ExchangeRate.ExchangeRateTable rates = new ExchangeRate.ExchangeRateTable();
                rates.rates = new ArrayList<>();
                out.writeBoolean(true);
                ExchangeRate.ExchangeRateTable.SERIALIZER.writeValue(out, rates);
            } else if (path.startsWith("/raw/") && path.contains("-db/io-play/") && opcode == -2) { // a user's permissions in a room (DbClient.setPermission): none
                User.serializer.readValue(in);
                out.writeBoolean(true);
                Permissions.adapter.writeValue(out, Permissions.none());
            } else if (path.startsWith("/raw/") && path.contains("-db/io-play/") && opcode == 0) { // a room's join: the record of the newest room this server hosts at the path
                RoomData room = null;
                synchronized (issued) {
                    for (RoomData kept : rooms.values()) {
                        room = kept.getHosts() != null && Arrays.asList(kept.getHosts()).contains(getBase().substring("http://".length())) && room(path).equals(String.valueOf(kept.getPath())) ? kept : room;
                    }
                }
                CacheEntry games = CacheEntry.create(null); // the room's games: matches, as many as its capacity
                games.addType(app.betting.offer.Match.kind);
                CacheEntry.setTotal(games, room == null ? null : (long) room.getCapacity());
                out.writeBoolean(true);
                EntryRecord.CODEC.writeValue(out, room == null ? null : EntryRecord.create(room.id(), Acl.DEFAULT, games));
            } else if (path.startsWith("/raw/") && path.contains("-db/io-play/") && opcode == 10) { // the room's clock
                out.writeBoolean(true);
                out.writeLong(System.currentTimeMillis());
            } else if (path.equals("/raw/lair-db/io-room/rw") && opcode == 2) { // a new room's id
                out.writeBoolean(true);
                EntryWrapper.CODEC.writeValue(out, new EntryWrapper(new Uid(next(), 0L)));
            } else if (path.equals("/raw/lair-db/io-room/rw") && opcode >= 3 && opcode <= 5) { // a room created, updated or deleted
                EntryWrapper id = EntryWrapper.CODEC.readValue(in);
                RoomData room = opcode == 5 ? null : RoomData.create(id, User.serializer.readValue(in), in.readString(), in.readString(),
                        Picture.FACTORY.readValue(in), in.readInt(), in.readString(), strings(in), in.readString(),
                        Keyring.SecretKey.adapter.readValue(in), in.readBoolean(), in.readBoolean(), Level.SERIALIZER.readValue(in));
                synchronized (issued) {
                    if (room == null) {
                        rooms.remove(id);
                    } else { // the room's state: created when first sent, ready (this server serves its play and game calls, signed with its salt)
                        RoomData.assignCreatedTime(room, rooms.containsKey(id) ? rooms.get(id).createdTime : DateFormatter.getInstance());
                        RoomData.assignReady(room, true);
                        RoomData.assignSalt(room, room.getSalt() != null ? room.getSalt() : SALT);
                        rooms.put(id, room);
                    }
                }
                out.writeBoolean(true);
            } else if (path.equals("/raw/lang-db/io-lang/rw") && opcode == 62) { // locales added to a file: file, count, locales
                CargoId file = CargoId.SERIALIZER.readValue(in);
                for (int i = in.readInt(); i > 0; i--) {
                    Snapshot snapshot = Snapshot.create(file, AppLocale.ADAPTER.readValue(in), DateFormatter.currentStamp());
                    synchronized (issued) {
                        locales.putIfAbsent(snapshot.id(), snapshot);
                    }
                }
                out.writeBoolean(true);
            } else if (path.equals("/raw/lang-db/io-lang/rw") && opcode == 51) { // a user banned from translating a file, or let again, by root (User Administration): file, user, flag
                PendingTask.PendingTaskId ban = new PendingTask.PendingTaskId(CargoId.SERIALIZER.readValue(in), User.serializer.readValue(in));
                if (caller == null || !root(caller)) {
                    throw new RecoverableError("Not signed in.");
                }
                synchronized (issued) {
                    if (in.readBoolean()) {
                        banned.add(ban);
                    } else {
                        banned.remove(ban);
                    }
                }
                out.writeBoolean(true);
            } else if (path.equals("/raw/lang-db/io-lang/rw") && opcode == 26) { // a translation saved: entry, user, text, locale; the user's lock on it ends
                PendingEntry.PendingEntryId entry = PendingEntry.PendingEntryId.adapter.readValue(in);
                User user = User.serializer.readValue(in);
                String text = in.readString();
                synchronized (issued) {
                    translations.put(entry, text);
                    locks.remove(entry, user);
                    changes.put(entry, next());
                }
                out.writeBoolean(true);
            } else if (path.equals("/raw/lang-db/io-lang/rw") && opcode == 25) { // an entry's lock (flag set) or its release by its holder: entry, user, flag; the holder
                PendingEntry.PendingEntryId entry = PendingEntry.PendingEntryId.adapter.readValue(in);
                User user = User.serializer.readValue(in);
                out.writeBoolean(true);
                synchronized (issued) {
                    boolean lock = in.readBoolean();
                    if (lock ? holderOf(entry) == null : locks.remove(entry, user)) {
                        changes.put(entry, next());
                    }
                    if (lock && user.equals(locks.computeIfAbsent(entry, e -> user))) {
                        lockTimes.put(entry, DateFormatter.now()); // taken, or kept by its holder's call again
                    }
                    User.serializer.writeValue(out, holderOf(entry));
                }
            } else if (path.equals("/raw/lang-db/io-lang/rw") && opcode == 21) { // the text saved for an entry, or none
                PendingEntry.PendingEntryId entry = PendingEntry.PendingEntryId.adapter.readValue(in);
                out.writeBoolean(true);
                synchronized (issued) {
                    out.writeString(translations.get(entry));
                }
            } else if (path.equals("/raw/lang-db/io-lang/rw") && (opcode == 63 || opcode == 61)) { // a locale's bundle text of a file saved (63: file, locale, text) or read (61: file, locale)
                Snapshot.SnapshotId bundle = new Snapshot.SnapshotId(CargoId.SERIALIZER.readValue(in), AppLocale.ADAPTER.readValue(in));
                String text = opcode == 63 ? in.readString() : null;
                out.writeBoolean(true);
                synchronized (issued) {
                    if (opcode == 63) {
                        bundles.put(bundle, text);
                    } else {
                        out.writeString(bundles.get(bundle));
                    }
                }
            } else if (path.startsWith("/raw/mail-db/io-mail/") && opcode == 4) { // ItemClient.hasItem: no
                out.writeBoolean(true);
                out.writeBoolean(false);
            } else {
                throw new RecoverableError("Call " + opcode + " is not served.");
            }
        } catch (RuntimeException e) { // a call this server does not serve or cannot read
            out.writeBoolean(false);
            AppError.errorSerializer.writeValue(out, e instanceof AppError ? (AppError) e : new RecoverableError(e, "Bad call."));
        }
        out.writeBlockEnd();
        out.close();
        return holder.toByteArray();
    }

    private boolean signedHere(Keyring keyring) {
        Identity.PublicKey key;
        synchronized (issued) {
            key = issued.get(Keyring.getIdentityOf(keyring));
        }
        return key != null && Keyring.SharedSecret.derive(SALT, key).equals(Keyring.getSharedSecretOf(keyring));
    }

    /** SessionClient's login, sign-up and session calls, and the clan calls of the user service. */
    private void answer(byte opcode, boolean readOnly, User caller, ControlAwareReader in, TaggedDataWriter out) {
        synchronized (issued) {
            switch (opcode) {
                case 0x01: // is the name free (UserManager.checkName)
                    out.writeBoolean(true);
                    out.writeBoolean(!byName.containsKey(in.readString()));
                    break;
                case 0x02: // the user or clan of a name (UserManager.findUser), or none
                    out.writeBoolean(true);
                    User.serializer.writeValue(out, byName.get(in.readString()));
                    break;
                case -2: // a user's permissions (DbClient.setPermission): none kept
                    User.serializer.readValue(in);
                    out.writeBoolean(true);
                    Permissions.adapter.writeValue(out, Permissions.none());
                    break;
                case -3: // several users' permissions (DbClient.fetchItems: the rankings' rows): none kept
                    out.writeBoolean(true);
                    for (int i = in.readInt(); i > 0; i--) {
                        User.serializer.readValue(in);
                        Permissions.adapter.writeValue(out, Permissions.none());
                    }
                    break;
                case 0x30: // logout: the caller no longer connected
                    connected.remove(caller);
                case 0x2A: // guest login
                    out.writeBoolean(true);
                    break;
                case 0x31: // sign up with name and password (RegisterTask), the record after them
                    signUp(in.readString(), in.readString());
                    out.writeBoolean(true);
                    break;
                case 0x2D: { // register with name, password and email: signed in
                    User user = signUp(in.readString(), in.readString());
                    String email = in.readString();
                    if (email != null && !email.isEmpty()) {
                        emails.put(email, user);
                    }
                    out.writeBoolean(true);
                    Identity.adapter.writeValue(out, issue(user));
                    break;
                }
                case 0x0A: { // an account saved (UserManager.setProfile): the caller's own, or any by root
                    Account saved = Account.serializer.readValue(in);
                    if (caller == null || !caller.equals(saved.id()) && !root(caller)) {
                        throw new RecoverableError("Not signed in.");
                    }
                    accounts.put(saved.id(), saved);
                    out.writeBoolean(true);
                    break;
                }
                case 0x0B: { // a profile saved (UserManager.setSessionAsync): the caller's own, or any by root
                    app.account.status.Doc doc = app.account.status.Doc.serializer.readValue(in);
                    if (caller == null || !caller.equals(doc.getAccount()) && !root(caller)) {
                        throw new RecoverableError("Not signed in.");
                    }
                    profiles.put(doc.getAccount(), doc);
                    out.writeBoolean(true);
                    break;
                }
                case 0x0C: { // the caller's settings saved (UserManager.setSettingsAsync: the email given at sign-up)
                    app.account.status.Contact record = app.account.status.Contact.SERIALIZER.readValue(in);
                    if (caller == null || !caller.equals(record.id())) {
                        throw new RecoverableError("Not signed in.");
                    }
                    settings.put(caller, record);
                    out.writeBoolean(true);
                    break;
                }
                case 0x28: { // password recovery (UserManager.joinGame): the name and a section with the account's email
                    User user = byName.get(in.readString());
                    Email email = Section.ADAPTER.readValue(in).getFirstEmail();
                    if (user == null || email == null || !user.equals(emails.get(email.getAddress()))) {
                        throw new RecoverableError("Wrong user name or email.");
                    }
                    out.writeBoolean(true);
                    break;
                }
                case 0x2F: { // password change: name, old password, new password
                    User user = check(in.readString(), in.readString());
                    passwords.put(user, in.readString());
                    out.writeBoolean(true);
                    Identity.adapter.writeValue(out, issue(user));
                    break;
                }
                case 0x2B: // login with name and password, time synced
                    AccountRecord record = AccountRecord.SERIALIZER.readValue(in);
                    User user = logIn(record, check(in.readString(), in.readString()));
                    out.writeBoolean(true);
                    Identity.adapter.writeValue(out, issue(user));
                    out.writeLong(System.currentTimeMillis());
                    break;
                case 0x2C: // login through a platform: its user id, the user made on the first login; time synced
                    record = AccountRecord.SERIALIZER.readValue(in);
                    out.writeBoolean(true);
                    Identity.adapter.writeValue(out, issue(logIn(record, platformUser(in.readString()))));
                    out.writeLong(System.currentTimeMillis());
                    break;
                case 0x2E: // register through a platform: name, market, the platform's user name
                    in.readString();
                    Market.serializer.readValue(in);
                    out.writeBoolean(true);
                    Identity.adapter.writeValue(out, issue(platformUser(in.readString())));
                    break;
                case 0x3C: { // clan create (UserManager.joinTeam): name (as the clan tab's rule: 4 or more of a-z, A-Z, 0-9), flag, founder
                    String clanName = in.readString();
                    if (clanName == null || !clanName.matches("[a-zA-Z0-9]{4,}")) {
                        throw new RecoverableError("A clan's name takes 4 or more characters: a-z, A-Z, 0-9.");
                    }
                    User clan = named(clanName, User.UserType.CLAN);
                    in.readBoolean();
                    members.add(TeamMember.create(clan, User.serializer.readValue(in), Role.OWNER, null, DateFormatter.getInstance()));
                    out.writeBoolean(true);
                    break;
                }
                case 0x40: { // a member's role and title in a team (UserManager.moveTeamWithName): member, team, role (none: removed), title
                    User member = User.serializer.readValue(in);
                    User team = User.serializer.readValue(in);
                    Role role = Role.adapter.readValue(in);
                    String title = in.readString();
                    members.removeIf(m -> role == null && m.getUser().equals(member) && m.getTeam().equals(team));
                    for (TeamMember m : members) {
                        if (m.getUser().equals(member) && m.getTeam().equals(team)) {
                            TeamMember.setRole(m, role);
                            TeamMember.setMoniker(m, title);
                        }
                    }
                    // a request to join the team: a role accepts it (a membership), none retracts it; either way it goes
                    if (invites.removeIf(i -> i.getTeam().equals(team) && i.getUser().equals(member)) && role != null) {
                        members.add(TeamMember.create(team, member, role, title, DateFormatter.getInstance()));
                    }
                    out.writeBoolean(true);
                    break;
                }
                case 0x3D: { // join request (UserManager.join): the clan, the caller's group, a message
                    if (caller == null) {
                        throw new RecoverableError("Not signed in.");
                    }
                    TeamInvite invite = new TeamInvite(new TeamInvite.TeamInviteId(User.serializer.readValue(in), caller));
                    User.serializer.readValue(in);
                    TeamInvite.setMoniker(invite, in.readString());
                    TeamInvite.setTeamHandle(invite, DateFormatter.getInstance());
                    TeamInvite.setMemberHandle(invite, DateFormatter.getInstance());
                    invites.add(invite);
                    out.writeBoolean(true);
                    break;
                }
                case 0x1E: // DbClient.fetchUser (no body): the client version this server needs, none
                    if (!readOnly) {
                        out.writeBoolean(true);
                        UpdateCheck check = new UpdateCheck();
                        check.setDate(SemanticVersion.EMPTY);
                        check.setTimestamp(DateFormatter.getInstance());
                        UpdateCheck.serializer.writeValue(out, check);
                        break;
                    }
                    // session refresh of a known identity, time synced
                    AccountRecord.SERIALIZER.readValue(in);
                    Identity creator = Identity.adapter.readValue(in);
                    if (creator == null || !creator.getKey().equals(issued.get(creator.getUserId()))) {
                        throw new RecoverableError("Unknown identity.");
                    }
                    out.writeBoolean(true);
                    Identity.adapter.writeValue(out, creator);
                    out.writeLong(System.currentTimeMillis());
                    break;
                default:
                    throw new RecoverableError("Call " + opcode + " is not served.");
            }
        }
    }

    /** A login kept in the login log: its record (the device) as the client sent it, with its new id, its user, this call's address and time. */
    private User logIn(AccountRecord record, User user) {
        record.recordId = new AccountRecord.AccountRecordId(new Uid(next(), 0L));
        record.account = user;
        record.name = address.get();
        record.extras = DateFormatter.getInstance();
        logins.add(record);
        return user;
    }

    /** A new user under a free name. */
    private User signUp(String name, String password) {
        User user = named(name, crew(name) ? User.UserType.CREW : User.UserType.PEER);
        passwords.put(user, password);
        app.account.status.Contact record = new app.account.status.Contact(user); // no address, flags or terms yet
        app.account.status.Contact.setAddress(record, Section.create(""));
        app.account.status.Contact.setOptions(record, new app.format.number.BitArray());
        app.account.status.Contact.setTerms(record, new app.cache.Settings2());
        settings.put(user, record);
        return user;
    }

    /** Whether the server's operator names the account crew (-Dstandin.server.crew, comma-separated names, read at its sign-up): a crew user's account. */
    private static boolean crew(String name) {
        return Arrays.stream(System.getProperty("standin.server.crew", "").split(",")).anyMatch(crew -> !crew.trim().isEmpty() && crew.trim().equals(name));
    }

    /** Whether two pool entries' speed ranges (each from one speed to the other) overlap. */
    private static boolean overlap(SpeedRule.Speed[] a, SpeedRule.Speed[] b) {
        return Math.max(Math.min(a[0].ordinal(), a[1].ordinal()), Math.min(b[0].ordinal(), b[1].ordinal()))
                <= Math.min(Math.max(a[0].ordinal(), a[1].ordinal()), Math.max(b[0].ordinal(), b[1].ordinal()));
    }

    /** A pool entry as its codec reads it: the fields given, read back. */
    private static <T> T entry(AbstractSerializer<T> codec, java.util.function.Consumer<TaggedDataWriter> fields) {
        ByteChunkBuffer.BufferHolder holder = new ByteChunkBuffer.BufferHolder(64);
        TaggedDataWriter out = new TaggedDataWriter(new SinkDataWriter(ByteChunkBuffer.fromHolder(holder)));
        fields.accept(out);
        out.close();
        return codec.readObject(new ControlAwareReader(DataInputSource.of(ArraySource.of(holder.toByteArray()))), 1);
    }

    /** A user's balances by product: a new account starts with the coins the cash header gives (CoinPricing's starting coins). */
    private Map<Purchase2.PurchaseId, Long> balances(User user) {
        return coins.computeIfAbsent(user, u -> new LinkedHashMap<>(Map.of(Purchase2.DEFAULT_ID, CoinPricing.getStartingCoins(CoinPricing.createDefaults()))));
    }

    /** Takes the coins from the user's balance; too few gets the protocol's error. */
    private void charge(User user, Purchase2.PurchaseId coins, long amount) {
        Map<Purchase2.PurchaseId, Long> held = balances(user);
        if (held.getOrDefault(coins, 0L) < amount) {
            throw new RecoverableError("Not enough coins.");
        }
        held.merge(coins, -amount, Long::sum);
    }

    /** A new user or clan under a free name. */
    private User named(String name, User.UserType type) {
        if (byName.containsKey(name)) {
            throw new RecoverableError("The name " + name + " is taken.");
        }
        User user = User.create(type, next());
        byName.put(name, user);
        names.put(user, name);
        return user;
    }

    /**
     * A page of memberships or join requests (keyed by clan and user): a clan's of users of the
     * type, or a user's of clans of the type.
     */
    private <T extends Identifiable<? extends PairHolder<User, User>>> void page(TaggedDataWriter out, List<T> rows,
            AbstractSerializer<T> codec, User owner, User.UserType type) {
        List<T> found = new ArrayList<>();
        synchronized (issued) {
            for (T row : rows) {
                Pair<User, User> pair = row.id().getValue();
                if (owner.equals(pair.getFirst()) && pair.getSecond().getType() == type
                        || owner.equals(pair.getSecond()) && pair.getFirst().getType() == type) {
                    found.add(row);
                }
            }
        }
        out.writeBoolean(true);
        out.writeLong(found.size());
        for (T row : found) {
            codec.writeValue(out, row);
        }
    }

    /** An entry's lock holder, or none once the lock lapsed: 30 s after its holder took it last, as the client reckons a lock held (PendingEntry.isRecent). */
    private User holderOf(PendingEntry.PendingEntryId entry) {
        if (locks.containsKey(entry) && lockTimes.get(entry) < DateFormatter.now() - 30000L) {
            locks.remove(entry);
            changes.put(entry, next());
        }
        return locks.get(entry);
    }

    /** A new id: the time, or one more than the last id. */
    private long next() {
        synchronized (issued) {
            return lastUser = Math.max(lastUser + 1, System.currentTimeMillis());
        }
    }

    private User platformUser(String id) {
        return byName.containsKey(id) ? byName.get(id) : signUp(id, null);
    }

    /** The user of a name whose password matches; otherwise the protocol's error. */
    private User check(String name, String password) {
        User user = byName.get(name);
        if (user == null || !password.equals(passwords.get(user))) {
            throw new RecoverableError("Wrong user name or password.");
        }
        return user;
    }

    /**
     * A user's account as the account table gives it: the one saved (0x0A); else root (ENABLED_ROOT)
     * when its name is one of the administrators the server's operator names in
     * -Dstandin.server.roots (comma-separated).
     */
    private Account account(User user, String name) {
        synchronized (issued) {
            if (accounts.containsKey(user)) {
                return accounts.get(user);
            }
        }
        Account account = Account.create(user, name);
        for (String root : System.getProperty("standin.server.roots", "").split(",")) {
            if (!root.trim().isEmpty() && root.trim().equals(name)) {
                account.setStatus(app.account.status.AccountStatus.ENABLED_ROOT);
            }
        }
        return account;
    }

    /** Whether the user's account is root (an administrator). */
    private boolean root(User user) {
        return account(user, names.get(user)).getStatus() == app.account.status.AccountStatus.ENABLED_ROOT;
    }

    /**
     * The table calls of AbstractRemoteCacheClient (on /api/ paths), answered as by an empty table,
     * except that the account table holds the account of each user that logged in here.
     */
    private void answerTable(String path, byte opcode, ControlAwareReader in, TaggedDataWriter out) {
        if (opcode == 101 && path.endsWith("/account")) { // GET of an account
            User user = User.serializer.readValue(in);
            boolean known;
            String name;
            synchronized (issued) {
                known = names.containsKey(user);
                name = names.get(user);
            }
            out.writeBoolean(true);
            out.writeFlag(known);
            if (known) {
                Account.serializer.writeValue(out, account(user, name));
            }
            return;
        }
        if (opcode == 102 && path.endsWith("/account")) { // GET_ALL of accounts: those of the users known here
            List<Account> found = new ArrayList<>();
            for (long i = in.readLong(); i > 0; i--) {
                User user = User.serializer.readValue(in);
                synchronized (issued) {
                    if (names.containsKey(user)) {
                        found.add(account(user, names.get(user)));
                    }
                }
            }
            out.writeBoolean(true);
            out.writeLong(found.size());
            for (Account account : found) {
                Account.serializer.writeValue(out, account);
            }
            return;
        }
        if ((opcode == 1 || opcode == 3) && path.endsWith("/request") || opcode == 3 && path.endsWith("/mandate")) {
            // RequestStub's and MandateRequest's pages: from, to, the clan or user, the other side's type
            in.readLong();
            in.readLong();
            User owner = User.serializer.readValue(in);
            User.UserType type = User.UserType.serializer.readValue(in);
            if (path.endsWith("/request")) {
                page(out, invites, TeamInvite.serializer, owner, type);
            } else {
                page(out, members, TeamMember.serializer, owner, type);
            }
            return;
        }
        if (opcode == 10 && path.endsWith("/mandate")) { // several users' clan memberships (MandateRequest.requestItems: the users, a flag)
            List<User> users = new ArrayList<>();
            for (long i = in.readLong(); i > 0; i--) {
                users.add(User.serializer.readValue(in));
            }
            List<TeamMember> found = new ArrayList<>();
            synchronized (issued) {
                members.stream().filter(member -> users.contains(member.getUser())).forEach(found::add);
            }
            rows(out, found, TeamMember.serializer);
            return;
        }
        if (opcode == 105 && path.endsWith("/mandate")) { // a user's clan memberships (UserManager.loadLogonData)
            in.readLong();
            in.readLong();
            page(out, members, TeamMember.serializer, User.serializer.readValue(in), User.UserType.CLAN);
            return;
        }
        if (path.endsWith("/io-room/sheet")) { // the rooms created (SheetStoreImpl)
            List<RoomData> found = new ArrayList<>();
            synchronized (issued) {
                if (opcode == 101 || opcode == 107) {
                    RoomData room = rooms.get(EntryWrapper.CODEC.readValue(in));
                    if (room != null) {
                        found.add(room);
                    }
                } else if (opcode == 103) {
                    found.addAll(rooms.values());
                } else {
                    throw new RecoverableError("Call " + opcode + " is not served.");
                }
            }
            out.writeBoolean(true);
            if (opcode == 103) {
                out.writeLong(found.size());
            } else {
                out.writeFlag(!found.isEmpty());
            }
            for (int i = 0; opcode != 107 && i < found.size(); i++) {
                RoomData.CREATOR.writeValue(out, found.get(i));
            }
            return;
        }
        if (opcode == 104 && path.endsWith("/mark_tribute")) { // a user's tributes: the awards given to the user (mark rw 21) not yet expired
            in.readLong();
            in.readLong();
            User owner = User.serializer.readValue(in);
            List<app.achievements.Award> given = new ArrayList<>();
            synchronized (issued) {
                tributes.stream().filter(tribute -> tribute.key.getValue().getFirst().equals(owner) && tribute.expire > System.currentTimeMillis()).forEach(given::add);
            }
            rows(out, given, app.achievements.Award.codec);
            return;
        }
        if (opcode == 102 && path.endsWith("/io-mark/mark")) { // the saved awards of the keys asked
            List<app.achievements.Achievement> found = new ArrayList<>();
            for (long i = in.readLong(); i > 0; i--) {
                app.achievements.Achievement.AchievementKey key = app.achievements.Achievement.AchievementKey.ADAPTER.readValue(in);
                synchronized (issued) {
                    if (awards.containsKey(key)) {
                        found.add(awards.get(key));
                    }
                }
            }
            rows(out, found, app.achievements.Achievement.ADAPTER);
            return;
        }
        if (opcode == 103 && path.endsWith("/io-mark/mark")) { // the awards saved
            rows(out, awards.values(), app.achievements.Achievement.ADAPTER);
            return;
        }
        if (opcode == 103 && path.endsWith("/io-pool/setup")) { // the quick games saved
            rows(out, matches.values(), Match.serializer);
            return;
        }
        switch (opcode) {
            case 101: // GET: no record under the key
            case 107: // CONTAINS: no
                out.writeBoolean(true);
                out.writeFlag(false);
                break;
            case 102: // GET_ALL
            case 103: // RANGE
            case 104: // RANGE_BY_OWNER
            case 105: // RANGE_BY_QUERY: no records
            case 106: // COUNT
            case 21: // a page of a stream or look-up (EventStream, LocaleLookupClient ...): no records
                out.writeBoolean(true);
                out.writeLong(0L);
                break;
            default:
                throw new RecoverableError("Call " + opcode + " is not served.");
        }
    }

    /** A table's range answer: every row kept, in order. */
    private <T> void rows(TaggedDataWriter out, java.util.Collection<T> kept, AbstractSerializer<T> codec) {
        List<T> found;
        synchronized (issued) {
            found = new ArrayList<>(kept);
        }
        out.writeBoolean(true);
        out.writeLong(found.size());
        for (T row : found) {
            codec.writeValue(out, row);
        }
    }

    /**
     * A room's play calls on its games: a game created (8: password, owner, name, description,
     * icon, colour, link, its competition, offers and settings, then its world compressed; its
     * location, its match made with it, kept with the room; its sponsors' coins taken from the
     * owner's balance, too few refused), a player joining (6: game, user, the user joined for,
     * message) or leaving (7: game, user), the game started (5: game), deleted (9: game, flagged)
     * or its flag set (14: game, flag).
     */
    private void answerPlay(byte opcode, ControlAwareReader in, TaggedDataWriter out, String room) {
        if (opcode == 8) {
            String password = in.readString();
            Page game = new Page(new Location(new Uid(next(), 0L)));
            Page.setReady(game, password != null && !password.isEmpty());
            Page.setOwner(game, User.serializer.readValue(in));
            Page.setName(game, in.readString());
            Page.setPath(game, in.readString());
            Page.setInfo(game, Picture.FACTORY.readValue(in));
            Page.setIndex(game, in.readInt());
            Page.setTitle(game, in.readString());
            Page.setClock(game, Competition.serializer.readValue(in));
            OfferBundle sponsors = OfferBundle.SERIALIZER.readValue(in);
            Page.setTracker(game, sponsors);
            Page.setSpec(game, GameSettings.SERIALIZER.readValue(in));
            ExchangeRate.ExchangeRateTable rates = new ExchangeRate.ExchangeRateTable();
            rates.rates = new ArrayList<>();
            long fee = app.map.download.ShopManager.computeBundleCost(sponsors, rates); // the sponsors' coins, charged to the creator
            synchronized (issued) {
                charge(game.getOwner(), Purchase2.DEFAULT_ID, fee);
                gamePasswords.put(game.id(), password);
                make(game, room, in.readBytes());
            }
            out.writeBoolean(true);
            Location.serializer.writeValue(out, game.id());
            return;
        }
        Location location = Location.serializer.readValue(in);
        synchronized (issued) {
            Page game = games.get(location);
            if (game == null) {
                throw new RecoverableError("No such game.");
            }
            GameAddress match = played.get(location).id();
            if (opcode == 9 || opcode == 14) { // a game deleted (9: flagged) or its flag set as sent (14: restored with false)
                Page.setFlagged(game, opcode == 9 || in.readBoolean());
            } else if (opcode == 5) {
                start(game, match);
                Page.setShape(game, new Step(Step.StepState.LIVE, DateFormatter.getInstance(), 0L));
            } else {
                User user = User.serializer.readValue(in);
                if (opcode == 6) {
                    User.serializer.readValue(in); // the user joined for
                    admit(location, in.readString());
                }
                enrol(game, match, user, opcode == 6);
            }
        }
        out.writeBoolean(true);
    }

    /** A game made in a room (its path here), its page set up: its state, its match, kept with the world it starts from (compressed). */
    private app.game.model.GameSession make(Page game, String room, byte[] world) {
        Page.setShape(game, new Step(Step.StepState.INIT, DateFormatter.getInstance(), 0L));
        Page.setExtra(game, joined(new ArrayList<>()));
        Page.setAnchor(game, DateFormatter.getInstance());
        Page.setPeak(game, DateFormatter.getInstance());
        Page.setMode(game, Mode.NONE);
        app.game.model.GameSession match = new app.game.model.GameSession(new GameAddress(new Uid(next(), 0L)));
        app.game.model.GameSession.setLocation(match, game.id());
        match.info = game.getOwner();
        match.name = game.getName();
        match.label = game.getPath();
        match.kind = game.get();
        match.count = game.getIndex();
        match.tag = game.getTitle();
        match.createdAt = match.updatedAt = System.currentTimeMillis();
        match.position = ClockState.start(DateFormatter.getInstance());
        match.extra = game.extra;
        games.put(game.id(), game);
        played.put(game.id(), match);
        made.put(game.id(), room);
        worlds.put(match.id(), world);
        return match;
    }

    /**
     * A pair's game from the pool: the quick game's, made in its room from its template's map as a
     * room's game is (its fields those of play call 8, its name's {ITER} the quick game's count of
     * games), both players enrolled; as the pool's game server sets it up itself, each of the pair
     * joins the next free nation (the match's join) and the game starts as play call 5 starts one.
     */
    private Location quickGame(Match quick, User... pair) {
        Match.setCapacity(quick, Match.getCapacity(quick) + 1);
        Page game = new Page(new Location(new Uid(next(), 0L)));
        Page.setOwner(game, Match.getGameConfig(quick));
        Page.setName(game, Match.getTitle(quick).replace("{ITER}", String.valueOf(Match.getCapacity(quick))));
        Page.setPath(game, Match.getDescription(quick));
        Page.setInfo(game, Match.getLocation(quick));
        Page.setIndex(game, pair.length);
        Page.setTitle(game, Match.getLabel(quick));
        Page.setClock(game, Match.getForm(quick));
        Page.setTracker(game, Match.getRule(quick));
        Page.setSpec(game, templates.get(Match.getWare(quick)).getSettings());
        gamePasswords.put(game.id(), "");
        app.game.model.GameSession match = make(game, String.valueOf(rooms.get(Match.getRoom(quick)).getPath()), maps.get(Match.getWare(quick)));
        app.game.save.World world = app.game.save.World.FACTORY.readValue(ByteSource.inflate(worlds.get(match.id())));
        for (int i = 0, free = 0; i < pair.length; i++, free++) {
            enrol(game, match.id(), pair[i], true);
            while (!world.getUnit(free).isBlockedBy(world) || !world.getUnit(free).isVisible() || world.getUnit(free).getIdentity() != null) {
                free++; // a nation the game's unit list offers, and nobody's
            }
            game.world.load.alter.JoinAlter<app.id.Count> joined = new game.world.load.alter.JoinAlter<>();
            joined.joinedWorld = account(pair[i], names.get(pair[i]));
            joined.player = world.getUnit(free).getPosition();
            joined.previous = joined.order = pair[i];
            play(match.id(), pair[i], new RawKey(app.world.codec.WorldCodec.INSTANCE.getDecoder().toBytes(joined)), orders.computeIfAbsent(match.id(), m -> new ArrayList<>()));
        }
        start(game, match.id());
        Page.setShape(game, new Step(Step.StepState.LIVE, DateFormatter.getInstance(), 0L));
        return game.id();
    }

    /** A join of a protected game (its page ready) gives the game's password; else the protocol's error. */
    private void admit(Location game, String password) {
        if (Page.isReady(games.get(game)) && !gamePasswords.get(game).equals(password)) {
            throw new RecoverableError("Wrong password.");
        }
    }

    /** A player joining a game (or leaving it): its players, its match's and its count, the page's timestamp. */
    private void enrol(Page game, GameAddress match, User user, boolean joins) {
        Location location = game.id();
        players.removeIf(p -> p.id().equals(new Checkpoint.CheckpointKey(location, user)));
        states.removeIf(p -> p.id().equals(new GameState.GameStateKey(match, user)));
        game.extra.entries.removeIf(e -> user.equals(e.value));
        if (joins) {
            players.add(Checkpoint.create(location, user, DateFormatter.getInstance()));
            GameState state = new GameState(new GameState.GameStateKey(match, user));
            GameState.setHint(state, DateFormatter.getInstance());
            states.add(state);
            game.extra.entries.add(new EntryList.TimedEntry(System.currentTimeMillis(), user));
        }
        Page.setTimestamp(game, game.extra.entries.size());
    }

    /**
     * A game's start, as its game server makes it: the match's world, with the orders kept so far
     * (the players' joins) applied by the world's own alter handler as they came (play), starts as the
     * game does (Updater.startGame: nations nobody took are dropped, fewer than two left is refused,
     * the clock runs) and is kept as of those orders; an init order after them has the players'
     * sessions load it.
     */
    private void start(Page page, GameAddress match) {
        app.game.save.World world = app.game.save.World.FACTORY.readValue(ByteSource.inflate(worlds.get(match)));
        List<RawKey> sent = orders.computeIfAbsent(match, m -> new ArrayList<>());
        app.ai.control.Updater.startGame(world, DateFormatter.getInstance());
        game.world.load.alter.InitAlter init = new game.world.load.alter.InitAlter();
        init.owner = DateFormatter.getInstance();
        init.target = page.getClock().getKind();
        sent.add(new RawKey(app.world.codec.WorldCodec.INSTANCE.getDecoder().toBytes(init)));
        worlds.put(match, Compressor.compress(app.game.save.World.FACTORY.toBytes(world)));
        applied.put(match, sent.size());
    }

    /**
     * The tables of a room's games: the games (play sheet: by location, all, their count), the
     * players joined (play enrol: by game and user, a user's, a game's (1)), each game's match
     * (play space: a game's (2); game sheet: by address, a game's (1), several games' (3)) and the
     * players in the matches (game enrol: by match and user, a user's, a match's (1)).
     */
    private void answerGames(String path, byte opcode, ControlAwareReader in, TaggedDataWriter out, String room) {
        boolean play = path.contains("/io-play/");
        String table = path.substring(path.lastIndexOf('/') + 1);
        synchronized (issued) {
            if (play && table.equals("sheet")) {
                table(opcode, in, out, games.values().stream().filter(g -> room.equals(made.get(g.id()))).collect(java.util.stream.Collectors.toList()), Location.serializer, Page.serializer, Location.serializer, Page::id);
            } else if (play && table.equals("enrol")) {
                table(opcode, in, out, players, Checkpoint.CheckpointKey.serializer, Checkpoint.serializer, Location.serializer, Checkpoint::getLocation);
            } else if (table.equals("sheet")) {
                table(opcode, in, out, played.values().stream().filter(m -> room.equals(made.get(m.location))).collect(java.util.stream.Collectors.toList()), GameAddress.serializer, app.game.model.GameSession.serializer, Location.serializer, m -> m.location);
            } else if (table.equals("enrol")) {
                table(opcode, in, out, states, GameState.GameStateKey.serializer, GameState.serializer, GameAddress.serializer, GameState::getAddress);
            } else if (opcode == 2) { // the space table: a game's match, as the pair of the two
                in.readLong();
                in.readLong();
                app.game.model.GameSession match = played.get(Location.serializer.readValue(in));
                out.writeBoolean(true);
                out.writeLong(match == null ? 0L : 1L);
                if (match != null) {
                    app.game.model.PairHolder.serializer.writeValue(out, new app.game.model.PairHolder(new app.game.model.PairHolder.Pair(match.location, match.id())));
                }
            } else {
                throw new RecoverableError("Call " + opcode + " is not served.");
            }
        }
    }

    /**
     * A table's calls on the rows kept: GET (101), GET_ALL (102), RANGE (103), RANGE_BY_OWNER
     * (104: the rows keyed by the user), COUNT (106), and the rows of one or several owners (1 and
     * 3: range, the owner or a count of owners, a flag), each row's owner given by of.
     */
    private <K extends Box.ComparableBox, V extends Identifiable<K>, O> void table(byte opcode, ControlAwareReader in, TaggedDataWriter out,
            List<V> rows, AbstractSerializer<K> keys, AbstractSerializer<V> codec, AbstractSerializer<O> owners, java.util.function.Function<V, O> of) {
        List<Object> wanted = new ArrayList<>();
        if (opcode == 101 || opcode == 102) {
            for (long i = opcode == 101 ? 1 : in.readLong(); i > 0; i--) {
                wanted.add(keys.readValue(in));
            }
        } else if (opcode == 103 || opcode == 104 || opcode == 1 || opcode == 3) {
            in.readLong();
            in.readLong();
            for (long i = opcode == 3 ? in.readLong() : opcode == 103 ? 0 : 1; i > 0; i--) {
                wanted.add(opcode == 104 ? User.serializer.readValue(in) : owners.readValue(in));
            }
        } else if (opcode != 106) {
            throw new RecoverableError("Call " + opcode + " is not served.");
        }
        List<V> found = new ArrayList<>();
        for (V row : rows) {
            Object owner = opcode == 104 ? ((PairHolder<?, ?>) row.id()).getValue().getSecond() : opcode == 101 || opcode == 102 ? row.id() : of.apply(row);
            if (opcode == 103 || opcode == 106 || wanted.contains(owner)) {
                found.add(row);
            }
        }
        out.writeBoolean(true);
        if (opcode == 101) {
            out.writeFlag(!found.isEmpty());
            codec.writeValue(out, found.isEmpty() ? null : found.get(0));
            return;
        }
        out.writeLong(found.size());
        for (int i = 0; opcode != 106 && i < found.size(); i++) {
            codec.writeValue(out, found.get(i));
        }
    }

    /** The room a play or game call is for: its path here (/api/PATH-db/...). */
    private static String room(String path) {
        return path.substring(path.indexOf('/', 1) + 1, path.indexOf("-db/"));
    }

    /** A game's players: the entries as they joined. */
    private static EntryList joined(List<EntryList.TimedEntry> entries) {
        EntryList list = new EntryList();
        EntryList.setEntries(list, entries);
        return list;
    }

    /**
     * NetworkRequestSender's game calls (plain forms, and their compressed forms 5-7): a match's
     * world (the one its host sent with its game, or none, under mark 0; the one its start made,
     * under the mark of the orders it holds),
     * orders kept as sent, each under the next mark, and polls answered with the orders after the
     * caller's mark.
     */
    private void answerGame(byte opcode, ArraySource source, ControlAwareReader in, TaggedDataWriter out) {
        GameAddress match = GameAddress.serializer.readValue(in);
        User user = User.serializer.readValue(in);
        synchronized (issued) {
            List<RawKey> sent = orders.computeIfAbsent(match, m -> new ArrayList<>());
            switch (opcode) {
                case 1: // the match, its source mark, and its world as its host sent it (none: no value)
                case 5: // the same, the world compressed
                    if (opcode == 5 && !worlds.containsKey(match)) {
                        throw new RecoverableError("No world.");
                    }
                    out.writeBoolean(true);
                    GameAddress.serializer.writeValue(out, match);
                    Uid.codec.writeValue(out, new Uid(0L, applied.getOrDefault(match, 0)));
                    if (opcode == 5) {
                        out.writeBytes(worlds.get(match));
                    } else if (worlds.containsKey(match)) {
                        new RawCodec(null).writeValue(out, new RawKey(ByteSource.inflate(worlds.get(match))));
                    } else {
                        out.writeBoolean(false);
                    }
                    break;
                case 3: // the order's bytes as the client serialized them
                case 7: // the same, compressed
                    play(match, user, opcode == 3 ? new RawCodec(source).readValue(in) : alter(ByteSource.inflate(in.readBytes()), match), sent);
                    out.writeBoolean(true);
                    break;
                case 2: // the orders after the mark, each with the match and its own mark
                case 6: { // the same, each order compressed
                    int mark = (int) Uid.codec.readValue(in).getLow();
                    out.writeBoolean(true);
                    out.writeLong(sent.size() - mark);
                    for (int i = mark; i < sent.size(); i++) {
                        GameAddress.serializer.writeValue(out, match);
                        Uid.codec.writeValue(out, new Uid(0L, i + 1));
                        if (opcode == 2) {
                            new RawCodec(source).writeValue(out, sent.get(i));
                        } else {
                            out.writeBytes(Compressor.compress(sent.get(i).value.getBytes(StandardCharsets.ISO_8859_1)));
                        }
                    }
                    break;
                }
                default:
                    throw new RecoverableError("Call " + opcode + " is not served.");
            }
        }
    }

    /**
     * An order kept and played on the match's world as the game server plays it: a player's turn
     * (its input, WorldStateAlter) is passed on as that player's send and handed in to the world's
     * journal, the other orders applied as the players' sessions apply them (WorldCodec); once every
     * player's nation of a started world has its turn handed in, the AI plans its nations' turns and
     * the project's Updater computes the update (as the director does) and an exec is passed on,
     * after which the players load the updated world.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void play(GameAddress match, User user, RawKey order, List<RawKey> sent) {
        Object request;
        try {
            request = app.world.codec.WorldCodec.INSTANCE.getEncoder().readValue(order.value.getBytes(StandardCharsets.ISO_8859_1));
        } catch (RuntimeException other) {
            request = null;
        }
        if (request instanceof game.world.load.alter.WorldStateAlter) {
            game.world.load.alter.SendAlter send = new game.world.load.alter.SendAlter();
            send.order = user;
            order = new RawKey(app.world.codec.WorldCodec.INSTANCE.getDecoder().toBytes(send));
        }
        sent.add(order);
        if (!worlds.containsKey(match)) {
            return; // no world kept: orders are only passed on
        }
        game.world.load.alter.Alter alter;
        try {
            alter = app.world.codec.WorldCodec.INSTANCE.getDecoder().readValue(order.value.getBytes(StandardCharsets.ISO_8859_1));
        } catch (RuntimeException other) {
            return;
        }
        app.game.save.World world = app.game.save.World.FACTORY.readValue(ByteSource.inflate(worlds.get(match)));
        if (alter instanceof game.world.load.alter.Alter.OrderAlter) {
            app.world.codec.WorldCodec.INSTANCE.handleAlter(world, alter);
        }
        if (request instanceof game.world.load.alter.WorldStateAlter) {
            world.getChangeLog().putEntry((app.journal.wire.Entry) ((game.world.load.alter.WorldStateAlter) request).state);
        }
        boolean turnIn = !world.getClock().isInit() && !world.getSettings2().isOver();
        for (int i = 0; i < world.getUnitCount(); i++) {
            app.diplomacy.Unit nation = world.getUnit(i);
            turnIn &= !nation.isActive() || !nation.hasGoal() || world.getChangeLog().containsEntry(nation);
        }
        if (turnIn) {
            app.cache.CacheBuffer cache = new app.cache.CacheBuffer(app.game.save.World.FACTORY.fromGame(world));
            app.journal.wire.EntryList ai = app.ai.control.AiRunner.runAi(app.ai.control.AiRunner.StopFlag.create(), world,
                    new app.pathfind.AStarPathFinder(), false, cache, null); // the AI nations' turns, as the director plans them
            world = app.ai.control.Updater.computeUpdate(false, world, DateFormatter.getInstance(), ai, new app.pathfind.AStarPathFinder(), new ArrayList<>(), cache);
            game.world.load.alter.ExecAlter exec = new game.world.load.alter.ExecAlter();
            exec.value = app.id.Count.of((int) world.getPendingClock().getTurnCount()); // the turn the update brings
            sent.add(new RawKey(app.world.codec.WorldCodec.INSTANCE.getDecoder().toBytes(exec)));
        }
        worlds.put(match, Compressor.compress(app.game.save.World.FACTORY.toBytes(world)));
        applied.put(match, sent.size());
    }

    /**
     * An order as the game server passes it on: a player's request to join a nation (the world's
     * alters, WorldCodec) becomes the join of the requesting user, who is then a player of the
     * match's game; anything else as it was sent.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private RawKey alter(byte[] order, GameAddress match) {
        Object request;
        try {
            request = app.world.codec.WorldCodec.INSTANCE.getEncoder().readValue(order);
        } catch (RuntimeException other) {
            return new RawKey(order);
        }
        if (!(request instanceof game.world.load.alter.JoinRequestAlter)) {
            return new RawKey(order);
        }
        game.world.load.alter.JoinRequestAlter join = (game.world.load.alter.JoinRequestAlter) request;
        game.world.load.alter.JoinAlter joined = new game.world.load.alter.JoinAlter();
        joined.joinedWorld = join.joinedWorld;
        joined.player = join.player;
        joined.previous = join.previous;
        joined.order = join.world;
        played.values().stream().filter(m -> m.id().equals(match)).forEach(m -> {
            admit(m.location, join.name);
            enrol(games.get(m.location), match, join.world, true);
        });
        return new RawKey(app.world.codec.WorldCodec.INSTANCE.getDecoder().toBytes(joined));
    }

    /**
     * A wall's calls: WallClient's read mark (1), post (2), delete (3) and pin (4), EntryClient's
     * page (14) and count (24) of the posts after a stamp, ShownClient's read mark (1).
     */
    private void answerWall(String wall, String kind, byte opcode, ArraySource source, ControlAwareReader in, TaggedDataWriter out) {
        RawCodec keys = new RawCodec(source);
        synchronized (issued) {
            List<SnapshotEntry<RawKey>> posts = walls.computeIfAbsent(wall, w -> new ArrayList<>());
            if (kind.equals("rw") && opcode == 1) {
                marks.put(Arrays.asList(wall, keys.readValue(in), User.serializer.readValue(in)), Stamp.codec.readValue(in));
            } else if (kind.equals("rw") && opcode == 2) {
                Uid uid = new Uid(next(), 0L);
                SnapshotEntry<RawKey> post = new SnapshotEntry<>(new SnapshotItem<>(keys.readValue(in), uid));
                post.user = User.serializer.readValue(in);
                post.title = in.readString();
                post.stamp = new Stamp(uid);
                post.startTime = post.endTime = System.currentTimeMillis();
                posts.add(post);
            } else if (kind.equals("rw") && (opcode == 3 || opcode == 4)) {
                SnapshotItem<RawKey> item = new SnapshotItem.Codec<>(keys).readValue(in);
                boolean pinned = opcode == 4 && in.readBoolean();
                posts.removeIf(post -> opcode == 3 && post.item.equals(item));
                posts.stream().filter(post -> post.item.equals(item)).forEach(post -> post.pinned = pinned);
            } else if (kind.equals("entry") && (opcode == 14 || opcode == 24)) {
                if (opcode == 14) {
                    in.readLong();
                    in.readLong();
                }
                RawKey key = keys.readValue(in);
                Stamp after = Stamp.codec.readValue(in);
                List<SnapshotEntry<RawKey>> found = new ArrayList<>();
                for (SnapshotEntry<RawKey> post : posts) {
                    if (key.equals(post.item.getValue().getFirst()) && (after == null || post.stamp.isAfter(after))) {
                        found.add(0, post); // newest first
                    }
                }
                out.writeBoolean(true);
                out.writeLong(found.size());
                for (int i = 0; opcode == 14 && i < found.size(); i++) {
                    new SnapshotEntry.Codec<>(keys).writeValue(out, found.get(i));
                }
                return;
            } else if (kind.equals("shown") && opcode == 1) {
                SnapshotRef<RawKey> ref = new SnapshotRef<>(new SnapshotRef.Cell<>(keys.readValue(in), User.serializer.readValue(in)));
                ref.stamp = marks.get(Arrays.asList(wall, ref.cell.getValue().getFirst(), ref.cell.getValue().getSecond()));
                out.writeBoolean(true);
                new SnapshotRef.RefCodec<>(keys).writeValue(out, ref); // with no stamp when the user has no read mark
                return;
            } else {
                throw new RecoverableError("Call " + opcode + " is not served.");
            }
            out.writeBoolean(true);
        }
    }

    /**
     * A chat's posts (TopicRpcClient): a text posted to a channel (0x14: the channel's key, the text;
     * kept with the poster and this server's time, answered with no entry, as the sync brings it), its
     * users (0x29: those connected) and a channel's posts since a time (0x2A: the key, the time, the
     * clan flag: those kept after it, the users connected and this server's time, the next sync's start).
     */
    private void answerChat(String path, byte opcode, User caller, ArraySource source, ControlAwareReader in, TaggedDataWriter out) {
        RawKey channel = new RawCodec(source).readValue(in);
        synchronized (issued) {
            List<Pair<Long, UserMessage>> said = chats.computeIfAbsent(Arrays.asList(path, channel), c -> new ArrayList<>());
            out.writeBoolean(true);
            if (opcode == 0x14) {
                said.add(new Pair<>(System.currentTimeMillis(), UserMessage.create(ChatMessage.Mode.NORM, caller, names.get(caller), in.readString())));
                ChatEntry.codec.writeValue(out, null);
                return;
            }
            if (opcode == 0x29) {
                out.writeLong(connected.size());
                connected.forEach(user -> User.serializer.writeValue(out, user));
                return;
            }
            long since = in.readLong();
            ChatBatch batch = new ChatBatch();
            batch.entries = new ArrayList<>();
            said.stream().filter(post -> post.getFirst() > since).forEach(post -> batch.entries.add(post.getSecond()));
            batch.count = connected.size();
            batch.timestamp = System.currentTimeMillis();
            ChatBatch.codec.writeValue(out, batch);
        }
    }

    /** A wall's key, of a type this server does not know: the bytes the client serialized it as. */
    static final class RawKey extends Box.ComparableBox<String> {
        RawKey(byte[] bytes) {
            super(new String(bytes, StandardCharsets.ISO_8859_1));
        }
    }

    /** Reads a key as the bytes it takes in the call, and writes them back as they were. */
    static final class RawCodec implements Serializer<RawKey> {
        final ArraySource source;

        RawCodec(ArraySource source) {
            this.source = source;
        }

        @Override
        public void writeValue(TaggedDataWriter out, RawKey key) {
            for (byte b : key.value.getBytes(StandardCharsets.ISO_8859_1)) {
                out.out.writeByte(b);
            }
        }

        @Override
        public RawKey readValue(ControlAwareReader in) {
            int from = source.position;
            skipValue(in);
            return new RawKey(Arrays.copyOfRange(source.data, from, source.position));
        }

        @Override
        public void skipValue(ControlAwareReader in) {
            if (in.readBoolean()) {
                in.skipAll();
            }
        }

        @Override
        public byte[] toBytes(RawKey key) {
            throw new UnsupportedOperationException();
        }

        @Override
        public RawKey readValue(byte[] data) {
            throw new UnsupportedOperationException();
        }
    }

    /** A saved template as SavedGame's codec reads it: its fields as sent, saved now. */
    private static SavedGame template(SheetSpecOption option, User author, String name, GameSettings settings) {
        ByteChunkBuffer.BufferHolder holder = new ByteChunkBuffer.BufferHolder(64);
        TaggedDataWriter out = new TaggedDataWriter(new SinkDataWriter(ByteChunkBuffer.fromHolder(holder)));
        SheetSpecOption.SERIALIZER.writeValue(out, option);
        User.serializer.writeValue(out, author);
        out.writeString(name);
        GameSettings.SERIALIZER.writeValue(out, settings);
        Stamp.SERIALIZER.writeValue(out, null);
        DateFormatter.SERIALIZER.writeValue(out, null);
        DateFormatter.SERIALIZER.writeValue(out, DateFormatter.getInstance());
        out.close();
        return SavedGame.serializer.readObject(new ControlAwareReader(DataInputSource.of(ArraySource.of(holder.toByteArray()))), 1);
    }

    private static String[] strings(ControlAwareReader in) {
        String[] all = new String[in.readInt()];
        for (int i = 0; i < all.length; i++) {
            all[i] = in.readString();
        }
        return all;
    }

    /** PackServiceImpl's speed test and pack-byte slices (ChunkDownloader's calls). */
    private void answerCargo(byte opcode, ControlAwareReader in, TaggedDataWriter out) {
        if (opcode == 0) { // speed test: start at once, 4 KiB a chunk
            out.writeBoolean(true);
            Range.SERIALIZER.writeValue(out, Range.create(0L, 4096L));
        } else if (opcode == 10) { // pack id, version, offset, length, user: the slice of the held file
            PackId id = PackId.SERIALIZER.readValue(in);
            SemanticVersion.SEMANTIC_SERIALIZER.readValue(in);
            byte[] pack = packs().get(id);
            if (pack == null) {
                throw new RecoverableError("No such pack: " + id);
            }
            int offset = (int) Math.min(in.readLong(), pack.length);
            out.writeBoolean(true);
            out.writeBytes(Arrays.copyOfRange(pack, offset, (int) Math.min(offset + in.readLong(), pack.length)));
        } else {
            throw new RecoverableError("Call " + opcode + " is not served.");
        }
    }

    /** An upload's fields (id, version, description, size, author, name, tag, icon, gold, two unset, the file): the file kept. */
    private void answerUpload(ControlAwareReader in, TaggedDataWriter out) {
        PackId id = PackId.SERIALIZER.readValue(in);
        SemanticVersion.SEMANTIC_SERIALIZER.readValue(in);
        in.readString();
        Level.SERIALIZER.readValue(in);
        User.serializer.readValue(in);
        in.readString();
        in.readString();
        Picture.FACTORY.readValue(in);
        in.readInt();
        in.readString();
        in.readString();
        byte[] pack = in.readBytes();
        synchronized (uploaded) {
            uploaded.put(id, pack);
        }
        out.writeBoolean(true);
    }

    /**
     * The texts the operator gives translators (-Dstandin.server.lang, read at each call): a folder of
     * key = text files, one a locale, named by its code (de.txt): en.txt the source text, each other
     * file a locale open to translators with the keys translated so far.
     */
    private static Map<AppLocale, Map<String, String>> lang() {
        Map<AppLocale, Map<String, String>> texts = new LinkedHashMap<>();
        String folder = System.getProperty("standin.server.lang");
        for (AppLocale locale : folder == null ? new AppLocale[0] : AppLocale.LOCALES) {
            java.io.File file = new java.io.File(folder, locale.toLocaleString() + ".txt");
            try (java.io.Reader text = java.nio.file.Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                java.util.Properties lines = new java.util.Properties();
                lines.load(text);
                texts.put(locale.equals(AppLocale.EN) ? null : locale, new java.util.TreeMap<>((Map) lines));
            } catch (IOException none) {
                // a locale the operator gives no file is not open
            }
        }
        return texts;
    }

    /** A file's phrases in a locale (none: the source text), by key: the operator's, then those saved. */
    private Map<String, String> phrases(Snapshot.SnapshotId locale) {
        Map<String, String> found = new java.util.TreeMap<>(lang().getOrDefault(locale.getSource(), new HashMap<>()));
        for (Map.Entry<PendingEntry.PendingEntryId, String> saved : translations.entrySet()) {
            if (locale.getOwner().equals(saved.getKey().getOwner()) && java.util.Objects.equals(locale.getSource(), saved.getKey().getSource())) {
                found.put(saved.getKey().getLabel(), saved.getValue());
            }
        }
        return found;
    }

    /** The packs held, by id: the folder's (-Dstandin.server.packs), then those uploaded. */
    private Map<PackId, byte[]> packs() {
        Map<PackId, byte[]> held = new LinkedHashMap<>();
        String folder = System.getProperty("standin.server.packs");
        java.io.File[] files = folder == null ? null : new java.io.File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (java.io.File file : files) {
                try {
                    byte[] pack = java.nio.file.Files.readAllBytes(file.toPath());
                    held.put(listed(pack).getPackId(), pack);
                } catch (Exception notAPack) {
                    // a file the pack loader does not read is not listed
                }
            }
        }
        synchronized (uploaded) {
            held.putAll(uploaded);
        }
        return held;
    }

    /** A held pack as the listing gives it: its header as the project's BundleLoader reads it (as PackStore lists a local pack), sized by its bytes. */
    private static DownloadItem2 listed(byte[] pack) {
        Object[] read = new Object[1];
        BundleLoader.getInstance().fetch(new Callback<Scenario.Snapshot>() {
            @Override public void onSuccess(Scenario.Snapshot header) { read[0] = read[0] == null ? header : read[0]; }
            @Override public void onError(Exception e) { read[0] = read[0] == null ? e : read[0]; }
        }, new DataSource.ByteSource(pack));
        if (!(read[0] instanceof Scenario.Snapshot)) {
            throw new RecoverableError("Not a pack.");
        }
        DownloadItem2 item = PackStore.itemOf((Scenario.Snapshot) read[0]);
        DownloadItem2.assignTimestamp(item, pack.length);
        DownloadItem2.assignListener(item, DownloadItem2.State.ENABLED);
        DownloadItem2.assignPayload(item, new byte[0]);
        return item;
    }

    /**
     * SheetClient's calls on the held packs: count (1), one by id (2: none when not held), a range
     * (3: from, to), some by id (4) and the sorted listing (5: from, to, its query; in the held order).
     */
    private void answerSheet(byte opcode, ControlAwareReader in, TaggedDataWriter out) {
        List<DownloadItem2> items = new ArrayList<>();
        for (byte[] pack : packs().values()) {
            items.add(listed(pack));
        }
        List<DownloadItem2> found = new ArrayList<>();
        if (opcode == 1) {
            out.writeBoolean(true);
            out.writeLong(items.size());
            return;
        } else if (opcode == 2 || opcode == 4) {
            List<PackId> ids = new ArrayList<>();
            for (long n = opcode == 2 ? 1 : in.readLong(); n > 0; n--) {
                ids.add(PackId.SERIALIZER.readValue(in));
            }
            for (DownloadItem2 item : items) {
                if (ids.contains(item.getPackId())) {
                    found.add(item);
                }
            }
            if (opcode == 2) {
                out.writeBoolean(true);
                DownloadItem2.SERIALIZER.writeValue(out, found.isEmpty() ? null : found.get(0));
                return;
            }
        } else if (opcode == 3 || opcode == 5) {
            long from = in.readLong();
            long to = in.readLong();
            for (int i = (int) Math.max(from, 0); i < items.size() && i < to; i++) {
                found.add(items.get(i));
            }
        } else {
            throw new RecoverableError("Call " + opcode + " is not served.");
        }
        out.writeBoolean(true);
        out.writeLong(found.size());
        for (DownloadItem2 item : found) {
            DownloadItem2.SERIALIZER.writeValue(out, item);
        }
    }

    /** The user's identity with a new 16-byte public key. */
    private Identity issue(User user) {
        Identity identity = new Identity();
        Identity.PublicKey key = new Identity.PublicKey();
        synchronized (issued) {
            long bits = System.nanoTime();
            Identity.setUserId(identity, user);
            Identity.PublicKey.setBytes(key, java.nio.ByteBuffer.allocate(16).putLong(bits).putLong(~bits).array());
            Identity.setKey(identity, key);
            issued.put(user, key);
            connected.add(user);
            signedIn.put(user, System.currentTimeMillis());
        }
        return identity;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange x, int status, byte[] bytes) throws IOException {
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }
}
