package net.ralrador.social.comm.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ralrador.social.R;

/**
 * The notice over a screen whose resource is gone or not (yet) valid: a page that covers the content with a
 * message ("this content is no longer available" unless showTip() names another reason). The action bar stays
 * above it, so the user can go back.
 */
public class GuideManager {
    private final TextView messageView;

    public GuideManager(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View page = View.inflate(activity, R.layout.app_resource_invalid, null);
        messageView = (TextView) page.findViewById(R.id.tv_resource_invalid);
        page.setClickable(true);
        content.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Covers the screen that holds the view. */
    public GuideManager(View view) {
        this(findActivity(view.getContext()));
    }

    public void showTip(String message) {
        messageView.setText(message);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
