/*
 * Lists the markets the app knows, each with a lookup key, a display label, a web address and two
 * flags, and finds a constant by its key. MarketSerializer stores a constant as its key, so keys
 * must stay unique and unchanged for stored data to read back; with a duplicate key fromKey always
 * returns the earlier constant. The label is shown through a locale-dependent formatter, and null
 * stands for no market throughout.
 */
package app.distribution;

import app.codec.Base64Util;
import app.codec.Utf8Codec;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;

public enum Market
{
                /**
                 * Two constants build their three strings at class load by passing decoded Base64
                 * text through Utf8Codec.encode rather than from literals.
                 */
                ALPH(Utf8Codec.INSTANCE.encode(Base64Util.decode("QWxpcGF5")),
                                Utf8Codec.INSTANCE.encode(Base64Util.decode("5pSv5LuY5a6d")),
                                Utf8Codec.INSTANCE.encode(Base64Util.decode("aHR0cHM6Ly93d3cuYWxpcGF5LmNvbQ==")), false, false),
                AMAZON("Amazon", "Amazon", "http://www.amazon.com", false, false),
                ANDROID_PIT("AndroidPit", "Android PIT", "http://www.androidpit.com", false, false),
                APPIA("Appia", "Appia", "http://www.appia.com", false, false),
                APPLE("Apple", "Apple", "http://itunes.apple.com", false, false),
                APTOIDE("Aptoide", "Aptoide", "https://www.aptoide.com", false, false),
                BUNDLE_IN_A_BOX("BundleInABox", "Bundle In A Box", "http://bundle-in-a-box.com", false, false),
                /**
                 * The fourth argument sets regional and the fifth adSupported; five constants are
                 * regional, and three of those are also ad-supported.
                 */
                CHINA_MOBILE("ChinaMobile", "China Mobile", "http://www.chinamobileltd.com", true, false),
                CHROME("Chrome", "Chrome", "http://chrome.google.com/webstore/category/home", false, false),
                CROSSMO("Crossmo", "Crossmo", "http://www.crossmo.com", false, false),
                DAILY_ROYALE("DailyRoyale", "Daily Royale", "http://www.dailyroyale.com", false, false),
                DARK_GAME("DarkGame", "Dark Game", "http://www.darkgame.org/", true, true),
                DESURA("Desura", "Desura", "http://www.desura.com", false, false),
                DISCORD("Discord", "Discord", "http://www.discord.com", false, false),
                FACEBOOK("Facebook", "Facebook", "http://www.facebook.com", false, false),
                FIRE_FLOWER("FireFlower", "Fire Flower Games", "http://www.fireflowergames.com", false, false),
                GAME_JOLT("GameJolt", "Game Jolt", "http://www.gamejolt.com", false, false),
                GAME_STOP("GameStop", "GameStop", "http://www.gamestop.com", false, false),
                GAMERS_GATE("GamersGate", "Gamers Gate", "http://www.gamersgate.com", false, false),
                GOG("GOG", "GOG", "http://www.gog.com", false, false),
                GOOGLE("Google", "Google", "http://www.google.com", false, false),
                HUMBLE_BUNDLE("HumbleBundle", "Humble Bundle", "http://www.humblebundle.com", false, false),
                ITCH_IO("ItchIO", "itch.io", "http://itch.io/", false, false),
                IMMANITAS("Immanitas", "Immanitas", "http://www.immanitas.com", true, false),
                INDIE_DB("IndieDB", "IndieDB", "http://www.indiedb.com", false, false),
                INDIE_GAME_STAND("IndieGameStand", "IndieGameStand", "http://indiegamestand.com", false, false),
                INDIE_ROYALE("IndieRoyale", "Indie Royale", "http://www.indieroyale.com", false, false),
                INTEL("Intel", "Intel", "http://www.intel.com", false, false),
                IWIN("IWin", "iWin", "http://www.iwin.com", true, true),
                MAC_GAME_STORE("MacGameStore", "Mac Game Store", "http://www.macgamestore.com", false, false),
                NINE_APPS("9Apps", "9Apps", "https://www.9apps.com", false, false),
                NOKIA("Nokia", "Nokia", "http://www.nokia.com", false, false),
                OUYA("OUYA", "OUYA", "https://www.ouya.tv", false, false),
                SPOILED_MILK("SpoiledMilk", "Spoiled Milk", "http://www.spoiledmilk.com", false, false),
                MICROSOFT("Microsoft", "Microsoft", "http://www.microsoft.com", false, false),
                /**
                 * This key differs from the constant's name, and fromKey and MarketSerializer use
                 * the key, not name().
                 */
                NOBLE_MASTER("ElvoVex", "Direct Store", "http://www.studio.example", false, false),
                ORIGIN("Origin", "Origin", "https://www.origin.com", false, false),
                PAY_PAL("PayPal", "PayPal", "http://www.paypal.com", false, false),
                PLAY_ANDROID("PlayAndroid", "PlayAndroid", "http://www.playandroid.com", false, false),
                PLAYISM("Playism", "Playism", "http://www.playism-games.com", false, false),
                PLAYSTATION("Playstation", "Playstation", "http://www.playstation.com", false, false),
                PRO_PAY("ProPay", "ProPay", "http://www.propay.com", false, false),
                SAMSUNG("Samsung", "Samsung", "http://www.samsungapps.com", false, false),
                SHINY_LOOT("ShinyLoot", "Shiny Loot", "http://www.shinyloot.com", false, false),
                SNAPP_CLOUD("SnappCloud", "SnappCloud", "http://www.snappcloud.com", false, false),
                STEAM("Steam", "Steam", "http://store.steampowered.com", false, false),
                STRIPE("Stripe", "Stripe", "http://www.stripe.com", false, false),
                T_STORE("TStore", "T-Store", "http://www.tstore.co.kr", true, true),
                TWITCH("Twitch", "Twitch", "http://www.twitch.tv", false, false),
                UBUNTU("Ubuntu", "Ubuntu Store", "http://www.ubuntu.com", false, false),
                WEPH(Utf8Codec.INSTANCE.encode(Base64Util.decode("V2VDaGF0")),
                                Utf8Codec.INSTANCE.encode(Base64Util.decode("5b6u5L+h")),
                                Utf8Codec.INSTANCE.encode(Base64Util.decode("aHR0cDovL3d3dy53ZWNoYXQuY29t")), false, false),
                WINDOWS("Windows", "Windows", "http://windows.microsoft.com", false, false),
                WIN_GAMES_STORE("WinGameStore", "Windows Game Store", "http://www.wingamestore.com", false, false),
                XBOX("XBox", "XBox", "http://marketplace.xbox.com", false, false),
                YANDEX("Yandex", "Yandex", "http://store.yandex.col", false, false);

    public static final AbstractSerializer<Market> serializer = new MarketSerializer();

    /**
     * Returns the shared array itself, so a change made by a caller affects every later lookup.
     */
    public static Market[] getAll()
    {
        return Market.allMarkets;
    }

    public final String getKey()
    {
        return this.key;
    }

    public final String getLabel()
    {
        return this.label;
    }

    public final boolean isRegional()
    {
        return this.regional;
    }

    @Override
    public String toString()
    {
        // The text depends on the default locale, so it can differ between runs; getKey gives the
        // stable identifier.
        return this.getLocalizedLabel(AppLocale.getDefault());
    }

    /**
     * A linear search in declaration order; any case variant of a key matches, and null, an empty
     * string or an unknown key gives null.
     */
    public static final Market fromKey(String key)
    {
        if((key == null) || key.equals(""))
        {
            return null;
        }
        for(int i = 0; i < Market.getAll().length; i++)
        {
            if(Market.getAll()[i].getKey().equalsIgnoreCase(key))
            {
                return Market.getAll()[i];
            }
        }
        return null;
    }

    /**
     * Holds the constants in declaration order; fromKey walks this array, so the first matching
     * key wins.
     */
    public static final Market[] allMarkets = values();

    /**
     * No market: like fromKey and BuildConfig, the code stands for "no market" with null.
     */
    public static final Market NONE = null;

    /**
     * Keys of the cashier's settings map (ShopManager): the cashier prefix and the player's name.
     */
    public static final String CASHIER_PREFIX = "cashierPrefix";
    public static final String PLAYER_NAME = "playerName";
    /**
     * The text fromKey compares, ignoring case, and the text MarketSerializer writes.
     */
    public final String key;
    /**
     * The key lower-cased once in the constructor with StringUtils.toLowerCase.
     */
    public final String lowerKey;

    public final String label;

    public final String url;

    /**
     * Set from the fourth constructor argument and read through isRegional.
     */
    public final boolean regional;

    /**
     * Set from the fifth constructor argument; it has no getter, so it is read as the public
     * field.
     */
    public final boolean adSupported;

    /**
     * Stores the key, label, address and both flags as given and derives the lower-case key.
     */
    private Market(final String key, final String label, final String url, final boolean regional, final boolean ad)
    {
        this.key = key;
        this.lowerKey = StringUtils.toLowerCase(key);
        this.label = label;
        this.url = url;
        this.regional = regional;
        this.adSupported = ad;
    }

    /**
     * Passes the locale and the untranslated label to PhoneNumberFacade.formatFor and returns its
     * result; toString calls this with the default locale.
     */
    public String getLocalizedLabel(final AppLocale code)
    {
        return PhoneNumberFacade.formatFor(code, this.label);
    }
}
