/*
 * Immutable value describing sticker text: the string, its font size and an emoji flag, with
 * equality, hashing and the text form over all three. Only text and font size have getters; the
 * emoji flag shows up only in equals, hashCode and toString.
 */
package com.jallelin.dark.keyboard.textstickers;

import java.util.Objects;

public final class StickerTextModel {
    private final String text;
    private final float fontSize;
    private final boolean isEmoji;

    public final float getFontSize() {
        return this.fontSize;
    }

    public final String getText() {
        return this.text;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StickerTextModel) {
                StickerTextModel stickerTextModel = (StickerTextModel) obj;
                // Float.compare is used instead of == so that NaN sizes equal each other and 0.0
                // and -0.0 differ, which matches floatToIntBits in hashCode.
                return Objects.equals(this.text, stickerTextModel.text) && Float.compare(this.fontSize, stickerTextModel.fontSize) == 0 && this.isEmoji == stickerTextModel.isEmoji;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: text null, fontSize 0f and isEmoji true give (0*31+0)*31+1 = 1.
        return ((Objects.hashCode(this.text) * 31) + Float.floatToIntBits(this.fontSize)) * 31 + (this.isEmoji ? 1 : 0);
    }

    public String toString() {
        return "StickerTextModel(text=" + this.text + ", fontSize=" + this.fontSize + ", isEmoji=" + this.isEmoji + ")";
    }

    public StickerTextModel(String text, float fontSize) {
        this(text, fontSize, false);
    }

    public StickerTextModel(String text, float fontSize, boolean isEmoji) {
        this.text = text;
        this.fontSize = fontSize;
        this.isEmoji = isEmoji;
    }

    /**
     * Bit 2 of defaultMask, value 4, forces isEmoji to false, and colorComboModel is ignored. For
     * example, defaultMask = 4 gives isEmoji false whatever the isEmoji argument holds.
     */
    public StickerTextModel(String text, float fontSize, boolean isEmoji, int defaultMask, ColorComboModel colorComboModel) {
        this(text, fontSize, (defaultMask & 4) != 0 ? false : isEmoji);
    }
}
