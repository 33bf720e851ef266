package com.jallelin.dark.keyboard.Modelsq;

/**
 * One row of the Themes screen: the theme's position, its preview drawable and whether it is the
 * chosen one.
 */
public class Hovering_ThemeModels {
    private int themeId;
    private int image_resouce;
    public boolean boolean_selected;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getimage_resouce() {
        return image_resouce;
    }

    public void setimage_resouce(int image_resouce) {
        this.image_resouce = image_resouce;
    }
}
