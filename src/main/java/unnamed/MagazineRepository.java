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

/**
 * Lazily created single instance shared by all callers; the field is public, so code elsewhere can
 * replace it.
 */
public class MagazineRepository {

    public static MagazineRepository instance;

    public static MagazineRepository getInstance() {
        if (instance == null) {
            instance = new MagazineRepository();
        }

        return instance;
    }

    /**
     * A null search string is sent as an empty string, and a null magId is sent as an empty id.
     */
    public Response3<ArticleResponse> searchPapers(Integer magId, String searchStr) {
        if (searchStr == null) {
            searchStr = "";
        }
        String id = "";
        if (magId != null) {
            id = String.valueOf(magId);
        }
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getProductList(SessionManager.getInstance().getSessionId(), id, searchStr));
    }

    /**
     * The network check comes first, so when offline the result is always the unavailable message
     * whatever the exception. ConnectException, SocketTimeoutException and UnknownHostException
     * are all IOException subclasses, so they must be tested before the IOException branch or they
     * would get its generic message.
     */
    public final String errorMessageFor(Exception e) {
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

    public Response3<List<Category>> fetchCategories() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getFeedbackCategories(SessionManager.getInstance().getSessionId()));
    }

    public Response3<List<Issue>> fetchIssues(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getMagazineNumbers(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<CreatorSearchResponse> searchAuthors(String type, int id, int pl) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().searchCreators(SessionManager.getInstance().getSessionId(), type, id, pl));
    }

    public Response3<Journal> fetchArticle(int type) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getMagazine(SessionManager.getInstance().getSessionId(), type));
    }

    /**
     * The first matching rule wins. A set search id goes to the paged search. Otherwise the
     * first non-empty list among topic items, magazine types, groups and publishers decides, and
     * only that list's first element is used. Every one of these lists must be non-null.
     */
    public Response3<List<MagazineInfo2>> fetchByFilter(MagListConfig magListConfig, int page, int pageSize) {
        if (StringUtils.isNotEmpty(magListConfig.getSearchId())) {
            Response3<MagazineDataResponse> response = fetchPaged(magListConfig.getSearchId(), page, pageSize);
            // When the paged response has no data, its status is dropped and the method falls
            // through to return null.
            if (response.getData() != null) {
                return new Response3<>(response.getData().getResult(), response.getStatus(), response.isSuccessful());
            }
        } else {
            if (magListConfig.getTopicItems().size() > 0) {
                TopicItem topicItem = magListConfig.getTopicItems().get(0);
                // Topic values other than OLD and ISC also end in the final null.
                if (topicItem == TopicItem.OLD) {
                    return fetchOldList(page, pageSize);
                } else if (topicItem == TopicItem.ISC) {
                    return fetchIscList(page, pageSize);
                }
            } else {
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
                        return fetchListById(groupItem.getId(), page, pageSize);
                    } else {
                        if (magListConfig.getPublishers().size() > 0) {
                            Publisher publisher = magListConfig.getPublishers().get(0);
                            // Only the first publisher's id is sent, and the result is that
                            // publisher's magazine list.
                            Response3<MagazinesResponse> response = fetchMagazineById(publisher.getId());
                            if (response.getData() != null) {
                                return new Response3<>(response.getData().getMagazines(), response.getStatus(), response.isSuccessful());
                            }
                        }
                    }
                }
            }
        }
        // Null is returned when no rule matched, when the first element was not a handled value,
        // or when the response carried no data. Callers must check for it.
        return null;
    }

    public Response3<List<MagazineInfo2>> searchAlerts(AlertType alertType, String word, int page, int pageSize) {
        // Any alertType other than ALERT, including null, uses the search-results endpoint.
        return (Response3) executeCall(alertType == AlertType.ALERT ? NoormagsApp.getMobileApiService().getMagazineAlerts(SessionManager.getInstance().getSessionId(), page, pageSize, word) : NoormagsApp.getMobileApiService().getMagazineFavorites(SessionManager.getInstance().getSessionId(), page, pageSize, word));
    }

    public Response3<List<Article>> searchMagazines(String word, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticleFavorites(SessionManager.getInstance().getSessionId(), page, pageSize, word));
    }

    public Response3<PageData> fetchBook(int bookId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getPageImage(SessionManager.getInstance().getSessionId(), bookId));
    }

    public Response3<PageData> fetchBookDetail(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getPageText(SessionManager.getInstance().getSessionId(), id));
    }

    public final Response3<List<MagazineInfo2>> fetchIscList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getIscMagazineListByChar(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public final Response3<List<MagazineInfo2>> fetchOldList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getOldMagazineListByChar(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public final Response3<List<MagazineInfo2>> fetchResearchList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getRank3MagazineListByChar(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public final Response3<List<MagazineInfo2>> fetchSpreadList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getRank2MagazineListByChar(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public final Response3<MagazinesResponse> fetchMagazineById(int groupId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getPublisher(SessionManager.getInstance().getSessionId(), groupId));
    }

    public Response3<List<Publisher>> fetchPublishers(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getPublisherList(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public Response3<List<RecommendedItem>> fetchTopics() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getRecommendedForYou(SessionManager.getInstance().getSessionId()));
    }

    public Response3<List<String>> fetchSuggestions(String word) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getRelatedSearchTerms(SessionManager.getInstance().getSessionId(), word));
    }

    public Response3<List<Article>> fetchBooksByCategory(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticlesByMagsNumber(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<List<Article>> fetchBooksByAuthor(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getSimilarArticles(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<List<GroupItem>> fetchCollections() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getMagazineCategories(SessionManager.getInstance().getSessionId()));
    }

    public final Response3<List<MagazineInfo2>> fetchListById(int id, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getMagazinesByCategory(SessionManager.getInstance().getSessionId(), id, page, pageSize));
    }

    public Response3<TomeDetail> fetchProfile(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getTome(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<List<MagazineInfo2>> fetchHistory(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getUpdatedMagazines(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<Integer> getFavoriteStatus(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticleFavorite(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<UserProfile> fetchProfile() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getUserInfo(SessionManager.getInstance().getSessionId()));
    }

    public Response3<Integer> fetchCount(int cmd) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().addMagazineAlert(SessionManager.getInstance().getSessionId(), cmd));
    }

    // Runs the call; a 401 yields an UNAUTHORIZED response, any other failure an EXCEPTION response.
    public final <T> Response3<T> executeCall(Call<Response3<T>> call) {
        try {
            Response<Response3<T>> response = call.execute();
            // When isSuccessful() is true, body() is returned as is, even when it is null.
            if (!response.isSuccessful()) {
                if (response.code() == 401) {
                    String message = NoormagsApp.getAppContext().getString(R.string.message_network_401);
                    String token = UserSettings.getInstance().getToken();
                    // A missing or empty stored token is replaced with the default token before
                    // UNAUTHORIZED is returned, so the next call has a token to send.
                    if (token == null || token.isEmpty()) {
                        UserSettings.getInstance().setToken(UserSettings.getInstance().getDefaultToken());
                    }
                    return new Response3<>(message, ResultStatus.UNAUTHORIZED);
                }
                // This runs before the body()/code() check, and anything it throws also ends in an
                // EXCEPTION response.
                response.errorBody().string();
                if (response.body() == null || response.code() == 500) {
                    // Throwing hands the failure to the catch below. Since a plain Exception is
                    // not an IOException, the message is the generic one unless the network is
                    // down.
                    throw new Exception();
                }
            }
            return response.body();
        } catch (Exception e) {
            String message = errorMessageFor(e);
            return new Response3<>(message, ResultStatus.EXCEPTION, e);
        }
    }

    public Response3<Integer> fetchRating(int cmd) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().addCreatorFavorite(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<Integer> fetchIssueCount(int cmd) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().addMagazineFavorite(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<Integer> addFavoriteArticle(int cmd) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().addArticleFavorite(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<Boolean> fetchFlag() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().markRecommendationsAsRead(SessionManager.getInstance().getSessionId()));
    }

    public Response3<Integer> fetchVotes(int cmd) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().addCreatorAlert(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<Boolean> isBookmarked(int id) {
        // Goes through the bookmark service and sends no session id.
        return (Response3) executeCall(NoormagsApp.getAppsApiService().markNotificationDelivered(id));
    }

    public Response3<Integer> fetchTotal(int cmd) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().deleteArticleFavorite(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<String> fetchDownloadUrl(DownloadRequestModel request) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().registerHybridOrder(SessionManager.getInstance().getSessionId(), request));
    }

    public Response3<Integer> fetchArticleCount(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().deleteCreatorAlert(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<ArticleSearchResponse> searchWithFilters(String what, Map<String, String> where, int page, int pageSize) {
        // An empty map sends an empty string as the filter, not "[]". Entries keep the map's
        // iteration order.
        StringBuilder filter = new StringBuilder();
        if (where.size() > 0) {
            filter.append("[");
            for (Map.Entry<String, String> entry : where.entrySet()) {
                // A null value is escaped to null, and %s prints it as the text null inside the
                // quotes.
                String item = String.format("{\"key\":\"%s\",\"value\": \"%s\"},", escapeJson(entry.getKey()), escapeJson(entry.getValue()));
                filter.append(item);
            }
            // Drops the trailing comma left by the last entry. For example, {a=1} becomes
            // [{"key":"a","value": "1"}].
            filter = new StringBuilder(filter.substring(0, filter.length() - 1));
            filter.append("]");
        }
        return (Response3) executeCall(NoormagsApp.getMobileApiService().searchArticles(SessionManager.getInstance().getSessionId(), what, filter.toString(), page, pageSize));
    }

    // Escapes backslashes and quotes so the value stays a valid JSON string.
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public Response3<Integer> fetchPageCount(int cmd) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().deleteCreatorFavorite(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<KeywordResponse> fetchTitles(String src, int cmd, int page) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().searchKeywords(SessionManager.getInstance().getSessionId(), src, cmd, page));
    }

    public Response3<Integer> fetchScore(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().deleteMagazineAlert(SessionManager.getInstance().getSessionId(), id));
    }

    public final Response3<MagazineDataResponse> fetchPaged(String searchId, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().searchMagazines(SessionManager.getInstance().getSessionId(), searchId, page, pageSize));
    }

    public Response3<Integer> fetchLikes(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().deleteMagazineFavorite(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<Integer> saveNote(int cmd, String note) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().sendFeedback(SessionManager.getInstance().getSessionId(), cmd, note));
    }

    public Response3<String> fetchVersion() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getNoormagsPage(SessionManager.getInstance().getSessionId()));
    }

    public Response3<AuthorStatus> fetchDetail(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getCreatorAlertAndFavorite(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<Article> fetchItem(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticle(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<List<Article>> searchItems(String word, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getUserDownloads(SessionManager.getInstance().getSessionId(), page, pageSize, word));
    }

    public Response3<String> getPdfLink(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().downloadArticlePdf(SessionManager.getInstance().getSessionId(), id, true));
    }

    public Response3<ItemInfo> fetchInfo(int cmd) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getAbstractAndKeywords(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<List<Article>> fetchListing(int pageId) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticlesSeeAlso(SessionManager.getInstance().getSessionId(), pageId));
    }

    public Response3<String> fetchUrl(int itemId, int flag, String author, String text) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticleOcrSnippet(SessionManager.getInstance().getSessionId(), itemId, flag, author, text));
    }

    public Response3<List<Page>> fetchReviews(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getArticlePages(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<String> getHtmlLink(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().downloadArticleHtml(SessionManager.getInstance().getSessionId(), id, true));
    }

    public Response3<CreatorDetail> fetchStatistics(int cmd1, int cmd2, int cmd3) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getCreator(SessionManager.getInstance().getSessionId(), cmd1, cmd2, cmd3));
    }

    public Response3<List<Author>> getAuthors(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getCreatorList(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public Response3<String> fetchSessionId() {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getChargeCodeUrl(SessionManager.getInstance().getSessionId()));
    }

    public Response3<Journal> fetchAuthor(int id) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getCongress(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<List<Issue>> fetchFavorites(int type) {
        return (Response3) executeCall(NoormagsApp.getMobileApiService().getCongressVolumes(SessionManager.getInstance().getSessionId(), type));
    }

    public Response3<List<Author>> fetchAlertsOrFavorites(AlertType alertType, String word, int page, int pageSize) {
        // Types other than ALERT and FAVORITE pass null, so the result is an EXCEPTION response
        // rather than a thrown error.
        return (Response3) executeCall(alertType == AlertType.ALERT ? NoormagsApp.getMobileApiService().getCreatorAlerts(SessionManager.getInstance().getSessionId(), page, pageSize, word) : alertType == AlertType.FAVORITE ? NoormagsApp.getMobileApiService().getCreatorFavorites(SessionManager.getInstance().getSessionId(), page, pageSize, word) : null);
    }
}
