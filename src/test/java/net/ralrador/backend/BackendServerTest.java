/*
 * Starts one BackendServer on port 0 for the whole class and drives it with HttpURLConnection as
 * the app would call it: reads are GETs with the JSON query URL-encoded into a queryJson
 * parameter, writes are POSTs with a UTF-8 JSON body. call requires HTTP 200 every time, so
 * refusals are checked through responseStatus and responseCode inside the JSON. All tests share
 * the one server and its data, so each uses its own account to stay independent of the others and
 * of test order. list reads data_list whether or not it is wrapped in responseData.
 */
package net.ralrador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Drives the backend replacement over HTTP the way the app calls it: queryJson GETs and JSON bodies. */
public class BackendServerTest {

    /**
     * Started once in start and stopped in stop, so data one test writes stays visible to tests
     * that run later.
     */
    private static BackendServer server;

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 lets the system choose a free port; call builds every URL from getBaseUrl, so the
        // chosen port is never needed here.
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() throws IOException {
        // A mobile, a password and isNew "1" register an account; responsePk is the new customer
        // id checked against the login below.
        JsonObject registered = post("customer/unite/create", "{\"mobile\":\"13800000001\",\"passwd\":\"secret\",\"isNew\":\"1\"}");
        assertTrue(registered.get("responseStatus").getAsBoolean());
        String customerId = registered.get("responsePk").getAsString();
        // Registering the same mobile again through the v2 path is refused with code 0A1001, so
        // both paths share one account store.
        assertEquals("0A1001", post("med/customer/unite/v2/create", "{\"mobile\":\"13800000001\",\"passwd\":\"x\"}")
                .get("responseCode").getAsString());

        // The login answer must carry the same customer id under both customerUnite and
        // medCustomerUnite.
        JsonObject login = post("customer/unite/login", "{\"mobile\":\"13800000001\",\"passwd\":\"secret\"}");
        assertTrue(login.get("responseStatus").getAsBoolean());
        JsonObject data = login.getAsJsonObject("responseData");
        assertEquals(customerId, data.getAsJsonObject("customerUnite").get("customerId").getAsString());
        assertEquals(customerId, data.getAsJsonObject("medCustomerUnite").get("customerId").getAsString());

        // A wrong password gives responseStatus false; an unknown mobile gives code 0B0010.
        assertFalse(post("med/customer/unite/v2/login", "{\"mobile\":\"13800000001\",\"passwd\":\"wrong\"}")
                .get("responseStatus").getAsBoolean());
        assertEquals("0B0010", post("customer/unite/login", "{\"mobile\":\"13899999999\",\"passwd\":\"secret\"}")
                .get("responseCode").getAsString());
    }

    @Test
    public void issuedCodeIsAcceptedAndAnotherRefused() throws IOException {
        // codeLength asks for a 4-character code; responsePk is the code's id, and the code itself
        // is read from the server with lastCode.
        JsonObject sent = get("med/customer/verification/v2/create", "{\"account\":\"13800000002\",\"codeLength\":\"4\"}");
        String codeId = sent.get("responsePk").getAsString();
        String code = server.lastCode("13800000002");
        assertEquals(4, code.length());
        // Any other code of the same length is wrong: "0000", or "1111" when the issued code
        // happens to be "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";

        // The wrong code is refused with 1A0002; the right one then succeeds.
        assertEquals("1A0002", post("customer/verification/update/", "{\"id\":\"" + codeId + "\",\"validCode\":\"" + wrong + "\"}")
                .get("responseCode").getAsString());
        assertTrue(post("customer/verification/update/", "{\"id\":\"" + codeId + "\",\"validCode\":\"" + code + "\"}")
                .get("responseStatus").getAsBoolean());

        // a password reset needs an account, and its code changes the password once
        assertFalse(post("customer/resetpassword/create", "{\"account\":\"nobody@example.org\"}").get("responseStatus").getAsBoolean());
        // Registration by email alone; this id and the code that lastCode keeps for the email make
        // up the reset request.
        String customerId = post("customer/unite/create", "{\"email\":\"reset@example.org\",\"passwd\":\"old\"}").get("responsePk").getAsString();
        String resetId = post("customer/resetpassword/create", "{\"account\":\"reset@example.org\"}").get("responsePk").getAsString();
        // flag 1 with validCodeId and validCode changes the password; sending the same request
        // twice must fail the second time with 1A0001, as the code works once.
        String reset = "{\"customerId\":\"" + customerId + "\",\"passwd\":\"new\",\"validCodeId\":\"" + resetId
                + "\",\"validCode\":\"" + server.lastCode("reset@example.org") + "\",\"flag\":1}";
        assertTrue(post("customer/unite/update", reset).get("responseStatus").getAsBoolean());
        assertEquals("1A0001", post("customer/unite/update", reset).get("responseCode").getAsString());
        // Only the new password is tried, and it must log in.
        assertTrue(post("customer/unite/login", "{\"email\":\"reset@example.org\",\"passwd\":\"new\"}").get("responseStatus").getAsBoolean());
    }

    @Test
    public void postedItemsAreListedBackAndCounted() throws IOException {
        String customerId = post("customer/unite/create", "{\"mobile\":\"13800000003\",\"passwd\":\"p\"}").get("responsePk").getAsString();
        // One published topic and one with isDraft "1": the public list and the author's published
        // list must count only the first, the draft list only the second.
        post("med/topic/v2/create", "{\"customerId\":\"" + customerId + "\",\"topicName\":\"Splint after plating?\"}");
        post("med/topic/v2/create", "{\"customerId\":\"" + customerId + "\",\"topicName\":\"Draft\",\"isDraft\":\"1\"}");

        // A total of 1 holds only because no other test in this class creates topics on the shared
        // server.
        JsonArray topics = list(get("med/topic/v2/getMapList", "{\"pageIndex\":1,\"pageSize\":10}"));
        assertEquals(1, topics.size());
        JsonObject topic = topics.get(0).getAsJsonObject();
        // With no other name given, authName is expected to be the account's mobile.
        assertEquals("Splint after plating?", topic.getAsJsonObject("resourceInfo").get("resourceObjectName").getAsString());
        assertEquals("13800000003", topic.getAsJsonObject("authInfo").get("authName").getAsString());
        assertEquals(1, list(get("med/customer/publish/v2/getMapList", "{\"customerId\":\"" + customerId + "\"}")).size());
        assertEquals("Draft", list(get("med/customer/draft/getMapList", "{\"sessionCustomerId\":\"" + customerId + "\"}"))
                .get(0).getAsJsonObject().get("resourceObjectName").getAsString());

        // Collects document 121 (refType 2) with operateType OP0B013; the title read back comes
        // from data the server already holds, as no test creates it.
        post("med/customer/collection/v2/create", "{\"customerId\":\"" + customerId + "\",\"refId\":\"121\",\"refType\":\"2\",\"operateType\":\"OP0B013\"}");
        JsonArray groups = list(get("med/customer/collection/v2/getMapList", "{\"customerId\":\"" + customerId + "\"}"));
        assertEquals("Management of distal radius fractures", groups.get(0).getAsJsonObject().getAsJsonArray("collectionResourceList")
                .get(0).getAsJsonObject().getAsJsonObject("collectionResource").get("resourceName").getAsString());
        // The detail view for this session customer must then show the relationship as "1" and a
        // collection count of "1".
        JsonObject doc = get("med/doc/v2/getMapById", "{\"docId\":\"121\",\"sessionCustomerId\":\"" + customerId + "\"}")
                .getAsJsonObject("responseData");
        assertEquals("1", doc.get("collectionRelationship").getAsString());
        assertEquals("1", doc.get("collectionNum").getAsString());

        // The same request with OP0B016 must leave the collection list empty again.
        post("med/customer/collection/v2/create", "{\"customerId\":\"" + customerId + "\",\"refId\":\"121\",\"refType\":\"2\",\"operateType\":\"OP0B016\"}");
        assertEquals(0, list(get("med/customer/collection/v2/getMapList", "{\"customerId\":\"" + customerId + "\"}")).size());
    }

    @Test
    public void searchFiltersAndListsPage() throws IOException {
        // A search across all kinds returns one group per resource_type, expected as 1 2 4 9 in
        // that order; the video search below shows that matching ignores case.
        JsonArray groups = list(get("med/all/search/v2/getMapList", "{\"searchParam\":\"knee\"}"));
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < groups.size(); i++) {
            types.append(groups.get(i).getAsJsonObject().get("resource_type").getAsString()).append(' ');
        }
        assertEquals("1 2 4 9 ", types.toString());
        assertEquals(1, list(get("med/video/v2/getMapList", "{\"searchParam\":\"KNEE\"}")).size());

        // An empty query lists every document; page 2 of size 2 must start at index 2 of that full
        // list, and total_count must equal its size.
        JsonArray all = list(get("med/doc/v2/getMapList", "{}"));
        JsonObject second = get("med/doc/v2/getMapList", "{\"pageIndex\":2,\"pageSize\":2}").getAsJsonObject("responseData");
        assertEquals(String.valueOf(all.size()), second.get("total_count").getAsString());
        assertEquals(all.get(2).getAsJsonObject().get("docId"), list(second).get(0).getAsJsonObject().get("docId"));
        // firstResult and maxResult page by index: starting at the last index, maxResult 2 can
        // return only one item.
        JsonArray last = list(get("med/doc/v2/getMapList", "{\"firstResult\":" + (all.size() - 1) + ",\"maxResult\":2}"));
        assertEquals(1, last.size());
        assertNotEquals("", last.get(0).getAsJsonObject().get("docName").getAsString());
        // Resource 124 of type 2 must list exactly two entries.
        assertEquals(2, list(get("med/pdf/pic/v2/getMapList", "{\"resourceId\":\"124\",\"resourceType\":\"2\"}")).size());
    }

    @Test
    public void everyProfessionHasSpecialtiesAndSearchedLabelsCountSubscribers() throws IOException {
        for (String platform : new String[]{"1", "2"}) {   // 骨科, 手外科: what the authentication form offers
            assertFalse(list(get("comm/data/tag/v2/getMapList", "{\"treeLevel\":\"2\",\"platformId\":\"" + platform + "\"}")).isEmpty());
        }
        // Label search (resourceType 6): no test subscribes, so the first label's subscribeNum
        // must read "0".
        JsonObject labels = list(get("med/all/search/v2/getMapList", "{\"searchParam\":\"Trauma\",\"resourceType\":\"6\"}"))
                .get(0).getAsJsonObject();
        assertEquals("0", labels.getAsJsonArray("resource_list").get(0).getAsJsonObject().get("subscribeNum").getAsString());
    }

    // ------------------------------------------------------------------ HTTP as the app sends it

    private static JsonArray list(JsonObject response) {
        // getMapList answers wrap the list in responseData with paging fields such as total_count;
        // either way the array is data_list.
        JsonObject data = response.has("responseData") ? response.getAsJsonObject("responseData") : response;
        return data.getAsJsonArray("data_list");
    }

    private static JsonObject get(String path, String queryJson) throws IOException {
        // The whole JSON goes in one URL-encoded parameter, e.g. {} becomes queryJson=%7B%7D.
        return call("GET", path + "?queryJson=" + URLEncoder.encode(queryJson, "UTF-8"), null);
    }

    private static JsonObject post(String path, String json) throws IOException {
        return call("POST", path, json);
    }

    private static JsonObject call(String method, String path, String json) throws IOException {
        // Paths have no leading slash, so the base URL must end with one.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        // Only POST passes a body; GET passes null, writes nothing and leaves output off.
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status but 200 fails the test here, before getInputStream would throw on an error
        // status.
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; the loop also stops on a read of 0 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // The whole body is decoded as UTF-8 and must parse as a JSON object.
        return JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
