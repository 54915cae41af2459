/*
 * Runs after the menu textures load and assembles them into a registered MenuAssets. The seven
 * holders arrive from MenuAssets.loadAssets in field order. onDone casts each value to Texture,
 * builds the icon cache from panelIcon, and registers the result so later lookups by
 * MenuAssets.TYPE find it.
 */
package app.scene.menu;

import app.cache.LruCache;
import app.game.launch.GameResource;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.render.task.Signal;
import app.ui.layout2.ImageElement;

public final class MenuAssetsLoader extends Signal.Base {
    public final Loader2.Holder brand;
    public final Loader2.Holder cloud;
    public final Loader2.Holder ground;
    public final Loader2.Holder panelMain;
    public final Loader2.Holder panelSide;
    public final Loader2.Holder panelIcon;
    public final Loader2.Holder branch;

    public MenuAssetsLoader(final Loader2.Holder brand,
                     final Loader2.Holder cloud,
                     final Loader2.Holder ground,
                     final Loader2.Holder panelMain,
                     final Loader2.Holder panelSide,
                     final Loader2.Holder panelIcon,
                     final Loader2.Holder branch) {
        super();
        this.brand = brand;
        this.cloud = cloud;
        this.ground = ground;
        this.panelMain = panelMain;
        this.panelSide = panelSide;
        this.panelIcon = panelIcon;
        this.branch = branch;
    }

    @Override
    public void onDone() {
        final MenuAssets res = new MenuAssets();
        // Each holder's value must be a Texture or null by now; anything else makes the cast
        // throw.
        res.setBrand((Texture) brand.value);
        res.setCloud((Texture) cloud.value);
        res.setGround((Texture) ground.value);
        res.setPanelMain((Texture) panelMain.value);
        res.setPanelSide((Texture) panelSide.value);
        res.setPanelIcon((Texture) panelIcon.value);
        res.setBranch((Texture) branch.value);
        // Fifteen icons are added below against a capacity argument of 16.
        res.setWidgets(new LruCache<>(16));
        // icons are laid out in a single row of 48x48 cells
        res.getWidgets().put("back", new ImageElement(res.getPanelIcon(), 0, 0, 48, 48));
        res.getWidgets().put("quit", new ImageElement(res.getPanelIcon(), 48, 0, 48, 48));
        res.getWidgets().put("load", new ImageElement(res.getPanelIcon(), 96, 0, 48, 48));
        res.getWidgets().put("down", new ImageElement(res.getPanelIcon(), 144, 0, 48, 48));
        res.getWidgets().put("help", new ImageElement(res.getPanelIcon(), 192, 0, 48, 48));
        res.getWidgets().put("conf", new ImageElement(res.getPanelIcon(), 240, 0, 48, 48));
        res.getWidgets().put("info", new ImageElement(res.getPanelIcon(), 288, 0, 48, 48));
        res.getWidgets().put("data", new ImageElement(res.getPanelIcon(), 336, 0, 48, 48));
        res.getWidgets().put("list", new ImageElement(res.getPanelIcon(), 384, 0, 48, 48));
        res.getWidgets().put("view", new ImageElement(res.getPanelIcon(), 432, 0, 48, 48));
        res.getWidgets().put("edit", new ImageElement(res.getPanelIcon(), 480, 0, 48, 48));
        res.getWidgets().put("rank", new ImageElement(res.getPanelIcon(), 528, 0, 48, 48));
        res.getWidgets().put("stat", new ImageElement(res.getPanelIcon(), 576, 0, 48, 48));
        res.getWidgets().put("root", new ImageElement(res.getPanelIcon(), 624, 0, 48, 48));
        // Cell k sits at x = 48k, so 'help', cell 4, starts at 192, and 'code', cell 14, spans 672
        // to 720; panelIcon must be at least 720 pixels wide for every cell to lie inside it.
        res.getWidgets().put("code", new ImageElement(res.getPanelIcon(), 672, 0, 48, 48));

        // Registration comes last, so the registered resource already holds its full icon cache.
        GameResource.ResourceRegistry.register(res);
    }
}
