/*
 * Logs in, opens article 124 and taps its context button, then checks that the captured Intent
 * targets the PDF screen with resourceId 124. That Intent is replayed into a new PDF activity, so
 * both the navigation extras and what the PDF screen does with them are checked.
 */
package net.ralrador.social.modules.terminal.artical;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.modules.terminal.TerminalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A PDF document from the home list: its article page opens the PDF screen, which shows the backend's pages. */
@RunWith(RobolectricTestRunner.class)
public class PDFTerminalJobTest extends TerminalTestSupport {

    @Test
    public void pdfArticleOpensThePagesOfItsDocument() throws Exception {
        logIn("9016");
        ArticalTerminalActivity article = openArticle("124");
        listHeader(article).findViewById(R.id.btn_artical_terminal_context).performClick();
        // Robolectric records an activity start instead of running it, so the started Intent is
        // read back from the article's shadow.
        Intent started = shadowOf(article).getNextStartedActivity();
        assertEquals(PDFTerminalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("124", started.getStringExtra("resourceId"));

        PDFTerminalActivity pdf = Robolectric.buildActivity(PDFTerminalActivity.class, started).setup().get();
        TextView counter = pdf.findViewById(R.id.tv_pdf_terminal);
        // The counter stays empty until the backend's pages arrive; waiting for any text keeps the
        // checks below off the blank initial state. "1 / 2" is the first of two pages, matching
        // the adapter's two items.
        waitUntil(() -> counter.getText().length() > 0);
        assertEquals("1 / 2", counter.getText().toString());
        assertEquals(2, ((RecyclerView) pdf.findViewById(R.id.rlv_pdf_terminal)).getAdapter().getItemCount());
    }
}
