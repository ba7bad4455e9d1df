package org.valrito.standin;

/** The stand-in's routes for article, magazine and author search, and an author's page. */
final class SearchRoutes {
    static void register(StandInServer s) {
    }
}
