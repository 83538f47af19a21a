/*
 * Every path is a plain constant with no leading slash, so when a request hands one over as its
 * URL, Retrofit resolves it against the base URL's own path instead of the host root; changing the
 * host needs no change here.
 */
package net.ralrador.social.comm.utils.config;

/**
 * Paths of the app's API, relative to the app's base URL, for the requests that are handed their
 * path (Retrofit's {@code @Url}).
 */
public class ApiEndpoints {

    /**
     * The paths follow one pattern, the area, then v2, then the action, so a new one is added by
     * copying a sibling and changing its area.
     */
    public static final String verificationCreateUrl = "med/customer/verification/v2/create";
    public static final String verificationUpdateUrl = "med/customer/verification/v2/update";
    public static final String resetPasswordCreateUrl = "med/customer/reset/password/v2/create";
    public static final String uniteUpdateUrl = "med/customer/unite/v2/update";

    public static final String docByIdUrl = "med/doc/v2/getMapById";

    public static final String topicCreateUrl = "med/topic/v2/create";
    public static final String topicUpdateUrl = "med/topic/v2/update";
    /** Hides a topic of the user's own (visitIsValid 0). */
    public static final String topicUpdateAltUrl = "med/topic/visit/v2/update";
    public static final String topicByIdUrl = "med/topic/v2/getMapById";
    public static final String topicAttachmentCreateUrl = "med/topic/attachment/v2/create";

    public static final String demandCreateUrl = "med/demand/v2/create";
    public static final String demandUpdateUrl = "med/demand/v2/update";
    public static final String demandByIdUrl = "med/demand/v2/getMapById";
    public static final String demandAttachmentCreateUrl = "med/demand/attachment/v2/create";

    public static final String assortmentListUrl = "med/comm/assortment/v2/getMapList";
    public static final String draftListUrl = "med/customer/draft/v2/getMapList";
    /**
     * Unlike every other path here it ends with a slash, which stays in the resolved URL; it and
     * the video play path sit under log/ instead of med/.
     */
    public static final String keywordCreateUrl = "log/med/customer/keyword/v2/create/";
    public static final String followResourceCreateUrl = "med/customer/follow/resource/v2/create";
    public static final String followResourceDeleteUrl = "med/customer/follow/resource/v2/delete";
    public static final String videoPlayCreateUrl = "log/med/customer/video/play/v2/create";
    public static final String conferenceSubListUrl = "med/conference/sub/v2/getMapList";
}
