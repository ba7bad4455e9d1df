package org.valrito.standin;

/** The stand-in's routes for feedback, the about page, the apps API (update, delivery mark). */
final class AppRoutes {
    static void register(StandInServer s) {
    }
}
