/*
 * Keeps Serializable objects in a static map keyed by simple class name, backed by one serialized
 * file per key. saveObject writes both the map entry and the file. getObject reads the map and, on
 * a miss, loads the file through readObject and stores whatever came back. getStorageDir picks the
 * directory: a cache folder under external storage when it is mounted, otherwise the app cache
 * directory.
 */
package com.games.net;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;

public class ObjectCache {
	/**
	 * Two classes with the same simple name share one entry and one file. A stored null counts as
	 * a miss, so a failed load is tried again on the next getObject.
	 */
	private static HashMap<String, Serializable> cache = new HashMap<String, Serializable>();

	public static boolean saveObject(Context context, Serializable obj) {
		cache.put(obj.getClass().getSimpleName(), obj);
		// If the write fails, this returns false, yet the map still holds the new object.
		return saveFile(context, obj.getClass().getSimpleName(), obj);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T getObject(Context context, Class<T> cls) {
		Serializable obj = cache.get(cls.getSimpleName());
		if (obj == null) {
			obj = loadFromPath(context, cls.getSimpleName());
			cache.put(cls.getSimpleName(), obj);
		}
		return (T) obj;
	}

	public static boolean saveFile(Context context, String fileName, Serializable serializable) {
		return saveToDir(context, false, fileName, serializable);
	}

	/**
	 * The only caller passes external false, so saved files land in getStorageDir.
	 */
	private static boolean saveToDir(final Context context, final boolean external, final String fileName, final Serializable serializable) {
		return 
		writeObject(context, external, fileName, serializable);
	}

	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	public static Serializable loadFromPath(final Context context, String path) {
		// A path that does not start with / is resolved against getStorageDir, so a bare class
		// name finds the file saveObject wrote.
		if (!path.startsWith("/")) {
			path = getStorageDir(context) + "/" + path;
		}
		Logger.log(" getFromExternal  " + path);
		return (Serializable) readObject(path);
	}

	private static boolean writeObject(Context context, boolean external,
			String name, Serializable serializable) {
		boolean ret = false;
		try {
			File file;
			// With external true the file goes to the app cache directory rather than
			// getStorageDir.
			if (!external) {
				File dir = getStorageDir(context);
				file = new File(dir, name);
			} else {
				File dir = getCacheDirectory(context);
				file = new File(dir, name);
			}
			if (!fileExists(file.getAbsolutePath())) {
				file.createNewFile();
			}
			ObjectOutputStream objStream = new ObjectOutputStream(
					new FileOutputStream(file));
			objStream.writeObject(serializable);
			objStream.close();
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Reads a Serializable from a named file; only the SDK's own beans are read back.
	 */
	private static Object readObject(String path) {
		// A missing file gives null. Any read or deserialization error is logged and also gives
		// null. The file stream is closed in every case once opened.
		if (fileExists(path)) {
			FileInputStream file = null;
			try {
				file = new FileInputStream(path);
				ObjectInputStream objStream = new BeanInputStream(file);
				Object object = objStream.readObject();
				return object;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (file != null) {
					try {
						file.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * The cache may sit on shared storage, so a class outside com.games.bean is refused before
	 * it is built.
	 */
	static class BeanInputStream extends ObjectInputStream {
		BeanInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			if (!desc.getName().startsWith("com.games.bean.")) {
				throw new InvalidClassException(desc.getName(), "not a cached bean");
			}
			return super.resolveClass(desc);
		}
	}

	public static File getExternalDir() {
		// Returns null when EXTERNAL_STORAGE is unset or empty, or when it names a path that does
		// not exist.
		String dirPath = System.getenv("EXTERNAL_STORAGE");
		if (dirPath == null || dirPath.isEmpty()) {
			return null;
		}

		File extDir = new File(dirPath);

		if (extDir.exists()) {
			return extDir;
		} else {
			return null;
		}
	}

	public static File getCacheDirectory(Context context) {
		return context.getCacheDir();
	}

	private static File getStorageDir(Context context) {

		String package_name = "com.wjz.app.data.v1";
		// Choices in order: when storage is mounted and getExternalDir finds it,
		// Android/data/<package_name>/cache under it; when mounted but not found, the external
		// storage root; when not mounted, the app cache directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File extDir = getExternalDir();
			if (extDir != null) {
				File pkgDir = buildPath(extDir, "Android", "data",
						package_name, "cache");
				pkgDir.mkdirs();
				return pkgDir;
			} else {
				return Environment.getExternalStorageDirectory();
			}
		}
		return getCacheDirectory(context);
	}

	/**
	 * With a null base the first segment starts a relative path; buildPath(null, "a", "b") gives
	 * a/b.
	 */
	public static File buildPath(File base, String... segments) {
		File cur = base;
		for (String segment : segments) {
			if (cur == null) {
				cur = new File(segment);
			} else {
				cur = new File(cur, segment);
			}
		}
		return cur;
	}
}
