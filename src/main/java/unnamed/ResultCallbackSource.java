/*
 * A callback contract that supplies term suggestions for a prefix and receives a matched result.
 */
package unnamed;

import java.util.List;

public interface ResultCallbackSource
{
    List<String> lookupTerms(String prefix);

    void deliver(Pair2 matchedArticle);
}
