/*
 * Checks the demand screen against the backend. A demand opened from the home list must show its
 * title and contact phone. A demand created and then marked invalid through direct backend calls
 * must show the screen's invalid-resource message. The second test builds its Intent by hand,
 * because the fresh demand is reached by id and not from the home list.
 */
package net.ralrador.social.modules.terminal.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.modules.terminal.TerminalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A merchant's purchase demand from the home list: its page filled from the backend; a withdrawn one says so. */
@RunWith(RobolectricTestRunner.class)
public class TerminalMerchantsJobTest extends TerminalTestSupport {

    @Test
    public void demandFromHomeListShowsItsDetails() throws Exception {
        logIn("9018");
        Intent started = openFromHomeList(TerminalMerchantsActivity.class, "resourceId", "401");
        TerminalMerchantsActivity demand = Robolectric.buildActivity(TerminalMerchantsActivity.class, started).setup().get();
        TextView title = listHeader(demand).findViewById(R.id.tv_terminal_merchants_header_title);
        // The header is filled asynchronously after setup; waiting for a non-empty title also
        // keeps the phone check from reading a blank view.
        waitUntil(() -> title.length() > 0);
        assertEquals("Purchase: arthroscopy tower", title.getText().toString());
        TextView phone = listHeader(demand).findViewById(R.id.tv_terminal_merchants_header_contacts_content);
        assertEquals("400-000-0401", phone.getText().toString());
    }

    @Test
    public void withdrawnDemandShowsTheCodesOwnMessage() throws Exception {
        logIn("9022");
        // A new demand is created for this test alone, so seeded data is left untouched; the
        // answer carries the new key in responsePk.
        String made = call("demand/create", "{\"demandName\":\"Purchase: shaver blades\",\"resourceObjectType\":\"6\"}");
        // The quote mark is optional because the key may come back as a string or a bare number:
        // "responsePk":"77" and "responsePk":77 both capture 77.
        Matcher id = Pattern.compile("\"responsePk\":\"?(\\w+)").matcher(made);
        assertTrue(made, id.find());
        // isValid 0 withdraws the demand, and that is the state the screen must report.
        call("demand/update", "{\"id\":\"" + id.group(1) + "\",\"isValid\":\"0\"}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalMerchantsActivity.class);
        intent.putExtra("resourceType", 52);
        intent.putExtra("resourceId", id.group(1));
        TerminalMerchantsActivity demand = Robolectric.buildActivity(TerminalMerchantsActivity.class, intent).setup().get();
        // The invalid view exists only after the screen has loaded the demand and found it
        // withdrawn, so the wait is for the view itself and not for its text.
        waitUntil(() -> demand.findViewById(R.id.tv_resource_invalid) != null);
        assertEquals(demand.getString(R.string.resource_invalid_demand_msg1),
                ((TextView) demand.findViewById(R.id.tv_resource_invalid)).getText().toString());
    }

    /** One request to the backend, its parameters as queryJson; the JSON answer. */
    private static String call(String path, String queryJson) throws IOException {
        // The JSON is URL-encoded into a single queryJson parameter, so its braces and quotes
        // survive the query string.
        URL url = new URL(backend.getBaseUrl() + path + "?queryJson=" + URLEncoder.encode(queryJson, "UTF-8"));
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
