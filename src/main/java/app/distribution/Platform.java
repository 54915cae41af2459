/*
 * Describes the operating systems and device families the app runs on and works out, for each kind
 * of storage, a path template that starts with a placeholder tag such as {LOCAL}, {STORE} or
 * {ASSET}. getPath dispatches on the storage type; the store, share and asset methods then decide
 * first by market, then by launcher type or execution mode from the AppConfig held by AppContext,
 * and finally fall back to a tag-only default. In local and IDE modes only desktop device types
 * get a path; other device types log an error and get null, and an execution mode without a case
 * throws RuntimeWrapperException in the share and store paths. A platform can also be found from
 * its key or from an operating system name.
 */
package app.distribution;

import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.loader2.AbstractSerializer;
import app.nav.AppContext;
import app.phone.util.StringUtils;
import app.storage.StorageFile;

import java.io.File;

public enum Platform
{
    /**
     * Each constant gives a key matched by fromLabel, a display name returned by getLabel and
     * toString, and the device type that decides which path branches apply.
     */
    UNKNOWN("Unknown", "Unknown", DeviceType.UNKNOWN),
    BROWSER("Browser", "Browser", DeviceType.BROWSER),
    DESKTOP_WINDOWS("Windows", "Windows", DeviceType.DESKTOP),
    DESKTOP_MACOSX("MacOSX", "Mac OS X", DeviceType.DESKTOP),
    DESKTOP_LINUX("Linux", "Linux", DeviceType.DESKTOP),
    DESKTOP_UNIX("UNIX", "UNIX", DeviceType.DESKTOP),
    DESKTOP_SOLARIS("Solaris", "Solaris", DeviceType.DESKTOP),
    MOBILE_WINDOWS("WindowsPhone", "Windows Phone", DeviceType.MOBILE),
    MOBILE_IOS("iOS", "iOS", DeviceType.MOBILE),
    MOBILE_ANDROID("Android", "Android", DeviceType.MOBILE),
    MOBILE_BLACKBERRY("Blackberry", "Blackberry", DeviceType.MOBILE),
    CONSOLE_XBOX("XBox", "XBox", DeviceType.CONSOLE),
    CONSOLE_PLAYSTATION("Playstation", "Playstation", DeviceType.CONSOLE),
    CONSOLE_NINTENDO("Nintendo", "Nintendo", DeviceType.CONSOLE),
    CONSOLE_OUYA("Ouya", "Ouya", DeviceType.CONSOLE);

    public static final AbstractSerializer<Platform> serializer = new EnvironmentSerializer();

    public static Platform[] getAll()
    {
        return Platform.allPlatforms;
    }

    /**
     * Created once when the enum class loads and shared by every caller of getTray.
     */
    private static final app.platform.task.Tray tray = new app.platform.task.Tray();

    /** The system tray of the running platform. */
    public static app.platform.task.Tray getTray()
    {
        return Platform.tray;
    }

    /**
     * The tests run in this order on the lower-cased name and the first hit wins: "Windows 10"
     * gives DESKTOP_WINDOWS, "Mac OS X" gives DESKTOP_MACOSX, "Linux" matches "nux", and "SunOS"
     * reaches the last test; a name matching none of them gives null.
     */
    public static Platform fromOsName(final String os)
    {
        final String lower = StringUtils.toLowerCase(os);
        if(lower.contains("win"))
        {
            return Platform.DESKTOP_WINDOWS;
        }
        if(lower.contains("mac"))
        {
            return Platform.DESKTOP_MACOSX;
        }
        if(lower.contains("nux"))
        {
            return Platform.DESKTOP_LINUX;
        }
        if(lower.contains("nix"))
        {
            return Platform.DESKTOP_UNIX;
        }
        if(lower.contains("sunos"))
        {
            return Platform.DESKTOP_SOLARIS;
        }
        return null;
    }

    /**
     * Placeholder tags that begin the path templates this enum returns.
     */
    private final static String TAG_CLASS = "{CLASS}";

    private final static String TAG_LOCAL = "{LOCAL}";

    private final static String TAG_SHARE = "{SHARE}";

    private final static String TAG_STORE = "{STORE}";

    private final static String TAG_ASSET = "{ASSET}";

    private final static String TAG_CACHE = "{CACHE}";

    /**
     * With no execution mode set the result is the {SHARE} tag; in LOCAL or LOCAL_IDE mode only a
     * desktop platform gets a path under {LOCAL}, while other device types log and get null. The
     * market, id and version arguments are not read. Example: LOCAL_IDE on Linux, in a working
     * directory named game with app mode beta, gives "{LOCAL}/../bin/game/mode_beta/ide/home/".
     */
    public final String getPathShare(final Market market, final String id, final String version)
    {
        if(AppContext.getInstance().getConfig().getExecutionMode() != null)
        {
            switch(AppContext.getInstance().getConfig().getExecutionMode())
            {
                case LOCAL:
                {
                    if(this.deviceType == DeviceType.DESKTOP)
                    {
                        return Platform.TAG_LOCAL + "/home/";
                    }
                    Logs.error("getPathShare(...) not valid for \n" + AppContext.getInstance().getConfig().getExecutionMode()
                                    + "\n and environment tech: " + this.deviceType);
                    return null;
                }

                case LOCAL_IDE:
                {
                    if(this.deviceType == DeviceType.DESKTOP)
                    {
                        return Platform.TAG_LOCAL + "/../bin/" + this.getModeDirectory() + "/ide/home/";
                    }
                    Logs.error("getPathShare(...) not valid for \n" + AppContext.getInstance().getConfig().getExecutionMode()
                                    + "\n and environment tech: " + this.deviceType);
                    return null;
                }

                default:
                    // An execution mode without a case here throws instead of returning a path.
                    throw new RuntimeWrapperException(
                                    "getPathStore(...) not implemented for \n" + AppContext.getInstance().getConfig().getExecutionMode());
            }
        }
        // Reached only when the execution mode is null.
        return Platform.TAG_SHARE + "/";
    }

    /**
     * Base of the Windows app-data URI, used for the WINDOWS market in getStorePath.
     */
    private static final String TAG_MS_APP_DATA = "ms-appdata:///";

    /**
     * "{LOCAL}/", which getLocalPath returns for every platform.
     */
    private final static String TAG_LOCAL_PATH = Platform.TAG_LOCAL + "/";

    private final static String PATH_TEMP = "temp/";

    private final static String PATH_USER = "user/";

    /**
     * Appended by getPath for STORE_BASE to the persistent store path.
     */
    private final static String PATH_INF_CONF = ".inf/";

    /**
     * Base of packaged data, returned as the asset path for the WINDOWS market when no launcher
     * type is set.
     */
    private static final String TAG_MS_APP_PATH = "ms-appx:///data/";

    /**
     * Compares name with each key exactly and case-sensitively: "Windows" finds DESKTOP_WINDOWS,
     * but "windows", the display name "Mac OS X" or a null name gives null.
     */
    public static Platform fromLabel(final String name)
    {
        for(int i = 0; i < getAll().length; i++)
        {
            if(getAll()[i].getKey().equals(name))
            {
                return getAll()[i];
            }
        }
        return null;
    }

    /**
     * getAll returns this same array, so a caller that changes it changes what fromLabel searches.
     */
    public static final Platform[] allPlatforms = values();

    public final String key;

    public final String displayName;

    public final DeviceType deviceType;

    /**
     * The first argument becomes the key and the second the display name.
     */
    private Platform(final String label, final String name, final DeviceType hw)
    {
        this.key = label;
        this.displayName = name;
        this.deviceType = hw;
    }

    public String getLabel()
    {
        return this.displayName;
    }

    public DeviceType getDeviceType()
    {
        return this.deviceType;
    }

    /**
     * A null type gives an empty string instead of a path. STORE_CONF and STORE_BASE share the
     * persistent store path, with STORE_BASE adding ".inf/", and STORE_TEMP asks for the temporary
     * variant. The id argument is passed to getStorePath as its secret and version as its id.
     */
    public String getPath(final StorageFile.StorageType type, final Market client, final String id, final String version)
    {
        if(type == null)
        {
            return "";
        }
        switch(type)
        {
            case LOCAL:
            {
                return this.getLocalPath(client, id, version);
            }

            case ASSET:
            {
                return this.getAssetPath(client, id, version);
            }

            case STORE_HOME:
            {
                return this.getPathShare(client, id, version);
            }

            case STORE_CONF:
            {
                return this.getStorePath(client, id, version, false);
            }

            case STORE_BASE:
            {
                return this.getStorePath(client, id, version, false) + PATH_INF_CONF;
            }

            case STORE_TEMP:
            {
                return this.getStorePath(client, id, version, true);
            }

            default:
                // Any storage type without a case here throws.
                throw new RuntimeWrapperException("Type not implemented: " + type);
        }
    }

    /**
     * The WINDOWS market is checked first and returns the packaged-data base only when no launcher
     * type is set. Otherwise a launcher type, if set, decides alone; only without one is the
     * execution mode consulted, and with neither set the result is the {ASSET} tag. Example: a
     * JAREXE launcher on Linux gives "{CLASS}/data/", while on Android it logs and gives null.
     */
    public final String getAssetPath(final Market client, final String id, final String version)
    {
        // WINDOWS
        if(client != null)
        {
            switch(client)
            {
                case WINDOWS:
                {
                    if(AppContext.getInstance().getConfig().getLauncherType() == null)
                    {
                        return Platform.TAG_MS_APP_PATH;
                    }
                    Logs.error("getPathAsset(...) not valid for \n" + AppContext.getInstance().getConfig().getLauncherType()
                                + "\n and market: " + client);
                    return null;
                }

                default:
                    break;
            }
        }
        if(AppContext.getInstance().getConfig().getLauncherType() != null)
        {
            switch(AppContext.getInstance().getConfig().getLauncherType())
            {
                case JAREXE:
                {
                    if(this.deviceType == DeviceType.DESKTOP)
                    {
                        return Platform.TAG_CLASS + "/data/";
                    }
                    Logs.error("getPathAsset(...) not valid for \n" + AppContext.getInstance().getConfig().getLauncherType()
                                    + "\n and environment tech: " + this.deviceType);
                    return null;
                }
                // Both kinds of getdown launcher share one branch and read assets from exec/data/
                // under the store tag.
                case GETDOWN:
                case GETDOWN_NT:
                {
                    if(this.deviceType == DeviceType.DESKTOP)
                    {
                        return Platform.TAG_STORE + "/exec/data/";
                    }
                    Logs.error("getPathAsset(...) not valid for \n" + AppContext.getInstance().getConfig().getLauncherType()
                                    + "\n and environment tech: " + this.deviceType);
                    return null;
                }

                default:
                {
                    Logs.error("getPathAsset(...) not implemented for \n" + AppContext.getInstance().getConfig().getLauncherType());
                    return null;
                }
            }
        }
        if(AppContext.getInstance().getConfig().getExecutionMode() != null)
        {
            switch(AppContext.getInstance().getConfig().getExecutionMode())
            {
                case LOCAL:
                {
                    if(this.deviceType == DeviceType.DESKTOP)
                    {
                        return Platform.TAG_ASSET + "/";
                    }
                    Logs.error("getPathAsset(...) not valid for \n" + AppContext.getInstance().getConfig().getExecutionMode()
                                    + "\n and environment tech: " + this.deviceType);
                    return null;
                }

                case LOCAL_IDE:
                {
                    if(this.deviceType == DeviceType.DESKTOP)
                    {
                        // A directory name shorter than three characters is used whole.
                        // Example: "mygame" gives "{LOCAL}/../myg_data/".
                        final String dir = getDirectoryName();
                        return Platform.TAG_LOCAL + "/../" + dir.substring(0, Math.min(3, dir.length())) + "_data/";
                    }
                    Logs.error("getPathAsset(...) not valid for \n" + AppContext.getInstance().getConfig().getExecutionMode()
                                    + "\n and environment tech: " + this.deviceType);
                    return null;
                }

                default:
                {
                    Logs.error("getPathAsset(...) not implemented for \n" + AppContext.getInstance().getConfig().getExecutionMode());
                    return null;
                }
            }
        }
        return Platform.TAG_ASSET + "/";
    }

    public String getKey()
    {
        return this.key;
    }

    @Override
    public String toString()
    {
        return this.getLabel();
    }

    /**
     * Takes the last segment of the absolute working directory after turning backslashes into
     * slashes, so Windows paths split too. Example: "C:\games\mygame" gives "mygame"; with no
     * slash the whole path is returned, and a path ending in a slash gives an empty string.
     */
    public final String getDirectoryName()
    {
        String path = StringUtils.replaceChar(new File("").getAbsolutePath(), '\\', '/');
        final int index = path.lastIndexOf('/');
        path = path.substring(index + 1);
        return path;
    }

    /**
     * Adds "/mode_" and the app mode from the shared reader, or just "/mode" when the reader gives
     * no mode; in LOCAL_IDE mode getPathShare and getStorePath put this under "{LOCAL}/../bin/".
     */
    public final String getModeDirectory()
    {
        final String mode = AppContext.getInstance().getReader().getAppMode();
        if(mode != null)
        {
            return this.getDirectoryName() + "/mode_" + mode;
        }
        else
        {
            return this.getDirectoryName() + "/mode";
        }
    }

    /**
     * The APPLE and WINDOWS markets are decided first, and only when no execution mode is set;
     * with one set they log and return null. Other markets fall through to the execution mode,
     * then to the GETDOWN_NT launcher, then to {CACHE}/ for temporary or {STORE}/ for persistent
     * data. Example: APPLE on DESKTOP_MACOSX with id "app.id", a secret that sanitizes to "Game"
     * and local true gives "Library/Containers/app.id/Data/Library/Application Support/Game/tmp/".
     */
    public final String getStorePath(final Market client, final String secret, final String id, boolean local)
    {
        if(client != null)
        {
            switch(client)
            {
                case APPLE:
                {
                    if(AppContext.getInstance().getConfig().getExecutionMode() == null)
                    {
                        switch(this)
                        {
                            case DESKTOP_MACOSX:
                            {
                                // The secret argument goes through BuildConfig.sanitizeName before
                                // it becomes a folder name.
                                final String secure = BuildConfig.sanitizeName(secret);
                                return "Library/Containers/" + id + "/Data/Library/Application Support/" + secure + "/" + (local ? "tmp/" : "");
                            }

                            default:
                                return local ? Platform.TAG_CACHE + "/" : Platform.TAG_STORE + "/";
                        }
                    }
                    Logs.error("getPathStore(...) not valid for \n" + AppContext.getInstance().getConfig().getExecutionMode()
                                    + "\n and market: " + client);
                    return null;
                }

                case WINDOWS:
                {
                    if(AppContext.getInstance().getConfig().getExecutionMode() == null)
                    {
                        // Temporary data goes to temp/ under the app-data URI and persistent data
                        // to local/.
                        return Platform.TAG_MS_APP_DATA + (local ? PATH_TEMP : "local/");
                    }
                    Logs.error("getPathStore(...) not valid for \n" + AppContext.getInstance().getConfig().getExecutionMode()
                                    + "\n and market: " + client);
                    return null;
                }

                default:
                    break;
            }
        }
        // Reached for any market other than APPLE and WINDOWS, including null.
        final AppConfig.ExecutionMode mode = AppContext.getInstance().getConfig().getExecutionMode();
        if(mode != null)
        {
            switch(mode)
            {
                case LOCAL:
                {
                    if(this.deviceType == DeviceType.DESKTOP)
                    {
                        return Platform.TAG_LOCAL + "/" + (local ? PATH_TEMP : PATH_USER);
                    }
                    Logs.error("getPathStore(...) not valid for \n" + AppContext.getInstance().getConfig().getExecutionMode()
                                    + "\n and environment tech: " + this.deviceType);
                    return null;
                }

                case LOCAL_IDE:
                {
                    if(this.deviceType == DeviceType.DESKTOP)
                    {
                        // Example: LOCAL_IDE with local false, working directory "game" and no app
                        // mode gives "{LOCAL}/../bin/game/mode/ide/user/".
                        return Platform.TAG_LOCAL + "/../bin/" + this.getModeDirectory() + "/ide/"
                                        + (local ? PATH_TEMP : PATH_USER);
                    }
                    Logs.error("getPathStore(...) not valid for \n" + AppContext.getInstance().getConfig().getExecutionMode()
                                    + "\n and environment tech: " + this.deviceType);
                    return null;
                }

                default:
                    throw new RuntimeWrapperException(
                                    "getPathStore(...) not implemented for \n" + AppContext.getInstance().getConfig().getExecutionMode());
            }
        }
        // Only GETDOWN_NT splits the store tag into temp/ and user/; any other launcher, or none,
        // falls through to the tag-only default.
        if(AppContext.getInstance().getConfig().getLauncherType() == AppConfig.LauncherType.GETDOWN_NT)
        {
            return Platform.TAG_STORE + "/" + (local ? PATH_TEMP : PATH_USER);
        }
        return local ? Platform.TAG_CACHE + "/" : Platform.TAG_STORE + "/";
    }

    /**
     * Ignores all its arguments and returns "{LOCAL}/" for every platform.
     */
    public final String getLocalPath(final Market client, final String id, final String version)
    {
        return Platform.TAG_LOCAL_PATH;
    }
}
