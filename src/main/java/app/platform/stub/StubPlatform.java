/*
 * Stands in for a platform whose feature calls throw RuntimeWrapperException, covering window
 * actions, workers, random numbers, clipboard, images, textures, sound and music. Status and
 * description queries return fixed neutral values instead. requestStorage is the only final
 * method, and it reports denial through its action rather than throwing. Subclasses can override
 * any of the other methods.
 */
package app.platform.stub;

import app.glyph.error.RuntimeWrapperException;
import app.glyph.error.RecoverableError;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.Worker;
import app.distribution.Content;
import net.elrara.Proxy2;
import app.storage.DataSource;
import app.storage.StorageFile;
import app.noise.RandomSource;
import gfx.atlas.pages.AtlasPageSet;
import app.image.Bitmap;
import app.graphics.texture.Texture;
import app.graphics.texture.TextureBatch;
import app.audio.sound.Sound2;
import audio.music.background.Music2;
import app.feature.trigger.Triggered;
import app.net.http2.ConnectionListener;

// Placeholder platform: most operations are unsupported and throw.
//
public abstract class StubPlatform extends SystemReport {

    @Override
    public void reload() {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void clearSelection() {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void focus() {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void refresh() {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public app.workspace.AppSession getSession() {
        throw new RuntimeWrapperException("Not implemented.");
    }

    /**
     * Worker scheduling throws, so a worker passed to addWorker, cancel or enqueue is never run or
     * removed here.
     */
    @Override
    public void addWorker(Worker worker, Worker.Priority priority) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void cancel(Worker worker) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void enqueue(Worker worker) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    /**
     * Returns null rather than throwing, so callers must cope with having no root path.
     */
    @Override
    public String getRootPath() {
        return null;
    }

    @Override
    public RandomSource getRandom() {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void move(String path) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public Content getClipboard() {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void logLine(String value) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void dispose() {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void seek(long offset) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    /**
     * Throws before reading any argument, including the three flags.
     */
    @Override
    public AtlasPageSet buildAtlas(String name, int size, int margin,
            boolean b1, boolean b2, boolean b3) {

        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public Bitmap wrap(byte[] data) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void disposeAtlas(AtlasPageSet atlas) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    /**
     * The loaders throw at once, so their callbacks are never invoked.
     */
    @Override
    public void loadBitmap(Callback<Bitmap> callback, DataSource source) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void loadSound(final Callback<Sound2> callback, DataSource source,
            Triggered trigger) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public Texture createTexture(Bitmap bitmap, Texture.TextureFilter filter,
            AtlasPageSet atlas, boolean hyper) {

        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void remove(String path) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public Texture decodeTexture(byte[] data, Texture.TextureFilter filter,
            AtlasPageSet atlas, boolean hyper) {

        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void loadTexture(Callback<Texture> callback,
            DataSource input, Texture.TextureFilter filter,
            AtlasPageSet atlas, boolean hyper) {

        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public int getFrameCount() {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public TextureBatch createBatch(int width, int height,
            Texture.TextureFilter filter) {

        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void loadMusic(final Callback<Music2> callback, DataSource source,
            Triggered trigger) {

        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void setIcons(Bitmap a, Bitmap b, Bitmap c, Bitmap d) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void setProxy(final Proxy2 proxy) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void setString(String value) {
        throw new RuntimeWrapperException("Not implemented.");
    }

    @Override
    public void exitProgram() {
        throw new RuntimeWrapperException("Not implemented.");
    }

    /**
     * Every request, whatever its type, gets a RecoverableError through action.onError, and
     * nothing is thrown.
     */
    @Override
    public final void requestStorage(StorageFile.StorageType type, Action action) {
        action.onError(new RecoverableError("Access denied."));
    }

    /**
     * Reports the platform as writable and never dirty.
     */
    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public void setVsync(boolean b) {
        // No-op
    }

    /**
     * These diagnostic strings are null, so report builders must handle null.
     */
    @Override
    public String getAtlasInfo() {
        return null;
    }

    @Override
    public String getScreenDriverName() {
        return null;
    }

    @Override
    public String getRecordingDebugInfo() {
        return null;
    }

    /**
     * Returns null rather than throwing, so callers must check the result before use.
     */
    @Override
    public ConnectionListener createConnection() {
        return null;
    }

    /**
     * Identifies the platform as "NOOP", and getSystemDetails returns an empty string.
     */
    @Override
    public String getPlatformName() {
        return "NOOP";
    }

    @Override
    public String getSystemDetails() {
        return "";
    }

    /**
     * Never reports being busy.
     */
    @Override
    public boolean isBusy() {
        return false;
    }
}
