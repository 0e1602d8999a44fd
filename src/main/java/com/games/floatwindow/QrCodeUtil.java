/*
 * Decodes the QR code in a picked image to its text. The stream behind the Uri is decoded into a
 * Bitmap and closed, then ZXing binarizes the bitmap's luminance and MultiFormatReader reads it,
 * throwing NotFoundException when it finds no code.
 */
package com.games.floatwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the text of the QR code in a picked image.
 */
public class QrCodeUtil {
    public static String decodeFromUri(Context context, Uri uri) throws IOException, NotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        // decodeStream returns null for data it cannot read as an image, so this turns that into
        // an IOException instead of passing null to ZXing.
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)));
        return new MultiFormatReader().decode(binary).getText();
    }
}
