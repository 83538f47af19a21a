package net.ralrador.social.modules.terminal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.ScreenTestSupport;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The content terminals open from the home tab's recommended list, as a reader reaches them. */
public abstract class TerminalTestSupport extends ScreenTestSupport {

    private static final int[] ROW_TARGETS = {R.id.ll_three_pic, R.id.ll_no_pic, R.id.ll_big_pic, R.id.ll_small_pic};

    /**
     * Starts the main screen, waits for the recommended list and taps each row until one opens the given screen
     * for the given id; returns the intent it started.
     */
    protected static Intent openFromHomeList(Class<?> screen, String idExtra, String id) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2; // header and footer come before the rows
        });
        return startedFromHomeRows(main, screen, idExtra, id);
    }

    /** Taps each row of the main screen's loaded home list until one opens the given screen for the given id. */
    public static Intent startedFromHomeRows(Activity main, Class<?> screen, String idExtra, String id) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            for (int target : ROW_TARGETS) {
                View row = holder.itemView.findViewById(target);
                if (row == null) {
                    continue;
                }
                row.performClick();
                Intent started = shadowOf(main).getNextStartedActivity();
                if (started != null && started.getComponent().getClassName().equals(screen.getName())
                        && id.equals(started.getStringExtra(idExtra))) {
                    return started;
                }
            }
        }
        throw new AssertionError("no home row opens " + screen.getSimpleName() + " " + id);
    }

    /** An article opened from the home list, once its header shows the title. */
    protected static ArticalTerminalActivity openArticle(String docId) throws InterruptedException {
        Intent intent = openFromHomeList(ArticalTerminalActivity.class, "docId", docId);
        ArticalTerminalActivity article = Robolectric.buildActivity(ArticalTerminalActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) listHeader(article).findViewById(R.id.tv_artical_terminal_title)).length() > 0);
        return article;
    }

    /** The first row of a terminal's list: the resource's header. */
    protected static View listHeader(Activity terminal) {
        RecyclerView list = terminal.findViewById(R.id.rv_list);
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(0);
        if (shown != null) {
            return shown.itemView;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        return adapter.createViewHolder(list, adapter.getItemViewType(0)).itemView;
    }

    /** The comments a terminal's list holds. */
    protected static int comments(Activity terminal) {
        return ((HeaderFooterAdapter<?>) ((RecyclerView) terminal.findViewById(R.id.rv_list)).getAdapter()).getData().size();
    }

    /** The bar's action icons, in the order the screen sets them (the article: more, collection, reply). */
    protected static ViewGroup actionIcons(AppCompatActivity terminal) {
        ActionBar bar = terminal.getSupportActionBar();
        View root = bar != null && bar.getCustomView() != null ? bar.getCustomView() : terminal.getWindow().getDecorView();
        return root.findViewById(R.id.ll_actionbar_right);
    }

    /** The text of the last toast: the app's toasts show it in their own view. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_content);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
