/*
 * Declares the HTTP endpoints of a versioned REST API as a Retrofit interface. Retrofit builds the
 * implementation at runtime, so each method only maps its arguments onto a request and returns an
 * unexecuted Call. Each Call runs once, through execute or enqueue, and must be cloned to run
 * again. Every method except postToUrl fills a leading language segment from its first argument,
 * followed by api/v1.0 and a controller name. The reply is parsed into the Response3 wrapper by
 * whichever converter the Retrofit instance was built with. No state is shared between methods and
 * no call order is imposed here.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Each fixed path begins with a slash, so Retrofit resolves it against the host of the base URL
 * and discards any path the base URL carries. Without the slash, the path would be appended to the
 * base URL's own path instead.
 */
public interface ApiService {
    /**
     * The boolean userAccept is always sent, as the text true or false. The reply body is read as
     * a String inside Response3.
     */
    @GET("/{language}/api/v1.0/Article/DownloadPdf")
    Call<Response3<String>> downloadArticlePdf(@Path("language") String language, @Query("id") int id, @Query("userAccept") boolean userAccept);

    @GET("/{language}/api/v1.0/Article/DownloadHtml")
    Call<Response3<String>> downloadArticleHtml(@Path("language") String language, @Query("id") int id, @Query("userAccept") boolean userAccept);

    /**
     * Unlike most endpoints here, this one sends its argument as a request body, which the
     * configured converter serializes.
     */
    @POST("/{language}/api/v1.0/Charge/RegisterOrderHybrid")
    Call<Response3<String>> registerHybridOrder(@Path("language") String language, @Body DownloadRequestModel requestModel);

    @GET("/{language}/api/v1.0/Article/Get")
    Call<Response3<Article>> getArticle(@Path("language") String language, @Query("articleId") int articleId);

    @GET("/{language}/api/v1.0/Article/GetFavorite")
    Call<Response3<Integer>> getArticleFavorite(@Path("language") String language, @Query("articleId") int articleId);

    /**
     * Query names are sent exactly as written, so the capitalised PageNumber and PageSize here
     * differ from the lower-case names in other methods. A null q is omitted from the URL
     * entirely, while the int arguments are always present.
     */
    @GET("/{language}/api/v1.0/Article/GetFavorites")
    Call<Response3<List<Article>>> getArticleFavorites(@Path("language") String language, @Query("PageNumber") int pageNumber,@Query("PageSize") int pageSize,@Query("q") String q);

    /**
     * DELETE carries the article id only in the query string; no request body is sent.
     */
    @DELETE("/{language}/api/v1.0/Article/DeleteFavorite")
    Call<Response3<Integer>> deleteArticleFavorite(@Path("language") String language, @Query("articleId") int articleId);

    /**
     * The POST passes its id as a query parameter rather than in a body.
     */
    @POST("/{language}/api/v1.0/Article/AddFavorite")
    Call<Response3<Integer>> addArticleFavorite(@Path("language") String language, @Query("articleId") int articleId);

    @GET("/{language}/api/v1.0/Article/GetListByMagsNumber")
    Call<Response3<List<Article>>> getArticlesByMagsNumber(@Path("language") String language, @Query("magsNumberId") int magsNumberId);

    @GET("/{language}/api/v1.0/Article/GetListSimilar")
    Call<Response3<List<Article>>> getSimilarArticles(@Path("language") String language, @Query("articleId") int articleId);

    @GET("/{language}/api/v1.0/Article/GetListSeeAlso")
    Call<Response3<List<Article>>> getArticlesSeeAlso(@Path("language") String language, @Query("articleId") int articleId);

    @GET("/{language}/api/v1.0/Article/GetAbstractAndKeywords")
    Call<Response3<AbstractAndKeywords>> getAbstractAndKeywords(@Path("language") String language, @Query("articleId") int articleId);

    /**
     * The int id is written as a decimal path segment after Get, for example id 42 gives
     * Magazine/Get/42.
     */
    @GET("/{language}/api/v1.0/Magazine/Get/{id}")
    Call<Response3<Journal>> getMagazine(@Path("language") String language, @Path("id") int id);

    @GET("/{language}/api/v1.0/Magazine/GetCategories")
    Call<Response3<List<GroupItem>>> getMagazineCategories(@Path("language") String language);

    @GET("/{language}/api/v1.0/Magazine/GetListByCategory")
    Call<Response3<List<MagazineInfo2>>> getMagazinesByCategory(@Path("language") String language, @Query("categoryId") int categoryId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Returns the numbers of one magazine as Issue objects, the same element type that
     * getCongressVolumes returns.
     */
    @GET("/{language}/api/v1.0/Magazine/GetNumbers")
    Call<Response3<List<Issue>>> getMagazineNumbers(@Path("language") String language, @Query("magId") int magId);

    @GET("/{language}/api/v1.0/Magazine/GetUpdatedMagazine")
    Call<Response3<List<MagazineInfo2>>> getUpdatedMagazines(@Path("language") String language, @Query("count") int count);

    @GET("/{language}/api/v1.0/Magazine/GetFavorites")
    Call<Response3<List<MagazineInfo2>>> getMagazineFavorites(@Path("language") String language, @Query("PageNumber") int pageNumber, @Query("PageSize") int pageSize, @Query("q") String q);

    @DELETE("/{language}/api/v1.0/Magazine/DeleteFavorite")
    Call<Response3<Integer>> deleteMagazineFavorite(@Path("language") String language, @Query("magazineId") int magazineId);

    @POST("/{language}/api/v1.0/Magazine/AddFavorite")
    Call<Response3<Integer>> addMagazineFavorite(@Path("language") String language, @Query("magazineId") int magazineId);

    @GET("/{language}/api/v1.0/Magazine/GetAlerts")
    Call<Response3<List<MagazineInfo2>>> getMagazineAlerts(@Path("language") String language, @Query("PageNumber") int pageNumber, @Query("PageSize") int pageSize, @Query("q") String q);

    @DELETE("/{language}/api/v1.0/Magazine/DeleteAlert")
    Call<Response3<Integer>> deleteMagazineAlert(@Path("language") String language, @Query("magazineId") int magazineId);

    @POST("/{language}/api/v1.0/Magazine/AddAlert")
    Call<Response3<Integer>> addMagazineAlert(@Path("language") String language, @Query("magazineId") int magazineId);

    @GET("/{language}/api/v1.0/ArticlePage/GetArticlePages")
    Call<Response3<List<Page>>> getArticlePages(@Path("language") String language, @Query("articleId") int articleId);

    /**
     * getPageImage and getPageText take the same pageId and both reply with PageData, differing
     * only in the last path segment.
     */
    @GET("/{language}/api/v1.0/ArticlePage/GetPageImage")
    Call<Response3<PageData>> getPageImage(@Path("language") String language, @Query("pageId") int pageId);

    @GET("/{language}/api/v1.0/ArticlePage/GetPageText")
    Call<Response3<PageData>> getPageText(@Path("language") String language, @Query("pageId") int pageId);

    @GET("/{language}/api/v1.0/Publisher/Get/{id}")
    Call<Response3<PublisherDetail>> getPublisher(@Path("language") String language, @Path("id") int id);

    /**
     * The query name pagenumber is all lower case and is sent verbatim.
     */
    @GET("/{language}/api/v1.0/Publisher/GetList")
    Call<Response3<List<Publisher>>> getPublisherList(@Path("language") String language, @Query("pagenumber") int pageNumber, @Query("pageSize") int pageSize);


    /**
     * Combines a path id with paging query parameters, so the request looks like
     * Creator/Get/7?PageNumber=1&PageSize=20 for id 7, page 1, size 20.
     */
    @GET("/{language}/api/v1.0/Creator/Get/{id}")
    Call<Response3<CreatorDetail>> getCreator(@Path("language") String language, @Path("id") int id, @Query("PageNumber") int pageNumber, @Query("PageSize") int pageSize);

    @POST("/{language}/api/v1.0/Creator/AddAlert")
    Call<Response3<Integer>> addCreatorAlert(@Path("language") String language, @Query("creatorId") int creatorId);

    @DELETE("/{language}/api/v1.0/Creator/DeleteFavorite")
    Call<Response3<Integer>> deleteCreatorFavorite(@Path("language") String language, @Query("creatorId") int creatorId);

    @GET("/{language}/api/v1.0/Creator/GetFavorites")
    Call<Response3<List<Author>>> getCreatorFavorites(@Path("language") String language, @Query("PageNumber") int pageNumber, @Query("PageSize") int pageSize, @Query("q") String q);

    @GET("/{language}/api/v1.0/Creator/GetList")
    Call<Response3<List<Author>>> getCreatorList(@Path("language") String language, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @POST("/{language}/api/v1.0/Creator/AddFavorite")
    Call<Response3<Integer>> addCreatorFavorite(@Path("language") String language, @Query("creatorId") int creatorId);

    /**
     * The dotted names such as parameters.freeSearch are literal query keys, not nested objects. A
     * null freeSearch or facets drops that key, while pageIndex and pageSize are always sent.
     */
    @GET("/{language}/api/v1.0/Search/Search")
    Call<Response3<ArticleSearchResponse>> searchArticles(@Path("language") String language, @Query("parameters.freeSearch") String freeSearch, @Query("parameters.facets") String facets, @Query("parameters.pageIndex") int pageIndex, @Query("parameters.pageSize") int pageSize);

    @GET("/{language}/api/v1.0/Search/MagazineSearch")
    Call<Response3<MagazineDataResponse>> searchMagazines(@Path("language") String language, @Query("parameters.searchText") String searchText, @Query("parameters.pageNumber") int pageNumber, @Query("parameters.pageSize") int pageSize);

    @POST
    Call<ApiResult<SearchResponse>> postToUrl(@Url String url, @Body LocalizedText localizedText);

    @GET("/{language}/api/v1.0/Search/CreatorSearch")
    Call<Response3<CreatorSearchResponse>> searchCreators(@Path("language") String language, @Query("parameters.alphabet") String alphabet, @Query("parameters.pageNumber") int pageNumber, @Query("parameters.pageSize") int pageSize);

    /**
     * Both snipt and sign are URL-encoded into the query string, and a null value for either is
     * left out of the request.
     */
    @GET("/{language}/api/v1.0/Search/ArticleOcrSnipt")
    Call<Response3<String>> getArticleOcrSnippet(@Path("language") String language, @Query("articleId") int articleId, @Query("pageNumber") int pageNumber, @Query("snipt") String snipt, @Query("sign") String sign);

    @GET("/{language}/api/v1.0/Keyword/Get")
    Call<Response3<KeywordResponse>> searchKeywords(@Path("language") String language, @Query("keyword") String keyword, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("/{language}/api/v1.0/Search/SearchTermRelated")
    Call<Response3<List<String>>> getRelatedSearchTerms(@Path("language") String language, @Query("q") String q);

    @GET("/{language}/api/v1.0/User/GetUserInfo")
    Call<Response3<UserProfile>> getUserInfo(@Path("language") String language);

    /**
     * The congress controller segment is lower case here and is sent exactly as written.
     */
    @GET("/{language}/api/v1.0/congress/getvolumes/{id}")
    Call<Response3<List<Issue>>> getCongressVolumes(@Path("language") String language, @Path("id") int id);

    @GET("/{language}/api/v1.0/congress/Get/{id}")
    Call<Response3<Journal>> getCongress(@Path("language") String language, @Path("id") int id);

    @GET("/{language}/api/v1.0/congress/gettome/{id}")
    Call<Response3<TomeDetail>> getTome(@Path("language") String language, @Path("id") int id);

    @GET("/{language}/api/v1.0/Charge/CodeChargeUrl")
    Call<Response3<String>> getChargeCodeUrl(@Path("language") String language);

    /**
     * articleId is a String here, unlike the int ids elsewhere, so passing null omits it from the
     * query instead of sending a number.
     */
    @GET("/{language}/api/v1.0/Charge/ProductList")
    Call<Response3<ArticleResponse>> getProductList(@Path("language") String language, @Query("articleId") String articleId, @Query("contentType") String contentType);

    /**
     * The trailing slash after UserDownload is part of the requested path. Paging mixes pageNumber
     * with a capitalised PageSize.
     */
    @GET("/{language}/api/v1.0/User/UserDownload/")
    Call<Response3<List<Article>>> getUserDownloads(@Path("language") String language, @Query("pageNumber") int pageNumber, @Query("PageSize") int pageSize, @Query("q") String q);

    /**
     * Fixed query parameters in the annotation stay in the URL, and Retrofit appends pageNumber
     * and pageSize after them. The four GetListByChar methods differ only in these fixed flags and
     * rank values.
     */
    @GET("/{language}/api/v1.0/Magazine/GetListByChar?alphabet=all&scientificRankId=2&isfree=false&isisc=false&isold=false")
    Call<Response3<List<MagazineInfo2>>> getRank2MagazineListByChar(@Path("language") String language, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("/{language}/api/v1.0/Magazine/GetListByChar?alphabet=all&scientificRankId=3&isfree=false&isisc=false&isold=false")
    Call<Response3<List<MagazineInfo2>>> getRank3MagazineListByChar(@Path("language") String language, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Only isold is true in this variant, and no scientificRankId is sent.
     */
    @GET("/{language}/api/v1.0/Magazine/GetListByChar?alphabet=all&isfree=false&isisc=false&isold=true")
    Call<Response3<List<MagazineInfo2>>> getOldMagazineListByChar(@Path("language") String language, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("/{language}/api/v1.0/Magazine/GetListByChar?alphabet=all&isfree=false&isisc=true&isold=false")
    Call<Response3<List<MagazineInfo2>>> getIscMagazineListByChar(@Path("language") String language, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("/{language}/api/v1.0/Page/Noormags")
    Call<Response3<String>> getNoormagsPage(@Path("language") String language);

    /**
     * Both the category id and the feedback text travel in the query string, URL-encoded, rather
     * than in a request body.
     */
    @POST("/{language}/api/v1.0/Feedback/Send")
    Call<Response3<Integer>> sendFeedback(@Path("language") String language, @Query("categoryId") int categoryId, @Query("text") String text);

    /**
     * Takes no data beyond the language and parses the reply as a Boolean in Response3.
     */
    @POST("/{language}/api/v1.0/User/MakeAsReadRecommands")
    Call<Response3<Boolean>> markRecommendationsAsRead(@Path("language") String language);

    @GET("/{language}/api/v1.0/Feedback/GetCategory")
    Call<Response3<List<FeedbackCategory>>> getFeedbackCategories(@Path("language") String language);

    @GET("/{language}/api/v1.0/User/RecommendedForYou")
    Call<Response3<List<RecommendedItem>>> getRecommendedForYou(@Path("language") String language);

    @GET("/{language}/api/v1.0/Creator/GetAlerts")
    Call<Response3<List<Author>>> getCreatorAlerts(@Path("language") String language, @Query("PageNumber") int pageNumber, @Query("PageSize") int pageSize, @Query("q") String q);

    @DELETE("/{language}/api/v1.0/Creator/DeleteAlert")
    Call<Response3<Integer>> deleteCreatorAlert(@Path("language") String language, @Query("creatorId") int creatorId);

    /**
     * A single request returning an AuthorStatus for one creator, separate from the list calls
     * getCreatorAlerts and getCreatorFavorites.
     */
    @GET("/{language}/api/v1.0/Creator/GetAlertAndFavorite")
    Call<Response3<AuthorStatus>> getCreatorAlertAndFavorite(@Path("language") String language, @Query("creatorId") int creatorId);
}
