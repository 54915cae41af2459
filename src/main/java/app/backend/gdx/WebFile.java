/*
 * Maps a storage type and a relative path onto one libGDX FileHandle. The constructor asks the
 * platform for a storage prefix and rewrites the token at its start into a libGDX file type and a
 * concrete directory. Every file operation after that delegates to that handle. resolve and list
 * create child WebFiles that share appRoot and forceSlash, so children map through the same rules.
 * Stream opening, copying and moving add an optional forced GC when shouldForceGc says so.
 */
package app.backend.gdx;

import app.distribution.DeviceType;
import app.distribution.Platform;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.nav.AppContext;
import app.net.http2.FileBase;
import app.net.http2.TaggedOutputStream;
import app.phone.util.StringUtils;
import app.storage.ByteSink;
import app.storage.ByteStream;
import app.storage.FileItem;
import app.storage.StorageFile;
import app.storage.StreamCopier;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.util.Arrays;

public final class WebFile extends FileBase {
	public final FileHandle handle;
	public final String appRoot;
	/**
	 * Only passed on to FileStream and to resolved children, never read here directly.
	 */
	public final boolean forceSlash;

	public WebFile(StorageFile.StorageType storageType, String path, String appRoot, boolean forceSlash) {
		// The first argument is true on every platform except MOBILE_IOS.
		super(AppContext.instance().getPlatform() != Platform.MOBILE_IOS, storageType, path);
		this.appRoot = appRoot;
		this.forceSlash = forceSlash;

		// The prefix may start with a token such as {LOCAL}/ or {SHARE}/, which chooses how libGDX
		// interprets the path. Whatever follows the token is kept as a subdirectory, except in the
		// two iOS branches.
		String prefix = AppContext.instance().getPlatform().getPath(storageType, AppContext.instance().getReader().getMarket(),
			AppContext.instance().getReader().getAppName(), AppContext.instance().getReader().getAppPack());

		// A prefix without a recognised token is used as an absolute path.
		Files.FileType fileType = Files.FileType.Absolute;
		if (prefix.startsWith("{LOCAL}/")) {
			fileType = Files.FileType.Local;
			prefix = prefix.substring("{LOCAL}/".length());
		} else if (prefix.startsWith("{ASSET}/")) {
			if (AppContext.instance().getPlatform().getDeviceType() == DeviceType.DESKTOP) {
				fileType = Files.FileType.Local;
				// On desktop, assets are read from the working directory, and "data/" is appended
				// after the remainder of the prefix.
				prefix = prefix.substring("{ASSET}/".length()) + "data/";
			} else {
				fileType = Files.FileType.Internal;
				prefix = prefix.substring("{ASSET}/".length());
			}
		} else if (prefix.startsWith("{SHARE}/")) {
			if (AppContext.instance().getPlatform().getDeviceType() == DeviceType.DESKTOP) {
				fileType = Files.FileType.Absolute;
				// For example, appRoot "/home/u/", safe name "App" and remainder "docs/" give
				// "/home/u/App/docs/".
				prefix = appRoot + AppContext.instance().getReader().getSafeAppName() + '/' + prefix.substring("{SHARE}/".length());
			} else if (AppContext.instance().getPlatform() == Platform.MOBILE_ANDROID) {
				// On Android an explicit appRoot wins; without one, the share folder sits under
				// the app name on external storage.
				if (appRoot != null) {
					fileType = Files.FileType.Absolute;
					prefix = appRoot + prefix.substring("{SHARE}/".length());
				} else {
					fileType = Files.FileType.External;
					prefix = AppContext.instance().getReader().getSafeAppName() + '/' + prefix.substring("{SHARE}/".length());
				}
			} else if (AppContext.instance().getPlatform() == Platform.MOBILE_IOS) {
				fileType = Files.FileType.External;
				prefix = prefix.substring("{SHARE}/".length());
			} else {
				fileType = Files.FileType.External;
				prefix = AppContext.instance().getReader().getSafeAppName() + '/' + prefix.substring("{SHARE}/".length());
			}
		} else if (prefix.startsWith("{STORE}/")) {
			if (AppContext.instance().getPlatform().getDeviceType() == DeviceType.DESKTOP) {
				fileType = Files.FileType.Absolute;
				prefix = configDir(AppContext.instance().getReader().getAppPack()) + prefix.substring("{STORE}/".length());
			} else if (AppContext.instance().getPlatform() == Platform.BROWSER) {
				fileType = Files.FileType.External;
				prefix = prefix.substring("{STORE}/".length());
			} else if (AppContext.instance().getPlatform() == Platform.MOBILE_IOS) {
				fileType = Files.FileType.Absolute;
				// On iOS the remainder after the token is dropped, and the base is always
				// Library/Application Support under HOME.
				prefix = System.getenv("HOME") + "/Library/Application Support/";
			} else {
				fileType = Files.FileType.Local;
				prefix = prefix.substring("{STORE}/".length());
			}
		} else if (prefix.startsWith("{CACHE}/")) {
			if (AppContext.instance().getPlatform().getDeviceType() == DeviceType.DESKTOP) {
				fileType = Files.FileType.Absolute;
				prefix = configDir(AppContext.instance().getReader().getAppPack()) + "tmp/" + prefix.substring("{CACHE}/".length());
			} else if (AppContext.instance().getPlatform() == Platform.BROWSER) {
				fileType = Files.FileType.External;
				prefix = "tmp/" + prefix.substring("{CACHE}/".length());
			} else if (AppContext.instance().getPlatform() == Platform.MOBILE_IOS) {
				fileType = Files.FileType.Absolute;
				// On iOS the cache always maps to HOME/tmp/, and the remainder after the token is
				// dropped.
				prefix = System.getenv("HOME") + "/tmp/";
			} else {
				fileType = Files.FileType.Local;
				prefix = "tmp/" + prefix.substring("{CACHE}/".length());
			}
		} else if (prefix.startsWith("{CLASS}/")) {
			fileType = Files.FileType.Classpath;
			prefix = prefix.substring("{CLASS}/".length());
		}

		// The handle is fixed at construction, so a WebFile never follows later changes to the
		// platform prefix.
		handle = Gdx.files.getFileHandle(prefix + path, fileType);
	}

	/**
	 * For example, appRoot "/home/u/" and storeId "pack" give "/home/u/.config/pack/".
	 */
	public final String configDir(String storeId) {
		return appRoot + ".config/" + storeId + '/';
	}

	@Override
	public boolean exists() {
		return handle.exists();
	}

	@Override
	public long length() {
		return handle.length();
	}

	@Override
	public String computeName() {
		try {
			// Windows backslashes become forward slashes, and folders get a trailing slash, so
			// names use one format on every platform.
			String s = StringUtils.replaceChar(handle.file().getAbsolutePath(), '\\', '/');
			if (isFolder() && s.charAt(s.length() - 1) != '/') s += '/';
			return s;
		} catch (Exception e) {
			// Any failure to get an absolute path falls back to the relative path given at
			// construction.
			Logs.error("Error during filePathAbsolute (we return getPath() instead).", e);
			return getPath();
		}
	}

	@Override
	public boolean removeEntry() {
		// Directories are deleted along with their contents; plain files use a single delete.
		if (handle.isDirectory()) {
			return handle.deleteDirectory();
		} else {
			return handle.delete();
		}
	}

	@Override
	public String getBaseName() {
		return handle.name();
	}

	@Override
	public boolean makeFolders() {
		// Reports success whether or not the directories were created.
		handle.mkdirs();
		return true;
	}

	public FileHandle getHandle() {
		return handle;
	}

	@Override
	public StorageFile[] list() {
		try {
			FileHandle[] ft;
			// A Windows file with no storage type and an empty path stands for the top level, so
			// it lists drive roots.
			if (AppContext.instance().getPlatform() == Platform.DESKTOP_WINDOWS && getType() == null && getPath().equals("")) {
				File[] files = File.listRoots();
				StorageFile[] ax = new StorageFile[files.length];
				for (int n = 0; n < files.length; n++) {
					ax[n] = resolve(getType(), StringUtils.replaceChar(files[n].getAbsolutePath(), '\\', '/'));
				}
				Arrays.sort(ax);
				return ax;
			} else if (getType() == StorageType.LOCAL && handle.file().getPath().equals("")) {
				File[] files = handle.file().getAbsoluteFile().listFiles();
				StorageFile[] ax = new StorageFile[files.length];
				for (int n = 0; n < files.length; n++) {
					// Each child path is this path plus the child name, with '/' added for
					// directories, so listed folders also end in a slash.
					ax[n] = resolve(getType(), getPath() + files[n].getName() + (files[n].isDirectory() ? '/' : ""));
				}
				Arrays.sort(ax);
				return ax;
			} else {
				ft = handle.list();
			}
			StorageFile[] ax = new StorageFile[ft.length];
			for (int n = 0; n < ft.length; n++) {
				ax[n] = resolve(getType(), getPath() + ft[n].name() + (ft[n].isDirectory() ? '/' : ""));
			}
			// Every branch sorts its result, so children come back in StorageFile's natural order.
			Arrays.sort(ax);
			return ax;
		} catch (Exception e) {
			// Any failure, such as a directory that cannot be read, returns null instead of an
			// empty array.
			return null;
		}
	}

	@Override
	public WebFile resolve(StorageType type, String subPath) {
		return new WebFile(type, subPath, appRoot, forceSlash);
	}

	@Override
	public boolean moveTo(StorageFile file) {
		try {
			// The cast assumes the target is a WebFile; a different StorageFile type throws and
			// takes the fallback path.
			handle.moveTo(((WebFile)file).handle);
		} catch (Exception e) {
			Logs.error("Error while renaming file (trying again /w GC).", e);
			// After a failed move, repeated GC requests and a short pause give finalizers time to
			// release open file handles.
			System.gc();
			System.gc();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				// do nothing.
			}
			System.gc();
			System.gc();
			try {
				// The fallback copies and then deletes, so the source is removed only after the
				// copy succeeds. A copy failure is rethrown unchecked as RuntimeWrapperException.
				StreamCopier.copy(this, file);
				removeEntry();
			} catch (IoError e2) {
				throw new RuntimeWrapperException(e2);
			}
		}
		// Returns true whenever no exception escapes, including when the copy fallback was used.
		return true;
	}

	@Override
	public ByteStream openAt(int offset) {
		// The same offset is passed in two argument positions.
		return new FileStream(this, shouldForceGc(), forceSlash, offset, toString(), getDisplayName(), offset);
	}

	@Override
	public void copyFrom(FileItem entry) throws IoError {
		if (entry instanceof WebFile) {
			// When shouldForceGc is set, one GC runs before the copy between handles.
			if (shouldForceGc()) {
				System.gc();
			}
			handle.copyTo(((WebFile)entry).handle);
		} else {
			// Entries of other types use the generic copy from FileBase.
			super.copyFrom(entry);
		}
	}

	@Override
	public ByteSink openWith(boolean append) throws IoError {
		try {
			// Writes through a 64 KiB buffer and appends when the flag is set; the stream is
			// tagged with this file's string and display name.
			return new TaggedOutputStream(shouldForceGc(), handle.write(append, 65536), toString(), getDisplayName());
		} catch (Exception e) {
			// Any failure to open is rethrown as IoError and names the file in the message.
			throw new IoError(e, "Error opening output stream for file: " + getDisplayName());
		}
	}

	public static FileHandle handleOf(WebFile file) {
		return file.handle;
	}
}
