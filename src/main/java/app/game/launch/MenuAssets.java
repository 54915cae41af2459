/*
 * Holds the menu's bitmap font and thirty-six numbered texture slots, and starts loading their
 * files from an xui/ folder. loadTextures queues every load on one Loader2 root loader and
 * attaches a ScreenPresenter that receives the caller's callback and all the holders by position.
 * Page code reads the slots through instance getters or through static accessors whose names map
 * onto slot numbers, some sharing a slot. dispose releases and nulls every slot, and Holder keeps
 * one shared instance whose disposeAll also empties the Disposable registries. The public fields
 * stay null until a setter or a direct assignment fills them.
 */
package app.game.launch;

import app.graphics.texture.Texture;
import app.storage.Resource;
import app.refcount.ScopedCaches;
import app.render.task.Action;
import app.loader2.Loader2;
import font.bitmap.TextLayout;
import font.bitmap.TextLayoutRenderer;
import app.nav.AppContext;

public final class MenuAssets {

    /**
     * Each texture slot is null until assigned, is not filled by any method in this class, and
     * goes back to null after dispose; code that reads a slot early or after disposal gets null.
     */
    public Texture texture01;
    public Texture texture02;
    public Texture texture03;
    public Texture texture04;
    public Texture texture05;
    public Texture texture06;
    public Texture texture07;
    public Texture texture08;
    public Texture texture09;
    public Texture texture10;
    public Texture texture11;
    /**
     * The one non-texture slot; getDigitFont, its static overload and getMenuFont all return this
     * same object, and dispose releases it before any texture.
     */
    public TextLayout digitFont;
    public Texture texture12;
    public Texture texture13;
    public Texture texture14;
    public Texture texture15;
    public Texture texture16;
    public Texture texture17;
    public Texture texture18;
    public Texture texture19;
    public Texture texture20;
    public Texture texture21;
    public Texture texture22;
    public Texture texture23;
    public Texture texture24;
    public Texture texture25;
    public Texture texture26;
    public Texture texture27;
    public Texture texture28;
    public Texture texture29;
    public Texture texture30;
    public Texture texture31;
    public Texture texture32;
    public Texture texture33;
    public Texture texture34;
    public Texture texture35;
    public Texture texture36;

    /**
     * Instance getters return the field as it is, with no loading or null check; there are none
     * for slots 12 to 14, which the static getSettings, getHistory and getSession reach instead.
     */
    public Texture getTexture01() { return texture01; }
    public Texture getTexture02() { return texture02; }
    public Texture getTexture03() { return texture03; }
    public Texture getTexture04() { return texture04; }
    public Texture getTexture05() { return texture05; }
    public Texture getTexture06() { return texture06; }
    public Texture getTexture07() { return texture07; }
    public Texture getTexture08() { return texture08; }
    public Texture getTexture09() { return texture09; }
    public Texture getTexture10() { return texture10; }
    public Texture getTexture11() { return texture11; }
    public TextLayout getDigitFont() { return digitFont; }
    public Texture getTexture15() { return texture15; }
    public Texture getTexture16() { return texture16; }
    public Texture getTexture17() { return texture17; }
    public Texture getTexture18() { return texture18; }
    public Texture getTexture19() { return texture19; }
    public Texture getTexture20() { return texture20; }
    public Texture getTexture21() { return texture21; }
    public Texture getTexture22() { return texture22; }
    public Texture getTexture23() { return texture23; }
    public Texture getTexture24() { return texture24; }
    public Texture getTexture25() { return texture25; }
    public Texture getTexture26() { return texture26; }
    public Texture getTexture27() { return texture27; }
    public Texture getTexture28() { return texture28; }
    public Texture getTexture29() { return texture29; }
    public Texture getTexture30() { return texture30; }
    public Texture getTexture31() { return texture31; }
    public Texture getTexture32() { return texture32; }
    public Texture getTexture33() { return texture33; }
    public Texture getTexture34() { return texture34; }
    public Texture getTexture35() { return texture35; }
    public Texture getTexture36() { return texture36; }

    /**
     * Setters overwrite the slot without releasing what it held, so releasing a replaced texture
     * is left to the caller; dispose releases only what the fields hold at the moment it runs.
     */
    public void setTexture01(Texture texture01) { this.texture01 = texture01; }
    public void setTexture02(Texture texture02) { this.texture02 = texture02; }
    public void setTexture03(Texture texture03) { this.texture03 = texture03; }
    public void setTexture04(Texture texture04) { this.texture04 = texture04; }
    public void setTexture05(Texture texture05) { this.texture05 = texture05; }
    public void setTexture06(Texture texture06) { this.texture06 = texture06; }
    public void setTexture07(Texture texture07) { this.texture07 = texture07; }
    public void setTexture08(Texture texture08) { this.texture08 = texture08; }
    public void setTexture09(Texture texture09) { this.texture09 = texture09; }
    public void setTexture10(Texture texture10) { this.texture10 = texture10; }
    public void setTexture11(Texture texture11) { this.texture11 = texture11; }
    public void setDigitFont(TextLayout digitFont) { this.digitFont = digitFont; }
    public void setTexture12(Texture texture12) { this.texture12 = texture12; }
    public void setTexture13(Texture texture13) { this.texture13 = texture13; }
    public void setTexture14(Texture texture14) { this.texture14 = texture14; }
    public void setTexture15(Texture texture15) { this.texture15 = texture15; }
    public void setTexture16(Texture texture16) { this.texture16 = texture16; }
    public void setTexture17(Texture texture17) { this.texture17 = texture17; }
    public void setTexture18(Texture texture18) { this.texture18 = texture18; }
    public void setTexture19(Texture texture19) { this.texture19 = texture19; }
    public void setTexture20(Texture texture20) { this.texture20 = texture20; }
    public void setTexture21(Texture texture21) { this.texture21 = texture21; }
    public void setTexture22(Texture texture22) { this.texture22 = texture22; }
    public void setTexture23(Texture texture23) { this.texture23 = texture23; }
    public void setTexture24(Texture texture24) { this.texture24 = texture24; }
    public void setTexture25(Texture texture25) { this.texture25 = texture25; }
    public void setTexture26(Texture texture26) { this.texture26 = texture26; }
    public void setTexture27(Texture texture27) { this.texture27 = texture27; }
    public void setTexture28(Texture texture28) { this.texture28 = texture28; }
    public void setTexture29(Texture texture29) { this.texture29 = texture29; }
    public void setTexture30(Texture texture30) { this.texture30 = texture30; }
    public void setTexture31(Texture texture31) { this.texture31 = texture31; }
    public void setTexture32(Texture texture32) { this.texture32 = texture32; }
    public void setTexture33(Texture texture33) { this.texture33 = texture33; }
    public void setTexture34(Texture texture34) { this.texture34 = texture34; }
    public void setTexture35(Texture texture35) { this.texture35 = texture35; }
    public void setTexture36(Texture texture36) { this.texture36 = texture36; }

    // Static accessors the page factories call; each returns the asset loaded from the file its
    // name points to (see loadTextures and the slot order in ScreenPresenter).
    public static TextLayout getDigitFont(MenuAssets assets) { return assets.digitFont; }
    /**
     * Each static accessor dereferences its argument without a check, so passing Holder.get()
     * before set or after disposeAll throws NullPointerException.
     */
    public static Texture takeSoundData(MenuAssets assets) { return assets.texture11; }
    public static Texture chatIconData(MenuAssets assets) { return assets.texture22; }
    public static Texture getLocale(MenuAssets assets) { return assets.texture25; }
    public static Texture timerData(MenuAssets assets) { return assets.texture26; }
    // The slots below are paired with the page that reads them by the file names in
    // loadTextures (gfx_knob for the header layouts, gfx_keyb for the keyboard, ...).
    public static Texture getState(MenuAssets assets) { return assets.texture02; }
    public static Texture getPanel(MenuAssets assets) { return assets.texture04; }
    public static Texture getColor(MenuAssets assets) { return assets.texture05; }
    /**
     * Apart from this pair and the two font accessors, each static accessor reads a different
     * slot.
     */
    public static Texture getHeader(MenuAssets assets) { return assets.texture06; }
    /**
     * Same slot as getHeader: both return the identical texture06 object, which dispose releases
     * once.
     */
    public static Texture getHeaderAssetSource(MenuAssets assets) { return assets.texture06; }
    public static Texture getBadges(MenuAssets assets) { return assets.texture07; }
    public static Texture getIcon(MenuAssets assets) { return assets.texture08; }
    public static Texture getModel(MenuAssets assets) { return assets.texture09; }
    public static Texture getSegments(MenuAssets assets) { return assets.texture10; }
    public static Texture getSettings(MenuAssets assets) { return assets.texture12; }
    public static Texture getHistory(MenuAssets assets) { return assets.texture13; }
    public static Texture getSession(MenuAssets assets) { return assets.texture14; }
    public static Texture getRoute(MenuAssets assets) { return assets.texture15; }
    public static Texture getProfileSegments(MenuAssets assets) { return assets.texture16; }
    public static Texture getTitle(MenuAssets assets) { return assets.texture17; }
    public static Texture createView(MenuAssets assets) { return assets.texture18; }
    public static Texture getAdTileStatic(MenuAssets assets) { return assets.texture19; }
    public static Texture getProfile(MenuAssets assets) { return assets.texture20; }
    public static Texture getPortraitPlaceholder(MenuAssets assets) { return assets.texture21; }
    public static Texture getLayoutSource(MenuAssets assets) { return assets.texture23; }
    public static Texture contextData(MenuAssets assets) { return assets.texture24; }
    public static Texture getInventoryAnnotations(MenuAssets assets) { return assets.texture27; }
    public static Texture fontData(MenuAssets assets) { return assets.texture28; }
    public static Texture iconData(MenuAssets assets) { return assets.texture29; }
    public static Texture tileData(MenuAssets assets) { return assets.texture30; }
    public static Texture getPurchaseAsset(MenuAssets assets) { return assets.texture31; }
    public static Texture getBundleTiles(MenuAssets assets) { return assets.texture32; }
    public static Texture getTrainingPlaceholder(MenuAssets assets) { return assets.texture33; }
    public static Texture getContext(MenuAssets assets) { return assets.texture34; }
    public static Texture headerData(MenuAssets assets) { return assets.texture35; }
    public static Texture getPanels(MenuAssets assets) { return assets.texture36; }
    /**
     * Same object as getDigitFont, so callers using either name share the font and lose it
     * together when dispose runs.
     */
    public static TextLayout getMenuFont(MenuAssets assets) { return assets.digitFont; }

    /**
     * Uses the xui/ child of AppContext.getAssetRoot(), read again on each call; callers needing
     * another folder can pass it to loadTextures directly.
     */
    public static void load(Action callback) {
        loadTextures(callback, AppContext.getAssetRoot().child("xui/"));
    }

    /**
     * Queues one font load and thirty-six texture loads on a fresh root loader, every file name
     * resolved against context, then attaches a ScreenPresenter built from callback and all
     * thirty-seven holders. callback itself is not run in this method, only passed on.
     */
    public static void loadTextures(Action callback, Resource context) {
        // A new root per call, so two calls build two separate load groups, each with its own
        // ScreenPresenter and callback.
        Loader2.RootLoader creator = Loader2.RootLoader.createRoot();

        // The font goes through TextLayoutRenderer with a callback taken from the same root loader
        // rather than through loadTexture; its holder is the first holder argument to
        // ScreenPresenter.
        Loader2.Holder digitFontHolder = TextLayoutRenderer.create(creator.toCallback(), context.resolve("fnt_digi.fnt"));

        // Holders sit in locals only to reach the ScreenPresenter call below, which reads them by
        // position; renaming a local changes nothing, moving its argument does.
        Loader2.Holder emotes = creator.loadTexture(context.resolve("ani_emot.png"));
        Loader2.Holder aids = creator.loadTexture(context.resolve("ani_aids.png"));
        Loader2.Holder keys = creator.loadTexture(context.resolve("ani_keys.png"));

        Loader2.Holder back = creator.loadTexture(context.resolve("gfx_back.png"));
        Loader2.Holder fill = creator.loadTexture(context.resolve("gfx_fill.png"));
        Loader2.Holder knob = creator.loadTexture(context.resolve("gfx_knob.png"));
        Loader2.Holder knobIcon = creator.loadTexture(context.resolve("gfx_knob_icon.png"));
        Loader2.Holder blobIcon = creator.loadTexture(context.resolve("gfx_blob_icon.png"));
        Loader2.Holder tint = creator.loadTexture(context.resolve("gfx_tint.png"));

        Loader2.Holder push = creator.loadTexture(context.resolve("gfx_push.png"));
        Loader2.Holder take = creator.loadTexture(context.resolve("gfx_take.png"));
        Loader2.Holder tune = creator.loadTexture(context.resolve("gfx_tune.png"));
        Loader2.Holder tone = creator.loadTexture(context.resolve("gfx_tone.png"));
        Loader2.Holder keyboard = creator.loadTexture(context.resolve("gfx_keyb.png"));
        Loader2.Holder keyboardPopup = creator.loadTexture(context.resolve("gfx_keyb_popup.png"));

        Loader2.Holder user = creator.loadTexture(context.resolve("gfx_user.png"));
        Loader2.Holder mail = creator.loadTexture(context.resolve("gfx_mail.png"));
        Loader2.Holder hint = creator.loadTexture(context.resolve("gfx_hint.png"));
        Loader2.Holder commPack = creator.loadTexture(context.resolve("gfx_comm_pack.png"));
        Loader2.Holder commUser = creator.loadTexture(context.resolve("gfx_comm_user.png"));
        Loader2.Holder commUserPopup = creator.loadTexture(context.resolve("gfx_comm_user_popup.png"));
        Loader2.Holder commChat = creator.loadTexture(context.resolve("gfx_comm_chat.png"));
        Loader2.Holder commChatTabbed = creator.loadTexture(context.resolve("gfx_comm_chat_tabbed.png"));
        Loader2.Holder commStat = creator.loadTexture(context.resolve("gfx_comm_stat.png"));
        Loader2.Holder commLang = creator.loadTexture(context.resolve("gfx_comm_lang.png"));
        Loader2.Holder time = creator.loadTexture(context.resolve("gfx_time.png"));
        Loader2.Holder lair = creator.loadTexture(context.resolve("gfx_lair.png"));
        Loader2.Holder live = creator.loadTexture(context.resolve("gfx_live.png"));
        Loader2.Holder info = creator.loadTexture(context.resolve("gfx_info.png"));

        Loader2.Holder cash = creator.loadTexture(context.resolve("gfx_cash.png"));
        Loader2.Holder cashIcon = creator.loadTexture(context.resolve("gfx_cash_icon.png"));
        Loader2.Holder pack = creator.loadTexture(context.resolve("gfx_pack.png"));
        Loader2.Holder play = creator.loadTexture(context.resolve("gfx_play.png"));
        Loader2.Holder plan = creator.loadTexture(context.resolve("gfx_plan.png"));

        Loader2.Holder game = creator.loadTexture(context.resolve("gfx_game.png"));
        Loader2.Holder vote = creator.loadTexture(context.resolve("gfx_vote.png"));

        // Arguments follow ScreenPresenter's parameter order, not the load order above: push is
        // passed before tint even though tint's load is queued first. Inserting or moving a holder
        // here shifts every later position the presenter reads, so a new file needs a matching
        // parameter at the same place.
        creator.attachCallDone(new ScreenPresenter(callback, digitFontHolder, emotes, aids, keys, back, fill, knob, knobIcon, blobIcon, push, tint, take, tune, tone, keyboard, keyboardPopup, user, mail, hint, commPack, commUser, commUserPopup, commChat, commChatTabbed, commStat, commLang, time, lair, live, info, cash, cashIcon, pack, play, plan, game, vote));
    }

    /**
     * Releases the font, then slots 12 to 30, 32, 31, 33 to 36 and finally 1 to 11, nulling each
     * after its release. The null checks let dispose run on a partly filled instance, or a second
     * time, without touching empty slots. If a release throws, every slot after it in this order
     * keeps its reference.
     */
    public void dispose() {
        if (digitFont != null) {
            digitFont.release();
            // Nulling right after release keeps a later dispose from releasing the same object
            // again and makes getDigitFont return null.
            digitFont = null;
        }

        if (texture12 != null) {
            texture12.release();
            texture12 = null;
        }

        if (texture13 != null) {
            texture13.release();
            texture13 = null;
        }

        if (texture14 != null) {
            texture14.release();
            texture14 = null;
        }

        if (texture15 != null) {
            texture15.release();
            texture15 = null;
        }

        if (texture16 != null) {
            texture16.release();
            texture16 = null;
        }

        if (texture17 != null) {
            texture17.release();
            texture17 = null;
        }

        if (texture18 != null) {
            texture18.release();
            texture18 = null;
        }

        if (texture19 != null) {
            texture19.release();
            texture19 = null;
        }

        if (texture20 != null) {
            texture20.release();
            texture20 = null;
        }

        if (texture21 != null) {
            texture21.release();
            texture21 = null;
        }

        if (texture22 != null) {
            texture22.release();
            texture22 = null;
        }

        if (texture23 != null) {
            texture23.release();
            texture23 = null;
        }

        if (texture24 != null) {
            texture24.release();
            texture24 = null;
        }

        if (texture25 != null) {
            texture25.release();
            texture25 = null;
        }

        if (texture26 != null) {
            texture26.release();
            texture26 = null;
        }

        if (texture27 != null) {
            texture27.release();
            texture27 = null;
        }

        if (texture28 != null) {
            texture28.release();
            texture28 = null;
        }

        if (texture29 != null) {
            texture29.release();
            texture29 = null;
        }

        if (texture30 != null) {
            texture30.release();
            texture30 = null;
        }

        // Slot 32 comes before 31 here; the order changes nothing about coverage, as every texture
        // slot appears once in this method.
        if (texture32 != null) {
            texture32.release();
            texture32 = null;
        }

        if (texture31 != null) {
            texture31.release();
            texture31 = null;
        }

        if (texture33 != null) {
            texture33.release();
            texture33 = null;
        }

        if (texture34 != null) {
            texture34.release();
            texture34 = null;
        }

        if (texture35 != null) {
            texture35.release();
            texture35 = null;
        }

        if (texture36 != null) {
            texture36.release();
            texture36 = null;
        }

        // The low slots 1 to 11 are released last, after the font and every higher slot.
        if (texture01 != null) {
            texture01.release();
            texture01 = null;
        }

        if (texture02 != null) {
            texture02.release();
            texture02 = null;
        }

        if (texture03 != null) {
            texture03.release();
            texture03 = null;
        }

        if (texture04 != null) {
            texture04.release();
            texture04 = null;
        }

        if (texture05 != null) {
            texture05.release();
            texture05 = null;
        }

        if (texture06 != null) {
            texture06.release();
            texture06 = null;
        }

        if (texture07 != null) {
            texture07.release();
            texture07 = null;
        }

        if (texture08 != null) {
            texture08.release();
            texture08 = null;
        }

        if (texture09 != null) {
            texture09.release();
            texture09 = null;
        }

        if (texture10 != null) {
            texture10.release();
            texture10 = null;
        }

        // texture11 is the last slot handled; once this block runs, every field of the instance is
        // null.
        if (texture11 != null) {
            texture11.release();
            texture11 = null;
        }
    }


    /**
     * Keeps one shared MenuAssets in a static field; none of its methods synchronize, so set, get
     * and disposeAll rely on callers ordering them.
     */
    public static final class Holder implements ScopedCaches {

        /**
         * Public, so code can also replace it directly without going through set.
         */
        public static MenuAssets instance;

        /**
         * Returns null before set is called and again after disposeAll.
         */
        public static MenuAssets get() {
            return instance;
        }

        /**
         * Releases the held assets first, then calls disposeAll on Disposable.Registry and on
         * Disposable2.DisposableRegistry in that order; with no instance held, the two registries
         * are still processed.
         */
        public static void disposeAll() {
            if (instance != null) {
                instance.dispose();
                // Clearing the field makes a repeated disposeAll skip the instance and makes get
                // return null.
                instance = null;
            }

            Disposable.Registry.disposeAll();
            Disposable2.DisposableRegistry.disposeAll();
        }

        /**
         * Overwrites the held instance without disposing the previous one, whose textures are not
         * released here.
         */
        public static void set(MenuAssets assets) {
            instance = assets;
        }
    }
}
