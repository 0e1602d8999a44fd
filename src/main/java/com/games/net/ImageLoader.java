/*
 * Loads an image into a view, first from a file cache and otherwise from the network. Both load
 * and ImageDownloadTask name the cache file by the encrypted URL. The imageView, bitmap and
 * handler fields are the state the task and handler read back. One loader keeps one target, so a
 * second load before a download ends sends that result to the newer view. The handler is created
 * with the loader, so construct the loader on a thread that has a Looper.
 */
package com.games.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.games.GameSDKManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {
    ImageView imageView;
    Bitmap bitmap;
    Handler handler = new ImageHandler(this);


	public void load(String url, ImageView imageView){

        this.imageView = imageView;
        String encrypt = Encryption.encrypt(url.getBytes());
		Bitmap resultBitmap;
		if ((resultBitmap = loadCachedBitmap(encrypt)) != null) {
			if (imageView != null) {
				imageView.setImageBitmap(resultBitmap);
			}
		} else {
            // On a cache miss, the task fills bitmap and posts to handler, which updates the view
            // later.
            new ImageDownloadTask(this).execute(url);
		}
	}

	static void saveBitmap(Bitmap bitmap, String bitmapName) throws IOException {
		File cacheDir = getImageCacheDir(GameSDKManager.getContext());
		File file = new File(cacheDir.getAbsolutePath() + "/" +bitmapName);
        Logger.log(file.toString());
		BufferedOutputStream b = new BufferedOutputStream(new FileOutputStream(file));
		// Saved as JPEG at quality 80, so transparency is not kept.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);
		b.flush();
		b.close();
	}

	private static Bitmap loadCachedBitmap(String bitmapName) {
		File cacheDir = getImageCacheDir(GameSDKManager.getContext());
        String[] list = cacheDir.list();
        // list is null when the folder could not be made or read.
        if (list != null) {
            for (String string : list) {

                Logger.log(string.toString());
            }
        }

		File file = new File(cacheDir.getAbsolutePath() + "/" + bitmapName);
		if (file.exists() && file.isFile()) {
            Logger.log("Reading Bitmap");
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			// A file that fails to decode is deleted only if it is writable; either way the result
			// is null, so the caller downloads again.
			if (bitmap == null) {
				if (file.canWrite()) {
					// Unreadable cache entry: drop it
					file.delete();
					return null;
				}
			}
			return bitmap;
		}else
		{
            Logger.log("Bitmap is NotFile");
		}
		return null;
	}

	private static File getImageCacheDir(Context context) {
		File rootDir = null;

		String state = Environment.getExternalStorageState();
		// If external storage is mounted and EXTERNAL_STORAGE names an existing folder, images go
		// under a fixed Android/data/.../cache/img path. If that variable is unusable, the
		// external root itself is used; otherwise the app's internal cache is used.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			if ((rootDir = getExternalStorageRoot()) != null) {
				File imageFolder = ImageLoader.buildPath(rootDir, "Android", "data","com.wjz.app.data.v1", "cache", "img" );
				imageFolder.mkdirs();
				return imageFolder;
			} else {
				return Environment.getExternalStorageDirectory();
			}
		} else {
			return getInternalCacheDir(context);
		}

	}

	private static File getInternalCacheDir(Context context) {
		return context.getCacheDir();
	}

	private static File getExternalStorageRoot() {
		String externalRootStr = System.getenv("EXTERNAL_STORAGE");
		if (externalRootStr != null && !"".equals(externalRootStr)) {
			File root = new File(externalRootStr);
			return root.exists() ? root : null;
		}
		return null;
	}

	/**
	 * Appends the segments in order; a null base makes the first segment a relative path.
	 */
	private static File buildPath(File base, String... segments) {
		File curRet = base;
		for (String segment : segments) {
			if (curRet == null) {
				curRet = new File(segment);
			} else {
				curRet = new File(curRet, segment);
			}

		}

		return curRet;
	}

	public  Bitmap downloadBitmap(String imageUrl) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(imageUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Only the connect wait is capped, at 6 seconds. Any failure, or a body that is not an
			// image, returns null.
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}



}
