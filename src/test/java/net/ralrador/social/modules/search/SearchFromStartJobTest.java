package net.ralrador.social.modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.search.fragment.BrandFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's search from the app's start, logged in with a password: the result screen's composite tab shows every
 * group the backend found, and an article found there opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFromStartJobTest extends StartTestSupport {

    private static final String ARTICLE = "Management of distal radius fractures";

    /** The result screen of the keyword searched for from the home tab's search box. */
    private static Activity results(String mobile, String keyword) throws Exception {
        Activity main = logInFromStart(mobile, "secret1");
        waitFor(() -> main.findViewById(R.id.ll_search) != null);
        main.findViewById(R.id.ll_search).performClick();
        Activity search = open(nextStarted(main));
        search(search, keyword);
        return open(nextStarted(search));
    }

    /** The user types the keyword into the screen's search box and searches. */
    private static void search(Activity screen, String keyword) {
        EditText box = screen.findViewById(R.id.et_search);
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);   // the user types into the box
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The composite tab of the results for the keyword, once it shows the article found. */
    private static ViewGroup composite(String mobile, String keyword) throws Exception {
        ViewGroup content = results(mobile, keyword).findViewById(R.id.ll_content);
        waitFor(() -> texts(content).contains(ARTICLE));
        return content;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /** The title that the article page's list shows in its header, laid out on a phone's screen. */
    private static String title(RecyclerView page) {
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 1280);
        TextView title = page.findViewById(R.id.tv_artical_terminal_title);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void compositeTabShowsEveryGroupFound() throws Exception {
        List<String> shown = texts(composite("13711001101", "fractures"));
        assertTrue(shown.toString(), shown.contains(ARTICLE) && shown.contains("Titanium bone plate")
                && shown.contains("Trauma grand rounds"));
    }

    @Test
    public void articleOpensItsOwnPage() throws Exception {
        // a row of another kind that has the article's id
        post("med/comm/data/base/v2/create", "{\"id\":\"121\",\"baseName\":\"Lakeside training base\"}");

        View row = shown(composite("13711000701", "fractures"), ARTICLE);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity article = open(nextStarted((Activity) row.getContext()));
        RecyclerView page = article.findViewById(R.id.rv_list);   // its header shows the article
        waitFor(() -> ARTICLE.equals(title(page)));
        assertEquals(ARTICLE, title(page));
    }

    @Test
    public void compositeTabShowsABrandFound() throws Exception {
        ViewGroup content = results("13711001401", "Medora").findViewById(R.id.ll_content);
        assertTrue(waitFor(() -> texts(content).contains("相关品牌") && texts(content).contains("Medora")));
    }

    @Test
    public void brandRowOfANewSearchHighlightsOnlyWhatItFinds() throws Exception {
        Activity results = results("13711001301", "Medical");   // the company's name matches, not the brand's
        ((ViewPager) results.findViewById(R.id.id_vp)).setCurrentItem(4);   // the 品牌 tab
        View brands = brandTab(results);
        assertTrue(waitFor(() -> highlighted(shown(brands, "Medora Medical Ltd.")) == 1));

        search(results, "Medora");   // now the brand's name matches: it alone is highlighted
        assertTrue(waitFor(() -> highlighted(shown(brands, "Medora")) == 1));
        assertEquals(0, highlighted(shown(brands, "Medora Medical Ltd.")));
    }

    private static View brandTab(Activity results) {
        for (Fragment fragment : ((FragmentActivity) results).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BrandFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** How many highlighted stretches the view shows once drawn; -1 when no such view is shown. */
    private static int highlighted(TextView view) {
        if (view == null) {
            return -1;
        }
        view.draw(new Canvas(Bitmap.createBitmap(720, 100, Bitmap.Config.ARGB_8888)));
        CharSequence text = view.getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length : 0;
    }

    @Test
    public void aSearchAfterOneWithoutResultsListsItsResults() throws Exception {
        Activity results = results("13711001201", "Nomatchatall");
        assertTrue(waitFor(() -> results.findViewById(R.id.rl_search_no_result).getVisibility() == View.GONE));

        search(results, "Trauma");
        ViewGroup content = results.findViewById(R.id.ll_content);
        assertTrue(waitFor(() -> texts(content).contains("Trauma grand rounds")));
    }
}
