package com.gd.sdk.util;

import android.content.Context;

/**
 * Looks up the game's resources by name, since the SDK is built without the game's R.
 */
public class ResLoader {

    /**
     * Throws Resources.NotFoundException when the game has no string of that name.
     */
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /**
     * 0 when the game has no XML resource of that name.
     */
    public static int getXmlIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "xml", context.getPackageName());
    }
}
