/*
 * Runs on the thread that created the loader and shows the downloaded bitmap once the task reports
 * 0x123, if a target view is set.
 */
package com.games.net;

import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
    final ImageLoader loader;

    ImageHandler(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x123 && this.loader.imageView!=null) {
            this.loader.imageView.setImageBitmap(this.loader.bitmap);
        }
    }
}
