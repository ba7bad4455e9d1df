package unnamed;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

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
        return (Response3) executeCall(NoormagsApp.getApiService().searchPapers(SessionManager.getInstance().getSessionId(), id, searchStr));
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
        return (Response3) executeCall(NoormagsApp.getApiService().getCategories(SessionManager.getInstance().getSessionId()));
    }

    public Response3<List<Issue>> fetchIssues(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getIssues(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<PageResponse> fetchPage(String type, int id, int pl) {
        return (Response3) executeCall(NoormagsApp.getApiService().getPage(SessionManager.getInstance().getSessionId(), type, id, pl));
    }

    public Response3<Journal> fetchArticle(int type) {
        return (Response3) executeCall(NoormagsApp.getApiService().getArticle(SessionManager.getInstance().getSessionId(), type));
    }

    /**
     * The first matching rule wins. An empty search id goes to the paged search. Otherwise the
     * first non-empty list among topic items, magazine types, groups and publishers decides, and
     * only that list's first element is used. Every one of these lists must be non-null.
     */
    public Response3<List<MagazineInfo2>> fetchByFilter(MagListConfig magListConfig, int page, int pageSize) {
        if (StringUtils.isEmpty(magListConfig.getSearchId())) {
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
        return (Response3) executeCall(alertType == AlertType.ALERT ? NoormagsApp.getApiService().getAlertItems(SessionManager.getInstance().getSessionId(), page, pageSize, word) : NoormagsApp.getApiService().getSearchResults(SessionManager.getInstance().getSessionId(), page, pageSize, word));
    }

    public Response3<List<Article>> searchMagazines(String word, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getApiService().searchMagazines(SessionManager.getInstance().getSessionId(), page, pageSize, word));
    }

    public Response3<PageData> fetchBook(int bookId) {
        return (Response3) executeCall(NoormagsApp.getApiService().getBook(SessionManager.getInstance().getSessionId(), bookId));
    }

    public Response3<PageData> fetchBookDetail(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getBookDetail(SessionManager.getInstance().getSessionId(), id));
    }

    public final Response3<List<MagazineInfo2>> fetchIscList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getApiService().getIscList(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public final Response3<List<MagazineInfo2>> fetchOldList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getApiService().getOldList(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public final Response3<List<MagazineInfo2>> fetchResearchList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getApiService().getResearchList(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public final Response3<List<MagazineInfo2>> fetchSpreadList(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getApiService().getSpreadList(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public final Response3<MagazinesResponse> fetchMagazineById(int groupId) {
        return (Response3) executeCall(NoormagsApp.getApiService().getMagazineById(SessionManager.getInstance().getSessionId(), groupId));
    }

    public Response3<List<Publisher>> fetchPublishers(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getApiService().getPublishers(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public Response3<List<Subject>> fetchTopics() {
        return (Response3) executeCall(NoormagsApp.getApiService().getTopics(SessionManager.getInstance().getSessionId()));
    }

    public Response3<List<String>> fetchSuggestions(String word) {
        return (Response3) executeCall(NoormagsApp.getApiService().getSuggestions(SessionManager.getInstance().getSessionId(), word));
    }

    public Response3<List<Article>> fetchBooksByCategory(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getBooksByCategory(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<List<Article>> fetchBooksByAuthor(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getBooksByAuthor(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<List<GroupItem>> fetchCollections() {
        return (Response3) executeCall(NoormagsApp.getApiService().getCollections(SessionManager.getInstance().getSessionId()));
    }

    public final Response3<List<MagazineInfo2>> fetchListById(int id, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getApiService().getListById(SessionManager.getInstance().getSessionId(), id, page, pageSize));
    }

    public Response3<Profile> fetchProfile(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getProfile(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<List<MagazineInfo2>> fetchHistory(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getHistory(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<Integer> fetchUnreadCount(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getUnreadCount(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<NotificationInfo> fetchNotifications() {
        return (Response3) executeCall(NoormagsApp.getApiService().getNotifications(SessionManager.getInstance().getSessionId()));
    }

    public Response3<Integer> fetchCount(int cmd) {
        return (Response3) executeCall(NoormagsApp.getApiService().getCount(SessionManager.getInstance().getSessionId(), cmd));
    }

    // Runs the call; a 401 yields an UNAUTHORIZED response, any other failure an EXCEPTION response.
    public final <T> Response3<T> executeCall(s33<Response3<T>> call) {
        try {
            i43<Response3<T>> response = call.c();
            // When e() is true, a() is returned as is, even when it is null.
            if (!response.e()) {
                if (response.b() == 401) {
                    String message = NoormagsApp.getAppContext().getString(R.string.message_network_401);
                    String token = UserSettings.getInstance().getToken();
                    // A missing or empty stored token is replaced with the default token before
                    // UNAUTHORIZED is returned, so the next call has a token to send.
                    if (token == null || token.isEmpty()) {
                        UserSettings.getInstance().setToken(UserSettings.getInstance().getDefaultToken());
                    }
                    return new Response3<>(message, ResultStatus.UNAUTHORIZED);
                }
                // This runs before the a()/b() check, and anything it throws also ends in an
                // EXCEPTION response.
                response.d().j();
                if (response.a() == null || response.b() == 500) {
                    // Throwing hands the failure to the catch below. Since a plain Exception is
                    // not an IOException, the message is the generic one unless the network is
                    // down.
                    throw new Exception();
                }
            }
            return response.a();
        } catch (Exception e) {
            String message = errorMessageFor(e);
            return new Response3<>(message, ResultStatus.EXCEPTION, e);
        }
    }

    public Response3<Integer> fetchRating(int cmd) {
        return (Response3) executeCall(NoormagsApp.getApiService().getRating(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<Integer> fetchIssueCount(int cmd) {
        return (Response3) executeCall(NoormagsApp.getApiService().getIssueCount(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<Integer> fetchStatus(int cmd) {
        return (Response3) executeCall(NoormagsApp.getApiService().getStatus(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<Boolean> fetchFlag() {
        return (Response3) executeCall(NoormagsApp.getApiService().getFlag(SessionManager.getInstance().getSessionId()));
    }

    public Response3<Integer> fetchVotes(int cmd) {
        return (Response3) executeCall(NoormagsApp.getApiService().getVotes(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<Boolean> isBookmarked(int id) {
        // Goes through the bookmark service and sends no session id.
        return (Response3) executeCall(NoormagsApp.getBookmarkService().isBookmarked(id));
    }

    public Response3<Integer> fetchTotal(int cmd) {
        return (Response3) executeCall(NoormagsApp.getApiService().getTotal(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<String> fetchDownloadUrl(DownloadRequestModel request) {
        return (Response3) executeCall(NoormagsApp.getApiService().getDownloadUrl(SessionManager.getInstance().getSessionId(), request));
    }

    public Response3<Integer> fetchArticleCount(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getArticleCount(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<SearchResponse> searchWithFilters(String what, Map<String, String> where, int page, int pageSize) {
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
        return (Response3) executeCall(NoormagsApp.getApiService().searchWithFilters(SessionManager.getInstance().getSessionId(), what, filter.toString(), page, pageSize));
    }

    // Escapes backslashes and quotes so the value stays a valid JSON string.
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public Response3<Integer> fetchPageCount(int cmd) {
        return (Response3) executeCall(NoormagsApp.getApiService().getPageCount(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<SearchResult> fetchTitles(String src, int cmd, int page) {
        return (Response3) executeCall(NoormagsApp.getApiService().getTitles(SessionManager.getInstance().getSessionId(), src, cmd, page));
    }

    public Response3<Integer> fetchScore(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getScore(SessionManager.getInstance().getSessionId(), id));
    }

    public final Response3<MagazineDataResponse> fetchPaged(String searchId, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getApiService().getPaged(SessionManager.getInstance().getSessionId(), searchId, page, pageSize));
    }

    public Response3<Integer> fetchLikes(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getLikes(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<Integer> saveNote(int cmd, String note) {
        return (Response3) executeCall(NoormagsApp.getApiService().saveNote(SessionManager.getInstance().getSessionId(), cmd, note));
    }

    public Response3<String> fetchVersion() {
        return (Response3) executeCall(NoormagsApp.getApiService().getVersion(SessionManager.getInstance().getSessionId()));
    }

    public Response3<AuthorStatus> fetchDetail(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getDetail(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<Article> fetchItem(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getItem(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<List<Article>> searchItems(String word, int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getApiService().searchItems(SessionManager.getInstance().getSessionId(), page, pageSize, word));
    }

    public Response3<String> fetchText(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getText(SessionManager.getInstance().getSessionId(), id, true));
    }

    public Response3<ItemInfo> fetchInfo(int cmd) {
        return (Response3) executeCall(NoormagsApp.getApiService().getInfo(SessionManager.getInstance().getSessionId(), cmd));
    }

    public Response3<List<Article>> fetchListing(int pageId) {
        return (Response3) executeCall(NoormagsApp.getApiService().getListing(SessionManager.getInstance().getSessionId(), pageId));
    }

    public Response3<String> fetchUrl(int itemId, int flag, String author, String text) {
        return (Response3) executeCall(NoormagsApp.getApiService().getUrl(SessionManager.getInstance().getSessionId(), itemId, flag, author, text));
    }

    public Response3<List<Page>> fetchReviews(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getReviews(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<String> fetchLink(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getLink(SessionManager.getInstance().getSessionId(), id, true));
    }

    public Response3<Statistics> fetchStatistics(int cmd1, int cmd2, int cmd3) {
        return (Response3) executeCall(NoormagsApp.getApiService().getStatistics(SessionManager.getInstance().getSessionId(), cmd1, cmd2, cmd3));
    }

    public Response3<List<Author>> fetchRecent(int page, int pageSize) {
        return (Response3) executeCall(NoormagsApp.getApiService().getRecent(SessionManager.getInstance().getSessionId(), page, pageSize));
    }

    public Response3<String> fetchSessionId() {
        return (Response3) executeCall(NoormagsApp.getApiService().getSessionId(SessionManager.getInstance().getSessionId()));
    }

    public Response3<Journal> fetchAuthor(int id) {
        return (Response3) executeCall(NoormagsApp.getApiService().getAuthor(SessionManager.getInstance().getSessionId(), id));
    }

    public Response3<List<Issue>> fetchFavorites(int type) {
        return (Response3) executeCall(NoormagsApp.getApiService().getFavorites(SessionManager.getInstance().getSessionId(), type));
    }

    public Response3<List<Author>> fetchAlertsOrFavorites(AlertType alertType, String word, int page, int pageSize) {
        // Types other than ALERT and FAVORITE pass null, so the result is an EXCEPTION response
        // rather than a thrown error.
        return (Response3) executeCall(alertType == AlertType.ALERT ? NoormagsApp.getApiService().getAlerts(SessionManager.getInstance().getSessionId(), page, pageSize, word) : alertType == AlertType.FAVORITE ? NoormagsApp.getApiService().getFavoriteItems(SessionManager.getInstance().getSessionId(), page, pageSize, word) : null);
    }
}
