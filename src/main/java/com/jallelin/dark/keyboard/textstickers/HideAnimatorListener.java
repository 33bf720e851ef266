/*
 * Animator callback that hides a TextStickerSuggestionView once its shrink animation stops,
 * whether it finishes or is canceled.
 */
package com.jallelin.dark.keyboard.textstickers;

import android.animation.Animator;
import android.view.View;

public final class HideAnimatorListener implements Animator.AnimatorListener {
    final TextStickerSuggestionView owner;

    HideAnimatorListener(TextStickerSuggestionView textStickerSuggestionView) {
        this.owner = textStickerSuggestionView;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Handling cancel the same as end keeps an interrupted hide from leaving the view visible
        // and partly shrunk.
        owner.setVisibility(View.GONE);
    }
}
