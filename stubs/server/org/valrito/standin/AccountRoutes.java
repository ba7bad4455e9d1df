/*
 * Registers the accounts-host routes on the given StandInServer: a discovery document, a GET and
 * POST authorize pair that shows a login form and, for a known client with a matching
 * redirect_uri, user name and password, redirects with a fresh code, a token route that trades a
 * code or refresh token for new tokens, and userinfo for the user that s.user finds for the
 * request. The codes and challenges maps live in register's closure and are shared by the
 * authorize POST and token routes, so a code must come from the POST authorize route before it can
 * be exchanged. Each code and refresh token works only once, because the token route removes it.
 * Clients and users come from the server's clients and users lists.
 */
package org.valrito.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's routes for the accounts host (a plain stand-in of the sign-in service, not a
 * rebuilt one): OpenID discovery, the login form, the authorization_code and refresh_token grants,
 * userinfo.
 */
final class AccountRoutes {
    /** The accounts host as the discovery document names it (the real service's own https endpoints). */
    private static final String ISSUER = "https://accounts.example/core";

    static void register(StandInServer s) {
        // codes handed out by the login form, each with its user
        Map<String, String> codes = new ConcurrentHashMap<>();
        // the PKCE challenge that came with each code's authorize request
        Map<String, String> challenges = new ConcurrentHashMap<>();

        s.route("GET", "/core/.well-known/openid-configuration", r -> {
            JsonObject doc = new JsonObject();
            doc.addProperty("issuer", ISSUER);
            doc.addProperty("authorization_endpoint", ISSUER + "/connect/authorize");
            doc.addProperty("token_endpoint", ISSUER + "/connect/token");
            doc.addProperty("userinfo_endpoint", ISSUER + "/connect/userinfo");
            doc.addProperty("jwks_uri", ISSUER + "/.well-known/jwks");
            doc.add("response_types_supported", strings("code", "id_token", "code id_token"));
            doc.add("subject_types_supported", strings("public"));
            doc.add("id_token_signing_alg_values_supported", strings("RS256"));
            doc.add("grant_types_supported", strings("authorization_code", "refresh_token"));
            return s.json(doc);
        });

        s.route("GET", "/core/connect/authorize", r -> client(s, r.param("client_id"), null) == null
                ? text(400, "unknown client") : loginForm(""));
        s.route("POST", "/core/connect/authorize", r -> {
            JsonObject client = client(s, r.param("client_id"), null);
            if (client == null || !client.get("RedirectUri").getAsString().equals(r.param("redirect_uri"))) {
                return text(400, "unknown client");
            }
            JsonObject user = userNamed(s, r.param("username"));
            if (user == null || !user.get("Password").getAsString().equals(r.param("password"))) {
                return loginForm("The user name or password is wrong.");
            }
            String code = UUID.randomUUID().toString();
            codes.put(code, user.get("UserName").getAsString());
            if (r.param("code_challenge") != null) {
                challenges.put(code, r.param("code_challenge"));
            }
            StandInServer.Reply reply = text(302, "");
            reply.headers.put("Location", r.param("redirect_uri") + "?code=" + code
                    + (r.param("state") == null ? "" : "&state=" + r.param("state")));
            return reply;
        });

        s.route("POST", "/core/connect/token", r -> {
            String user;
            if ("authorization_code".equals(r.param("grant_type"))) {
                // client credentials as HTTP Basic: urlencoded id ":" urlencoded secret
                String basic = r.headers.getOrDefault("authorization", "").replaceFirst("(?i)^basic ", "");
                String[] pair = new String(Base64.getDecoder().decode(basic), StandardCharsets.UTF_8).split(":", 2);
                if (pair.length < 2 || client(s, decode(pair[0]), decode(pair[1])) == null) {
                    return error(401, "invalid_client");
                }
                user = r.param("code") == null ? null : codes.remove(r.param("code"));
                String challenge = r.param("code") == null ? null : challenges.remove(r.param("code"));
                if (challenge != null && !challenge.equals(s256(r.param("code_verifier")))) {
                    return error(400, "invalid_grant");
                }
            } else if ("refresh_token".equals(r.param("grant_type"))) {
                if (client(s, r.param("client_id"), r.param("client_secret")) == null) {
                    return error(401, "invalid_client");
                }
                user = r.param("refresh_token") == null ? null : s.refreshTokens.remove(r.param("refresh_token"));
            } else {
                return error(400, "unsupported_grant_type");
            }
            if (user == null) {
                return error(400, "invalid_grant");
            }
            String refreshToken = s.issueRefreshToken(user);
            JsonObject tokens = new JsonObject();
            tokens.addProperty("access_token", s.issueToken(user));
            tokens.addProperty("token_type", "Bearer");
            tokens.addProperty("expires_in", 3600);
            tokens.addProperty("refresh_token", refreshToken);
            return s.json(tokens);
        });

        s.route("GET", "/core/connect/userinfo", r -> {
            JsonObject user = userNamed(s, s.user(r));
            if (user == null) {
                return s.unauthorized();
            }
            JsonObject info = new JsonObject();
            info.addProperty("sub", user.get("UserName").getAsString());
            info.addProperty("name", user.get("UserName").getAsString());
            info.addProperty("preferred_username", user.get("UserName").getAsString());
            info.addProperty("given_name", user.get("Name").getAsString());
            info.addProperty("family_name", user.get("Family").getAsString());
            info.addProperty("email", user.get("Email").getAsString());
            info.addProperty("phone_number", user.get("PhoneNumber").getAsString());
            return s.json(info);
        });
    }

    /** PKCE's S256 challenge of a verifier: base64url of its SHA-256, unpadded. */
    private static String s256(String verifier) {
        if (verifier == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The registered client with that id (and secret, when one is given), or null. */
    private static JsonObject client(StandInServer s, String id, String secret) {
        for (JsonElement e : s.list("clients")) {
            JsonObject client = e.getAsJsonObject();
            if (client.get("ClientId").getAsString().equals(id)
                    && (secret == null || client.get("ClientSecret").getAsString().equals(secret))) {
                return client;
            }
        }
        return null;
    }

    private static JsonObject userNamed(StandInServer s, String name) {
        for (JsonElement e : s.list("users")) {
            if (e.getAsJsonObject().get("UserName").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The login page: a form that posts the user name and password back to the authorize URL. */
    private static StandInServer.Reply loginForm(String message) {
        String html = "<html><body><p>" + message + "</p><form method=\"post\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static StandInServer.Reply error(int status, String error) {
        return new StandInServer.Reply(status, "application/json", ("{\"error\":\"" + error + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static StandInServer.Reply text(int status, String text) {
        return new StandInServer.Reply(status, "text/plain", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String value) {
        return java.net.URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
