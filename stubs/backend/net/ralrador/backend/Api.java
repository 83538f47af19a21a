package net.ralrador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Backend replacement (stand-in for the app's servers, which can't be had): answers every path of the app's
 * service interfaces from what the {@link Store} keeps, in the envelope the app parses (responseStatus,
 * responseCode, responseMessage, responsePk, responseData; lists as data_list with total_count, page_size
 * and page_no).
 *
 * <p>A path such as {@code services/med/customer/collection/v2/create} is read as a kind
 * ({@code customer/collection}) and an action ({@code create}); the prefixes {@code services}, {@code med},
 * {@code tocure}, {@code yiding} and the version are dropped, so every base URL and site variant of a
 * resource meets the same table. Accounts, verification codes, authentication data, search and the
 * combined lists have their own handlers; every other kind is kept by the generic actions
 * (get...List, get...ById, getCount, create, update, delete, is.../exist).
 */
final class Api {

    /** Content kinds: kind, prefix of its own field names (docId, docName, ...), resourceType, search group name. */
    private static final String[][] CONTENT = {
            {"video", "video", "1", "相关视频"},
            {"doc", "doc", "2", "相关文章"},
            {"conference", "con", "3", "会议"},
            {"product", "product", "4", "相关产品"},
            {"brand", "brand", "5", "相关品牌"},
            {"comm/property", "property", "6", "相关标签"},
            {"topic", "topic", "7", "话题"},
            {"demand", "demand", "8", "需求"},
            {"theme", "theme", "9", "专题"},
            {"live/home", "live", "51", "直播"},
            {"customer/review", "review", null, null},
    };

    /** Same meaning under several names: a view fills each missing name from the first one present. */
    private static final String[][] ALIASES = {
            {"id", "{p}Id", "resourceId", "resourceObjectId"},
            {"name", "{p}Name", "{p}Title", "title", "resourceName", "resourceObjectName"},
            {"abstract", "{p}Abstract", "{p}Desc", "{p}Notice", "resourceAbstract", "resourceObjectAbstract"},
            {"author", "{p}Author", "resourceObjectAuthor"},
            {"content", "{p}Content", "resourceContent", "resourceObjectContent"},
            {"logo", "{p}LogoUrl", "{p}MainPicUrl", "resourceAttachmentLogo", "recommendResourceAttachmentLogo",
                    "resourceLogoUrl"},
            {"publishTime", "createTime", "resourceTime", "resourceCreateTime"},
            {"resourceType", "resourceObjectType", "recommendResourceType", "recommendType"},
            {"url", "webStoragePath", "tplPath", "resourceUrl", "resourceShareUrl"},
            {"type", "sourceType"},
            {"browseTime", "openTime"},
    };

    /** Relation kinds counted on the resource they name: kind, count field, the viewer's flags. */
    private static final String[][] RELATIONS = {
            {"customer/collection", "collectionNum", "collectionRelationship,isCollection,isCollectFlag,recommendCollectionRelationship"},
            {"customer/prefer", "preferUpNum", "preferRelationship,isLikeFlag,isPrefer,recommendIsPrefer"},
            {"customer/review", "reviewNum", ""},
            {"customer/follow/resource", "followNum", "ifSubscribe,isSubscribe,isFollow"},
            {"customer/notify/config", "remindNum", "isRemind,isOrder"},
            {"live/audience", "", "isOrder"},
            {"log/customer/browse", "", "isBrowse,recommendIsBrowse"},
    };

    /** Relation kinds that hold one row per customer and resource: posting again updates it. */
    private static final Set<String> UNIQUE = set("customer/collection", "customer/prefer",
            "customer/follow/resource", "customer/follow/people", "customer/notify/config",
            "customer/video/play", "log/customer/browse");
    /** Keys that name the resource a relation row refers to. */
    private static final String[] REF_KEYS = {"refId", "resourceId", "videoId", "docId", "productId", "brandId",
            "liveId", "conId", "demandId", "topicId", "propertyId", "refCustomerId"};
    /** Parameters every request carries, and paging and display switches: never stored, never filters. */
    private static final Set<String> COMMON = set("visitSiteId", "siteId", "opIp", "opAdvice", "appVersion",
            "sessionId", "currentDate", "token", "firstResult", "maxResult", "pageIndex", "pageSize", "page",
            "sortType", "attUseFlag", "logoUseFlag", "useFlag", "isNew", "codeLength", "resetSite", "operateType",
            "isNewest", "ownerChannelId", "deviceToken", "networkEnvironment", "sessionCustomerId", "fileContent",
            "opUsr", "telecom", "platformRole", "netVersion", "opSource", "dataFrom");
    private static final Set<String> SEARCH_KEYS = set("searchParam", "keyword", "keyWord", "param");
    /** A relation row's own fields, which the resource it names does not lend it. */
    private static final String[] OWN_KEYS = {"id", "createTime", "updateTime", "isValid", "customerId", "authInfo"};
    private static final Set<String> SECRET = set("passwd", "password", "passwdAllin", "oldPasswd", "validCode");
    /** A filter the rows keep under another name. */
    private static final Map<String, String> FILTER_NAMES = map("collectionType", "refType", "followType", "refType");
    /** Operation codes that withdraw a collection or a praise. */
    private static final Set<String> CANCEL = set("OP0B016", "OP0B017");
    private static final Set<String> DROPPED = set("services", "med", "tocure", "yiding");
    private static final String[] SEARCHED = {"video", "doc", "product", "brand", "live/home", "conference",
            "topic", "demand", "comm/property", "theme"};
    /** The resume entries, each its own kind customer/NAME, read together as NAMEList. */
    private static final String[] RESUME = {"occupation", "education", "continuingEducation", "honor", "fund",
            "social", "opus", "patent"};
    private static final String[] RECOMMENDED = {"video", "doc", "topic", "demand", "live/home", "product",
            "brand", "conference"};
    /** The label groups of the label tree (treeLevel 1), by propertyType. */
    private static final Map<String, String> LABEL_GROUPS = map("1", "人群标签", "2", "疾病标签", "3", "省份",
            "4", "城市", "5", "专家标签", "6", "类目标签", "7", "频道标签", "999", "自定义标签");

    private final Store store;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    Api(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    /** Loads the seed file: an object whose keys are kinds, each holding an array of rows. */
    void seed(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        for (String kind : seed.keySet()) {
            for (JsonElement row : seed.getAsJsonArray(kind)) {
                add(kind, row.getAsJsonObject());
            }
        }
    }

    /** The code last issued for an account, or null. */
    String lastCode(String account) {
        JsonObject code = latestCode(account);
        return code == null ? null : str(code, "validCode");
    }

    // ------------------------------------------------------------------ routing

    JsonObject handle(String path, JsonObject p) {
        List<String> segs = new ArrayList<>();
        String version = "";
        for (String s : path.split("/")) {
            if (s.isEmpty() || DROPPED.contains(s)) {
                continue;
            }
            if (s.matches("v\\d+")) {
                version = s;
                continue;
            }
            segs.add(s);
        }
        if (segs.size() > 1 && segs.get(segs.size() - 1).matches("\\d+")) {
            String id = segs.remove(segs.size() - 1);
            if (!p.has("id")) {
                p.addProperty("id", id);
            }
        }
        String action = segs.isEmpty() ? "" : segs.remove(segs.size() - 1);
        String kind = String.join("/", segs).replaceFirst("^broadcast/", "live/")
                .replace("customer/reset/password", "customer/resetpassword");
        if (kind.equals("recommend/resource/item") && p.has("recommendType") && !str(p, "resourceId").isEmpty()) {
            return recommendedFor(p);
        }
        if (kind.equals("customer/unite/info") && action.equals("createWxUnionIdBind")) {
            return weixin(p);   // WeChat bound to the account the user names
        }
        switch (kind) {
            case "customer/unite":
                return accounts(action, p);
            case "customer/verification":
            case "customer/resetpassword":
                return codes(kind, action, p);
            case "customer/auth/attachment":
                if (action.equals("upload")) {
                    // the photo alone: kept as a file, listed among the cards only once createAuth names it
                    return create("customer/auth/upload", p);
                }
                break;
            case "customer/auth":
                return action.equals("getCustomerAuth") ? authEntity(p) : action.startsWith("get") ? authList(p) : authSave(p);
            case "all/search":
                return search(p);
            case "recommend/resource/item":
                return homeRecommend(p);
            case "customer/publish":
                return ok(page(views(union(new String[]{"topic", "demand", "live/home"}, p, mine(owner(p))), p), p), null);
            case "qiniu/storage": {
                if (action.equals("upload")) {
                    // a file put to storage (the Qiniu stand-in posts it here): kept as a row of qiniu/file
                    // under its key, and answered as Qiniu answers, not in the envelope
                    JsonObject file = clean(p);
                    upload(file);
                    add("qiniu/file", file);
                    JsonObject put = new JsonObject();
                    put.addProperty("key", str(file, "key"));
                    put.addProperty("hash", str(file, "id"));
                    put.addProperty("persistentId", str(file, "id"));
                    return put;
                }
                JsonObject token = new JsonObject();
                token.addProperty("key", store.newId());
                token.addProperty("uptoken", "local-" + store.newId());
                return ok(single(token), null);
            }
            case "customer/review/attachment":
                if (action.equals("create")) {
                    // a reply's video, saved before its upload: the app names it (videoAttIdList) once it is stored
                    JsonObject made = create(kind, p);
                    JsonObject data = made.getAsJsonObject("responseData");
                    data.addProperty("videoAttIdList", str(data, "id"));
                    return made;
                }
                if (p.has("videoAttIdList") && !p.has("idList")) {
                    p.add("idList", p.remove("videoAttIdList"));
                }
                break;
            default:
                break;
        }
        if (kind.equals("customer/draft") && action.startsWith("get")) {
            JsonObject drafts = p.deepCopy();
            drafts.addProperty("isDraft", "1");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject row : union(new String[]{"topic", "demand", "customer/review", "customer/draft"}, drafts, mine(viewer(p)))) {
                boolean reply = "customer/review".equals(store.kindOf(row));
                if (reply && !"1".equals(str(row, "isDraft"))) {
                    continue;   // a published reply: it has no isDraft
                }
                JsonObject view = view(store.kindOf(row), row, p);
                if (reply) {
                    // a reply kept as a draft, which the draft box opens as type 8 by the review's id and type (its view
                    // names what it replies to)
                    view.addProperty("resourceType", "8");
                    view.addProperty("resourceObjectId", str(row, "id"));
                    view.addProperty("resourceObjectType", str(row, "reviewType"));
                } else if (!"customer/draft".equals(store.kindOf(row))) {
                    // a topic (50) or a demand (52) kept as a draft, which the draft box opens by the topic's id, or
                    // by the demand's id in the publish screen of its demandType (6 merchants, 7 help, 8 demand)
                    view.addProperty("resourceType", "topic".equals(store.kindOf(row)) ? "50" : "52");
                    if (row.has("demandType")) {
                        view.addProperty("resourceObjectType", str(row, "demandType"));
                    }
                }
                rows.add(view);
            }
            return ok(page(rows, p), null);
        }
        if (kind.equals("customer/patent") && version.equals("v3") && action.startsWith("get")) {
            JsonObject resume = new JsonObject();
            for (String entry : RESUME) {
                resume.add(entry + "List", Store.array(views(query("customer/" + entry, p, mine(viewer(p))), p)));
            }
            return ok(single(resume), null);
        }
        if (kind.equals("comm/property") && version.equals("v3")) {
            JsonObject categories = new JsonObject();
            categories.add("productCategories", Store.array(views(query(kind, p, null), p)));
            categories.add("productSource", Store.array(views(query("product/source", new JsonObject(), null), p)));
            categories.add("proSortType", Store.array(views(query("product/sort/type", new JsonObject(), null), p)));
            return ok(single(categories), null);
        }
        if (kind.equals("brand") && action.equals("getMapList")) {
            return productTab(p);
        }
        if (kind.equals("product") && action.equals("getMapList")) {
            // the category page's filters: source 0 and category -1 (or 0) stand for any
            if ("0".equals(str(p, "productSource"))) {
                p.remove("productSource");
            }
            if ("-1".equals(str(p, "propertyId")) || "0".equals(str(p, "propertyId"))) {
                p.remove("propertyId");
            }
        }
        if (kind.equals("product/attachment") && action.startsWith("get")) {
            return productPictures(p);
        }
        if ((kind.equals("product") || kind.equals("brand")) && action.equals("getMapById")) {
            return productHome(kind, p);
        }
        if (kind.equals("doc") && action.equals("getMapById")) {
            return withRelatedProducts(get(kind, p));
        }
        if ((kind.equals("topic") || kind.equals("demand")) && action.equals("getMapById")) {
            return withPostedParts(kind, get(kind, p));
        }
        if (kind.equals("customer/review") && action.equals("create") && store.find("customer/review", str(p, "reviewKey")) != null) {
            // a reply draft reopened (ReplyActivity names it by reviewKey) and saved again or published: it is that
            // row, no longer a draft once published
            p.addProperty("id", str(p, "reviewKey"));
            putIfAbsent(p, "isDraft", new JsonPrimitive("0"));
            return update(kind, p);
        }
        if (kind.equals("customer/review") && action.equals("update") && "3".equals(str(p, "reviewStatus"))) {
            p.addProperty("isValid", "0"); // a comment deleted by its author is no longer listed
        }
        if (kind.equals("live/home") && action.equals("update") && p.has("isCancel")) {
            return cancelLive(p);
        }
        if (kind.equals("live/home") && action.equals("update") && p.has("isFirst")) {
            // the anchor's push: isFirst 1 puts the live on air (state 3), 0 ends it (state 4, which the anchor may continue)
            p.addProperty("liveState", "1".equals(str(p, "isFirst")) ? "3" : "4");
        }
        if (kind.equals("customer/follow/people") && action.equals("create") && !p.has("isRemind")) {
            // a new follow reminds of the person's lives; the reminder switch posts the follow again and turns it over
            JsonObject follow = related(kind, clean(p));
            p.addProperty("isRemind", follow != null && "1".equals(str(follow, "isRemind")) ? "0" : "1");
        }
        if (kind.equals("customer/follow/people") && action.equals("getMapList")) {
            return followedPeople(p);
        }
        if (kind.equals("demand") && action.startsWith("get") && !action.contains("ById")) {
            // the forum's lists: demandType 0 is every kind
            if ("0".equals(str(p, "demandType"))) {
                p.remove("demandType");
            }
        }
        if (kind.equals("log/customer/keyword") && action.equals("update") && str(p, "isValid").equals("0")) {
            // withdraws the asker's recent searches: the one named by deleteKeyWord, or all of them
            String word = str(p, "deleteKeyWord");
            for (JsonObject row : query(kind, new JsonObject(), mine(viewer(p)))) {
                if (word.isEmpty() || word.equals(str(row, "keyWord"))) {
                    row.addProperty("isValid", "0");
                }
            }
            return ok(new JsonObject(), null);
        }
        if (kind.startsWith("comm/data/specialty") && action.startsWith("get")) {
            // the surgery picker reads the specialties and their operation groups under dataList
            JsonObject answer = list(kind, p, null);
            JsonObject data = answer.getAsJsonObject("responseData");
            data.add("dataList", data.get("data_list"));
            return answer;
        }
        if (kind.equals("comm/property") && action.equals("getMapList") && str(p, "treeLevel").equals("1")) {
            return ok(page(labelTree(query(kind, p, null), p), p), null);
        }
        if (p.has("idList") && !p.has("id") && action.startsWith("update")) {
            // several rows changed at once (idList=1,2,3): each the row of that id or of the resource it names; the
            // drafts are the topics, demands and replies kept as drafts too
            String[] kinds = kind.equals("customer/draft") ? new String[]{"topic", "demand", "customer/review", kind} : new String[]{kind};
            JsonObject change = p.deepCopy();
            change.remove("idList");
            JsonObject answer = fail("0X0404", "记录不存在");
            for (String id : str(p, "idList").split(",")) {
                for (String each : kinds) {
                    for (JsonObject row : new ArrayList<>(store.rows(each))) {
                        if (id.trim().equals(str(row, "id")) || id.trim().equals(str(row, "resourceId"))) {
                            answer = change(row, change);
                        }
                    }
                }
            }
            return answer;
        }
        if (p.has("refIds") && !p.has("refId") && (action.equals("create") || action.startsWith("delete"))) {
            // a follow of several resources at once (refIds=1,2,3): one row each
            JsonObject answer = ok(new JsonObject(), null);
            for (String ref : str(p, "refIds").split(",")) {
                JsonObject one = p.deepCopy();
                one.remove("refIds");
                one.addProperty("refId", ref.trim());
                answer = generic(kind, action, one);
            }
            return answer;
        }
        return generic(kind, action, p);
    }

    private JsonObject generic(String kind, String action, JsonObject p) {
        if (action.startsWith("is") || action.equals("exist")) {
            List<JsonObject> rows = query(kind, p, null);
            return rows.isEmpty() ? fail("0B0010", "记录不存在") : ok(view(kind, rows.get(0), p), str(rows.get(0), "id"));
        }
        if (action.startsWith("get")) {
            if (action.contains("Count")) {
                return count(kind, p);
            }
            if (action.contains("ById") || action.startsWith("getCustomer")) {
                return get(kind, p);
            }
            return list(kind, p, action.equals("getHotList") ? "" : null);
        }
        if (action.startsWith("delete")) {
            return delete(kind, p);
        }
        if (action.startsWith("update") || action.startsWith("cancel")) {
            return update(kind, p);
        }
        return create(kind, p);
    }

    // ------------------------------------------------------------------ generic actions

    /** owner: null for the default (customer kinds list the asker's rows), "" for everybody's. */
    private JsonObject list(String kind, JsonObject p, String owner) {
        List<JsonObject> rows = query(kind, p, owner);
        if (kind.equals("customer/collection")) {
            return ok(collections(rows, p), null);
        }
        if (kind.equals("live/home") && "0".equals(str(p, "isHome"))) {
            // the personal centre's lists: the viewer's own lives, or (isSubscribe 1) the lives the viewer booked
            List<JsonObject> picked = new ArrayList<>();
            for (JsonObject row : rows) {
                if ("1".equals(str(p, "isSubscribe")) ? "1".equals(str(view(kind, row, p), "isOrder"))
                        : viewer(p).equals(str(row, "customerId"))) {
                    picked.add(row);
                }
            }
            rows = picked;
        }
        JsonObject data = page(views(rows, p), p);
        if (kind.startsWith("conference/")) {
            // a conference's sessions and agenda come with the conference itself
            data.add("con_data", Store.array(views(query("conference", idOf(str(p, "conId"), rows), null), p)));
        }
        if (kind.equals("live/home")) {
            JsonArray ordered = new JsonArray();
            for (JsonElement live : data.getAsJsonArray("data_list")) {
                if ("1".equals(str(live.getAsJsonObject(), "isOrder"))) {
                    ordered.add(live);
                }
            }
            data.add("order_list", ordered);
        }
        return ok(data, null);
    }

    /** The query for one row by id: the given conference id, else the one the listed rows name. */
    private static JsonObject idOf(String id, List<JsonObject> rows) {
        JsonObject q = new JsonObject();
        q.addProperty("id", id.isEmpty() && !rows.isEmpty() ? str(rows.get(0), "conId") : id);
        return q;
    }

    /** isCancel on a live: its anchor cancels the live; anyone else withdraws a booking of it. */
    private JsonObject cancelLive(JsonObject p) {
        JsonObject live = store.find(str(p, "liveId"));
        if (live == null) {
            return fail("0X0404", "记录不存在");
        }
        String viewer = viewer(p);
        if (viewer.equals(str(live, "customerId"))) {
            live.addProperty("isValid", "0");
        }
        for (JsonObject row : store.rows("live/audience")) {
            if (viewer.equals(str(row, "customerId")) && str(live, "id").equals(str(row, "liveId"))) {
                row.addProperty("isValid", "0");
            }
        }
        return ok(new JsonObject(), str(live, "id"));
    }

    /** The people the asker follows, as the reminder list shows each: id, name, picture, work place and reminder. */
    private JsonObject followedPeople(JsonObject p) {
        List<JsonElement> people = new ArrayList<>();
        for (JsonObject row : query("customer/follow/people", p, null)) {
            JsonObject person = view("customer/follow/people", row, p);
            JsonObject info = authInfo(str(row, "refCustomerId"));
            for (String key : info.keySet()) {
                person.add(key, info.get(key));
            }
            person.addProperty("customerId", str(row, "refCustomerId"));
            person.addProperty("url", str(info, "logoUrl"));
            person.addProperty("role", str(info, "customerRole"));
            people.add(person);
        }
        return ok(page(people, p), null);
    }

    private JsonObject get(String kind, JsonObject p) {
        JsonObject row = store.find(kind, first(p, "id", prefix(kind) + "Id"));
        if (row == null) {
            List<JsonObject> rows = query(kind, p, null);
            row = rows.isEmpty() ? null : rows.get(0);
        }
        if (row == null) {
            row = store.find(first(p, REF_KEYS));
        }
        if (row == null) {
            return ok(page(Collections.<JsonElement>emptyList(), p), null);
        }
        JsonObject view = view(store.kindOf(row), row, p);
        JsonObject data = view.deepCopy();
        data.add("data_list", Store.array(Collections.singletonList(view)));
        data.addProperty("total_count", "1");
        return ok(data, str(row, "id"));
    }

    private JsonObject count(String kind, JsonObject p) {
        String n = String.valueOf(query(kind, p, null).size());
        JsonObject data = new JsonObject();
        data.addProperty("count", n);
        data.addProperty("total_count", n);
        data.addProperty("unReadReviewNum", n);
        data.addProperty("unReadResourceNum", "0");
        return ok(data, null);
    }

    private JsonObject create(String kind, JsonObject p) {
        JsonObject row = clean(p);
        upload(row);
        if (UNIQUE.contains(kind)) {
            JsonObject existing = related(kind, row);
            if (existing != null || CANCEL.contains(str(p, "operateType"))) {
                return existing == null ? ok(new JsonObject(), null) : change(existing, p);
            }
        }
        add(kind, row);
        if (kind.equals("live/home") && !row.has("liveNum")) {
            // a new live gets its room: the number, the streaming service's domain and the anchor's account there
            row.addProperty("liveNum", str(row, "id"));
            row.addProperty("liveDomain", "127.0.0.1");
            row.addProperty("userId", "live-" + str(row, "customerId"));
        }
        return ok(view(kind, row, p), str(row, "id"));
    }

    private JsonObject update(String kind, JsonObject p) {
        JsonObject row = store.find(first(p, "id", prefix(kind) + "Id"));
        if (row == null && UNIQUE.contains(kind)) {
            row = related(kind, clean(p));
            if (row == null) {
                return create(kind, p);
            }
        }
        return row == null ? fail("0X0404", "记录不存在") : change(row, p);
    }

    private JsonObject delete(String kind, JsonObject p) {
        JsonObject row = store.find(first(p, "id", prefix(kind) + "Id"));
        if (row == null) {
            row = related(kind, clean(p));
        }
        if (row == null) {
            return fail("0X0404", "记录不存在");
        }
        store.remove(row);
        return ok(new JsonObject(), str(row, "id"));
    }

    /** Merges the posted fields into a row; a cancel operation withdraws it. */
    private JsonObject change(JsonObject row, JsonObject p) {
        JsonObject fields = clean(p);
        fields.remove("id");
        upload(fields);
        for (String key : fields.keySet()) {
            row.add(key, fields.get(key));
        }
        row.addProperty("isValid", CANCEL.contains(str(p, "operateType")) ? "0"
                : str(fields, "isValid").isEmpty() ? "1" : str(fields, "isValid"));
        row.addProperty("updateTime", Store.now());
        return ok(view(store.kindOf(row), row, p), str(row, "id"));
    }

    /** The row of a one-per-customer relation kind that the same customer holds on the same resource. */
    private JsonObject related(String kind, JsonObject row) {
        String ref = first(row, REF_KEYS);
        if (ref.isEmpty()) {
            return null;
        }
        for (JsonObject other : store.rows(kind)) {
            if (str(other, "customerId").equals(str(row, "customerId")) && ref.equals(first(other, REF_KEYS))
                    && (!row.has("refType") || !other.has("refType") || str(row, "refType").equals(str(other, "refType")))) {
                return other;
            }
        }
        return null;
    }

    /** Stores a new row; content kinds get their own id name and resourceType. */
    private JsonObject add(String kind, JsonObject row) {
        store.insert(kind, row);
        String[] content = content(kind);
        if (content != null) {
            row.addProperty(content[1] + "Id", str(row, "id"));
            if (content[2] != null && !row.has("resourceType")) {
                row.addProperty("resourceType", content[2]);
            }
        }
        return row;
    }

    /** A file sent inline (fileContent, base64) or as a multipart part is kept and named by its URL. */
    private void upload(JsonObject row) {
        String url = str(row, "uploadUrl");
        String inline = str(row, "fileContent");
        if (!inline.isEmpty()) {
            try {
                byte[] bytes = Base64.getMimeDecoder().decode(inline.replaceFirst("^data:[^,]*,", ""));
                url = baseUrl + "files/" + store.putFile(first(row, "extName", "attFormat"), bytes);
                pictureSize(row, bytes);
            } catch (IllegalArgumentException notBase64) {
                url = "";
            }
            row.remove("fileContent");
        }
        if (!url.isEmpty()) {
            for (String key : new String[]{"attUrl", "logoUrl", "imageUrl", "attPath", "reviewAttUrl", "url"}) {
                row.addProperty(key, url);
            }
        }
    }

    /** A picture's size, which the comment lists lay a comment's picture out by; nothing for other files. */
    private static void pictureSize(JsonObject row, byte[] bytes) {
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(bytes));
            if (picture != null) {
                row.addProperty("reviewAttWidth", String.valueOf(picture.getWidth()));
                row.addProperty("reviewAttHeight", String.valueOf(picture.getHeight()));
            }
        } catch (IOException notAPicture) {
            // kept as a file without a size
        }
    }

    // ------------------------------------------------------------------ queries

    /**
     * The valid, non-draft rows of a kind, newest first, that match every parameter naming a field they hold
     * (a list parameter such as propertyTypeList=4,5 matches any of its values) and the search text. Rows of
     * customer kinds belong to the asking customer unless the query names the resource; owner, when given,
     * keeps only that customer's rows. A topic kept for one scene (the forum's, scene 0) is listed where that scene is
     * asked for.
     */
    private List<JsonObject> query(String kind, JsonObject p, String owner) {
        if (owner == null && (kind.startsWith("customer/") || kind.startsWith("log/")) && first(p, REF_KEYS).isEmpty()) {
            owner = viewer(p);
        }
        String text = first(p, SEARCH_KEYS.toArray(new String[0])).toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : store.rows(kind)) {
            if ((!p.has("isValid") && "0".equals(str(row, "isValid")))
                    || (!p.has("isDraft") && "1".equals(str(row, "isDraft")))
                    || (kind.equals("topic") && row.has("scene") && !str(row, "scene").equals(str(p, "scene")))
                    || (owner != null && !owner.isEmpty() && !owner.equals(str(row, "customerId")))
                    || (!text.isEmpty() && !contains(row, text))
                    || !matches(row, p)) {
                continue;
            }
            out.add(row);
        }
        return out;
    }

    private static boolean matches(JsonObject row, JsonObject p) {
        for (String key : p.keySet()) {
            String value = str(p, key);
            if (value.isEmpty() || COMMON.contains(key) || SEARCH_KEYS.contains(key) || key.equals("customerId")) {
                continue;
            }
            if (key.endsWith("Name") && row.has(key) && row.get(key).isJsonPrimitive()) {
                // a name asked for is what the search boxes send: the row's name holds it
                if (!str(row, key).toLowerCase().contains(value.toLowerCase())) {
                    return false;
                }
                continue;
            }
            String field = row.has(key) ? key : FILTER_NAMES.containsKey(key) ? FILTER_NAMES.get(key) : key;
            Set<String> allowed = set(value);
            if (!row.has(field) && key.matches(".+(List|s)$")) {
                field = key.replaceFirst("(List|s)$", "");
                allowed = set(value.split(","));
            }
            if (row.has(field) && row.get(field).isJsonPrimitive() && !allowed.contains(str(row, field))) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(JsonElement element, String text) {
        if (element.isJsonPrimitive()) {
            return element.getAsString().toLowerCase().contains(text);
        }
        List<JsonElement> children = new ArrayList<>();
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(children::add);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                children.add(e.getValue());
            }
        }
        for (JsonElement child : children) {
            if (contains(child, text)) {
                return true;
            }
        }
        return false;
    }

    /** Rows of several kinds, newest first. */
    private List<JsonObject> union(String[] kinds, JsonObject p, String owner) {
        List<JsonObject> rows = new ArrayList<>();
        for (String kind : kinds) {
            rows.addAll(query(kind, p, owner));
        }
        rows.sort((a, b) -> Long.compare(num(str(b, "id")), num(str(a, "id"))));
        return rows;
    }

    /**
     * The home tab's recommended list: the resources its rows show (1 video, 2 article, 50 forum topic, 52 demand)
     * as plain recommendations (recommendType 1), and page_info telling where the next page starts
     * (isInUse "true": firstResult + maxResult).
     */
    private JsonObject homeRecommend(JsonObject p) {
        Map<String, String> homeTypes = map("1", "1", "2", "2", "7", "50", "8", "52");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : views(union(RECOMMENDED, p, null), p)) {
            JsonObject row = e.getAsJsonObject();
            String type = homeTypes.get(str(row, "resourceType"));
            if (type != null) {
                row.addProperty("recommendType", "1");
                JsonObject info = row.getAsJsonObject("resourceInfo");
                info.addProperty("resourceType", type);
                if (type.startsWith("5") && str(info, "resourceShowMode").isEmpty()) {
                    // a topic's or a demand's row by its pictures: 0 none, 1 one or two, 3 three or more
                    JsonArray pictures = new JsonArray();
                    for (JsonObject block : blocks(info)) {
                        if ("1".equals(str(block, "contentType"))) {
                            pictures.add(str(block, "content"));
                        }
                    }
                    info.addProperty("resourceShowMode", pictures.size() > 2 ? "3" : pictures.size() > 0 ? "1" : "0");
                    if (pictures.size() > 0) {
                        info.add("resourceAttUrlList", pictures);
                    }
                }
                rows.add(row);
            }
        }
        JsonObject data = page(rows, p);
        JsonObject info = new JsonObject();
        info.addProperty("isInUse", "true");
        info.addProperty("firstResult", String.valueOf(num(str(p, "firstResult"))));
        info.addProperty("maxResult", data.get("page_size").getAsString());
        data.add("page_info", info);
        return ok(data, null);
    }

    /** One page of a list: firstResult/maxResult, or pageIndex (from 1)/pageSize, or everything. */
    private static JsonObject page(List<JsonElement> items, JsonObject p) {
        int total = items.size();
        int size = total;
        int from = 0;
        if (!str(p, "maxResult").isEmpty()) {
            size = (int) num(str(p, "maxResult"));
            from = (int) num(str(p, "firstResult"));
        } else if (!str(p, "pageSize").isEmpty()) {
            size = (int) num(str(p, "pageSize"));
            from = (int) (Math.max(1, num(str(p, "pageIndex"))) - 1) * size;
        }
        from = Math.max(0, Math.min(from, total));
        JsonObject data = new JsonObject();
        data.add("data_list", Store.array(items.subList(from, Math.min(total, from + Math.max(0, size)))));
        data.addProperty("total_count", String.valueOf(total));
        data.addProperty("page_size", String.valueOf(size));
        data.addProperty("page_no", String.valueOf(size > 0 ? from / size + 1 : 1));
        return data;
    }

    private static JsonObject single(JsonObject item) {
        JsonObject data = new JsonObject();
        data.add("data_list", item);
        data.addProperty("total_count", "1");
        return data;
    }

    // ------------------------------------------------------------------ views

    private List<JsonElement> views(List<JsonObject> rows, JsonObject p) {
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject row : rows) {
            views.add(view(store.kindOf(row), row, p));
        }
        return views;
    }

    /**
     * A row as the app's entity classes read it: its fields under every name they go by, the resource a
     * relation row names, counts and the viewer's flags from the relation tables, the author, and the same
     * fields again under resourceInfo, resource and recommendResource.
     */
    private JsonObject view(String kind, JsonObject row, JsonObject p) {
        JsonObject flat = flat(kind, row);
        String[] content = content(kind);
        JsonObject target = content == null ? store.find(first(row, REF_KEYS)) : null;
        if (target != null && target != row) {
            JsonObject ref = flat(store.kindOf(target), target);
            for (String key : OWN_KEYS) {
                ref.remove(key);
            }
            putIfAbsent(flat, "refName", ref.get("name"));
            putIfAbsent(flat, "resourceType", new JsonPrimitive(first(row, "refType", "resourceType")));
            for (String key : ref.keySet()) {
                putIfAbsent(flat, key, ref.get(key));
            }
        }
        JsonObject on = "customer/review".equals(kind) ? store.find(str(row, "refId")) : null;
        if (on != null && on != row) {
            // a comment names what it is on, as the comment lists show it
            putIfAbsent(flat, "refName", flat(store.kindOf(on), on).get("name"));
        }
        if (content != null) {
            String viewer = viewer(p);
            for (String[] relation : RELATIONS) {
                int count = 0;
                boolean mine = false;
                for (JsonObject other : store.rows(relation[0])) {
                    if (str(row, "id").equals(first(other, REF_KEYS)) && !"0".equals(str(other, "isValid"))) {
                        count++;
                        mine |= !viewer.isEmpty() && viewer.equals(str(other, "customerId"));
                    }
                }
                if (!relation[1].isEmpty()) {
                    flat.addProperty(relation[1], String.valueOf(count + num(str(row, relation[1]))));
                }
                if (relation[1].equals("followNum") && kind.equals("comm/property")) {
                    // a label's followers, which the composite search's label rows read as subscribeNum
                    flat.add("subscribeNum", flat.get("followNum"));
                }
                for (String flag : relation[2].split(",")) {
                    if (!flag.isEmpty()) {
                        flat.addProperty(flag, mine ? "1" : "0");
                    }
                }
            }
        }
        String author = str(row, "customerId");
        if (!author.isEmpty() && !kind.equals("customer/unite")) {
            JsonObject info = authInfo(author);
            putIfAbsent(flat, "authInfo", info);
            putIfAbsent(flat, "customerName", info.get("authName"));
            putIfAbsent(flat, "customerLogoUrl", info.get("logoUrl"));
        }
        JsonObject view = flat.deepCopy();
        if (content != null) {
            putIfAbsent(view, "resourceInfo", flat);
            putIfAbsent(view, "resource", flat);
            putIfAbsent(view, "recommendResource", flat);
        }
        if ("customer/review".equals(kind)) {
            // a comment's pictures and videos: the attachments its attIdList names, or that name it (reviewId)
            List<String> named = Arrays.asList(str(row, "attIdList").split(","));
            JsonArray pictures = new JsonArray();
            JsonArray videos = new JsonArray();
            for (JsonObject att : store.rows("customer/review/attachment")) {
                if (named.contains(str(att, "id")) || str(row, "id").equals(str(att, "reviewId"))) {
                    JsonObject shown = att.deepCopy();
                    shown.addProperty("reviewAttId", str(att, "id"));
                    ("2".equals(str(att, "reviewAttType")) ? videos : pictures).add(shown);
                }
            }
            if (pictures.size() > 0) {
                putIfAbsent(view, "reviewPicAttList", pictures);
            }
            if (videos.size() > 0) {
                putIfAbsent(view, "reviewVideoAttList", videos);
            }
        }
        if ("conference".equals(kind)) {
            // a conference lists its sessions (conference/sub rows naming it, first session first, or its own list)
            JsonArray sessions = new JsonArray();
            List<JsonObject> subs = store.rows("conference/sub");
            Collections.reverse(subs);
            for (JsonObject sub : subs) {
                if (str(row, "id").equals(str(sub, "conId")) && !"0".equals(str(sub, "isValid"))) {
                    sessions.add(flat("conference/sub", sub));
                }
            }
            if (sessions.size() == 0 && row.has("resourceSubList")) {
                sessions = row.getAsJsonArray("resourceSubList");
            }
            if (sessions.size() > 0) {
                putIfAbsent(view, "conferenceSubList", sessions);
                putIfAbsent(view, "resourceSubList", sessions);
            }
        }
        return view;
    }

    /** A row's own fields under all their names, without secrets. */
    private JsonObject flat(String kind, JsonObject row) {
        JsonObject flat = row.deepCopy();
        for (String secret : SECRET) {
            flat.remove(secret);
        }
        if (kind == null) {
            return flat;
        }
        if (kind.equals("customer/unite")) {
            for (Map.Entry<String, JsonElement> e : authInfo(str(row, "id")).entrySet()) {
                putIfAbsent(flat, e.getKey(), e.getValue());
            }
            return flat;
        }
        boolean content = content(kind) != null;
        if (kind.equals("demand")) {
            // a demand's kind (6 merchants, 7 help, 8 demand), which the app reads as its resourceObjectType
            putIfAbsent(flat, "resourceObjectType", flat.get("demandType"));
        }
        String p = prefix(kind);
        for (String[] group : ALIASES) {
            JsonElement value = null;
            for (String name : group) {
                name = name.replace("{p}", p);
                if (value == null && flat.has(name) && !str(flat, name).isEmpty()) {
                    value = flat.get(name);
                }
            }
            for (String name : group) {
                if (value != null && (content || !name.matches("(resource|recommend).*"))) {
                    putIfAbsent(flat, name.replace("{p}", p), value);
                }
            }
        }
        String logo = str(flat, "logo");
        if (content && !logo.isEmpty() && !flat.has("resourceAttUrlList")) {
            flat.add("resourceAttUrlList", Store.array(Collections.singletonList(new JsonPrimitive(logo))));
            flat.addProperty("resourceAttUrlCount", "1");
        }
        return flat;
    }

    /** Collections grouped by the kind of resource collected, as the collection list reads them. */
    private JsonObject collections(List<JsonObject> rows, JsonObject p) {
        JsonObject data = page(views(rows, p), p);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("data_list")) {
            JsonObject row = e.getAsJsonObject();
            JsonArray group = groups.get(str(row, "refType"));
            if (group == null) {
                group = new JsonArray();
                groups.put(str(row, "refType"), group);
            }
            JsonObject entry = new JsonObject();
            entry.add("collectionResource", row);
            entry.addProperty("collectionResourceAttachmentLogo", first(row, "resourceLogoUrl", "resourceAttachmentLogo"));
            group.add(entry);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("collectionResourceType", group.getKey());
            item.add("collectionResourceList", group.getValue());
            list.add(item);
        }
        data.add("data_list", list);
        return data;
    }

    /**
     * The product tab: the brands, and beside them (recommendResource_list) the recommended brands and products and
     * the product categories as its menu (navigationId is the category's propertyId).
     */
    private JsonObject productTab(JsonObject p) {
        JsonObject answer = list("brand", p, null);
        JsonObject none = new JsonObject();
        JsonObject recommend = new JsonObject();
        recommend.add("recommendBrandList", Store.array(views(query("brand", none, null), p)));
        recommend.add("recommendProductList", Store.array(views(query("product", none, null), p)));
        JsonArray menu = new JsonArray();
        for (JsonObject category : query("comm/property", none, null)) {
            JsonObject item = new JsonObject();
            item.addProperty("navigationId", str(category, "id"));
            item.addProperty("navigationName", str(category, "propertyName"));
            item.addProperty("navigationLogo", str(category, "propertyLogoUrl"));
            item.addProperty("navigationType", str(category, "propertyType"));
            item.addProperty("navigationParentId", "0");
            menu.add(item);
        }
        recommend.add("recommendPropertyList", menu);
        JsonArray lists = new JsonArray();
        lists.add(recommend);
        answer.getAsJsonObject("responseData").add("recommendResource_list", lists);
        return answer;
    }

    /**
     * A product's page: the product with its manuals (documents of docType 10), its other documents and its videos; a brand's
     * page: the brand with its products and their documents, videos and conferences.
     */
    private JsonObject productHome(String kind, JsonObject p) {
        JsonObject answer = get(kind, p);
        JsonArray found = answer.getAsJsonObject("responseData").getAsJsonArray("data_list");
        if (found != null && found.size() == 1) {
            JsonObject page = found.get(0).getAsJsonObject();
            List<String> products = new ArrayList<>();
            if (kind.equals("product")) {
                products.add(str(page, "id"));
            } else {
                List<JsonObject> ofBrand = new ArrayList<>();
                for (JsonObject product : query("product", new JsonObject(), null)) {
                    if (str(page, "id").equals(str(product, "brandId"))) {
                        ofBrand.add(product);
                        products.add(str(product, "id"));
                    }
                }
                page.add("recommendProductList", Store.array(views(ofBrand, p)));
                page.add("recommendConferenceList", Store.array(views(ofProducts("conference", products), p)));
            }
            List<JsonObject> manuals = new ArrayList<>();
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject doc : ofProducts("doc", products)) {
                (kind.equals("product") && "10".equals(str(doc, "docType")) ? manuals : docs).add(doc);
            }
            page.add("manualList", Store.array(views(manuals, p)));
            page.add("recommendDocList", Store.array(views(docs, p)));
            page.add("recommendVideoList", Store.array(views(ofProducts("video", products), p)));
            putIfAbsent(page, "resourceAttachmentCarouselList", new JsonArray());
            putIfAbsent(page, "resourceAttachmentPdfList", new JsonArray());
        }
        return answer;
    }

    /** A product's pictures, paged (attList), and its panoramas, the 3D picture sets (panoramaList). */
    private JsonObject productPictures(JsonObject p) {
        List<JsonObject> pictures = new ArrayList<>();
        List<JsonObject> panoramas = new ArrayList<>();
        for (JsonObject row : query("product/attachment", p, null)) {
            ("1".equals(str(row, "isPanorama")) ? panoramas : pictures).add(row);
        }
        JsonObject data = page(views(pictures, p), p);
        data.add("attList", data.remove("data_list"));
        data.add("panoramaList", Store.array(views(panoramas, p)));
        return ok(data, null);
    }

    /** A document's page with the products it names (recommendProductList). */
    private JsonObject withRelatedProducts(JsonObject answer) {
        JsonArray found = answer.getAsJsonObject("responseData").getAsJsonArray("data_list");
        if (found != null && found.size() == 1) {
            JsonObject doc = found.get(0).getAsJsonObject();
            List<JsonObject> products = new ArrayList<>();
            JsonObject product = store.find(str(doc, "productId"));
            if (product != null && "product".equals(store.kindOf(product))) {
                products.add(product);
            }
            doc.add("recommendProductList", Store.array(views(products, new JsonObject())));
        }
        return answer;
    }

    /**
     * A topic's or a demand's page, as its publish screen reloads a draft: the labels (tagList), products (productList)
     * and content blocks (contentJson) it was posted with; and as the terminal shows it: the screen's resourceType
     * (50 a topic, 52 a demand), a web-page template (tplPath, which the app tells from the PDF ones 108 and 110) with
     * the page, the validity in the form the app reads, and the publisher from the posting customer's account.
     */
    private JsonObject withPostedParts(String kind, JsonObject answer) {
        JsonArray found = answer.getAsJsonObject("responseData").getAsJsonArray("data_list");
        if (found != null && found.size() == 1) {
            JsonObject row = found.get(0).getAsJsonObject();
            JsonObject resource = row.getAsJsonObject("resource");
            resource.addProperty("resourceType", kind.equals("topic") ? "50" : "52");
            putIfAbsent(resource, "tplPath", new JsonPrimitive(kind.equals("topic") ? "201" : "210"));
            putIfAbsent(resource, "appStoragePath", new JsonPrimitive(baseUrl + "pages/" + str(row, "id")));
            putIfAbsent(resource, "lastUpdateTime", new JsonPrimitive(first(row, "updateTime", "createTime")));
            // posted as the picker gives it (2030.12.31)
            String expires = str(resource, "expireDate").replaceFirst("^(\\d{4})\\.(\\d{2})\\.(\\d{2})$", "$1-$2-$3 00:00:00");
            if (!expires.isEmpty()) {
                resource.addProperty("expireDate", expires);
            }
            putIfAbsent(resource, "isExpired", new JsonPrimitive(!expires.isEmpty() && expires.compareTo(Store.now()) < 0 ? "1" : "0"));
            JsonObject auth = row.has("authInfo") ? row.getAsJsonObject("authInfo") : new JsonObject();
            JsonObject author = new JsonObject();
            author.addProperty("customerId", str(row, "customerId"));
            author.addProperty("lastName", str(auth, "authName"));
            author.addProperty("firstName", "");
            author.addProperty("state", str(authRow(str(row, "customerId")), "state"));
            author.addProperty("platformRole", str(auth, "customerRole"));
            JsonObject publisher = new JsonObject();
            publisher.add("author", author);
            putIfAbsent(row, "resourcePublisher", publisher);
            putIfAbsent(row, "resourcePublisherLogo", auth.get("logoUrl"));
            putIfAbsent(row, "resourcePropertyList", Store.array(views(named("comm/property", str(row, "tagList")), new JsonObject())));
            putIfAbsent(row, "recommendProductList", Store.array(views(named("product", str(row, "productList")), new JsonObject())));
            List<JsonObject> blocks = blocks(row);
            for (JsonObject block : blocks) {
                block.add("contentDesc", block.get("content"));
            }
            putIfAbsent(row, "resourceContentList", Store.array(blocks));
        }
        return answer;
    }

    /** A topic's or a demand's content blocks (contentJson; contentType 0 text, 1 picture), in their order (sortId). */
    static List<JsonObject> blocks(JsonObject row) {
        List<JsonObject> blocks = new ArrayList<>();
        if (str(row, "contentJson").startsWith("[")) {
            JsonParser.parseString(str(row, "contentJson")).getAsJsonArray().forEach(b -> blocks.add(b.getAsJsonObject()));
        }
        blocks.sort((a, b) -> Long.compare(num(str(a, "sortId")), num(str(b, "sortId"))));
        return blocks;
    }

    /** The rows of a kind that a list of ids (1,2,3) names. */
    private List<JsonObject> named(String kind, String ids) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject row = store.find(kind, id.trim());
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * What a product (resourceType 4) or a brand (5, through its products) recommends: its videos (recommendType 1),
     * documents (2) or conferences (3), paged; for other resources (a video), the products it names (4).
     */
    private JsonObject recommendedFor(JsonObject p) {
        String id = str(p, "resourceId");
        if ("4".equals(str(p, "recommendType"))) {
            JsonObject resource = store.find(id);
            JsonObject product = resource == null ? null : store.find(str(resource, "productId"));
            List<JsonObject> named = new ArrayList<>();
            if (product != null && "product".equals(store.kindOf(product))) {
                named.add(product);
            }
            return ok(page(views(named, p), p), null);
        }
        List<String> products = new ArrayList<>();
        if ("5".equals(str(p, "resourceType"))) {
            for (JsonObject product : query("product", new JsonObject(), null)) {
                if (id.equals(str(product, "brandId"))) {
                    products.add(str(product, "id"));
                }
            }
        } else {
            products.add(id);
        }
        String kind = "1".equals(str(p, "recommendType")) ? "video" : "3".equals(str(p, "recommendType")) ? "conference" : "doc";
        return ok(page(views(ofProducts(kind, products), p), p), null);
    }

    /** The valid rows of a kind that name one of the products. */
    private List<JsonObject> ofProducts(String kind, List<String> products) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : query(kind, new JsonObject(), null)) {
            if (products.contains(str(row, "productId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    // ------------------------------------------------------------------ search

    /** Stored content that holds the search text, one group a kind, each group paged. */
    private JsonObject search(JsonObject p) {
        JsonArray groups = new JsonArray();
        for (String kind : SEARCHED) {
            String[] content = content(kind);
            String type = str(p, "resourceType");
            if (!type.isEmpty() && !type.equals(content[2])) {
                continue;
            }
            JsonObject filter = p.deepCopy();
            filter.remove("resourceType");
            List<JsonObject> rows = query(kind, filter, null);
            if (!rows.isEmpty()) {
                JsonObject group = new JsonObject();
                group.addProperty("resource_type", content[2]);
                group.addProperty("resource_name", content[3]);
                group.add("resource_list", page(views(rows, p), p).get("data_list"));
                groups.add(group);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data_list", groups);
        data.addProperty("total_count", String.valueOf(groups.size()));
        return ok(data, null);
    }

    /** Labels grouped by their type, as the label screens read the tree: title, titleType, propertyList. */
    private List<JsonElement> labelTree(List<JsonObject> rows, JsonObject p) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            groups.computeIfAbsent(str(row, "propertyType"), type -> new JsonArray()).add(view("comm/property", row, p));
        }
        List<JsonElement> tree = new ArrayList<>();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject node = new JsonObject();
            node.addProperty("title", LABEL_GROUPS.getOrDefault(group.getKey(), group.getKey()));
            node.addProperty("titleType", group.getKey());
            node.add("propertyList", group.getValue());
            tree.add(node);
        }
        return tree;
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject accounts(String action, JsonObject p) {
        switch (action) {
            case "create":
                return register(p);
            case "login":
            case "allinLogin":
            case "allinAuthorizationLogin":
                return login(p);
            case "exist":
            case "isMobileBind":
            case "getValidEmail":
            case "getByParam": {
                JsonObject account = findAccount(loginName(p));
                if (account == null && action.equals("getByParam")) {
                    // a free account: no customerUnite in the data (registration goes on), the message for the lookups
                    JsonObject free = ok(new JsonObject(), null);
                    free.addProperty("responseMessage", "账号不存在");
                    return free;
                }
                if (account == null && action.equals("exist") && loginName(p).contains("@")) {
                    return fail("0B0009", "邮箱未注册");
                }
                return account == null ? fail("0B0010", "账号不存在") : ok(accountView(account), str(account, "id"));
            }
            case "getMapById":
            case "getMapByCustomerId": {
                JsonObject account = account(first(p, "customerId", "id", "sessionCustomerId"));
                return account == null ? fail("0B0010", "账号不存在") : ok(accountView(account), str(account, "id"));
            }
            case "update":
                return updateAccount(p);
            default:
                return weixin(p);
        }
    }

    private JsonObject register(JsonObject p) {
        String name = loginName(p);
        String password = first(p, "passwd", "password", "passwdAllin");
        if (name.isEmpty() || password.isEmpty()) {
            return fail("0B0001", "账号和密码不能为空");
        }
        if (findAccount(name) != null) {
            return fail("0A1001", "账号已存在");
        }
        JsonObject row = clean(p);
        row.remove("account");
        row.addProperty(name.contains("@") ? "email" : "mobile", name);
        row.addProperty("passwd", password);
        add("customer/unite", row);
        row.addProperty("customerId", str(row, "id"));
        // the account's authentication data, kept from its creation: numbers the app reads, 0 until authentication
        JsonObject auth = new JsonObject();
        auth.addProperty("customerId", str(row, "id"));
        for (String key : new String[]{"workplaceType", "workplaceId", "platformId"}) {
            auth.addProperty(key, "0");
        }
        store.insert("customer/auth", auth);
        return ok(accountView(row), str(row, "id"));
    }

    private JsonObject login(JsonObject p) {
        JsonObject account = findAccount(loginName(p));
        if (account == null) {
            return fail("0B0010", "账号不存在");
        }
        String password = first(p, "passwd", "password", "passwdAllin");
        if (password.isEmpty() && !str(p, "validCode").isEmpty()) {
            JsonObject refused = checkCode(latestCode(loginName(p)), str(p, "validCode"));
            if (refused != null) {
                return refused;
            }
        } else if (password.isEmpty() || !password.equals(str(account, "passwd"))) {
            return fail("0B0011", "账号或密码错误");
        }
        return ok(accountView(account), str(account, "id"));
    }

    private JsonObject updateAccount(JsonObject p) {
        String given = first(p, "passwd", "password");
        if (first(p, "customerId", "id", "validCodeId").isEmpty() && !str(p, "mobile").isEmpty() && !given.isEmpty()) {
            // the current password confirmed for the account named by its phone (the security screen): checked, not set
            JsonObject named = findAccount(str(p, "mobile"));
            return named != null && given.equals(str(named, "passwd")) ? ok(accountView(named), str(named, "id"))
                    : fail("0B0011", "账号或密码错误");
        }
        JsonObject account = account(first(p, "customerId", "id", "sessionCustomerId"));
        if (account == null) {
            account = findAccount(loginName(p));
        }
        if (account == null) {
            return fail("0B0010", "账号不存在");
        }
        if (!str(p, "oldPasswd").isEmpty() && !str(p, "oldPasswd").equals(str(account, "passwd"))) {
            return fail("0B0011", "原密码错误");
        }
        if (!str(p, "validCodeId").isEmpty()) {
            JsonObject code = store.find(str(p, "validCodeId"));
            boolean known = "customer/verification".equals(store.kindOf(code));
            // the reset screen sends the new password and the code's invalidation at once, in either order: a code
            // already verified on the code screen still counts
            boolean verified = known && "1".equals(str(code, "verified")) && str(p, "validCode").equals(str(code, "validCode"));
            JsonObject refused = verified ? null : checkCode(known ? code : null, str(p, "validCode"));
            if (refused != null) {
                return refused;
            }
            code.addProperty("isValid", "0");
        }
        for (String key : new String[]{"mobile", "email"}) {
            JsonObject holder = findAccount(str(p, key));
            if (holder != null && holder != account) {
                return fail("0A1001", "账号已存在");
            }
        }
        JsonObject fields = clean(p);
        String password = first(p, "passwd", "password");
        for (String key : new String[]{"id", "customerId", "account", "validCodeId", "flag"}) {
            fields.remove(key);
        }
        for (String key : fields.keySet()) {
            if (!SECRET.contains(key)) {
                account.add(key, fields.get(key));
            }
        }
        if (!password.isEmpty()) {
            account.addProperty("passwd", password);
        }
        return ok(accountView(account), str(account, "id"));
    }

    /** WeChat sign-in and binding: an account carries the WeChat id it was bound to. */
    private JsonObject weixin(JsonObject p) {
        String wechatId = first(p, "unionid", "openId", "openid", "uniteId");
        JsonObject account = account(first(p, "customerId", "sessionCustomerId"));
        if (account == null && !loginName(p).isEmpty()) {
            // binding an account named by its login name: its password confirms it
            account = findAccount(loginName(p));
            if (account == null) {
                return fail("9X0004", "账号不存在");
            }
            if (!first(p, "passwd", "password").equals(str(account, "passwd"))) {
                return fail("0B0011", "账号或密码错误");
            }
        }
        if (account != null && !wechatId.isEmpty()) {
            account.addProperty("uniteIdWeixin", wechatId);
            account.addProperty("uniteFlagWeixin", "1");
        }
        for (JsonObject row : store.rows("customer/unite")) {
            if (account == null && !wechatId.isEmpty() && wechatId.equals(str(row, "uniteIdWeixin"))) {
                account = row;
            }
        }
        return account == null ? fail("0B0010", "账号不存在") : ok(accountView(account), str(account, "id"));
    }

    /**
     * The account with its authentication data under every name the callers read: flat, customerUnite,
     * customer_unite, medCustomerUnite, customerAuth, customer_auth, data_list and dataList.
     */
    private JsonObject accountView(JsonObject account) {
        String id = str(account, "id");
        JsonObject unite = flat(null, account);
        // the account's password, which the app keeps for its user and logs in with after a code (initPasswd)
        unite.addProperty("passwd", str(account, "passwd"));
        unite.addProperty("initPasswd", str(account, "passwd"));
        unite.addProperty("customerId", id);
        unite.addProperty("accountName", first(account, "mobile", "email"));
        JsonObject auth = authRow(id);
        auth = auth == null ? new JsonObject() : flat(null, auth);
        String logo = str(authInfo(id), "logoUrl");
        JsonObject data = unite.deepCopy();
        for (String key : new String[]{"customerUnite", "customer_unite", "medCustomerUnite"}) {
            data.add(key, unite);
        }
        data.add("customerAuth", auth);
        data.add("customer_auth", auth);
        data.addProperty("medCustomerAuthState", str(auth, "state").isEmpty() ? "-2" : str(auth, "state"));
        data.addProperty("medCustomerLogoUrl", logo);
        data.addProperty("logoUrl", logo);
        JsonObject entry = new JsonObject();
        entry.add("customer_unite", unite);
        entry.add("customer_auth", auth);
        entry.add("customerUnite", unite);
        entry.add("customerAuth", auth);
        data.add("data_list", Store.array(Collections.singletonList(entry)));
        JsonObject maps = new JsonObject();
        maps.add("uniteMap", unite);
        maps.add("authMap", auth);
        data.add("dataList", Store.array(Collections.singletonList(maps)));
        return data;
    }

    /** What the lists show of a customer: name, picture and work place, from the authentication data. */
    private JsonObject authInfo(String customerId) {
        JsonObject info = new JsonObject();
        JsonObject account = account(customerId);
        JsonObject auth = authRow(customerId);
        auth = auth == null ? new JsonObject() : auth;
        String name = first(auth, "fullName").isEmpty() ? str(auth, "lastName") + str(auth, "firstName") : str(auth, "fullName");
        if (name.isEmpty() && account != null) {
            name = first(account, "nickname", "nickName", "mobile", "email");
        }
        String logo = "";
        List<JsonObject> logos = new ArrayList<>(store.rows("customer/logo"));
        logos.addAll(store.rows("comm/data/logo/url"));
        for (JsonObject row : logos) {
            // a head picture the app uploads names its customer as refId
            if (logo.isEmpty() && customerId.equals(first(row, "customerId", "refId"))) {
                logo = first(row, "logoUrl", "attUrl");
            }
        }
        info.addProperty("authCustomerId", customerId);
        info.addProperty("authName", name);
        info.addProperty("logoUrl", logo.isEmpty() ? str(auth, "logoUrl") : logo);
        info.addProperty("authCompany", first(auth, "company", "hospitalName"));
        info.addProperty("hospitalName", first(auth, "hospitalName", "company"));
        info.addProperty("authTitleName", first(auth, "medicalTitle", "titleName"));
        info.addProperty("organizationName", str(auth, "organizationName"));
        info.addProperty("customerRole", account == null ? "" : str(account, "customerRole"));
        return info;
    }

    private JsonObject findAccount(String name) {
        if (name.isEmpty()) {
            return null;
        }
        for (JsonObject row : store.rows("customer/unite")) {
            if (name.equals(str(row, "mobile")) || name.equalsIgnoreCase(str(row, "email"))) {
                return row;
            }
        }
        return null;
    }

    private JsonObject account(String customerId) {
        JsonObject row = store.find(customerId);
        return row != null && "customer/unite".equals(store.kindOf(row)) ? row : null;
    }

    private static String loginName(JsonObject p) {
        return first(p, "account", "mobile", "email", "userName", "username", "loginAccount", "phone", "accountAllin").trim();
    }

    // ------------------------------------------------------------------ verification codes

    /** Issues a code (create) and checks one (update); a code is accepted while it is valid. */
    private JsonObject codes(String kind, String action, JsonObject p) {
        String name = loginName(p);
        if (action.startsWith("create")) {
            JsonObject account = findAccount(name);
            if (name.isEmpty() || (kind.equals("customer/resetpassword") && account == null)) {
                return fail("0B0010", "账号不存在");
            }
            int length = (int) Math.max(4, Math.min(8, num(first(p, "codeLength", "4"))));
            StringBuilder code = new StringBuilder();
            while (code.length() < length) {
                code.append(random.nextInt(10));
            }
            int sent = 1;
            for (JsonObject row : store.rows("customer/verification")) {
                sent += name.equals(str(row, "account")) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("account", name);
            row.addProperty("validCode", code.toString());
            row.addProperty("typeId", str(p, "typeId"));
            row.addProperty("operateType", str(p, "operateType"));
            row.addProperty("customerId", account != null ? str(account, "id") : str(p, "customerId"));
            row.addProperty("codeNum", String.valueOf(sent));
            store.insert("customer/verification", row);
            System.out.println("[backend] verification code for " + name + ": " + code);
            JsonObject data = row.deepCopy();
            data.addProperty("validCodeId", str(row, "id"));
            return ok(data, str(row, "id"));
        }
        JsonObject code = store.find(first(p, "id", "validCodeId"));
        if (code == null || !"customer/verification".equals(store.kindOf(code))) {
            code = latestCode(name);
        }
        if ("0".equals(str(p, "isValid"))) {
            if (code != null) {
                code.addProperty("isValid", "0");
            }
            return ok(new JsonObject(), null);
        }
        JsonObject refused = checkCode(code, str(p, "validCode"));
        if (refused != null) {
            return refused;
        }
        code.addProperty("verified", "1");
        JsonObject account = account(str(code, "customerId"));
        if (account != null && "1".equals(str(p, "operateType")) && !str(p, "mobile").isEmpty()) {
            JsonObject holder = findAccount(str(p, "mobile"));
            if (holder != null && holder != account) {
                return fail("0A1001", "手机号已绑定其他账号");
            }
            account.addProperty("mobile", str(p, "mobile"));
        }
        JsonObject data = account != null ? accountView(account) : new JsonObject();
        JsonObject shown = flat(null, code);
        for (String key : shown.keySet()) {
            data.add(key, shown.get(key));
        }
        data.addProperty("validCodeId", str(code, "id"));
        return ok(data, str(code, "id"));
    }

    private static JsonObject checkCode(JsonObject code, String given) {
        if (code == null || given.isEmpty()) {
            return fail("1A0002", "验证码错误");
        }
        if ("0".equals(str(code, "isValid"))) {
            return fail("1A0001", "验证码已失效");
        }
        return given.equals(str(code, "validCode")) ? null : fail("1A0002", "验证码错误");
    }

    private JsonObject latestCode(String account) {
        for (JsonObject row : store.rows("customer/verification")) {
            if (!account.isEmpty() && account.equals(str(row, "account"))) {
                return row;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ authentication data

    /** Saves what the customer submits for authentication; submitted data waits for review (state 1). */
    private JsonObject authSave(JsonObject p) {
        String customerId = first(p, "customerId", "sessionCustomerId");
        if (account(customerId) == null) {
            return fail("0B0010", "账号不存在");
        }
        JsonObject row = authRow(customerId);
        JsonObject fields = clean(p);
        fields.remove("id");
        if (fields.has("specialtyList")) {
            surgeries(fields);
        }
        authCards(customerId, str(fields, "authAttList"), str(fields, "delAttIdList"));
        fields.remove("authAttList");
        fields.remove("delAttIdList");
        upload(fields);
        if (row == null) {
            row = fields;
            row.addProperty("customerId", customerId);
            store.insert("customer/auth", row);
        } else {
            for (String key : fields.keySet()) {
                row.add(key, fields.get(key));
            }
        }
        if (str(row, "state").isEmpty()) {
            row.addProperty("state", "1");
        }
        return authGet(p);
    }

    /**
     * The operations picked per specialty (specialtyList, a JSON list of specialtyId, operationIdList and
     * operationNameList, with the id of a record saved before) as the profile reads them back: operationList,
     * one record a specialty, and operationNameList, every name joined with commas. The list replaces the old one.
     */
    private void surgeries(JsonObject fields) {
        JsonArray records = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(str(fields, "specialtyList")).getAsJsonArray()) {
            JsonObject picked = element.getAsJsonObject();
            JsonObject record = new JsonObject();
            record.addProperty("id", str(picked, "id").isEmpty() ? store.newId() : str(picked, "id"));
            record.addProperty("specialtyId", str(picked, "specialtyId"));
            record.addProperty("operationIdList", str(picked, "operationIdList"));
            records.add(record);
            names.add(str(picked, "operationNameList"));
        }
        fields.remove("specialtyList");
        fields.remove("delSpecialtyIdList");
        fields.add("operationList", records);
        fields.addProperty("operationNameList", String.join(",", names));
    }

    /**
     * The cards sent with the authentication (authAttList, a JSON list) are kept as the customer's attachments
     * (listed by customer/auth/attachment/getMapList), each value a string; delAttIdList names the ids to drop.
     */
    private void authCards(String customerId, String cards, String dropped) {
        for (String id : dropped.split(",")) {
            JsonObject row = id.trim().isEmpty() ? null : store.find(id.trim());
            if (row != null && "customer/auth/attachment".equals(store.kindOf(row))) {
                store.remove(row);
            }
        }
        if (cards.isEmpty()) {
            return;
        }
        for (JsonElement element : JsonParser.parseString(cards).getAsJsonArray()) {
            JsonObject card = element.getAsJsonObject();
            JsonObject row = store.find(str(card, "id"));
            if (row == null || !"customer/auth/attachment".equals(store.kindOf(row))) {
                row = new JsonObject();
                row.addProperty("customerId", customerId);
                store.insert("customer/auth/attachment", row);
            }
            for (String key : card.keySet()) {
                if (!key.equals("id") && card.get(key).isJsonPrimitive()) {
                    row.addProperty(key, str(card, key));
                }
            }
            row.addProperty("isValid", "1");
        }
    }

    private JsonObject authGet(JsonObject p) {
        JsonObject account = account(first(p, "customerId", "sessionCustomerId", "id"));
        if (account == null) {
            return ok(page(Collections.<JsonElement>emptyList(), p), null);
        }
        JsonObject data = accountView(account);
        JsonObject auth = data.getAsJsonObject("customerAuth");
        for (String key : auth.keySet()) {
            data.add(key, auth.get(key));
        }
        data.add("authInfo", authInfo(str(account, "id")));
        return ok(data, str(account, "id"));
    }

    /** The customer with the authentication data as the one row of a list: getMapById is read as data_list[0]. */
    private JsonObject authList(JsonObject p) {
        JsonObject answer = authGet(p);
        JsonObject data = answer.getAsJsonObject("responseData");
        if (data.has("customerAuth")) {
            JsonObject row = data.deepCopy();
            row.remove("data_list");
            row.remove("dataList");
            answer.add("responseData", page(Collections.<JsonElement>singletonList(row), p));
        }
        return answer;
    }

    /** The authentication data alone, as one object under data_list. */
    private JsonObject authEntity(JsonObject p) {
        String customerId = first(p, "customerId", "sessionCustomerId");
        JsonObject auth = authRow(customerId);
        auth = auth == null ? new JsonObject() : flat(null, auth);
        auth.addProperty("customerId", customerId);
        putIfAbsent(auth, "state", new JsonPrimitive("-2"));
        putIfAbsent(auth, "logoUrl", authInfo(customerId).get("logoUrl"));
        return account(customerId) == null ? fail("0B0010", "账号不存在") : ok(single(auth), customerId);
    }

    private JsonObject authRow(String customerId) {
        for (JsonObject row : store.rows("customer/auth")) {
            if (customerId.equals(str(row, "customerId"))) {
                return row;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /** The posted fields worth keeping: no common parameters; sessionCustomerId stands in for customerId. */
    private static JsonObject clean(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String key : p.keySet()) {
            if (!COMMON.contains(key) || key.equals("fileContent")) {
                row.add(key, p.get(key));
            }
        }
        if (str(row, "customerId").isEmpty() && !str(p, "sessionCustomerId").isEmpty()) {
            row.addProperty("customerId", str(p, "sessionCustomerId"));
        }
        return row;
    }

    private static String viewer(JsonObject p) {
        return first(p, "sessionCustomerId", "customerId");
    }

    /** An owner filter that lets nothing through when nobody is named. */
    private static String mine(String customerId) {
        return customerId.isEmpty() ? "-" : customerId;
    }

    private static String owner(JsonObject p) {
        return first(p, "refCustomerId", "customerId", "sessionCustomerId");
    }

    private static String[] content(String kind) {
        for (String[] content : CONTENT) {
            if (content[0].equals(kind)) {
                return content;
            }
        }
        return null;
    }

    /** The prefix of a kind's own field names: docId for doc, departmentId for comm/data/department. */
    private static String prefix(String kind) {
        String[] content = content(kind);
        return content != null ? content[1] : kind == null ? "" : kind.substring(kind.lastIndexOf('/') + 1);
    }

    static JsonObject ok(JsonElement data, String pk) {
        JsonObject response = envelope(true, "", "操作成功");
        response.addProperty("responsePk", num(pk));
        response.add("responseData", data);
        return response;
    }

    static JsonObject fail(String code, String message) {
        JsonObject response = envelope(false, code, message);
        response.addProperty("responsePk", 0);
        response.add("responseData", new JsonObject());
        return response;
    }

    private static JsonObject envelope(boolean status, String code, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("responseStatus", status);
        response.addProperty("responseCode", code);
        response.addProperty("responseMessage", message);
        response.addProperty("responseCacheStatus", "");
        return response;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            if (!str(o, key).isEmpty()) {
                return str(o, key);
            }
        }
        return "";
    }

    private static long num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void putIfAbsent(JsonObject o, String key, JsonElement value) {
        if (value != null && (!o.has(key) || str(o, key).isEmpty())) {
            o.add(key, value);
        }
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
