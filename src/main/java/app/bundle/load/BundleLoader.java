package app.bundle.load;

import app.brush.shape.Map;
import app.brush.shape.MapGenerator;
import app.brush.shape.Scenario;
import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.cache.Cache;
import app.civ.GraphicSet;
import app.civ.PieceMap;
import app.climate.biome.Layer;
import app.diplomacy.Invention;
import app.diplomacy.Item;
import app.diplomacy.Profile;
import app.diplomacy.Unit2;
import app.estate.codec.Army;
import app.estate.codec.EntityId;
import app.estate.codec.EntityRef;
import app.estate.codec.Estate;
import app.estate.codec.Grid;
import app.estate.codec.PieceKey;
import app.estate.codec.Target;
import app.game.map.Track;
import app.glyph.error.IoError;
import app.id.Count;
import app.io.buffer.BoundedSource;
import app.io.buffer.BufferSource;
import app.io.buffer.ChunkedSource;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataInputSource;
import app.io.buffer.SinkDataWriter;
import app.io.buffer.TaggedDataWriter;
import app.loader2.Serializer;
import app.model.card.Card;
import app.nav.AppContext;
import app.pack.digest.PackLoader;
import app.render.task.Callback;
import app.render.task.Worker;
import app.storage.DataSource;
import app.storage.StorageFile;

import java.util.ArrayList;

/**
 * Loads and saves scenario bundles. A bundle file holds two parts: the header bytes and the
 * scenario's snapshot (what digests are listed by), then the whole scenario (its settings with their caches).
 */
public final class BundleLoader extends PackLoader<Scenario.Snapshot> {

    public static final BundleLoader INSTANCE = new BundleLoader();

    public BundleLoader() {
        super("pak");
    }

    public static BundleLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public Serializer<Scenario.Snapshot> getSerializer() {
        return Scenario.Snapshot.CODEC;
    }

    /**
     * Saves on a background thread through a temporary file; the callback gets the saved file's
     * digest.
     */
    public void writeBundle(Callback callback, Scenario scenario, StorageFile file) {
        AppContext.taskScheduler().submit(new BundleSaveTask(this, file, scenario, callback), Worker.Priority.STD);
    }

    /**
     * Part 0: header bytes and snapshot; part 1: the scenario, its runner map, settings, playback
     * (after a presence flag) and its scenarios (after their count).
     */
    public void writeBundleOf(Scenario scenario, SinkDataWriter writer) throws Exception {
        writer.write(getHasher().getBytes());
        TaggedDataWriter out = new TaggedDataWriter(writer);
        Scenario.Snapshot.CODEC.writeValue(out, Scenario.Snapshot.of(scenario, true));
        out.flush();
        Scenario.CODEC.writeValue(out, scenario);
        Map.codec.writeValue(out, scenario.runner);
        WorldState.CREATOR.writeValue(out, scenario.settings);
        writeCaches(out, scenario.settings);
        out.writeBoolean(scenario.playback != null);
        if (scenario.playback != null) {
            MapGenerator.FACTORY.writeValue(out, scenario.playback);
        }
        out.writeInt(scenario.scenarios.size());
        for (int i = 0; i < scenario.scenarios.size(); i++) {
            Scenario2.codec.writeValue(out, scenario.scenarios.get(i));
        }
        out.flush();
    }

    /**
     * The settings' caches (their art and sounds by key), which the settings' own codec leaves out: each
     * as its size, then each key and value, in the order setCaches takes them.
     */
    static void writeCaches(TaggedDataWriter out, WorldState s) {
        writeCache(out, s.effectCache, PieceKey.PieceEvent.serializer);
        writeCache(out, s.melodyCache, Track.Melody.serializer);
        writeCache(out, s.planarCache, EntityRef.EntityRefPair.serializer);
        writeCache(out, s.objektCache, EntityId.EntityOrders.serializer);
        writeCache(out, s.matterCache, Card.Pair.CREATOR);
        writeCache(out, s.combatCache, Target.Formation.SERIALIZER);
        writeCache(out, s.inventionCache, Invention.ProgressTracker.serializer);
        writeCache(out, s.estateCache, Estate.Snapshot.CODEC);
        writeCache(out, s.decreeCache, Army.Slot.SERIALIZER);
        writeCache(out, s.natureValues, Layer.TileData.serializer);
        writeCache(out, s.natureCache, Layer.Lease.serializer);
        writeCache(out, s.nationCache, Unit2.Snapshot.serializer);
        writeCache(out, s.leagueCache, Item.ItemBounds.codec);
        writeCache(out, s.beliefCache, Profile.ProfileHandle.codec);
        writeCache(out, s.schemaGraphics, GraphicSet.PARSER);
        writeCache(out, s.schemaCache, PieceMap.serializer);
        writeCache(out, s.schemaPower, Grid.CODEC);
    }

    static <V> void writeCache(TaggedDataWriter out, Cache<Count, V> cache, Serializer<V> codec) {
        out.writeInt(cache.size());
        for (int i = 0; i < cache.size(); i++) {
            Count.SERIALIZER.writeValue(out, cache.keyAt(i));
            codec.writeValue(out, cache.valueAt(i));
        }
    }

    static void readCaches(ControlAwareReader in, WorldState s) {
        s.setCaches(readCache(in, PieceKey.PieceEvent.serializer), readCache(in, Track.Melody.serializer),
                readCache(in, EntityRef.EntityRefPair.serializer), readCache(in, EntityId.EntityOrders.serializer),
                readCache(in, Card.Pair.CREATOR), readCache(in, Target.Formation.SERIALIZER),
                readCache(in, Invention.ProgressTracker.serializer), readCache(in, Estate.Snapshot.CODEC),
                readCache(in, Army.Slot.SERIALIZER), readCache(in, Layer.TileData.serializer),
                readCache(in, Layer.Lease.serializer), readCache(in, Unit2.Snapshot.serializer),
                readCache(in, Item.ItemBounds.codec), readCache(in, Profile.ProfileHandle.codec),
                readCache(in, GraphicSet.PARSER), readCache(in, PieceMap.serializer), readCache(in, Grid.CODEC));
    }

    static <V> Cache<Count, V> readCache(ControlAwareReader in, Serializer<V> codec) {
        int size = in.readInt();
        Cache<Count, V> cache = new Cache<>(size);
        for (int i = 0; i < size; i++) {
            cache.put(Count.SERIALIZER.readValue(in), codec.readValue(in));
        }
        return cache;
    }

    public void loadBundle(Callback<Scenario> callback, DataSource file) {
        DataInputSource.of(BoundedSource.of(ChunkedSource.of(file.open()), 2)).setProcessor(new ScenarioReader(this, callback, file));
    }

    /**
     * Loads the bundle and hands on the scenario whose number is the given one (null when none
     * is).
     */
    public void loadBundleScenario(final Callback<Scenario2> callback, DataSource file, final Count id) {
        loadBundle(new Callback<Scenario>() {
            @Override
            public void onSuccess(Scenario result) {
                callback.onSuccess(result != null ? result.findScenario(id) : null);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        }, file);
    }

    /**
     * Loads the bundle and hands on its map generator (null when it has none).
     */
    public void loadBundleGenerate(final Callback<MapGenerator> callback, DataSource file) {
        loadBundle(new Callback<Scenario>() {
            @Override
            public void onSuccess(Scenario result) {
                callback.onSuccess(result != null ? result.getPlayback() : null);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        }, file);
    }

    /**
     * Loads the bundle and hands on its settings (null when the header is wrong) on the render
     * thread, where the callers build the game screen from them.
     */
    public void loadModule(final Callback<WorldState> callback, DataSource file) {
        loadBundle(new Callback.ThreadSafeCallback<Scenario>() {
            @Override
            public void handleSuccess(Scenario result) {
                callback.onSuccess(result != null ? result.settings : null);
            }

            @Override
            public void handleError(Exception e) {
                callback.onError(e);
            }
        }, file);
    }

    /**
     * Skips the snapshot in part 0 after checking the header, and reads the whole scenario from
     * part 1. A wrong header gives null.
     */
    static final class ScenarioReader implements BufferSource.Processor<DataInputSource> {
        final BundleLoader owner;
        final Callback<Scenario> callback;
        final DataSource file;
        int partIndex;

        ScenarioReader(BundleLoader owner, Callback<Scenario> callback, DataSource file) {
            this.owner = owner;
            this.callback = callback;
            this.file = file;
        }

        @Override
        public void process(DataInputSource source) {
            try {
                if (partIndex == 0) {
                    byte[] header = owner.getHasher().getBytes();
                    for (int i = 0; i < header.length; i++) {
                        if (source.read() != header[i]) {
                            source.close();
                            callback.onSuccess(null);
                            return;
                        }
                    }
                    Scenario.Snapshot.CODEC.skipValue(new ControlAwareReader(source));
                } else if (partIndex == 1) {
                    ControlAwareReader in = new ControlAwareReader(source);
                    Scenario scenario = Scenario.CODEC.readValue(in);
                    scenario.runner = Map.codec.readValue(in);
                    scenario.settings = WorldState.CREATOR.readValue(in);
                    readCaches(in, scenario.settings);
                    scenario.playback = in.readBoolean() ? MapGenerator.FACTORY.readValue(in) : null;
                    int count = in.readInt();
                    scenario.scenarios = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        scenario.scenarios.add(Scenario2.codec.readValue(in));
                    }
                    in.close();
                    callback.onSuccess(scenario);
                } else {
                    source.close();
                    callback.onError(new IoError("Too many parts returned: " + partIndex));
                }
                partIndex++;
            } catch (Exception e) {
                try {
                    source.close();
                } catch (Exception ignored) {
                }
                callback.onError(new IoError(e, "Error loading " + file));
            }
        }
    }

    /**
     * One loaded bundle on its way to being applied: its callback, the bundle (the scenario), its
     * load type (the scenario's world state, whose caches hold the assets the Retain tasks retain
     * by key), whether it is published, and slot 0 for the first error a task meets.
     */
    public static final class PartLoader {
        final Callback callback;
        final Scenario bundle;
        final WorldState loadType;
        final boolean publish;
        final Exception[] errors = new Exception[1];

        public PartLoader(Callback callback, Scenario bundle, WorldState loadType, boolean publish) {
            this.callback = callback;
            this.bundle = bundle;
            this.loadType = loadType;
            this.publish = publish;
        }

        public static Callback getCallback(PartLoader loader) {
            return loader.callback;
        }

        public static Scenario getBundle(PartLoader loader) {
            return loader.bundle;
        }

        public static WorldState getLoadType(PartLoader loader) {
            return loader.loadType;
        }

        public static boolean isPublish(PartLoader loader) {
            return loader.publish;
        }

        public static Exception[] getErrors(PartLoader loader) {
            return loader.errors;
        }

        public static Cache<Count, Layer.TileData> getModuleMapA(PartLoader loader) {
            return loader.loadType.natureValues;
        }

        public static Cache<Count, Layer.Lease> getModuleMapB(PartLoader loader) {
            return loader.loadType.natureCache;
        }

        public static Cache<Count, Unit2.Snapshot> getRuleMap(PartLoader loader) {
            return loader.loadType.nationCache;
        }

        public static Cache<Count, Item.ItemBounds> getFlagMap(PartLoader loader) {
            return loader.loadType.leagueCache;
        }

        public static Cache<Count, Profile.ProfileHandle> getDataMap(PartLoader loader) {
            return loader.loadType.beliefCache;
        }

        public static Cache<Count, Grid> getReceiverMap(PartLoader loader) {
            return loader.loadType.schemaPower;
        }

        public static Cache<Count, PieceMap> getServiceMap(PartLoader loader) {
            return loader.loadType.schemaCache;
        }

        public static Cache<Count, PieceKey.PieceEvent> getAssetMap(PartLoader loader) {
            return loader.loadType.effectCache;
        }
    }
}
