/*
 * Declares nothing of its own and holds exactly what ArticleInfo holds.
 */
package unnamed;

public class AbstractAndKeywords extends ArticleInfo {
}
