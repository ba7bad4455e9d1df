package org.valrito.standin;

/** The stand-in's routes for each user's recommendations, profile and credit (payment and charge code pages). */
final class UserRoutes {
    static void register(StandInServer s) {
    }
}
