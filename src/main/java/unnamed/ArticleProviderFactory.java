package unnamed;

import android.content.Context;

/**
 * Holds the context and both clients, so callers only supply a PDF URL per provider.
 */
public class ArticleProviderFactory {

    public final Context context;
    public final HttpClient primaryClient;
    public final HttpClient secondaryClient;

    public ArticleProviderFactory(Context context,
                                  HttpClient primaryClient,
                                  HttpClient secondaryClient) {
        this.context = context;
        this.primaryClient = primaryClient;
        this.secondaryClient = secondaryClient;
    }

    public ArticleProvider create(String pdfUrl) {
        return ArticleProvider.create(context, primaryClient, secondaryClient, pdfUrl);
    }
}
