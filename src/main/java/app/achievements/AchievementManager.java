/*
 * Keeps a progress counter per achievement definition plus a total play time, persists them to a
 * settings file guarded by a checksum, and mirrors progress to the session's chat provider.
 * Loading is asynchronous: loadAchievements rejects duplicate ids, then either loads saved
 * settings through a root loader or starts empty, and the callbacks route to loadWithProvider,
 * which may ask the provider for data before construction. The constructor reads the save data and
 * then reconciles with the provider, where the larger counter wins. Every effective change to
 * progress or play time saves at once.
 */
package app.achievements;

import app.store.Store;
import app.cache.Settings2;
import app.cache.StringMap;
import app.nav.AppContext;
import app.review.flow.ChatContext;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.id.IdCodec;
import app.id.UniqueId;
import app.id.Uid;
import app.loader2.Loader2;
import app.logging.Logs;
import app.math.HashUtil;
import app.render.task.Callback;
import app.storage.StorageFile;

public final class AchievementManager {
    /**
     * readSaveData seeds an entry for every definition, so getProgress finds a value for any
     * defined id.
     */
    public final StringMap<AchievementDefinition.AchievementId,Long> progress;
    public final AchievementDefinition[] definitions;
    public final StorageFile storageFile;
    /**
     * Saved under the key "time" and added into the checksum, but neither a checksum mismatch nor
     * reset clears it.
     */
    public long timePlayed;

    // ===============================================================================
    // === Achievements ==============================================================
    // ===============================================================================

    public AchievementManager(Settings2 saveData, AchievementDefinition[] definitions, StorageFile storageFile) {
        this.definitions = definitions;
        this.progress = new StringMap<AchievementDefinition.AchievementId, Long>(definitions.length);
        readSaveData(saveData);
        // Must be assigned before syncWithProvider, which calls save when it takes over remote
        // values.
        this.storageFile = storageFile;
        try {
            // Sync failures, including the IoError that syncWithProvider throws, are logged at
            // debug level so the manager is still built when offline.
            syncWithProvider();
        } catch (Exception error) {
            Logs.debug("Error syncing to provider (maybe not logged in yet).");
        }
    }

    // === Achievement loading =======================================================

    public static Loader2.Holder<AchievementManager> loadAchievementsWith(Callback<AchievementManager> callback, AchievementDefinition[] sysAchievements) {
        StorageFile storageFile;
        // Prefers mark.conf in the "rate" store and falls back to achievements.conf in the "stat"
        // store only when the first does not exist; if the existence check throws, the first file
        // is kept. Without a base store the file is null and save never writes.
        if (Store.hasBase()) {
            storageFile = Store.getCoreStore("rate").resolve("mark.conf");
            try {
                if (!storageFile.exists())
                    storageFile = Store.getCoreStore("stat").resolve("achievements.conf");
            } catch (Exception error) {
                Logs.warn("Error checking for file.",error);
            }
        } else
            storageFile = null;
        return loadAchievements(callback, sysAchievements, storageFile);
    }

    public static Loader2.Holder<AchievementManager> loadAchievements(Callback<AchievementManager> result, AchievementDefinition[] sysAchievements, StorageFile achievementFileStorage) {
        // Compares every definition with each one after it, e.g. three definitions compare (0,1),
        // (0,2) and (1,2); any repeated id aborts before loading starts.
        for (int i=0; i<sysAchievements.length; i++) {
            AchievementDefinition.AchievementId firstId = sysAchievements[i].getKey();
            for (int j=i+1; j<sysAchievements.length; j++) {
                if (firstId.equals(sysAchievements[j].getKey()))
                    throw new RuntimeWrapperException("Same ID encountered more than once.");
            }
        }

        // Returned at once and filled later by loadAchievementsOffline, so callers must wait for
        // the callback before reading its value.
        Loader2.Holder<AchievementManager> achievementManager = new Loader2.Holder<AchievementManager>();
        Loader2.RootLoader rootLoader = Loader2.RootLoader.createRoot();
        boolean isFileExisting = false;
        if (achievementFileStorage!=null) {
            try {
                isFileExisting = achievementFileStorage.exists();
            } catch (Exception error) {
                Logs.warn("Error checking for file.",error);
            }
        }
        // A failed existence check leaves isFileExisting false, so the empty path is taken.
        if (isFileExisting) {
            // Settings2.load is given the root loader's callback, and LoadFromFileCallback later
            // reads the loaded settings from this holder's value, or starts from null on error.
            Loader2.Holder<Settings2> savedAchievements = Settings2.load(rootLoader.toCallback(),achievementFileStorage);
            rootLoader.loadData(new LoadFromFileCallback(result,achievementManager,savedAchievements,sysAchievements,achievementFileStorage));
        } else {
            rootLoader.loadData(new LoadEmptyCallback(result,achievementManager,sysAchievements,achievementFileStorage));
        }
        return achievementManager;
    }

    /**
     * Entry point for LoadEmptyCallback and LoadFromFileCallback; it goes through the provider
     * check.
     */
    public static void loadAchievements(Callback result, Loader2.Holder achievementManager, Settings2 savedAchievements, AchievementDefinition[] sysAchievements, StorageFile achievementFileStorage) {
        loadWithProvider(result,achievementManager,savedAchievements,sysAchievements,achievementFileStorage);
    }

    /**
     * Entry point for LoadStatsCallback; it builds the manager without consulting the provider
     * again.
     */
    public static void loadAchievementsDirectly(Callback result, Loader2.Holder achievementManager, Settings2 savedAchievements, AchievementDefinition[] sysAchievements, StorageFile achievementFileStorage) {
        loadAchievementsOffline(result,achievementManager,savedAchievements,sysAchievements,achievementFileStorage);
    }

    public static void loadWithProvider(Callback<AchievementManager> result, Loader2.Holder<AchievementManager> achievementManager, Settings2 savedAchievements, AchievementDefinition[] sysAchievements, StorageFile achievementFileStorage) {
        ChatContext provider = AppContext.getSession().chat();
        if (provider!=null) {
            // When isRestricted is true the provider receives LoadStatsCallback and construction
            // waits for it; otherwise, or with no provider, the manager is built right away.
            if (provider.isRestricted()) {
                provider.setData(new LoadStatsCallback(result,achievementManager,savedAchievements,sysAchievements,achievementFileStorage));
            } else {
                Logs.warn("Provider \""+provider.getType()+"\" does not support stats.");
                loadAchievementsOffline(result, achievementManager, savedAchievements, sysAchievements, achievementFileStorage);
            }
        } else
            loadAchievementsOffline(result, achievementManager, savedAchievements, sysAchievements, achievementFileStorage);
    }

    public static void loadAchievementsOffline(Callback<AchievementManager> result, Loader2.Holder<AchievementManager> achievementManager, Settings2 savedAchievements, AchievementDefinition[] sysAchievements, StorageFile achievementFileStorage) {
            // The holder is filled before the callback runs, so the callback and readers of the
            // holder see the same manager.
            achievementManager.value = new AchievementManager(savedAchievements,sysAchievements,achievementFileStorage);
            result.onSuccess(achievementManager.value);
    }

    public void syncWithProvider() {
        ChatContext provider = AppContext.getSession().chat();
        if (provider!=null) {
            try {
                boolean modified = false;
                boolean pulled = false;
                for (int i=0; i<definitions.length; i++) {
                    AchievementDefinition definition = definitions[i];
                    // The larger side wins: local 7 and remote 3 sends 7 to the provider and sets
                    // pulled, while local 2 and remote 5 stores 5 locally and sets modified.
                    long localProgress = progress.get(definition.getKey());
                    long remoteProgress = provider.getLastUpdate(definition);
                    if (localProgress!=remoteProgress) {
                        if (localProgress>remoteProgress) {
                            provider.setLastSeen(definition,localProgress);
                            pulled = true;
                        } else {
                            progress.put(definition.getKey(),remoteProgress);
                            modified = true;
                        }
                    }
                }
                // Saving and provider.reset each happen at most once, after all definitions have
                // been compared.
                if (modified)
                    save();
                if (pulled)
                    provider.reset();
            } catch (Exception error) {
                // Any failure, even partway through the loop, surfaces as IoError; counters
                // already taken from the provider stay changed but unsaved.
                throw new IoError(error,"Error syncing achievements with provider.");
            }
        } else
            Logs.debug("No provider available to sync achievements/awards.");
    }

    // === Savegame ==================================================================

    public final void readSaveData(Settings2 saveData) {
        try {
            boolean keyIsNew = false;
            // A null save means a first run: an empty Settings2 gives every counter and the play
            // time 0, and keyIsNew skips the checksum test.
            if (saveData==null) {
                saveData = new Settings2();
                keyIsNew = true;
            }
            // The checksum is the sum over definitions of progress plus the id's string hash, plus
            // the play time; buildSaveData must compute it the same way. E.g. progress 1 and 0 for
            // ids a and b with time 100 gives 1 + h(a) + 0 + h(b) + 100.
            long hash = 0;
            for (int i=0; i<definitions.length; i++) {
                AchievementDefinition definition = definitions[i];
                // setting thus also initialized new, not-yet-saved achievements
                long progress = saveData.getLong("mark_" + definition.getKey().getValue(), 0);
                this.progress.put(definition.getKey(), progress);
                hash += progress;
                // Because id hashes are summed, adding, removing or renaming a definition changes
                // the checksum, so a save written with a different definition set fails the check
                // and has all progress reset.
                hash += HashUtil.hashCharSequence(definition.getKey().getValue()); // add hash from name
            }
            timePlayed = saveData.getLong("time",0);
            hash += timePlayed;
            if (!keyIsNew) {
                String lockHash = saveData.getString("lock",null);
                // The stored lock is decoded with IdCodec and only its sequence is compared with
                // the hash of "lock:" plus the checksum; a missing lock fails the test as well.
                int integrityHash = HashUtil.hashCharSequence("lock:" + hash);
                if (lockHash==null || integrityHash!=IdCodec.decode(lockHash).sequence()) {
                    Logs.error("Achievements: key doesn't match --> resetting awards.");
                    // Only progress is zeroed; timePlayed keeps the value read above, and nothing
                    // is saved here.
                    for (int i=0; i<definitions.length; i++)
                        this.progress.put(definitions[i].getKey(),0l); // reset all awards
                }
            }
        } catch (Exception error) {
            // Parse errors are logged and swallowed; counters put before the failure keep their
            // values.
            Logs.error("Error parsing achievements.",error);
        }
    }

    public final Settings2 buildSaveData() {
        Settings2 saveData = new Settings2(definitions.length+8);
        long integrityHash = 0;
        // Writes each counter under "mark_" plus its id while building the same checksum that
        // readSaveData verifies.
        for (int i=0; i<definitions.length; i++) {
            AchievementDefinition definition = definitions[i];
            long progress = getProgress(definition.getKey());
            saveData.setLong("mark_"+definition.getKey().getValue(),progress);
            integrityHash += progress;
            integrityHash += HashUtil.hashCharSequence(definition.getKey().getValue()); // add hash from name
        }
        saveData.setLong("time",timePlayed);
        integrityHash += timePlayed;
        int lockCode = HashUtil.hashCharSequence("lock:" + integrityHash);
        // A fresh Uid is created on every save, so the lock string changes each time even for
        // equal data; only the embedded lockCode matters on read.
        saveData.setString("lock",IdCodec.encode(new UniqueId(Uid.create(),lockCode)));
        return saveData;
    }

    public final void save() {
        // Does nothing without a storage file; write errors are logged rather than thrown, so
        // setProgress still goes on to push to the provider.
        if (storageFile!=null) {
            try {
                Settings2 saveData = buildSaveData();
                saveData.store(storageFile);
            } catch (Exception error) {
                Logs.error("Cannot save \""+storageFile+"\".",error);
            }
        }
    }

    // === Achievements ==============================================================

    public int getDefinitionCount() {
        return definitions.length;
    }

    public AchievementDefinition getDefinition(int idx) {
        return definitions[idx];
    }

    /**
     * Linear search by id equality; a null or unknown id yields null.
     */
    public AchievementDefinition findDefinition(AchievementDefinition.AchievementId id) {
        if (id!=null) {
            for (int i = 0; i < definitions.length; i++) {
                if (id.equals(definitions[i].getKey()))
                    return definitions[i];
            }
        }
        return null;
    }

    public long getProgress(AchievementDefinition.AchievementId id) {
        return progress.get(id);
    }

    public void setProgress(AchievementDefinition.AchievementId id, long value) {
        // The id must belong to a definition, since a null from findDefinition fails at getKind.
        // The test uses the unclamped value, so a value that clamps back to the current one still
        // saves and pushes.
        if (value!=getProgress(id)) {
            AchievementDefinition award = findDefinition(id);
            // Negative values become 0 for every kind; then AWARD caps at 1 and QUOTA at its
            // limit, so a QUOTA at 999990 given 50 more ends at 1000000.
            if (value<0l)
                value = 0l;
            switch (award.getKind()) {
                case AWARD:
                    if (value>1l)
                        value = 1l;
                    break;
                case QUOTA:
                    if (value>award.getKind().getLimit())
                        value = award.getKind().getLimit();
                    break;
                case WORTH:
                    break;
                // Throws for any kind without a case above.
                default:
                    throw new RuntimeWrapperException("Award type not implemented: " + award.getKind());
            }
            progress.put(award.getKey(), value);
            // Saves before pushing, so the local file holds the change even if the push fails.
            save();
            pushToProvider(award, value);
        }
    }

    public void addProgress(AchievementDefinition.AchievementId id, long addend) {
        // The sum can overflow: a WORTH counter at Long.MAX_VALUE plus 1 wraps negative and is
        // then clamped to 0.
        setProgress(id,getProgress(id)+addend);
    }

    /**
     * Zeroes every counter and sends 0 to the provider for each, ignoring per-definition push
     * errors, then saves once and resets the provider once; timePlayed is left as is.
     */
    public void reset() {
        ChatContext provider = AppContext.getSession().chat();
        for (int i=0; i<definitions.length; i++) {
            AchievementDefinition definition = definitions[i];
            progress.put(definition.getKey(),0l);
            if (provider!=null) {
                try {
                    provider.setLastSeen(definition,0);
                } catch (Exception error) {
                    Logs.debug("Error syncing to provider (maybe not logged in yet).");
                }
            }
        }
        save();
        if (provider!=null)
            provider.reset();
    }

    // ===============================================================================
    // === Statistics ================================================================
    // ===============================================================================

    public void addTimePlayed(long addend) {
        // Any nonzero addend changes the value and therefore writes the save file.
        setTimePlayed(getTimePlayed()+addend);
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(long value) {
        if (value!=timePlayed) {
            timePlayed = value;
            save();
        }
    }

    // ===============================================================================
    // === Achievements (Online) =====================================================
    // ===============================================================================

    public final void pushToProvider(AchievementDefinition award, long value) {
        // Sends the value and then calls reset on the provider; failures are logged at debug so
        // offline play continues.
        ChatContext provider = AppContext.getSession().chat();
        if (provider!=null) {
            try {
                provider.setLastSeen(award,value);
                provider.reset();
            } catch (Exception error) {
                Logs.debug("Error syncing to provider (maybe not logged in yet).");
            }
        }
    }
}
