/*
 * Callback that receives the file of a sticker once it has been written.
 */
package com.jallelin.dark.keyboard.textstickers;

import java.io.File;

public interface StickerClickListener {
    void onStickerCreated(File file);
}
