package com.jallelin.dark.keyboard.viewsq.emojicons_u.emoji;

/** One emoji of the popup's grid. */
public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
