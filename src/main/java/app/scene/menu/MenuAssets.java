/*
 * Holds the main menu's seven textures and a name-to-mesh cache of icon pieces as one registrable
 * game resource. loadAssets queues the seven texture loads and a MenuAssetsLoader, whose onDone
 * copies the loaded textures in through the package-private setters, fills the cache and registers
 * the instance under TYPE. Scene code then reads the parts through the getters; the brand getters
 * substitute a default style when no brand texture is set, while the other getters return null in
 * that case.
 */
package app.scene.menu;

import app.cache.LruCache;
import app.emoticon.FontFactory;
import app.game.launch.GameResource;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.mesh.layout.Rotation;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.ui.layout2.RotatedWrapper;

public final class MenuAssets implements GameResource {
    /**
     * Registry key shared by all instances, used to look up the registered one.
     */
    public static final ResourceType TYPE = new ResourceType();

    public Texture brand;
    public Texture cloud;
    public Texture ground;
    public Texture panelMain;
    public Texture panelSide;
    public Texture panelIcon;
    public Texture branch;
    /**
     * Filled by MenuAssetsLoader with 15 icon cells cut from panelIcon; null until setWidgets
     * runs.
     */
    public LruCache<String, Mesh> widgets;

    Texture setBrand(Texture value) {
        brand = value;
        return value;
    }

    Texture setCloud(Texture value) {
        cloud = value;
        return value;
    }

    Texture setGround(Texture value) {
        ground = value;
        return value;
    }

    Texture setPanelMain(Texture value) {
        panelMain = value;
        return value;
    }

    Texture setPanelSide(Texture value) {
        panelSide = value;
        return value;
    }

    Texture setPanelIcon(Texture value) {
        panelIcon = value;
        return value;
    }

    Texture setBranch(Texture value) {
        branch = value;
        return value;
    }

    @Override
    public void dispose() {
        if (null != brand) {
            brand.release();
            brand = null;
        }

        if (null != cloud) {
            cloud.release();
            cloud = null;
        }

        if (null != ground) {
            ground.release();
            ground = null;
        }

        if (null != panelMain) {
            panelMain.release();
            panelMain = null;
        }

        if (null != panelSide) {
            panelSide.release();
            panelSide = null;
        }

        if (null != panelIcon) {
            panelIcon.release();
            panelIcon = null;
        }

        if (null != branch) {
            branch.release();
            branch = null;
        }
    }

    @Override
    public ResourceType getType() {
        return TYPE;
    }

    public static void loadAssets(Loader2.ChildLoader loader) {
        // Only the brand image is resolved (it may be missing); a missing brand is
        // handled by the null fallbacks in the getters.
        final Loader2.Holder brand = loader.loadTexture(AppContext.storage().resolve("scn_menu_brand.png", true));
        final Loader2.Holder cloud = loader.loadTexture(AppContext.storage().open("scn_menu_bg_cloud.png"));
        final Loader2.Holder ground = loader.loadTexture(AppContext.storage().open("scn_menu_bg_ground.png"));
        final Loader2.Holder panelMain = loader.loadTexture(AppContext.storage().open("scn_menu_panel_main.png"));
        final Loader2.Holder panelSide = loader.loadTexture(AppContext.storage().open("scn_menu_panel_side.png"));
        final Loader2.Holder panelIcon = loader.loadTexture(AppContext.storage().open("scn_menu_panel_icon.png"));
        final Loader2.Holder branch = loader.loadTexture(AppContext.storage().open("scn_menu_branch.png"));
        // The holders are passed in the order MenuAssetsLoader's constructor expects; swapping two
        // would store one texture under the other's field.
        loader.attachCallNext(new MenuAssetsLoader(brand, cloud, ground, panelMain, panelSide, panelIcon, branch));
    }

    LruCache<String, Mesh> getWidgets() {
        return widgets;
    }

    void setWidgets(LruCache<String, Mesh> widgets) {
        this.widgets = widgets;
    }

    public Mesh getWidget(String name) {
        // Before setWidgets has run, widgets is null and this throws NullPointerException.
        return widgets.get(name);
    }

    public Mesh getBrand() {
        // A Texture is returned here as a Mesh, so callers such as MenuView can draw the brand or
        // the default style the same way.
        return null == brand ? FontFactory.defaultStyle() : brand;
    }

    public Mesh getBrandView() {
        if (null != brand) {
            // Wrapped with zero rotation, so the view shows the brand as is; the default style is
            // returned unwrapped.
            return new RotatedWrapper(brand, Rotation.DEG_000);
        } else {
            return FontFactory.defaultStyle();
        }
    }

    public Texture getCloud() {
        return cloud;
    }

    public Texture getGround() {
        return ground;
    }

    /**
     * Package-private; MenuAssetsLoader reads it to cut the icon cells.
     */
    Texture getPanelIcon() {
        return panelIcon;
    }

    public Texture getPanelMain() {
        return panelMain;
    }

    public Texture getPanelSide() {
        return panelSide;
    }

    public Texture getBranch() {
        return branch;
    }
}
