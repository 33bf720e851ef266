/*
 * Stand-in for Google's libwebp JNI binding, which can't be had here (not served from the registries).
 * Hands the encoding on to Android's own WebP encoder in Bitmap.compress.
 */
package com.google.webp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class libwebp {
    public static byte[] WebPEncodeRGBA(byte[] rgba, int width, int height, int stride, int quality) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba, 0, stride * height));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, Math.max(quality, 0), out);
        return out.toByteArray();
    }
}
