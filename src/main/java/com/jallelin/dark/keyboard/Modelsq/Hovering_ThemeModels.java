package com.jallelin.dark.keyboard.Modelsq;

/**
 * One row of the Themes screen: the theme's position, its preview drawable and whether it is the
 * chosen one.
 */
public class Hovering_ThemeModels {
    private int themeId;
    private int imageResource;
    public boolean selected;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}
