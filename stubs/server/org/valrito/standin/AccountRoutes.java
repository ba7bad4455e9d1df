package org.valrito.standin;

/** The stand-in's routes for the accounts host: OpenID discovery, the login form, tokens and userinfo. */
final class AccountRoutes {
    static void register(StandInServer s) {
    }
}
