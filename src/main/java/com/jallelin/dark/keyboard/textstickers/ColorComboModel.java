/*
 * Immutable value holding three color strings for text, shadow and stroke, with equality, hashing
 * and the text form all built from those three fields, so two instances with the same strings
 * compare equal and hash alike.
 */
package com.jallelin.dark.keyboard.textstickers;

import java.util.Objects;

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
                // Objects.equals treats two nulls as equal, so combos with the same missing colors
                // still match.
                return Objects.equals(this.textColor, colorComboModel.textColor) && Objects.equals(this.shadowColor, colorComboModel.shadowColor) && Objects.equals(this.strokeColor, colorComboModel.strokeColor);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the three hashes with multiplier 31 in the same field order that equals uses; a
        // null field contributes 0.
        return (Objects.hashCode(this.textColor) * 31 + Objects.hashCode(this.shadowColor)) * 31
                + Objects.hashCode(this.strokeColor);
    }

    public String toString() {
        return "ColorComboModel(textColor=" + this.textColor + ", shadowColor=" + this.shadowColor + ", strokeColor=" + this.strokeColor + ")";
    }
}
