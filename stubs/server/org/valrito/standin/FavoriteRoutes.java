package org.valrito.standin;

/** The stand-in's routes for each user's alerts and favourites: magazines, creators and articles. */
final class FavoriteRoutes {
    static void register(StandInServer s) {
    }
}
