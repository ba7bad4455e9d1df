package org.valrito.standin;

/** The stand-in's routes for magazine lists, subjects, publishers and a magazine's page. */
final class MagazineRoutes {
    static void register(StandInServer s) {
    }
}
