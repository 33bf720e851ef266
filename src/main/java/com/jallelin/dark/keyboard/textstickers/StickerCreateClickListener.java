/*
 * Click handler for the sticker canvas. It takes the canvas bitmap, pads and scales it to a
 * square, writes it as WebP under the app's files directory and hands the file to the view's
 * StickerClickListener.
 */
package com.jallelin.dark.keyboard.textstickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.jallelin.dark.keyboard.R;

import java.io.File;
import java.io.IOException;

final class StickerCreateClickListener implements View.OnClickListener {
    final TextStickerSuggestionView textStickerSuggestionView;

    StickerCreateClickListener(TextStickerSuggestionView textStickerSuggestionView) {
        this.textStickerSuggestionView = textStickerSuggestionView;
    }

    @Override
    public final void onClick(View view) {
        // draw text sticker
        TextStickerSuggestionView tv = this.textStickerSuggestionView;
        TextStickerCanvas text = tv.findViewById(R.id.textStickerView);
        // padToSquareBitmap returns a 512x512 image whatever the canvas size.
        Bitmap stickerBitmap = tv.padToSquareBitmap(text.getBitmap());


        // save as webp for input
        Context context = this.textStickerSuggestionView.getContext();
        File stickerDir = new File(context.getFilesDir(), "InstantStickers");
        if (!stickerDir.exists())
            stickerDir.mkdirs();

        // Every click reuses the same file name, and saveAsWebp opens it without append, so each
        // new sticker replaces the last one.
        File imageFile = new File(stickerDir, "TS.webp");

        try {
            imageFile.createNewFile();
            // If saving throws an IOException, the listener is not called and a toast reports the
            // failure instead.
            textStickerSuggestionView.saveAsWebp(stickerBitmap, imageFile);

            // hand the created file to the listener
            textStickerSuggestionView.getStickerClickListener().onStickerCreated(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(textStickerSuggestionView.getCxt(), "sticker creation failed", Toast.LENGTH_LONG).show();
        }
    }
}
