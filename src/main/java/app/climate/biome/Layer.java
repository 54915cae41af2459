/*
 * Describes one structure type by its settings and identifies it by a Count ID, which alone drives
 * equals, hashCode and getValue. create fills in explicit defaults, and copyFrom copies settings
 * onto another instance while that instance keeps its own ID, row count and column count. Several
 * getters read fields under other names: isPercent reads loaded and getLevel reads tileSize. The
 * nested Lease counts retains of one sound resource and loads it on the first retain. The nested
 * TileData keeps parallel arrays of primary and optional alternate pictures and loads them into an
 * atlas chosen by its version.
 */
package app.climate.biome;

import app.audio.SoundBank;
import app.audio.sound.Sound2;
import app.film.Picture;
import app.film.Tune;
import app.game.map.Tile;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;
import app.refcount.RefCounted;
import gfx.atlas.pages.AtlasPageSet;

public final class Layer implements ValueSupplier<Count> {
    public static final AbstractSerializer<Layer> serializer = new ClimateDataAdapter();

    /**
     * The ID behind equals, hashCode and getValue; once it is non-null, assignCacheKey refuses to
     * replace it.
     */
    Count cacheKey;
    String name;
    boolean enabled;
    boolean loaded;
    boolean compressed;
    boolean transparent;
    int zoomLevel;
    int tileSize;
    int border;
    boolean dirty;
    int pageSize;
    int quality;
    Tile.Terrain source;
    Tile.Feature cursor;
    int rowCount;
    int columnCount;
    // Not saved: a public structure type is drawn for every player (TileRenderer, GeneratorComponent);
    // a movable one may move to another tile each turn, with a chance in percent (Updater).
    boolean visibleToAll;
    boolean movable;
    int moveChance;
    // Saved from version 2 (ClimateDataAdapter), 0 in older data: the move cost a unit pays on a
    // tile with this structure type (MoveUnit.Stats.costOn), in tenths of a move.
    int cost;

    /**
     * Leaves every field at its Java default, including a null name and a null ID.
     */
    public Layer() {
    }

    /**
     * Passes a null ID, so the key stays unset and a later assignCacheKey call can still set it
     * once.
     */
    public static Layer create(final String name) {
        return create(name, null);
    }

    public static Layer create(final String name, final Count id) {
        final Layer layer = new Layer();
        layer.assignCacheKey(id);
        layer.setName(name);
        // visibleToAll, movable, moveChance and cost are not touched here, so they stay false or
        // 0.
        layer.setEnabled(false);
        layer.setLoaded(false);
        layer.setCompressed(false);
        layer.setTransparent(false);
        layer.setZoomLevel(0);
        layer.setTileSize(0);
        layer.setBorder(0);
        layer.setDirty(false);
        layer.setPageSize(0);
        layer.setSource(null);
        layer.setCursor(null);
        layer.setQuality(0);
        layer.setRowCount(0);
        layer.setColumnCount(0);
        return layer;
    }

    @Override
    public boolean equals(Object other) {
        // Only IDs are compared, so two layers with the same ID but different names or settings
        // are equal.
        if (other == null || !(other instanceof Layer)) return false;
        return this.cacheKey.equals(((Layer) other).cacheKey);
    }

    @Override
    public int hashCode() {
        return cacheKey.hashCode();
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Copies every setting except the ID, row count and column count.
     */
    public void copyFrom(Layer other) {
        // The ID is left alone, so this layer's equality and hash do not change; the structure
        // fields from visibleToAll to cost are copied as well.
        this.name = other.name;
        this.enabled = other.enabled;
        this.loaded = other.loaded;
        this.compressed = other.compressed;
        this.transparent = other.transparent;
        this.zoomLevel = other.zoomLevel;
        this.tileSize = other.tileSize;
        this.border = other.border;
        this.dirty = other.dirty;
        this.pageSize = other.pageSize;
        this.source = other.source;
        this.cursor = other.cursor;
        this.quality = other.quality;
        this.visibleToAll = other.visibleToAll;
        this.movable = other.movable;
        this.moveChance = other.moveChance;
        this.cost = other.cost;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Whether a structure's amount is shown as a percent of the type's largest amount rather than
     * as a count; the saved flag that nothing else reads.
     */
    public boolean isPercent() {
        // Backed by the loaded field, so setLoaded is the setter for this flag.
        return this.loaded;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    public void setCompressed(final boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isTransparent() {
        return this.transparent;
    }

    public void setTransparent(final boolean transparent) {
        this.transparent = transparent;
    }

    public int getZoomLevel() {
        return this.zoomLevel;
    }

    public void setZoomLevel(final int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public boolean hasZoom() {
        // A zero or negative zoom level counts as no zoom; for example, -1 gives false.
        return this.zoomLevel > 0;
    }

    public int getTileSize() {
        return this.tileSize;
    }

    /**
     * The largest amount a structure of this type holds: the map generator places amounts between
     * the border value and this one, and the renderer scales the structure's frames by it.
     */
    public int getLevel() {
        // Same field as getTileSize, so setTileSize also sets this level.
        return this.tileSize;
    }

    public void setTileSize(final int tileSize) {
        this.tileSize = tileSize;
    }

    public int getBorder() {
        return this.border;
    }

    public void setBorder(final int border) {
        this.border = border;
    }

    public boolean isPublic() {
        return this.visibleToAll;
    }

    public boolean isMovable() {
        return this.movable;
    }

    public int getMoveChance() {
        return this.moveChance;
    }

    public int getCost() {
        return this.cost;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public Tile.Terrain getSource() {
        return this.source;
    }

    public void setSource(final Tile.Terrain source) {
        this.source = source;
    }

    public Tile.Feature getCursor() {
        return this.cursor;
    }

    public void setCursor(final Tile.Feature cursor) {
        this.cursor = cursor;
    }

    public int getQuality() {
        return this.quality;
    }

    public void setQuality(final int quality) {
        this.quality = quality;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public void setRowCount(final int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public void setColumnCount(final int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public String toString() {
        // Returns the name after PhoneNumberFacade.normalize; getName gives the raw value.
        return PhoneNumberFacade.normalize(this.name);
    }

    public void assignCacheKey(final Count id) {
        // Only a non-null existing ID is rejected, so assigning null to a fresh layer leaves the
        // key unset, which create(name) relies on.
        if (this.cacheKey != null) throw new RuntimeWrapperException("ID already set.");
        this.cacheKey = id;
    }

    /**
     * Returns the internal ID.
     */
    @Override
    public Count getValue() {
        return this.cacheKey;
    }



    /**
     * Counts retains of one Tune resource under a per-lease lock. The first retain retains the
     * resource and starts loading its sound, and the release that returns the count to zero frees
     * the guard and the resource.
     */
    public static final class Lease implements RefCounted {
        public static final AbstractSerializer<Lease> serializer = new RegionAdapter();

        /**
         * Per-instance monitor that both counting methods hold while they change refCount, guard,
         * held and the resource's own count.
         */
        final Object lock;
        int refCount;
        Tune resource;
        Sound2 guard;
        /**
         * When true and no guard is cached, ensureGuard returns SoundBank's default guard even
         * though a resource exists; the last counted release resets it.
         */
        boolean held;

        public Lease() {
            this.lock = new Object();
            this.refCount = 0;
        }

        public static Lease create() {
            final Lease lease = new Lease();
            lease.resource = null;
            return lease;
        }

        public void setResource(final Tune resource) {
            this.resource = resource;
        }

        /**
         * Frees the resource's bytes without changing refCount. With deepClean the reference is
         * dropped too, so later retains skip the resource and ensureGuard falls back to the
         * default guard.
         */
        public void release(final boolean deepClean) {
            final Tune localResource = this.resource;
            if (localResource == null) return;
            localResource.clearBytes();
            if (deepClean) this.resource = null;
        }

        /**
         * Returns the cached guard, or a fallback when none is cached.
         */
        public final Sound2 ensureGuard() {
            Sound2 localGuard = this.guard;
            if (localGuard == null) {
                // The fallback is not stored, so it is chosen again on each call: no resource
                // gives the default guard, a held resource also gives the default guard, and an
                // unheld resource gives SILENT.
                localGuard = this.resource == null || this.held ? SoundBank.defaultGuard() : Sound2.SILENT;
            }

            return localGuard;
        }

        public void play() {
            this.ensureGuard().play();
        }

        @Override
        public void retain() {
            synchronized (this.lock) {
                // Only the step from 0 to 1 retains the resource and starts loading with an
                // EffectLoader bound to this lease. Three retains load once and leave refCount at
                // 3.
                if (this.refCount == 0) {
                    this.refCount = 1;
                    if (this.resource != null) {
                        this.resource.retain();
                        this.resource.loadSound(new EffectLoader(this));
                    }
                } else {
                    ++this.refCount;
                }
            }
        }

        @Override
        public void release() {
            synchronized (this.lock) {
                // Each release must pair with an earlier retain; only the step that lands exactly
                // on 0 frees anything.
                --this.refCount;
                // The last release drops the guard and the resource.
                if (this.refCount == 0) {
                    if (this.guard != null) {
                        // Clearing the guard makes ensureGuard pick a fallback again until a guard
                        // is cached.
                        this.guard.release();
                        this.guard = null;
                    }

                    this.held = false;
                    if (this.resource != null) {
                        // The resource stays referenced, so the next retain from 0 to 1 can retain
                        // and load it again.
                        this.resource.release();
                    }
                }
            }
        }
    }

    /**
     * Keeps pictures in parallel arrays, so that tiles[i], primaryIds[i] and primaryOffsets[i]
     * describe one tile, with an optional alternate set in the same layout. No count is kept: each
     * retain or release goes straight to the pictures.
     */
    public static final class TileData implements RefCounted {
        public static final AbstractSerializer<TileData> serializer = new TileDataSerializer();
        /**
         * Chooses the atlas in retain; it is stored data, separate from the serializer's format
         * version.
         */
        int version;
        Picture[] tiles;
        int[] primaryIds;
        int[] primaryOffsets;
        Picture[] altTiles;
        int[] altIds;
        int[] altOffsets;

        public TileData() {
        }

        /**
         * All arrays start null, so setPrimaryArrays must run before getTileCount, reset, release
         * or retain, which read tiles.length.
         */
        public static TileData create() {
            final TileData data = new TileData();
            data.version = 0;
            data.tiles = null;
            data.primaryIds = null;
            data.primaryOffsets = null;
            data.altTiles = null;
            data.altIds = null;
            data.altOffsets = null;
            return data;
        }

        public int getTileCount() {
            return this.tiles.length;
        }

        public Picture getTile(final boolean alt, final int i) {
            // The alternate set is used only when it is asked for and present; getTile(true, 2)
            // with no alternate set returns tiles[2].
            return alt && this.altTiles != null ? this.altTiles[i] : this.tiles[i];
        }

        public int getId(final boolean alt, final int i) {
            // Tests altTiles rather than altIds, so the three alternate arrays belong together, as
            // setAltArrays sets them.
            return alt && this.altTiles != null ? this.altIds[i] : this.primaryIds[i];
        }

        public int getOffset(final boolean alt, final int i) {
            return alt&& this.altTiles != null ? this.altOffsets[i] : this.primaryOffsets[i];
        }

        public void setPrimaryArrays(final Picture[] tiles, final int[] ids, final int[] offsets) {
            this.tiles = tiles;
            this.primaryIds = ids;
            this.primaryOffsets = offsets;
        }

        /**
         * The arrays must be at least as long as the primary tiles, because reset, release and
         * retain index them by the primary length; a null tiles array turns the alternate set off.
         */
        public void setAltArrays(final Picture[] tiles, final int[] ids, final int[] offsets) {
            this.altTiles = tiles;
            this.altIds = ids;
            this.altOffsets = offsets;
        }

        public void reset() {
            for (int i = 0; i < this.tiles.length; ++i) {
                this.tiles[i].clearData();
                if (this.altTiles != null) {
                    this.altTiles[i].clearData();
                }
            }

        }

        @Override
        public void release() {
            for (int i = 0; i < this.tiles.length; ++i) {
                this.tiles[i].release();
                if (this.altTiles != null) {
                    this.altTiles[i].release();
                }
            }

        }

        @Override
        public void retain() {
            // Version 0 loads into the tile atlas; any other version uses the unit atlas.
            final AtlasPageSet page = this.version == 0 ? SoundBank.tileAtlas() : SoundBank.unitAtlas();

            // Alternate pictures load into the same atlas as their primary counterparts.
            for (int i = 0; i < this.tiles.length; ++i) {
                this.tiles[i].load(page);
                if (this.altTiles != null) this.altTiles[i].load(page);
            }
        }

        public int getVersion() {
            return this.version;
        }

        public void setVersion(final int version) {
            this.version = version;
        }



    }
}
