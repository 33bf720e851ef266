/*
 * Shared top-level strings: external link and contact values, plus key names for the selected
 * theme, terms agreement and a user-settings flag.
 */
package com.jallelin.dark.keyboard.Data

val PRIVACY_POLICY_LINK = "https://sites.google.com/view/sample-app-policy/home"
val ACCOUNT_NAME = "https://play.google.com/store/apps/developer?id=Sample+Developer"
val PREF_SELECTED_THEME="selected_theme"
val FEED_BACK_EMAIL = "feedback@mail.example"
val AGREED_WITH_TERMS_CONDITIONS = "agreed_with_terms"
var IS_USER_CHANGE_SETTING = "userChangeSetting"
