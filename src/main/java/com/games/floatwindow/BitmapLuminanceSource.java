/*
 * Turns an Android Bitmap into the grayscale byte matrix that ZXing's LuminanceSource expects. The
 * constructor reads every pixel once and stores one luminance byte per pixel in row-major order.
 * getMatrix hands back that array and getRow copies a single row out of it, so the bitmap is not
 * touched again after construction.
 */
package com.games.floatwindow;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {
    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        int[] pixels = new int[getWidth() * getHeight()];
        bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        luminances = new byte[getWidth() * getHeight()];
        for (int y = 0; y < getHeight(); y++) {
            int offset = y * getWidth();
            for (int x = 0; x < getWidth(); x++) {
                int pixel = pixels[offset + x];
                // Only the red, green and blue bytes are taken, so the alpha channel is ignored.
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // Pure gray pixels keep their exact value. Any other pixel gets (r + 2g + b) / 4,
                // for example r=200, g=100, b=0 gives 400 >> 2 = 100.
                if (r == g && g == b) {
                    luminances[offset + x] = (byte) r;
                } else {
                    luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself rather than a copy.
        return luminances;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused when it holds at least one row; otherwise a new array of
        // exactly the width is allocated and returned.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }
}
