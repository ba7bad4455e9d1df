package org.valrito.standin;

/** The stand-in's routes for article downloads behind the credit check, the download host, the dictionary and each user's downloaded articles. */
final class DownloadRoutes {
    static void register(StandInServer s) {
    }
}
