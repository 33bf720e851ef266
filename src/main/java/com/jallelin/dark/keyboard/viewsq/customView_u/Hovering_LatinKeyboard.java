/*
 * Keeps a reference to the enter key while the framework parses the XML layout, so setImeOptions
 * can relabel it later. createKeyFromXml runs once per key inside the super constructor. mEnterKey
 * has no initializer, so the value stored there survives once the constructor returns.
 */
package com.jallelin.dark.keyboard.viewsq.customView_u;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

/**
 * A keyboard layout from res/xml whose enter key (code 10) is labelled with the field's action.
 */
public class Hovering_LatinKeyboard extends Keyboard {
    private Key mEnterKey;

    public Hovering_LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        // Only a key's first code is checked, and a key with no codes is skipped; if several keys
        // have code 10, the last one parsed wins.
        if (key.codes.length > 0 && key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /** Labels the enter key Go, Next, Search, Send or Done for the field's action, else a return arrow. */
    public void setImeOptions(Resources res, int options) {
        // Layouts with no code-10 key are left as they are.
        if (mEnterKey == null) {
            return;
        }
        String label;
        // Including IME_FLAG_NO_ENTER_ACTION in the mask sends fields with that flag to default:
        // IME_ACTION_DONE with the flag set matches no case and gets the return arrow.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                label = "Go";
                break;
            case EditorInfo.IME_ACTION_NEXT:
                label = "Next";
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                label = "Search";
                break;
            case EditorInfo.IME_ACTION_SEND:
                label = "Send";
                break;
            case EditorInfo.IME_ACTION_DONE:
                label = "Done";
                break;
            default:
                label = "⏎";
                break;
        }
        // The icon is cleared so the new label is drawn in place of any icon from the XML.
        mEnterKey.icon = null;
        mEnterKey.label = label;
    }
}
