/*
 * LinearLayout that previews text as a sticker, animates itself in and out, and turns the preview
 * into a WebP file when tapped. setStickerText rejects text over 40 characters, or text the canvas
 * fails to render, with a toast shown once until the next accepted text. showSticker and
 * hideWithAnimation move scale and translation between the hidden offsets and rest. VersionHelper
 * drives both the static native library load and the encoder saveAsWebp picks. Child views are
 * fetched through a cache in getView.
 */
package com.jallelin.dark.keyboard.textstickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;


import com.google.webp.libwebp;
import com.jallelin.dark.keyboard.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public final class TextStickerSuggestionView extends LinearLayout {
    /**
     * Created once and shared by the static loader and saveAsWebp, so both make the same
     * legacy-or-not choice.
     */
    public final static VersionHelper versionHelper = new VersionHelper(null);
    public StickerClickListener stickerClickListener;
    private String currentPackage;

    private String stickerText;
    private int textVersion;
    /**
     * Guards showToast so the too-long message appears once until a successful setStickerText
     * clears it.
     */
    private boolean shownLongTextMessage;
    private final Context context;
    private final int stickerTextLimit = 40;
    private HashMap<Integer, View> viewHashMap;

    // offsets the view starts from when it animates in and returns to when it animates out
    private final float hiddenTranslationX = -DensityUtils.dpToPx(30);
    private final float hiddenTranslationY = DensityUtils.dpToPx(120);

    static {
        // Runs at class load, before any instance exists, so the native encoder is ready for
        // saveAsWebp on the same API levels that take that path.
        if (versionHelper.isLegacyDevice())
            System.loadLibrary("webp");
    }

    public TextStickerSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        stickerText = "";
        currentPackage = "";

        inflate(getContext(), R.layout.text_sticker_view, this);

        TextStickerCanvas textStickerCanvas = (TextStickerCanvas) getView(R.id.textStickerView);
        textStickerCanvas.setOnClickListener(new StickerCreateClickListener(this));
    }

    /**
     * Bit 0 of defaultMask replaces message with the default message, and obj is ignored. For
     * example, defaultMask = 1 shows "sticker text too long" whatever message holds.
     */
    static void showToastOrDefault(TextStickerSuggestionView textStickerSuggestionView, String message, int defaultMask, Object obj) {
        if ((defaultMask & 1) != 0) {
            message = "sticker text too long";
        }
        textStickerSuggestionView.showToast(message);
    }

    // shows the message only once until the flag is reset
    private final void showToast(String message) {
        if (!this.shownLongTextMessage) {
            this.shownLongTextMessage = true;
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        }
    }


    public View getView(int id) {
        // A found view is returned from the cache on later calls. A null result from findViewById
        // is stored but not treated as a hit, so that id is searched again each time.
        if (this.viewHashMap == null) {
            this.viewHashMap = new HashMap<>();
        }
        View view = this.viewHashMap.get(id);
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this.viewHashMap.put(id, foundView);
        return foundView;
    }

    public final void incrementTextVersion() {
        this.textVersion += 1;
    }

    public final boolean setStickerText(String text) {
        // Text over 40 characters is rejected without rendering; otherwise the canvas renders it,
        // and a false result also rejects it. In both cases the stored text stays unchanged and
        // mask 1 shows the default too-long toast.
        if (text.length() > this.stickerTextLimit || !((TextStickerCanvas) getView(R.id.textStickerView)).renderSticker(text, this.textVersion)) {
            showToastOrDefault(this, null, 1, null);
            return false;
        }
        this.stickerText = text;

        // Clearing the flag after accepted text lets the next rejection show its toast again.
        this.shownLongTextMessage = false;

        return true;
    }

    public final void hideWithAnimation() {
        this.stickerText = "";

        // if we already see the figure, animate it with scale and translation
        if (getVisibility() != View.GONE) {
            // Shrinks to scale 0 while sliding to the hidden offsets over 250 ms; the listener
            // then sets GONE on end or cancel.
            animate().translationY(hiddenTranslationY).translationX(hiddenTranslationX).scaleY(0f).scaleX(0f).setDuration(250)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new HideAnimatorListener(this));
        }
    }

    public final void showSticker() {
        getView(R.id.stickerInstructions).setVisibility(View.GONE);
        getView(R.id.stickerView).setVisibility(View.VISIBLE);

        // if we already see the image, don't bother animating
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            // Jumping to the hidden offsets and zero scale first makes the animation start where
            // hideWithAnimation ends.
            setTranslationY(hiddenTranslationY);
            setTranslationX(hiddenTranslationX);
            setScaleY(0f);
            setScaleX(0f);

            // setListener(null) drops any HideAnimatorListener left on the view's animator from an
            // earlier hide, so finishing this show does not set GONE.
            animate().translationY(0).translationX(0).scaleY(1f).scaleX(1f).setDuration(250)
                    .setInterpolator(new AccelerateDecelerateInterpolator()).setListener(null);
        }
    }

    /**
     * Pads a rectangular image bitmap with enough transparent pixel around to make it a square
     * image, then scales it to 512x512.
     */
    public final Bitmap padToSquareBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxSize = Math.max(height, width);
        Bitmap stickerImage = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(stickerImage);
        // Example: a 300x100 bitmap gets a 300x300 canvas and is drawn at (0, 100), centered
        // vertically. Integer division rounds the offset down, so an odd gap leaves the extra
        // pixel on the right or bottom.
        canvas.drawBitmap(bitmap, ((maxSize - width) / 2), ((maxSize - height) / 2), null);

        return Bitmap.createScaledBitmap(stickerImage, 512, 512, false);
    }

    public final String getCurrentPackage() {
        return this.currentPackage;
    }

    public final void setCurrentPackage(String packageName) {
        this.currentPackage = packageName;
    }

    public final Context getCxt() {
        return context;
    }

    public final boolean getShownLongTextMessage() {
        return this.shownLongTextMessage;
    }

    public final void setShownLongTextMessage(boolean shown) {
        this.shownLongTextMessage = shown;
    }

    public final StickerClickListener getStickerClickListener() {
        StickerClickListener stickerClickListener = this.stickerClickListener;
        if (stickerClickListener != null) {
            return stickerClickListener;
        }

        // Throwing null raises a NullPointerException, so callers such as the click handler fail
        // here when no listener has been set.
        throw null;
    }

    public final void setStickerClickListener(StickerClickListener stickerClickListener) {
        this.stickerClickListener = stickerClickListener;
    }

    public final String getStickerText() {
        return stickerText;
    }

    public final void saveAsWebp(Bitmap bitmap, File imageFile) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(imageFile, false);
        if (versionHelper.isLegacyDevice()) {
            byte[] webpBytes;

            int bytes = bitmap.getByteCount();

            ByteBuffer buffer = ByteBuffer.allocate(bytes);
            bitmap.copyPixelsToBuffer(buffer);

            byte[] byteArray = buffer.array();
            // Bytes per row; for example, a 512x512 ARGB_8888 bitmap gives 1048576 / 512 = 2048.
            int stride = bytes / bitmap.getHeight();

            int quality = 100;
            // Re-encodes from quality 100 downward in steps of 10 until the result is under 100
            // KiB. For example, 130 KiB at 100 and 95 KiB at 90 means the quality-90 bytes are
            // written.
            do {
                webpBytes = libwebp.WebPEncodeRGBA(byteArray, bitmap.getWidth(), bitmap.getHeight(), stride, quality);
                quality -= 10;
            } while (webpBytes.length / 1024 >= 100);

            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(webpBytes);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } else {
            int quality = 100;
            ByteArrayOutputStream stream;
            do {
                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.WEBP, quality, stream);

                quality -= 10;
            } while (stream.toByteArray().length / 1024 >= 100);

            fileOutputStream.write(stream.toByteArray());
            fileOutputStream.close();
        }
    }

    public static final class VersionHelper {
        private VersionHelper() {
        }

        public VersionHelper(VersionHelper helper) {
            this();
        }

        /**
         * True on API 19 and below and on API 24 and 25; these levels load and use the native webp
         * encoder.
         */
        public final boolean isLegacyDevice() {
            int i = Build.VERSION.SDK_INT;
            return i <= Build.VERSION_CODES.KITKAT || i == Build.VERSION_CODES.N || i == Build.VERSION_CODES.N_MR1;
        }
    }

    public final int getTextStickerCharLimit() {
        return this.stickerTextLimit;
    }
}
