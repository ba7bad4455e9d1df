package org.valrito.standin;

/** The stand-in's routes for article lists, an article and its pages, its information and keywords. */
final class ArticleRoutes {
    static void register(StandInServer s) {
    }
}
