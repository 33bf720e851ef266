package com.jallelin.dark.keyboard.textstickers;

import java.util.Objects;

/**
 * Holds the three colour strings for the text, shadow and stroke of a sticker.
 */
public final class ColorComboModel {
    private final String textColor;
    private final String shadowColor;
    private final String strokeColor;

    public ColorComboModel(String textColor, String shadowColor, String strokeColor) {
        this.textColor = textColor;
        this.shadowColor = shadowColor;
        this.strokeColor = strokeColor;
    }

    public final String getShadowColor() {
        return this.shadowColor;
    }

    public final String getStrokeColor() {
        return this.strokeColor;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ColorComboModel) {
                ColorComboModel colorComboModel = (ColorComboModel) obj;
                return Objects.equals(this.textColor, colorComboModel.textColor) && Objects.equals(this.shadowColor, colorComboModel.shadowColor) && Objects.equals(this.strokeColor, colorComboModel.strokeColor);
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the three colours with factor 31. A null colour counts as 0.
     */
    public int hashCode() {
        String str = this.textColor;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.shadowColor;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.strokeColor;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "ColorComboModel(textColor=" + this.textColor + ", shadowColor=" + this.shadowColor + ", strokeColor=" + this.strokeColor + ")";
    }
}
