// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the emotion images of the chat, by name.

package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class SpanResource {
    private static final Map<String, Drawable> BROWS = new HashMap<>();

    /** The emotion images by name (none are shipped here). */
    public static Map<String, Drawable> getBrowMap(Context context) {
        return BROWS;
    }
}
