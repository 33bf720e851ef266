/*
 * Stand-in for AppLovin MAX, which can't be had here (not served from the registries).
 * Types only: the app keeps static slots of them and never loads an ad.
 */
package com.applovin.mediation.ads;

public class MaxAdView {
}
