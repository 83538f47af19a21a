// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: loads the chat's emotion images.

package com.gensee.holder.chat;

import android.content.Context;

public class ExpressionResource {
    /** Loads the emotion images (none are shipped here). */
    public static void initExpressionResource(Context context) {
    }
}
