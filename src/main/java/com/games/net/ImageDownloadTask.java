/*
 * Background half of ImageLoader. It downloads one URL on a worker thread, caches the image under
 * the same encrypted name that load() looks up, then signals the loader's handler on the main
 * thread.
 */
package com.games.net;

import android.os.AsyncTask;
import android.os.Message;

class ImageDownloadTask extends AsyncTask<String, Integer, Void> {

    final ImageLoader loader;

    ImageDownloadTask(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    protected Void doInBackground(String... params) {
        String imageUrl = params[0];
        this.loader.bitmap = this.loader.downloadBitmap(imageUrl);
        String saveName = Encryption.encrypt(imageUrl.getBytes());
        try {
            ImageLoader.saveBitmap(this.loader.bitmap, saveName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Message msg = new Message();
        // 0x123 is the code ImageHandler checks before it shows the bitmap.
        msg.what = 0x123;
        this.loader.handler.sendMessage(msg);
    }
}
