/*
 * Describes one achievement that can be earned: a string id, a kind, a numeric id, title,
 * description, icon, color, tag and a per-Market string map. Every create overload funnels into
 * the eight-argument one, which allocates a new map for each definition. The String overload loads
 * the icon image through the app's assets and wraps it at the kind's width and height.
 * AchievementManager reads the key and the kind's limit to track and clamp progress.
 */
package app.achievements;

import app.nav.AppContext;
import app.distribution.Market;
import app.cache.StringMap;
import app.film.Picture;
import app.film.Sound2;
import app.loader2.AbstractSerializer;
import app.number.ref.StringHolder;
import app.phone.util.PhoneNumberFacade;
import app.locale.AppLocale;

public final class AchievementDefinition {
    public final AchievementId key;
    public AchievementType kind;
    public StringMap<Market,String> cache;
	public long numericId;
    public String title;
	public String description;
    public Picture icon;
	public int color;
	public String tag;

    public AchievementDefinition(AchievementId key) {
        this.key = key;
    }

    public static AchievementDefinition create(AchievementId key, AchievementType kind, long id, String title, String description) {
        // The cast to Picture selects the Picture overload; a bare null would be ambiguous between
        // the String and Picture versions.
        return create(key, kind, id, title, description, (Picture) null);
    }

    public static AchievementDefinition create(AchievementId key, AchievementType kind, long id, String title, String description, String icon) {
        // kind must not be null here, since its width and height, 50 by 50 for every kind, size
        // the wrapped image.
        return create(key, kind, id, title, description, new Sound2(AppContext.assets().loadImage(icon), kind.getWidth(), kind.getHeight()));
    }

    public static AchievementDefinition create(AchievementId key, AchievementType kind, long id, String title, String description, Picture icon) {
        return create(key, kind, id, title, description, icon,0xffff0000,null);
    }

    public static AchievementDefinition create(AchievementId key, AchievementType kind, long id, String title, String description, Picture icon, int color, String tag) {
        AchievementDefinition award = new AchievementDefinition(key);
        award.kind = kind;
        // Each definition gets its own map, built with the argument 8.
        award.cache = new StringMap<Market,String>(8);
        award.title = title;
        award.description = description;
        award.icon = icon;
        award.color = color;
        award.tag = tag;
        award.numericId = id;
        return award;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Picture getIcon() {
        return icon;
    }

    public AchievementType getKind() {
        return kind;
    }

    public AchievementId getKey() {
        return key;
    }

    /**
     * Localizes the title, not the description, through PhoneNumberFacade.formatFor.
     */
    public String localize(AppLocale locale) { return PhoneNumberFacade.formatFor(locale,title); }

    @Override public String toString() { return localize(AppLocale.getDefault()); }

    /**
     * A separate enum from Achievement.AchievementType and without HONOR;
     * AchievementManager.setProgress caps AWARD at 1 and QUOTA at its limit of 1000000, and leaves
     * WORTH uncapped above.
     */
    public static enum AchievementType {
        AWARD(1,50,50),
        WORTH(Long.MAX_VALUE,50,50),
        QUOTA(1000000,50,50);
        public static final AchievementType[] VALUES = values();
        public long limit;
        public int width, height;
        AchievementType(long limit, int width, int height) {
            this.limit = limit;
            this.width = width;
            this.height = height;
        }
        public long getLimit() { return limit; }
        public int getWidth() {
            return width;
        }
        public int getHeight() {
            return height;
        }
    }

    /**
     * Wraps the string id; equality is inherited from StringHolderImpl, and both the duplicate
     * check in AchievementManager.loadAchievements and findDefinition rely on it.
     */
    public static final class AchievementId extends StringHolder.StringHolderImpl {
        public static final AbstractSerializer<AchievementId> ADAPTER;

        static {
            ADAPTER = new AchievementIdAdapter();
        }

        public AchievementId(String value) {
            super(value);
        }
    }
}
