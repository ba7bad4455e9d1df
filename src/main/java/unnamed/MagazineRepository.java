/*
 * Turns remote requests into Response3 values, so callers read failures from the result rather
 * than catching them. Most request methods build a Retrofit Call on NoormagsApp's mobile service
 * with the session language as the first argument, then pass it to executeCall. executeCall runs
 * the call synchronously and maps HTTP failures and thrown exceptions to a localized message and a
 * ResultStatus. fetchByFilter routes a MagListConfig to one list endpoint, and searchWithFilters
 * encodes a map as a JSON array string. One lazily created static instance is shared, and
 * executeCall may store a default token in UserSettings.
 */
package unnamed;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import org.valrito.noormags.R;
import org.valrito.noormags.app.NoormagsApp;

public class MagazineRepository {

    /**
     * Holds the object getInstance returns; since it is public and not final, assigning it
     * elsewhere changes what every later getInstance call hands out.
     */
    public static MagazineRepository instance;

    /**
     * Creates the repository only while instance is null, so later calls return the same object.
     */
    public static MagazineRepository getInstance() {
        if (instance == null) {
            instance = new MagazineRepository();
        }

        return instance;
    }

    /**
     * A null content type is sent as an empty string, and a null articleId is sent as an empty id.
     */
    public Response3<ArticleResponse> getProductList(Integer articleId, String contentType) {
        if (contentType == null) {
            contentType = "";
        }
        String id = "";
        if (articleId != null) {
            // Example: an articleId of 42 is sent as the text "42".
            id = String.valueOf(articleId);
        }
        // The raw Response3 cast drops the type parameter so executeCall's result fits the
        // declared return type. The payload type is not checked at this point, so a mismatch would
        // only surface when a caller reads the data. Every method below uses the same pattern.
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getProductList(SessionManager.getInstance().getLanguage(), id, contentType));
    }

    /**
     * Maps a failure to a user-facing string resource, and executeCall uses it for every caught
     * exception. Checks run from most to least specific: ConnectException, SocketTimeoutException
     * and UnknownHostException all extend IOException, so testing IOException first would hide
     * their messages. Example: a SocketTimeoutException with the network up yields
     * message_network_socket_timeout, while the plain Exception thrown by executeCall for a failed
     * HTTP status reaches message_network_exception.
     */
    public final String errorMessageFor(Exception e) {
        // Network availability is tested before the exception type, so with no network every
        // exception, even a plain Exception, yields message_network_unavailable.
        if (!NetworkUtils.isNetworkAvailable()) {
            return NoormagsApp.getAppContext().getString(R.string.message_network_unavailable);
        }
        if (e instanceof ConnectException) {
            return NoormagsApp.getAppContext().getString(R.string.message_network_connect);
        }
        if (e instanceof SocketTimeoutException) {
            return NoormagsApp.getAppContext().getString(R.string.message_network_socket_timeout);
        }
        if (e instanceof UnknownHostException) {
            return NoormagsApp.getAppContext().getString(R.string.message_network_unknown_host);
        }
        if (e instanceof IOException) {
            return NoormagsApp.getAppContext().getString(R.string.message_network_io);
        }
        return NoormagsApp.getAppContext().getString(R.string.message_network_exception);
    }

    public Response3<List<Category>> fetchFeedbackCategories() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getFeedbackCategories(SessionManager.getInstance().getLanguage()));
    }

    /**
     * magazineId is passed straight to getMagazineNumbers, and the result is typed as a list of
     * Issue.
     */
    public Response3<List<Issue>> fetchIssues(int magazineId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getMagazineNumbers(SessionManager.getInstance().getLanguage(), magazineId));
    }

    public Response3<CreatorSearchResponse> searchAuthors(String alphabet, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().searchCreators(SessionManager.getInstance().getLanguage(), alphabet, page, pageSize));
    }

    public Response3<Journal> fetchMagazine(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getMagazine(SessionManager.getInstance().getLanguage(), id));
    }

    /**
     * The first matching rule wins. A set search id goes to the paged search. Otherwise the
     * first non-empty list among topic items, magazine types, groups and publishers decides, and
     * only that list's first element is used. Every one of these lists must be non-null.
     */
    public Response3<List<MagazineInfo2>> fetchByFilter(MagListConfig magListConfig, int page, int pageSize) {
        // A null or empty search id sends the config on to the topic, type, group and publisher
        // checks; any other search id goes to fetchPaged.
        if (StringUtils.isNotEmpty(magListConfig.getSearchId())) {
            Response3<MagazineDataResponse> response = fetchPaged(magListConfig.getSearchId(), page, pageSize);
            // When the paged search carries no data, control falls through to return null, so that
            // response's status and message are not passed on.
            if (response.getData() != null) {
                // Copies the inner result list together with the outer status and success flag
                // into a new Response3 of the declared list type.
                return new Response3<>(response.getData().getResult(), response.getStatus(), response.isSuccessful());
            }
        } else {
            // Topic items take precedence: once this list is non-empty, the magazine types, groups
            // and publishers are never consulted, even when the first topic matches no endpoint.
            if (magListConfig.getTopicItems().size() > 0) {
                TopicItem topicItem = magListConfig.getTopicItems().get(0);
                // Only OLD and ISC are routed; any other first topic item, or a null one, falls
                // through to return null.
                if (topicItem == TopicItem.OLD) {
                    return fetchOldList(page, pageSize);
                } else if (topicItem == TopicItem.ISC) {
                    return fetchIscList(page, pageSize);
                }
            } else {
                // Reached only with no topic items. RESEARCH goes to fetchResearchList and SPREAD
                // to fetchSpreadList; any other value returns null without checking groups or
                // publishers.
                if (magListConfig.getMagazineTypes().size() > 0) {
                    MagazineItem magazineItem = magListConfig.getMagazineTypes().get(0);
                    if (magazineItem == MagazineItem.RESEARCH) {
                        return fetchResearchList(page, pageSize);
                    } else if (magazineItem == MagazineItem.SPREAD) {
                        return fetchSpreadList(page, pageSize);
                    }
                } else {
                    if (magListConfig.getGroups().size() > 0) {
                        GroupItem groupItem = magListConfig.getGroups().get(0);
                        // The first group's id is used as the category id. groupItem must be
                        // non-null, or getId throws outside executeCall's handling.
                        return fetchListByCategory(groupItem.getId(), page, pageSize);
                    } else {
                        if (magListConfig.getPublishers().size() > 0) {
                            Publisher publisher = magListConfig.getPublishers().get(0);
                            // Publishers are checked last; fetchPublisher returns a
                            // MagazinesResponse, whose magazines list is unwrapped below like the
                            // paged-search result.
                            Response3<MagazinesResponse> response = fetchPublisher(publisher.getId());
                            if (response.getData() != null) {
                                return new Response3<>(response.getData().getMagazines(), response.getStatus(), response.isSuccessful());
                            }
                        }
                    }
                }
            }
        }
        // Reached when the search or publisher response has no data, when the first topic item or
        // magazine type matches no endpoint, or when all four lists are empty, so callers must
        // handle null.
        return null;
    }

    public Response3<List<MagazineInfo2>> searchAlerts(AlertType alertType, String word, int page, int pageSize) {
        // Any alertType other than ALERT, including null, selects the favorites endpoint. word is
        // passed after page and pageSize, the reverse of this method's parameter order.
        return (Response3) executeCall(alertType == AlertType.ALERT ? NoormagsApp.getMobileApiService().getMagazineAlerts(SessionManager.getInstance().getLanguage(), page, pageSize, word) : NoormagsApp.getMobileApiService().getMagazineFavorites(SessionManager.getInstance().getLanguage(), page, pageSize, word));
    }

    public Response3<List<Article>> fetchArticleFavorites(String word, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticleFavorites(SessionManager.getInstance().getLanguage(), page, pageSize, word));
    }

    public Response3<PageData> fetchPageImage(int pageId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getPageImage(SessionManager.getInstance().getLanguage(), pageId));
    }

    public Response3<PageData> fetchPageText(int pageId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getPageText(SessionManager.getInstance().getLanguage(), pageId));
    }

    /**
     * Used by fetchByFilter for TopicItem.ISC; the service call takes only language, page and
     * pageSize.
     */
    public final Response3<List<MagazineInfo2>> fetchIscList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getIscMagazineListByChar(SessionManager.getInstance().getLanguage(), page, pageSize));
    }

    /**
     * Used by fetchByFilter for TopicItem.OLD.
     */
    public final Response3<List<MagazineInfo2>> fetchOldList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getOldMagazineListByChar(SessionManager.getInstance().getLanguage(), page, pageSize));
    }

    /**
     * Used by fetchByFilter for MagazineItem.RESEARCH, which maps to the
     * getRank3MagazineListByChar endpoint.
     */
    public final Response3<List<MagazineInfo2>> fetchResearchList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getRank3MagazineListByChar(SessionManager.getInstance().getLanguage(), page, pageSize));
    }

    /**
     * Used for MagazineItem.SPREAD, mapped to getRank2MagazineListByChar.
     */
    public final Response3<List<MagazineInfo2>> fetchSpreadList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getRank2MagazineListByChar(SessionManager.getInstance().getLanguage(), page, pageSize));
    }

    /**
     * Returns the wrapped MagazinesResponse; fetchByFilter unwraps its magazines list for the
     * publisher case.
     */
    public final Response3<MagazinesResponse> fetchPublisher(int publisherId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getPublisher(SessionManager.getInstance().getLanguage(), publisherId));
    }

    public Response3<List<Publisher>> fetchPublishers(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getPublisherList(SessionManager.getInstance().getLanguage(), page, pageSize));
    }

    public Response3<List<RecommendedItem>> fetchRecommended() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getRecommendedForYou(SessionManager.getInstance().getLanguage()));
    }

    public Response3<List<String>> fetchSuggestions(String word) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getRelatedSearchTerms(SessionManager.getInstance().getLanguage(), word));
    }

    public Response3<List<Article>> fetchArticlesByIssue(int issueId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticlesByMagsNumber(SessionManager.getInstance().getLanguage(), issueId));
    }

    public Response3<List<Article>> fetchSimilarArticles(int articleId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getSimilarArticles(SessionManager.getInstance().getLanguage(), articleId));
    }

    public Response3<List<GroupItem>> fetchMagazineCategories() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getMagazineCategories(SessionManager.getInstance().getLanguage()));
    }

    public final Response3<List<MagazineInfo2>> fetchListByCategory(int categoryId, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getMagazinesByCategory(SessionManager.getInstance().getLanguage(), categoryId, page, pageSize));
    }

    public Response3<TomeDetail> fetchTome(int tomeId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getTome(SessionManager.getInstance().getLanguage(), tomeId));
    }

    public Response3<List<MagazineInfo2>> fetchUpdatedMagazines(int count) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getUpdatedMagazines(SessionManager.getInstance().getLanguage(), count));
    }

    public Response3<Integer> getFavoriteStatus(int articleId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticleFavorite(SessionManager.getInstance().getLanguage(), articleId));
    }

    public Response3<UserProfile> fetchProfile() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getUserInfo(SessionManager.getInstance().getLanguage()));
    }

    public Response3<Integer> addMagazineAlert(int magazineId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().addMagazineAlert(SessionManager.getInstance().getLanguage(), magazineId));
    }

    // Runs the call; a 401 yields an UNAUTHORIZED response, any other failure an EXCEPTION response.
    public final <T> Response3<T> executeCall(Call<Response3<T>> call) {
        // execute() blocks the calling thread until the server answers or the transport fails, and
        // any exception it throws, including IOException, goes to the catch block below.
        try {
            Response<Response3<T>> response = call.execute();
            // When isSuccessful() is true, body() is returned as is, even when it is null.
            if (!response.isSuccessful()) {
                // A 401 returns before the error body is read and never reaches the catch block,
                // so it is the only failure reported as UNAUTHORIZED.
                if (response.code() == 401) {
                    String message = NoormagsApp.getAppContext().getString(R.string.message_network_401);
                    String token = UserSettings.getInstance().getToken();
                    // The default token is stored only when no token is saved. A non-empty token
                    // that the server rejected is left in place, and the request is not retried.
                    if (token == null || token.isEmpty()) {
                        UserSettings.getInstance().setToken(UserSettings.getInstance().getDefaultToken());
                    }
                    return new Response3<>(message, ResultStatus.UNAUTHORIZED);
                }
                // This runs before the body()/code() check, and anything it throws also ends in an
                // EXCEPTION response.
                response.errorBody().string();
                // Retrofit's body() is null for any non-2xx response, so every failed status other
                // than 401 throws here. For example, a 404 or 500 ends as an EXCEPTION response
                // with message_network_exception when the network is up.
                if (response.body() == null || response.code() == 500) {
                    throw new Exception();
                }
            }
            // Reached for 2xx responses; the converted body is returned without checking its own
            // status or data.
            return response.body();
        } catch (Exception e) {
            // Every caught exception is turned into a localized message by errorMessageFor. This
            // includes the plain Exception from a failed status and runtime errors such as a
            // NullPointerException from a null call.
            String message = errorMessageFor(e);
            // The exception object is kept in the response alongside the message and EXCEPTION
            // status.
            return new Response3<>(message, ResultStatus.EXCEPTION, e);
        }
    }

    public Response3<Integer> addCreatorFavorite(int creatorId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().addCreatorFavorite(SessionManager.getInstance().getLanguage(), creatorId));
    }

    public Response3<Integer> addMagazineFavorite(int magazineId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().addMagazineFavorite(SessionManager.getInstance().getLanguage(), magazineId));
    }

    public Response3<Integer> addFavoriteArticle(int articleId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().addArticleFavorite(SessionManager.getInstance().getLanguage(), articleId));
    }

    public Response3<Boolean> markRecommendationsAsRead() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().markRecommendationsAsRead(SessionManager.getInstance().getLanguage()));
    }

    public Response3<Integer> addCreatorAlert(int creatorId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().addCreatorAlert(SessionManager.getInstance().getLanguage(), creatorId));
    }

    public Response3<Boolean> markNotificationDelivered(int id) {
        // Uses the apps service instead of the mobile one, and sends no language argument.
        return (Response3) executeCall(NoormagsApp.getAppsApiService().markNotificationDelivered(id));
    }

    public Response3<Integer> deleteFavoriteArticle(int articleId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().deleteArticleFavorite(SessionManager.getInstance().getLanguage(), articleId));
    }

    public Response3<String> fetchDownloadUrl(DownloadRequestModel request) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().registerHybridOrder(SessionManager.getInstance().getLanguage(), request));
    }

    public Response3<Integer> deleteCreatorAlert(int creatorId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().deleteCreatorAlert(SessionManager.getInstance().getLanguage(), creatorId));
    }

    public Response3<ArticleSearchResponse> searchWithFilters(String what, Map<String, String> where, int page, int pageSize) {
        // Builds the where map into a JSON array: for example {a=x, b=y} becomes
        // [{"key":"a","value": "x"},{"key":"b","value": "y"}], in the map's iteration order and
        // with a space after each value colon. An empty map leaves the filter as an empty string
        // rather than "[]", and a null map throws before executeCall is reached.
        StringBuilder filter = new StringBuilder();
        if (where.size() > 0) {
            filter.append("[");
            for (Map.Entry<String, String> entry : where.entrySet()) {
                // A null key or value comes back null from escapeJson, and String.format writes it
                // as the text null inside the quotes.
                String item = String.format("{\"key\":\"%s\",\"value\": \"%s\"},", escapeJson(entry.getKey()), escapeJson(entry.getValue()));
                filter.append(item);
            }
            // Drops the comma left after the last object. This runs only inside the non-empty
            // branch, so the builder holds at least one object and a comma, and the cut is never
            // out of range.
            filter = new StringBuilder(filter.substring(0, filter.length() - 1));
            filter.append("]");
        }
        return (Response3) executeCall(NoormagsApp.getMobileApiService().searchArticles(SessionManager.getInstance().getLanguage(), what, filter.toString(), page, pageSize));
    }

    // Escapes backslashes and quotes so the value stays a valid JSON string.
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added before each quote would itself be doubled. Example: a"b\ becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public Response3<Integer> deleteCreatorFavorite(int creatorId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().deleteCreatorFavorite(SessionManager.getInstance().getLanguage(), creatorId));
    }

    public Response3<KeywordResponse> fetchKeyword(String keyword, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().searchKeywords(SessionManager.getInstance().getLanguage(), keyword, page, pageSize));
    }

    public Response3<Integer> deleteMagazineAlert(int magazineId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().deleteMagazineAlert(SessionManager.getInstance().getLanguage(), magazineId));
    }

    /**
     * Used by fetchByFilter when the config has a search id, which goes to searchMagazines as
     * given.
     */
    public final Response3<MagazineDataResponse> fetchPaged(String searchId, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().searchMagazines(SessionManager.getInstance().getLanguage(), searchId, page, pageSize));
    }

    public Response3<Integer> deleteMagazineFavorite(int magazineId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().deleteMagazineFavorite(SessionManager.getInstance().getLanguage(), magazineId));
    }

    public Response3<Integer> sendFeedback(int categoryId, String text) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().sendFeedback(SessionManager.getInstance().getLanguage(), categoryId, text));
    }

    public Response3<String> fetchNoormagsPage() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getNoormagsPage(SessionManager.getInstance().getLanguage()));
    }

    public Response3<AuthorStatus> fetchAuthorStatus(int authorId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getCreatorAlertAndFavorite(SessionManager.getInstance().getLanguage(), authorId));
    }

    public Response3<Article> fetchArticle(int articleId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticle(SessionManager.getInstance().getLanguage(), articleId));
    }

    public Response3<List<Article>> fetchUserDownloads(String word, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getUserDownloads(SessionManager.getInstance().getLanguage(), page, pageSize, word));
    }

    public Response3<String> getPdfLink(int articleId) {
        // Passes true as the third argument of downloadArticlePdf; getHtmlLink does the same with
        // downloadArticleHtml.
        return (Response3) executeCall(NoormagsApp.getMobileApiService().downloadArticlePdf(SessionManager.getInstance().getLanguage(), articleId, true));
    }

    public Response3<ItemInfo> fetchAbstractAndKeywords(int articleId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getAbstractAndKeywords(SessionManager.getInstance().getLanguage(), articleId));
    }

    public Response3<List<Article>> fetchArticlesSeeAlso(int articleId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticlesSeeAlso(SessionManager.getInstance().getLanguage(), articleId));
    }

    public Response3<String> fetchOcrSnippet(int articleId, int pageNumber, String snippet, String sign) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticleOcrSnippet(SessionManager.getInstance().getLanguage(), articleId, pageNumber, snippet, sign));
    }

    public Response3<List<Page>> fetchArticlePages(int articleId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticlePages(SessionManager.getInstance().getLanguage(), articleId));
    }

    public Response3<String> getHtmlLink(int articleId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().downloadArticleHtml(SessionManager.getInstance().getLanguage(), articleId, true));
    }

    public Response3<CreatorDetail> fetchCreator(int creatorId, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getCreator(SessionManager.getInstance().getLanguage(), creatorId, page, pageSize));
    }

    public Response3<List<Author>> getAuthors(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getCreatorList(SessionManager.getInstance().getLanguage(), page, pageSize));
    }

    public Response3<String> fetchChargeCodeUrl() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getChargeCodeUrl(SessionManager.getInstance().getLanguage()));
    }

    public Response3<Journal> fetchCongress(int congressId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getCongress(SessionManager.getInstance().getLanguage(), congressId));
    }

    public Response3<List<Issue>> fetchCongressVolumes(int congressId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getCongressVolumes(SessionManager.getInstance().getLanguage(), congressId));
    }

    public Response3<List<Author>> fetchAlertsOrFavorites(AlertType alertType, String word, int page, int pageSize) {
        // ALERT and FAVORITE pick creator alerts or favorites. Any other value, including null,
        // passes a null Call to executeCall, where call.execute() throws a NullPointerException.
        // That becomes an EXCEPTION response with message_network_exception, or
        // message_network_unavailable when offline.
        return (Response3) executeCall(alertType == AlertType.ALERT ? NoormagsApp.getMobileApiService().getCreatorAlerts(SessionManager.getInstance().getLanguage(), page, pageSize, word) : alertType == AlertType.FAVORITE ? NoormagsApp.getMobileApiService().getCreatorFavorites(SessionManager.getInstance().getLanguage(), page, pageSize, word) : null);
    }
}
