/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which can't be had here (not served from the registries).
 * An ad service that never fills: every load reports a no-fill error to its listener on the main looper.
 */
package com.facebook.ads;

/** The listener a load reports to, as built by an ad's buildLoadAdConfig(). */
public class LoadAdConfig<L extends AdListener> {
    final L listener;

    LoadAdConfig(L listener) { this.listener = listener; }

    public static class Builder<L extends AdListener> {
        private L listener;

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() { return new LoadAdConfig<>(listener); }
    }
}
