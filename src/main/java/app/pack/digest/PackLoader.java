/*
 * Base for format-specific pack loaders: it knows the file suffix, the name prefix and the three
 * storage directories, reads packs through its serializer and builds PackDigests. loadInto scans
 * directories for matching files, starts one fetch per file on a shared root loader and lets
 * DigestListTask collect the results; fetch alone serves single files, as DigestOpener does with
 * its digest flag set.
 */
package app.pack.digest;

import app.bundle.download.PackId;
import app.io.buffer.BoundedSource;
import app.io.buffer.ChunkedSource;
import app.io.buffer.DataInputSource;
import app.loader2.ByteString;
import app.loader2.Loader2;
import app.loader2.Serializer;
import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.DataSource;
import app.storage.StorageFile;

import java.util.ArrayList;
import java.util.List;

public abstract class PackLoader<D extends Pack>
	{
	/**
	 * Header bytes built from the suffix by ByteString.fromAscii with size 4, which PartLoader
	 * expects at the start of every file.
	 */
	public final ByteString.LeafByteString hasher;

	public final String suffix;

	public final String prefix;

	public final String mapDir;

	public final String editDir;

	public final String evalDir;

	public final boolean cacheable;

	public PackLoader(final String p_suffix)
		{
		// Defaults: prefix "map" and directories "map/", "map_edit/" and "map_eval/", cacheable.
		this(p_suffix, "map", "map/", "map_edit/", "map_eval/");
		}

	public PackLoader(final String p_suffix, final String p_prefix, final String p_mapDir, final String p_editDir, final String p_evalDir)
		{
		this(p_suffix, p_prefix, p_mapDir, p_editDir, p_evalDir, true);
		}

	public PackLoader(final String p_suffix, final String p_prefix, final String p_mapDir, final String p_editDir, final String p_evalDir, final boolean p_cacheable)
		{
		this.hasher = ByteString.fromAscii(p_suffix, 4);
		this.suffix = p_suffix;
		this.prefix = p_prefix;
		this.mapDir = p_mapDir;
		this.editDir = p_editDir;
		this.evalDir = p_evalDir;
		this.cacheable = p_cacheable;
		}

	public static boolean isCacheable(final PackLoader p_loader)
		{
		return p_loader.cacheable;
		}

	public StorageFile getStoreMaps()
		{
		// Each store lookup returns null when home storage is not available.
		return AppContext.instance().isAvailable(StorageFile.StorageType.STORE_HOME) ? AppContext.instance().find(this.mapDir) : null;
		}

	public StorageFile getStoreEditMaps()
		{
		return AppContext.instance().isAvailable(StorageFile.StorageType.STORE_HOME) ? AppContext.instance().find(this.editDir) : null;
		}

	public StorageFile getStoreEvalMaps()
		{
		return AppContext.instance().isAvailable(StorageFile.StorageType.STORE_HOME) ? AppContext.instance().find(this.evalDir) : null;
		}

	public String getEvalPath(final PackId p_id)
		{
		return this.evalDir + this.getFileName(p_id);
		}

	public final ByteString.LeafByteString getHasher()
		{
		return this.hasher;
		}

	public String getFileName(final PackId p_id)
		{
		// For example prefix "map", suffix "pk" and id X give "map_X.pk", and getMapPath turns
		// that into "map/map_X.pk".
		return this.prefix + "_" + p_id + "." + this.suffix;
		}

	public String getMapPath(final PackId p_id)
		{
		return this.mapDir + this.getFileName(p_id);
		}

	public StorageFile getEvalFile(final PackId p_id)
		{
		return AppContext.instance().isAvailable(StorageFile.StorageType.STORE_HOME) ? AppContext.instance().find(this.getEvalPath(p_id)) : null;
		}

	public StorageFile getMapFile(final PackId p_id)
		{
		return AppContext.instance().isAvailable(StorageFile.StorageType.STORE_HOME) ? AppContext.instance().find(this.getMapPath(p_id)) : null;
		}

	public StorageFile[] getAssetMaps()
		{
		// Two entries for the map directory, one per flag value, or none when asset storage is
		// unavailable.
		return AppContext.instance().isAvailable(StorageFile.StorageType.ASSET)
				? new StorageFile[]
				{
						AppContext.instance().getFile(this.mapDir, false),
						AppContext.instance().getFile(this.mapDir, true)
				} : new StorageFile[0];
		}

	public final PackDigest<D> createDigest(final D p_pack, final StorageFile p_src)
		{
		return this.digest(p_pack, p_src, false);
		}

	public final PackDigest<D> createDownloadItem(final D p_pack, final StorageFile p_file)
		{
		return new PackDigest(this, p_file, p_pack);
		}

	public final PackDigest<D> digest(final D p_pack, final StorageFile p_src, final boolean p_editor)
		{
		// The editor flag picks the eval directory instead of the map directory; the returned
		// digest points at dest, not p_src.
		final StorageFile dest = p_editor ? this.getEvalFile(p_pack.id()) : this.getMapFile(p_pack.id());
		p_src.copyFrom(dest);
		return new PackDigest(this, dest, p_pack);
		}

	public void loadInto(final Callback<PackDigest<D>[]> p_callback, final StorageFile p_dir)
		{
		this.loadInto(p_callback, new StorageFile[]
				{
						p_dir
				});
		}

	public void loadInto(final Callback<PackDigest<D>[]> p_callback, final StorageFile... p_dirs)
		{
		final List<StorageFile> files = new ArrayList(64);
		for (int i = 0; i < p_dirs.length; i++)
			{
			final StorageFile[] f;
			try
				{
				// A listing failure reports the error and stops, so no packs are loaded even from
				// directories already listed.
				f = p_dirs[i].list();
				}
			catch (Exception e)
				{
				p_callback.onError(e);
				return;
				}
			for (int j = 0; j < f.length; j++)
				{
				// Matching is on the raw suffix, with no dot.
				if (f[j].getPath().endsWith(this.suffix))
					{
					files.add(f[j]);
					}
				}
			}
		final Loader2.RootLoader loader = Loader2.RootLoader.create(false);
		final Loader2.ResultHolder[] results = new Loader2.ResultHolder[files.size()];
		for (int i = 0; i < files.size(); i++)
			{
			results[i] = new Loader2.ResultHolder();
			// results[i] belongs to files.get(i); DigestListTask relies on that pairing.
			this.fetch(loader.toValueFuture(results[i]), (DataSource) files.get(i));
			}
		loader.loadData(new DigestListTask(this, results, files, p_callback));
		}

	public final void fetch(final Callback<D> p_callback, final DataSource p_entry)
		{
		this.fetch(p_callback, p_entry, false);
		}

	public final void fetch(final Callback<D> p_callback, final DataSource p_entry, final boolean p_digest)
		{
		// The entry is opened at offset 2048 and split into parts; with p_digest set on a
		// cacheable loader, PartLoader skips the first part and reads the pack from the second.
		DataInputSource.of(BoundedSource.of(ChunkedSource.of(p_entry.openAt(2048)), 2)).setProcessor(new PartLoader(this, p_callback, p_digest, p_entry));
		}

	public abstract Serializer<D> getSerializer();
	}
