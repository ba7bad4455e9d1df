package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Holds the context and both clients, so callers only supply a PDF URL per provider.
 */
public class ArticleProviderFactory {

    public final Context context;
    public final Clock primaryClient;
    public final Clock secondaryClient;

    public ArticleProviderFactory(Context context,
                                  Clock primaryClient,
                                  Clock secondaryClient) {
        this.context = context;
        this.primaryClient = primaryClient;
        this.secondaryClient = secondaryClient;
    }

    public CreationContext create(String pdfUrl) {
        return CreationContext.create(context, primaryClient, secondaryClient, pdfUrl);
    }
}
