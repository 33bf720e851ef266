/*
 * Holds one Context in a static field, set through setContext.
 */
package com.jallelin.dark.keyboard;

import android.content.Context;

public class Hovering_MyUtils {
    public static Context context;

    public static void setContext(Context context){
        Hovering_MyUtils.context = context;
    }
}
