package app.hotkey.actions;

import app.font.shader.AtlasPage;
import app.font.shader.GLTextureAtlas;
import app.font.shader.Tile;
import app.font.shader.TexturedTile;
import app.loader2.FileWriter;
import app.nav.AppContext;
import app.render.task.DelayedWorker;
import app.storage.StorageFile;

/**
 * Writes the static pages and then every page of every loaded atlas to storage, one file per run.
 * Each run handles one item and then ends, and the save callbacks or a reschedule start the next
 * run.
 */
public class AssetLoadTask extends DelayedWorker {
    public final LoadAssetsOption screen;
    /**
     * The four arrays below are one-element boxes shared with the starting shortcut. Progress is
     * held in index 0 of each, so every run resumes where the last one stopped.
     */
    public final int[] imageIndex;
    public final Tile[] pages;
    public final int[] atlasIndex;
    public final int[] pageIndex;

    /**
     * Construct an OnReady task.
     * @param screen The shortcut that started this task.
     * @param imageIndex The index of the image (an array which is used as a box).
     * @param pages The pages to convert to images.
     * @param atlasIndex The atlas index.
     * @param pageIndex The page index
     */
    public AssetLoadTask(LoadAssetsOption screen,
                         int[] imageIndex,
                         Tile[] pages,
                         int[] atlasIndex,
                         int[] pageIndex) {
        super();
        this.screen = screen;
        this.imageIndex = imageIndex;
        this.pages = pages;
        this.atlasIndex = atlasIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onReady() {
        // Save the static asset pages...
        if (imageIndex[0] < pages.length) {
            // The index goes up before the file name is built, so static page 0 is saved as
            // "image.1.png".
            Tile texture = pages[imageIndex[0]++];
            StorageFile file =
                AppContext.getFiles().file("image."+imageIndex[0]+".png");
            FileWriter.writeTextureAsync(new SaveImageCallback(this, file, this), texture, file);
        }
        // Save the loaded atlas pages...
        else if (atlasIndex[0] < AppContext.atlases().size()) {
            // The cast assumes that every registered atlas is a GLTextureAtlas. Any other type
            // throws ClassCastException here.
            GLTextureAtlas glTextureAtlas = (GLTextureAtlas) AppContext.atlases().get(atlasIndex[0]);
            if (pageIndex[0] < glTextureAtlas.getPageCount()) {
                AtlasPage page = glTextureAtlas.getPage(pageIndex[0]++);
                TexturedTile texture = page.getPageTexture();
                // Fills each image region on the page texture with opaque magenta so the packed
                // regions show in the saved file.
                for (int i = 0; i < page.getImageCount(); i++) {
                    Tile imageRegion = page.getImage(i);
                    texture.fillRect(imageRegion.getOriginX(), imageRegion.getOriginY(), imageRegion.getW(), imageRegion.getHeight(), 0xFFFF00FF);
                }
                StorageFile file =
                    AppContext.getFiles().file("atlas."+glTextureAtlas.getName()+"."+pageIndex[0]+".png");
                FileWriter.writeTextureAsync(new SaveAtlasCallback(this, file, this), texture, file);
            }
            else {
                // Go to the next atlas.
                atlasIndex[0]++;
                pageIndex[0] = 0;
                AppContext.scheduler().schedule(this);
            }
        }
    }
}
