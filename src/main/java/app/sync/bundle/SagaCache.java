/*
 * A data source whose streams come from a process-wide cache of loaded bundles, keyed by the
 * wrapped source. The static results, reference counts and pending-listener lists are shared by
 * all instances. CacheRequestHandler, DigestLoadCallback and CacheHandle read and write them under
 * LOCK. A load stores its result only while the key is referenced, and closing the last handle
 * evicts it.
 */
package app.sync.bundle;

import app.cache.KeyedCache;
import app.film.Sound2;
import app.math.ByteUtil;
import app.storage.ByteStream;
import app.storage.DataSource;

import java.util.List;

import app.render.task.Callback;

public final class SagaCache implements DataSource {

    public static final Object LOCK = new Object();

    public static final KeyedCache<DataSource, Bundle2> results =
            new KeyedCache<DataSource, Bundle2>(16);
    public static final KeyedCache<DataSource, Integer> refCounts =
            new KeyedCache<DataSource, Integer>(16);
    public static final KeyedCache<DataSource, List<Callback<Bundle2>>> pending =
            new KeyedCache<DataSource, List<Callback<Bundle2>>>(16);

    public final BundleLocator parent;
    public final DataSource key;

    public SagaCache(BundleLocator parent, DataSource key) {
        this.parent = parent;
        this.key = key;
    }

    @Override
    public ByteStream openAt(int offset) {
        return new CacheRequestHandler(this);
    }

    @Override
    public ByteStream open() {
        return openAt(0);
    }

    public static Object getLock() {
        return LOCK;
    }

    public static DataSource getKey(SagaCache cache) {
        return cache.key;
    }

    public static KeyedCache<DataSource, Bundle2> getResults() {
        return results;
    }

    public static KeyedCache<DataSource, Integer> getRefCounts() {
        return refCounts;
    }

    public static KeyedCache<DataSource, List<Callback<Bundle2>>> getPending() {
        return pending;
    }

    public static BundleLocator getParent(SagaCache cache) {
        return cache.parent;
    }

    public static byte[] encodeResult(SagaCache cache, Bundle2 result) {
        return cache.serialize(result);
    }

    /**
     * A missing bundle or one without a picture yields empty bytes, so listeners still get exactly
     * one chunk.
     */
    public final byte[] serialize(Bundle2 result) {
        if (result == null) {
            return ByteUtil.EMPTY_BYTES;
        }
        if (result.getPicture() != null) {
            return result.getPicture().getData();
        } else {
            return ByteUtil.EMPTY_BYTES;
        }
    }

    /**
     * Each handle wraps a fresh SagaCache on the same key and gives back one reference when closed
     * or released.
     */
    static final class CacheHandle extends Sound2 {

        public DataSource key;

        public CacheHandle(BundleLocator parent, DataSource key) {
            super(new SagaCache(parent, key));
            this.key = key;
        }

        public void onRelease() {
            onClose();
        }

        /**
         * A count of 2 becomes 1 and is stored again. A count of 1 drops both the cached result
         * and the count. With no count, nothing changes, and pending lists are never touched here.
         */
        public void onClose() {
            synchronized (getLock()) {
                Integer references = getRefCounts().get(key);
                if (references != null) {
                    references--;
                    if (references == 0) {
                        getResults().remove(key);
                        getRefCounts().remove(key);
                    } else {
                        getRefCounts().put(key, references);
                    }
                }
            }
        }
    }

}
