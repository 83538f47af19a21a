/*
 * Declares the backend's HTTP endpoints as Retrofit method signatures. Retrofit builds the
 * implementation at runtime, and each call returns an RxJava 1 Observable that sends its request
 * when subscribed. Reads are GET requests whose only input is one query parameter named queryJson,
 * passed without further encoding. Writes are POST or PUT requests that carry a RequestBody the
 * caller builds. All but one response is decoded into a BaseResponse envelope whose payload type
 * is chosen per method. Several server paths are declared more than once with different payload
 * types, and nothing here holds state: base URL, converter, call adapter and any cache come from
 * whatever creates the instance.
 */
package net.ralrador.social.comm.download;

import java.util.HashMap;

import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.commbll.update.entity.UpdateEntity;
import net.ralrador.social.modules.entity.AdvertisementBean;
import net.ralrador.social.modules.entity.BrandDataBean;
import net.ralrador.social.modules.entity.BrandMerchantActiveDataBean;
import net.ralrador.social.modules.entity.BrandPageDataBean;
import net.ralrador.social.modules.entity.CollectListBean;
import net.ralrador.social.modules.entity.CustomerWeiXinInfoBean;
import net.ralrador.social.modules.entity.DataListBean;
import net.ralrador.social.modules.entity.DemandBean;
import net.ralrador.social.modules.entity.DocDataListBean;
import net.ralrador.social.modules.entity.DraftBoxItemBean;
import net.ralrador.social.modules.entity.HomePageDynamicBean;
import net.ralrador.social.modules.entity.HomePageObjectBean;
import net.ralrador.social.modules.entity.LabelBean;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.LabelListBean;
import net.ralrador.social.modules.entity.LiveDetailBean;
import net.ralrador.social.modules.entity.LiveRemindBean;
import net.ralrador.social.modules.entity.MerchantActiveDataBean;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.MerchantsPublishSuccessBean;
import net.ralrador.social.modules.entity.MyBrowseBean;
import net.ralrador.social.modules.entity.PDFCastPicBean;
import net.ralrador.social.modules.entity.ParametersDetailBean;
import net.ralrador.social.modules.entity.Product.ProductPictureDataListBean;
import net.ralrador.social.modules.entity.ProductCategoriesDetailPropertyBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.ProductHomePageBean;
import net.ralrador.social.modules.entity.ProductIntroduceBean;
import net.ralrador.social.modules.entity.ProductPageListBean;
import net.ralrador.social.modules.entity.ProjectTogetherBean;
import net.ralrador.social.modules.entity.PropertyBean;
import net.ralrador.social.modules.entity.PublishBean;
import net.ralrador.social.modules.entity.PublishSuccessBean;
import net.ralrador.social.modules.entity.RecommendArticleDataBean;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.entity.RewindBean;
import net.ralrador.social.modules.entity.SearchCompositeDataBean;
import net.ralrador.social.modules.entity.SearchKeyWordBean;
import net.ralrador.social.modules.entity.SubscribeDetailBean;
import net.ralrador.social.modules.entity.TopicTypeBean;
import net.ralrador.social.modules.entity.TopicUploadPIcBean;
import net.ralrador.social.modules.entity.VideoDataListBean;
import net.ralrador.social.modules.entity.VideoPlayTimeBean;
import net.ralrador.social.modules.entity.authentication.CertificateLogoUrl;
import net.ralrador.social.modules.entity.authentication.CertificateType;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.VerificationCodeBean;
import net.ralrador.social.modules.entity.base.Department;
import net.ralrador.social.modules.entity.base.HospitalLevel;
import net.ralrador.social.modules.entity.base.ProfessionTitle;
import net.ralrador.social.modules.entity.base.Region;
import net.ralrador.social.modules.entity.me.BindingMobileBean;
import net.ralrador.social.modules.entity.me.CustomerAuthInfoBean;
import net.ralrador.social.modules.entity.me.CustomerLogo;
import net.ralrador.social.modules.entity.me.CustomerUniteWYBean;
import net.ralrador.social.modules.entity.me.CustomerWYBean;
import net.ralrador.social.modules.entity.me.PhoneVerificationBean;
import net.ralrador.social.modules.entity.me.ProfileBean;
import net.ralrador.social.modules.entity.me.UnReadNews;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.rep.DataObjectBase;
import net.ralrador.social.modules.entity.rep.HomePageDataListBase;
import net.ralrador.social.modules.entity.rep.MobileLiveListDataBase;
import net.ralrador.social.modules.entity.review.QiNiuToken;
import net.ralrador.social.modules.entity.review.ReviewAttachment;
import net.ralrador.social.modules.entity.video.RecommendItemBean;
import net.ralrador.social.modules.entity.video.RecommendProductBean;
import net.ralrador.social.modules.entity.video.ShareBean;
import net.ralrador.social.modules.entity.video.VideoDataBean;
import net.ralrador.social.modules.entity.video.VideoNodeBean;
import net.ralrador.social.modules.entity.video.VideoSeriesDataBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * No path has a leading slash, so Retrofit resolves every one against the base URL's path, and
 * Retrofit requires that base URL to end in a slash. Paths under log/, comm/, system/, site/ and
 * customer/ therefore share one base with the med/ paths. The creating Retrofit instance needs an
 * RxJava 1 call adapter, or building a call for an Observable return type fails.
 */
public interface ApiService {
    /**
     * encoded = true tells Retrofit the queryJson value is already URL-encoded, so Retrofit does
     * not encode it again. Callers must encode the JSON themselves before passing it. The same
     * rule holds for every queryJson parameter below.
     */
    @GET("med/video/v2/getMapById")
    Observable<BaseResponse<DataListBase<VideoDataBean>>> getVideoById(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Posts to the same path as bindWxUnionId. This declaration decodes the payload as a
     * CustomerUniteBean, while the other leaves BaseResponse raw, so only this one gives the
     * caller typed account data back.
     */
    @POST("med/customer/unite/info/v3/createWxUnionIdBind")
    Observable<BaseResponse<CustomerUniteBean>> createWxUnionIdBind(@Body RequestBody body);

    /**
     * The Cache-Control request header accepts a cached response up to 300 seconds old. It takes
     * effect only if the OkHttp client has a cache that stored an earlier response. When it does,
     * a changed series can still come back in its old form for up to five minutes; every other
     * method with this header behaves the same way.
     */
    @GET("med/album/resource/v2/getMapById")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<VideoSeriesDataBean>>> getVideoSeriesById(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * POST to the med/ v2 path. updateCustomerUnite and updateCustomerUniteWY use PUT on paths
     * without the med/ prefix, so the three are separate server routes, not aliases.
     */
    @POST("med/customer/unite/v2/update")
    Observable<BaseResponse<CustomerUniteBean>> updateCustomerUniteV2(@Body RequestBody body);

    /**
     * One of four methods on this recommend-item path, along with getRecommendProductList,
     * getBrandMerchantActiveList and getRecommendArticleList. The request is the same, and only
     * the bean the list items are decoded into differs. What comes back depends on the filters in
     * queryJson.
     */
    @GET("med/recommend/resource/item/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<RecommendItemBean>>> getRecommendItemList(@Query(encoded = true, value = "queryJson") String queryJson);

    @PUT("customer/unite/update")
    Observable<BaseResponse<CustomerUniteBean>> updateCustomerUnite(@Body RequestBody body);

    /**
     * Same endpoint and cache header as getRecommendItemList; items are decoded as
     * RecommendProductBean instead.
     */
    @GET("med/recommend/resource/item/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<RecommendProductBean>>> getRecommendProductList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * The payload is a CustomerUniteWYBean. The other login methods (loginCustomerUniteV2,
     * loginAllin, loginAllinAuthorization) post to med/ paths and decode a CustomerUniteBean.
     */
    @POST("customer/unite/login")
    Observable<BaseResponse<CustomerUniteWYBean>> loginCustomerUnite(@Body RequestBody body);

    /**
     * Shares the recommend-item endpoint but has no cache header, so each subscription goes to the
     * network unless the client caches on its own terms.
     */
    @GET("med/recommend/resource/item/v2/getMapList")
    Observable<BaseResponse<DataListBase<BrandMerchantActiveDataBean>>> getBrandMerchantActiveList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Same PUT path as updateCustomerUniteMap. This one decodes the payload as a
     * CustomerUniteWYBean, and the other keeps it as a generic map.
     */
    @PUT("customer/unite/v2/update")
    Observable<BaseResponse<CustomerUniteWYBean>> updateCustomerUniteWY(@Body RequestBody body);

    /**
     * Shares med/brand/v2/getMapList with getBrandList. Here the payload is a ProductPageListBean
     * placed directly in BaseResponse, not a DataListBase, so the server's response shape for this
     * query must match that bean.
     */
    @GET("med/brand/v2/getMapList")
    Observable<BaseResponse<ProductPageListBean>> getBrandProductPageList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/unite/v2/allinAuthorizationLogin")
    Observable<BaseResponse<CustomerUniteBean>> loginAllinAuthorization(@Body RequestBody body);

    @GET("med/resource/property/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<PropertyBean>>> getPropertyList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/logo/create")
    Observable<BaseResponse<CustomerLogo>> createCustomerLogo(@Body RequestBody body);

    /**
     * One of three declarations on med/product/v2/getMapList, with getProductList and
     * getSubscribeProductList. Each decodes a DataListBase, differing only in item bean.
     */
    @GET("med/product/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<DataListBean>>> getProductDataList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("comm/data/logo/url/v1/create")
    Observable<BaseResponse<CustomerLogo>> createLogoUrl(@Body RequestBody body);

    @GET("med/product/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<ProductDataBean>>> getProductList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Same path as createCustomerAuthV2. This one reads the created record as
     * CustomerAuthInfoBean, and the other ignores the payload type.
     */
    @POST("med/customer/auth/v2/create")
    Observable<BaseResponse<CustomerAuthInfoBean>> createCustomerAuth(@Body RequestBody body);

    @GET("med/conference/agenda/v2/getMapList")
    Observable<BaseResponse<DataListBase<RewindBean>>> getConferenceAgendaList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * The payload stays a HashMap keyed by field name. Callers read values by key and cast them,
     * so a renamed or missing server field only shows up at that read.
     */
    @PUT("customer/unite/v2/update")
    Observable<BaseResponse<HashMap<String, Object>>> updateCustomerUniteMap(@Body RequestBody body);

    @GET("med/customer/collection/v2/getMapList")
    Observable<BaseResponse<DataListBase<CollectListBean>>> getCollectionList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * This path has no version segment and no med/ prefix, unlike createCustomerAuth. The payload
     * is read as a map.
     */
    @POST("customer/auth/createAuth")
    Observable<BaseResponse<HashMap<String, Object>>> createAuth(@Body RequestBody body);

    @GET("med/product/v2/getMapById")
    Observable<BaseResponse<DataListBase<ProductHomePageBean>>> getProductHomePage(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/auth/attachment/create")
    Observable<BaseResponse<CertificateLogoUrl>> createAuthAttachment(@Body RequestBody body);

    /**
     * The v3 property endpoint returns one object in a DataObjectBase. The v2 property endpoints
     * used by getLabelDataList and getLabelList return lists in a DataListBase.
     */
    @GET("med/comm/property/v3/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataObjectBase<ProductCategoriesDetailPropertyBean>>> getPdfProperty(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * The raw BaseResponse gives the converter no payload type, so only the envelope is of use to
     * callers. The same applies to every method below that returns a bare BaseResponse.
     */
    @POST("med/customer/collection/v2/update")
    Observable<BaseResponse> updateCollection(@Body RequestBody body);

    /**
     * Hot keywords and getKeywordList come from sibling log/ paths. Both decode into
     * HomePageDataListBase rather than DataListBase.
     */
    @GET("log/med/customer/keyword/v2/getHotList")
    Observable<BaseResponse<HomePageDataListBase<SearchKeyWordBean>>> getHotKeywords(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/live/home/v2/create")
    Observable<BaseResponse<Object>> createLiveHome(@Body RequestBody body);

    @GET("log/med/customer/keyword/v2/getMapList")
    Observable<BaseResponse<HomePageDataListBase<SearchKeyWordBean>>> getKeywordList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Browse-log update is a PUT, and createBrowseLog on the sibling create path is a POST.
     * Callers pick by whether the record already exists.
     */
    @PUT("log/med/customer/browse/v2/update")
    Observable<BaseResponse> updateBrowseLog(@Body RequestBody body);

    /**
     * One of three declarations on med/comm/property/v2/getMapList. getPropertyLabelList has the
     * same response type and cache header, and getLabelList decodes LabelListBean without caching.
     */
    @GET("med/comm/property/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<LabelDataBean>>> getLabelDataList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("log/med/customer/browse/v2/create")
    Observable<BaseResponse> createBrowseLog(@Body RequestBody body);

    /**
     * An existence check sent as a GET. Its criteria ride in queryJson, and the answer comes back
     * in a CustomerUniteBean.
     */
    @GET("med/customer/unite/v2/exist")
    Observable<BaseResponse<CustomerUniteBean>> checkCustomerUniteExist(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/share/v2/create")
    Observable<BaseResponse> createShare(@Body RequestBody body);

    @GET("customer/unite/getValidEmail")
    Observable<BaseResponse<CustomerUniteBean>> getValidEmail(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/unite/info/v2/isWeixinBind")
    Observable<BaseResponse> checkWeixinBind(@Body RequestBody body);

    @GET("customer/unite/getByParam")
    Observable<BaseResponse<BindingMobileBean>> getBindingMobile(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/unite/v2/updateWinxinLogin")
    Observable<BaseResponse> updateWeixinLogin(@Body RequestBody body);

    /**
     * The path ends in create, but the method is GET, so every input, such as the phone or account
     * to send a code to, travels in the URL's queryJson. getResetPasswordCode works the same way.
     */
    @GET("med/customer/verification/v2/create")
    Observable<BaseResponse<VerificationCodeBean>> getVerificationCode(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/unite/info/v2/updateCancelWxBind")
    Observable<BaseResponse> cancelWxBind(@Body RequestBody body);

    @GET("med/customer/reset/password/v2/create")
    Observable<BaseResponse<VerificationCodeBean>> getResetPasswordCode(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Raw-typed twin of createWxUnionIdBind on the identical path.
     */
    @POST("med/customer/unite/info/v3/createWxUnionIdBind")
    Observable<BaseResponse> bindWxUnionId(@Body RequestBody body);

    /**
     * Returns version records as UpdateEntity items. It has no cache header, so each check reaches
     * the server unless the client caches.
     */
    @GET("system/version/v3/getMapList")
    Observable<BaseResponse<DataListBase<UpdateEntity>>> getVersionList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/brand/message/v2/create")
    Observable<BaseResponse> createBrandMessage(@Body RequestBody body);

    @GET("med/customer/publish/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<PublishBean>>> getPublishList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/follow/people/v2/create")
    Observable<BaseResponse> followPeople(@Body RequestBody body);

    @GET("med/customer/auth/v2/getMapById")
    Observable<BaseResponse<DataListBase<CustomerAuthInfoBean>>> getCustomerAuthInfo(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/review/attachment/v2/create")
    Observable<BaseResponse<ReviewAttachment>> createReviewAttachment(@Body RequestBody body);

    @GET("customer/unite/v2/getMapById")
    Observable<BaseResponse<DataListBase<CustomerWYBean>>> getCustomerWY(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/product/attachment/v2/update")
    Observable<BaseResponse> updateProductAttachment(@Body RequestBody body);

    @GET("med/customer/review/v2/getCount")
    Observable<BaseResponse<UnReadNews>> getUnreadCount(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/product/attachment/v2/create")
    Observable<BaseResponse<CustomerLogo>> createProductAttachment(@Body RequestBody body);

    /**
     * A v3 route keyed by customer, unlike the v2 recommend-item list calls. Results come back in
     * a HomePageDataListBase.
     */
    @GET("med/recommend/resource/item/v3/getMapListByCustomerId")
    Observable<BaseResponse<HomePageDataListBase<HomePageObjectBean>>> getHomePageRecommendList(@Query(encoded = true, value = "queryJson") String queryJson);

    @GET
    Observable<BaseResponse<DataListBase<DraftBoxItemBean>>> getDraftBoxList(@Url String url,
            @Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * PUT to a caller-chosen URL. The payload is decoded as a PublishSuccessBean whatever route
     * the url names, so only routes that answer with that shape fit here.
     */
    @PUT
    Observable<BaseResponse<PublishSuccessBean>> publish(@Url String url, @Body RequestBody body);

    /**
     * Fixed-path draft update with no version segment, next to the url-based publish and
     * getDraftBoxList.
     */
    @PUT("med/customer/draft/update")
    Observable<BaseResponse> updateDraft(@Body RequestBody body);

    @GET("med/comm/share/v2/getMapById")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<ShareBean>>> getShareById(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Raw-typed twin of createCustomerAuth on the same path.
     */
    @POST("med/customer/auth/v2/create")
    Observable<BaseResponse> createCustomerAuthV2(@Body RequestBody body);

    @GET("med/live/home/v2/getMapById")
    Observable<BaseResponse<DataListBase<LiveDetailBean>>> getLiveDetail(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/review/v2/create")
    Observable<BaseResponse> createReview(@Body RequestBody body);

    @GET("log/med/customer/browse/v2/getMapList")
    Observable<BaseResponse<DataListBase<MyBrowseBean>>> getBrowseHistory(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Unversioned PUT path; updateReviewAttachmentV2 targets the v2 path. They are separate server
     * routes.
     */
    @PUT("med/customer/review/attachment/update")
    Observable<BaseResponse> updateReviewAttachment(@Body RequestBody body);

    @GET("med/customer/unite/info/v2/getMapById")
    Observable<BaseResponse<DataListBase<CustomerWeiXinInfoBean>>> getCustomerWeiXinInfo(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * The trailing slash after create is sent as part of the path. createSearchKeyword posts to
     * this identical path.
     */
    @POST("log/med/customer/keyword/v2/create/")
    Observable<BaseResponse> createKeyword(@Body RequestBody body);

    /**
     * Reads from the follow-people list endpoint, but items are decoded as LiveRemindBean.
     */
    @GET("med/customer/follow/people/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<LiveRemindBean>>> getLiveRemindList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/suggestion/v2/create")
    Observable<BaseResponse> createSuggestion(@Body RequestBody body);

    /**
     * Like getBrandProductPageList, the payload is a dedicated list bean,
     * ProductPictureDataListBean, not a DataListBase.
     */
    @GET("med/product/attachment/v2/getMapList")
    Observable<BaseResponse<ProductPictureDataListBean>> getProductPictureList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/collection/v2/create")
    Observable<BaseResponse> createCollection(@Body RequestBody body);

    @GET("med/comm/certificate/v2/getMapList")
    Observable<BaseResponse<DataListBase<CertificateType>>> getCertificateTypes(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/prefer/v2/create")
    Observable<BaseResponse> createPrefer(@Body RequestBody body);

    /**
     * The token comes back as a single object in a DataObjectBase.
     */
    @GET("med/qiniu/storage/v2/getToken")
    Observable<BaseResponse<DataObjectBase<QiNiuToken>>> getQiniuToken(@Query(encoded = true, value = "queryJson") String queryJson);

    @PUT("med/customer/prefer/v2/update")
    Observable<BaseResponse> updatePrefer(@Body RequestBody body);

    @GET("comm/data/hospital/level/v2/getMapList")
    Observable<BaseResponse<DataListBase<HospitalLevel>>> getHospitalLevels(@Query(encoded = true, value = "queryJson") String queryJson);

    @PUT("med/customer/review/attachment/v2/update")
    Observable<BaseResponse> updateReviewAttachmentV2(@Body RequestBody body);

    @GET("med/comm/profession/title/v2/getMapList")
    Observable<BaseResponse<DataListBase<ProfessionTitle>>> getProfessionTitles(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * The only method not wrapped in BaseResponse. The body is converted into a plain Object, so
     * no envelope fields are expected from this route.
     */
    @POST("log/error/uploadFile")
    Observable<Object> uploadErrorLog(@Body RequestBody body);

    @GET("comm/data/department/v2/getMapList")
    Observable<BaseResponse<DataListBase<Department>>> getDepartments(@Query(encoded = true, value = "queryJson") String queryJson);

    @GET("comm/data/region/v2/getMapList")
    Observable<BaseResponse<DataListBase<Region>>> getRegions(@Query(encoded = true, value = "queryJson") String queryJson);

    @GET("site/profile/v2/getMapById")
    Observable<BaseResponse<DataListBase<ProfileBean>>> getProfileById(@Query(encoded = true, value = "queryJson") String queryJson);

    @GET("med/pdf/pic/v2/getMapList")
    Observable<BaseResponse<DataListBase<PDFCastPicBean>>> getPdfPictureList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Fourth declaration on the recommend-item path; its items are RecommendArticleDataBean and it
     * has no cache header.
     */
    @GET("med/recommend/resource/item/v2/getMapList")
    Observable<BaseResponse<DataListBase<RecommendArticleDataBean>>> getRecommendArticleList(@Query(encoded = true, value = "queryJson") String queryJson);

    @GET("customer/auth/revise/v1/getMapList")
    Observable<BaseResponse> getAuthReviseList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * The navigation scheduling path has no version segment. Its result is cached like the other
     * home-page list calls.
     */
    @GET("med/navigation/scheduling/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<HomePageDataListBase<HomePageDynamicBean>>> getHomePageDynamicList(@Query(encoded = true, value = "queryJson") String queryJson);

    @GET
    Observable<BaseResponse<VerificationCodeBean>> getVerificationCodeByUrl(@Url String url, @Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * PUT to a caller-given URL with a raw response. It is declared identically to submitByUrl, so
     * the two differ only in name.
     */
    @PUT
    Observable<BaseResponse> updateByUrl(@Url String url, @Body RequestBody body);

    /**
     * Follow is a POST to .../create and unfollowResource is a POST to .../delete on the same
     * resource. Both read the payload as Object.
     */
    @POST("med/customer/follow/resource/v2/create")
    Observable<BaseResponse<Object>> followResource(@Body RequestBody body);

    @GET("med/conference/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<MerchantActiveDataBean>>> getMerchantActiveList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * GET with a caller-given path whose items decode as MerchantsDataBean, the same bean
     * getDemandDetail uses.
     */
    @GET
    Observable<BaseResponse<DataListBase<MerchantsDataBean>>> getMerchantsList(@Url String url,
            @Query(encoded = true, value = "queryJson") String queryJson);

    @PUT
    Observable<BaseResponse> submitByUrl(@Url String url, @Body RequestBody body);

    /**
     * Deletion is sent as a POST with a body, not as an HTTP DELETE.
     */
    @POST("med/customer/follow/resource/v2/delete")
    Observable<BaseResponse<Object>> unfollowResource(@Body RequestBody body);

    @GET("med/theme/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<ProjectTogetherBean>>> getThemeList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/live/attachment/v2/create")
    Observable<BaseResponse> createLiveAttachment(@Body RequestBody body);

    /**
     * Followed resources from this list are decoded as LabelBean items.
     */
    @GET("med/customer/follow/resource/v2/getMapList")
    Observable<BaseResponse<DataListBase<LabelBean>>> getFollowedLabels(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/live/audience/v2/create")
    Observable<BaseResponse> createLiveAudience(@Body RequestBody body);

    @GET("med/comm/property/v2/getMapList")
    Observable<BaseResponse<DataListBase<LabelListBean>>> getLabelList(@Query(encoded = true, value = "queryJson") String queryJson);

    @PUT("med/live/home/v2/update")
    Observable<BaseResponse> updateLiveHome(@Body RequestBody body);

    /**
     * The single-record property endpoint, decoded as SubscribeDetailBean inside a DataListBase.
     */
    @GET("med/comm/property/v2/getMapById")
    Observable<BaseResponse<DataListBase<SubscribeDetailBean>>> getSubscribeDetail(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Same PUT path as updateReport. This one types the payload as Object, and updateReport leaves
     * the envelope raw.
     */
    @PUT("med/customer/review/v2/update")
    Observable<BaseResponse<Object>> updateReview(@Body RequestBody body);

    @GET("med/all/search/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<SearchCompositeDataBean>>> getSearchCompositeList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/customer/notify/config/v2/create")
    Observable<BaseResponse> createNotifyConfig(@Body RequestBody body);

    /**
     * Shares med/doc/v2/getMapList and its cache header with getProductIntroduceList; items decode
     * as DocDataListBean here.
     */
    @GET("med/doc/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<DocDataListBean>>> getDocList(@Query(encoded = true, value = "queryJson") String queryJson);

    @PUT("med/customer/notify/config/v2/update")
    Observable<BaseResponse> updateNotifyConfig(@Body RequestBody body);

    /**
     * Video list with a five-minute cache header. getVideoById uses the getMapById route without
     * one.
     */
    @GET("med/video/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<VideoDataListBean>>> getVideoList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Raw-typed twin of updateReview on the identical path.
     */
    @PUT("med/customer/review/v2/update")
    Observable<BaseResponse> updateReport(@Body RequestBody body);

    /**
     * Same product list route, item type and cache header as getProductList.
     */
    @GET("med/product/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<ProductDataBean>>> getSubscribeProductList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Download log create; its payload is typed as Object.
     */
    @POST("log/med/customer/download/v2/create")
    Observable<BaseResponse<Object>> createDownloadLog(@Body RequestBody body);

    @GET("med/brand/v2/getMapById")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<BrandPageDataBean>>> getBrandPage(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * POST records play progress, and getVideoPlayTime reads it back from the getMapById route
     * under the same customer/video/play/v2 prefix.
     */
    @POST("customer/video/play/v2/create")
    Observable<BaseResponse> createVideoPlayRecord(@Body RequestBody body);

    /**
     * Same path as getBrandProductPageList, but it decodes a DataListBase of BrandDataBean and
     * sends a cache header.
     */
    @GET("med/brand/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<BrandDataBean>>> getBrandList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Same path as publishDemand. This one leaves the envelope raw, and publishDemand types the
     * payload as Object.
     */
    @POST("med/demand/v2/create")
    Observable<BaseResponse> createDemand(@Body RequestBody body);

    @GET("med/comm/property/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<LabelDataBean>>> getPropertyLabelList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * The demand update answers with a MerchantsPublishSuccessBean payload, unlike the create
     * calls on the sibling path.
     */
    @PUT("med/demand/v2/update")
    Observable<BaseResponse<MerchantsPublishSuccessBean>> updateDemand(@Body RequestBody body);

    /**
     * Same endpoint as getDocList, decoded into ProductIntroduceBean items.
     */
    @GET("med/doc/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<ProductIntroduceBean>>> getProductIntroduceList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/topic/v2/create")
    Observable<BaseResponse<Object>> createTopic(@Body RequestBody body);

    /**
     * The live list payload is a MobileLiveListDataBase placed directly in BaseResponse.
     */
    @GET("med/live/home/v2/getMapList")
    Observable<BaseResponse<MobileLiveListDataBase>> getMobileLiveList(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/demand/v2/create")
    Observable<BaseResponse<Object>> publishDemand(@Body RequestBody body);

    /**
     * Advertisement positions, cached, in a HomePageDataListBase.
     */
    @GET("med/ad/position/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<HomePageDataListBase<AdvertisementBean>>> getAdvertisements(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Topic and demand picture uploads post to different attachment paths but both decode into
     * TopicUploadPIcBean.
     */
    @POST("med/topic/attachment/v2/create")
    Observable<BaseResponse<TopicUploadPIcBean>> uploadTopicPicture(@Body RequestBody body);

    /**
     * By-id and list review calls share ReviewDataBean, so a single review arrives wrapped in a
     * DataListBase.
     */
    @GET("med/customer/review/v2/getMapById")
    Observable<BaseResponse<DataListBase<ReviewDataBean>>> getReviewById(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("med/demand/attachment/v2/create")
    Observable<BaseResponse<TopicUploadPIcBean>> uploadDemandPicture(@Body RequestBody body);

    @GET("med/customer/review/v2/getMapList")
    Observable<BaseResponse<DataListBase<ReviewDataBean>>> getReviewList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Identical path, method and response type to createKeyword.
     */
    @POST("log/med/customer/keyword/v2/create/")
    Observable<BaseResponse> createSearchKeyword(@Body RequestBody body);

    @GET("customer/video/play/v2/getMapById")
    Observable<BaseResponse<DataListBase<VideoPlayTimeBean>>> getVideoPlayTime(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * PUT to the keyword update path, next to the POST create routes above.
     */
    @PUT("log/med/customer/keyword/v2/update")
    Observable<BaseResponse<Object>> updateKeyword(@Body RequestBody body);

    /**
     * Video nodes have no cache header, so each request goes to the network unless the client
     * caches.
     */
    @GET("med/video/node/v2/getMapList")
    Observable<BaseResponse<DataListBase<VideoNodeBean>>> getVideoNodes(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Login on the med/ v2 path, decoding a CustomerUniteBean. loginCustomerUnite uses the
     * unprefixed path and decodes a CustomerUniteWYBean.
     */
    @POST("med/customer/unite/v2/login")
    Observable<BaseResponse<CustomerUniteBean>> loginCustomerUniteV2(@Body RequestBody body);

    @GET("med/demand/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<DemandBean>>> getDemandList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Sibling of loginAllinAuthorization under med/customer/unite/v2. Both decode a
     * CustomerUniteBean.
     */
    @POST("med/customer/unite/v2/allinLogin")
    Observable<BaseResponse<CustomerUniteBean>> loginAllin(@Body RequestBody body);

    /**
     * Demand detail is decoded as MerchantsDataBean, not DemandBean as in getDemandList.
     */
    @GET("med/demand/v2/getMapById")
    Observable<BaseResponse<DataListBase<MerchantsDataBean>>> getDemandDetail(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Creation is a POST with a body, unlike getVerificationCode, which is a GET on a med/ path.
     * The payload here is a PhoneVerificationBean.
     */
    @POST("customer/verification/create")
    Observable<BaseResponse<PhoneVerificationBean>> createPhoneVerification(@Body RequestBody body);

    @GET("med/product/parameter/value/v2/getMapById")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<ParametersDetailBean>>> getProductParameters(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * PUT to the matching verification update path, with a raw response.
     */
    @PUT("customer/verification/update")
    Observable<BaseResponse> updatePhoneVerification(@Body RequestBody body);

    /**
     * The topic list decodes its items as DemandBean, the same bean as getDemandList.
     */
    @GET("med/topic/v2/getMapList")
    @Headers("Cache-Control: public, max-age=300")
    Observable<BaseResponse<DataListBase<DemandBean>>> getTopicList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Same path as updateWeixinLogin. This declaration reads the payload as a CustomerUniteBean,
     * and the other leaves BaseResponse raw.
     */
    @POST("med/customer/unite/v2/updateWinxinLogin")
    Observable<BaseResponse<CustomerUniteBean>> updateWeixinLoginV2(@Body RequestBody body);

    /**
     * Topic types come from the assortment endpoint as TopicTypeBean items.
     */
    @GET("med/comm/assortment/v2/getMapList")
    Observable<BaseResponse<DataListBase<TopicTypeBean>>> getTopicTypes(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * Account creation on the med/ v2 path, answering with the created CustomerUniteBean.
     */
    @POST("med/customer/unite/v2/create")
    Observable<BaseResponse<CustomerUniteBean>> createCustomerUnite(@Body RequestBody body);
}
