/*
 * Stand-in for the app's backend (REST, photos, chat) for local runs and tests.
 * The REST paths the app's ep/api classes call. Every path (but the venue host's search) is a form
 * POST whose session token is the form field device_id; replies are JSON objects named the way the
 * app's Gson maps them (lower_case_with_underscores), ids are strings and dates are fixed-width
 * epoch-second strings.
 */
package com.dorviro.stub.server;

import com.dorviro.stub.server.Data.Comment;
import com.dorviro.stub.server.Data.Feed;
import com.dorviro.stub.server.Data.Group;
import com.dorviro.stub.server.Data.Invite;
import com.dorviro.stub.server.Data.Member;
import com.dorviro.stub.server.Data.Photo;
import com.dorviro.stub.server.Data.Status;
import com.dorviro.stub.server.Data.User;
import com.dorviro.stub.server.Data.Venue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;

final class Api {

    /** The parameters of one request: repeated keys keep every value, bare keys read as "". */
    static final class Req {
        final Map<String, List<String>> p;
        final Map<String, Upload> files;

        Req(Map<String, List<String>> p, Map<String, Upload> files) { this.p = p; this.files = files; }

        String s(String k) {
            List<String> l = p.get(k);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        String opt(String k) {
            String v = s(k);
            return v == null || v.isBlank() ? null : v.trim();
        }

        String need(String k) {
            String v = opt(k);
            if (v == null) throw ApiError.bad(k, k + " is required");
            return v;
        }

        boolean has(String k) { return opt(k) != null; }

        boolean flag(String k) {
            String v = opt(k);
            return v != null && (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("on"));
        }

        /** Values of a PHP-style list ("photos[]"), also accepted without the brackets. */
        List<String> all(String k) {
            List<String> out = new ArrayList<>();
            for (String n : new String[] {k + "[]", k})
                for (String v : p.getOrDefault(n, List.of())) if (!v.isBlank()) out.add(v.trim());
            return out;
        }

        int num(String k, int def) {
            try { return Integer.parseInt(opt(k)); } catch (RuntimeException e) { return def; }
        }

        double coord(String k) {
            try { return Double.parseDouble(need(k)); } catch (NumberFormatException e) { throw ApiError.bad(k, "not a number"); }
        }
    }

    record Upload(String filename, byte[] bytes) { }

    static final Pattern PRESET = Pattern.compile("(cover|background|profile_bg|bg)_\\d{2,3}");
    static final int COVERS = 12, BACKGROUNDS = 12, INVITE_LIMIT = 100, ALL = Integer.MAX_VALUE;
    static final long CODE_TTL_MS = 10 * 60 * 1000;
    static final Set<String> FEED_TYPES = Set.of("POST", "I_AM_HERE", "CHECK_THIS_PLACE_OUT", "BIRTHDAY");
    static final Set<String> PHOTO_TYPES = Set.of("SIGNUP_PHOTO", "PROFILE_PHOTO", "COVER_PHOTO", "BOARD_PHOTO",
            "BOARD_BACKGROUND", "PROFILE_BACKGROUND", "CHAT_PHOTO");

    private final Data d;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    Api(Data d) {
        this.d = d;
        account();
        friends();
        groups();
        board();
        profile();
        misc();
    }

    /** Runs one path; the caller holds the Data monitor. */
    Object call(String path, Req r) {
        Function<Req, Object> f = routes.get(path);
        if (f == null) throw new ApiError(404, "route", "1004", "no such path: " + path);
        Object out = f.apply(r);
        return out == null ? m() : out;
    }

    private void on(String path, Function<Req, Object> f) { routes.put(path, f); }

    // ---- helpers ------------------------------------------------------------------------------

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static String nz(String s) { return s == null ? "" : s; }

    /** Compares decimal id strings without parsing them. */
    static boolean lt(String a, String b) { return a.length() != b.length() ? a.length() < b.length() : a.compareTo(b) < 0; }

    User me(Req r) {
        User u = d.bySession(r.opt("device_id"));
        if (u == null) throw ApiError.auth("device_id", "login required");
        return u;
    }

    Group group(String id, User u) {
        Group g = id == null ? null : d.groups.get(id);
        if (g == null) throw ApiError.bad("group_id", "no such group");
        if (!g.members.containsKey(u.id)) throw ApiError.forbidden("group_id", "not a member of this group");
        return g;
    }

    Feed feed(Req r, User u) {
        Feed f = findFeed(r.need("feed_id"));
        if (f == null) throw ApiError.bad("feed_id", "post not found");
        group(f.groupId, u);
        return f;
    }

    Feed findFeed(String id) {
        for (Group g : d.groups.values()) for (Feed f : g.feeds) if (f.id.equals(id)) return f;
        return null;
    }

    void host(Group g, User u) {
        if (!u.id.equals(g.hostId)) throw ApiError.forbidden("group_id", "only the host may do this");
    }

    /** A preset key (cover_NN, background_NN) or an uploaded photo_file. */
    String image(String key, String field) {
        if (PRESET.matcher(key).matches() || d.photos.containsKey(key)) return key;
        throw ApiError.bad(field, "unknown photo");
    }

    void checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+")) throw ApiError.bad("email", "invalid e-mail");
    }

    /**
     * Checks a verification code for a phone; expired codes answer 403 with errno 1015 (the app reads a
     * forbidden verification as an expired code), missing/wrong ones the given status with 1005/1004.
     */
    void checkCode(String phone, String code, int status, boolean consume) {
        String key = Data.phoneDigits(phone);
        Data.Code c = d.codes.get(key);
        if (c == null) throw new ApiError(status, "verification_code", "1005", "no code was requested");
        if (System.currentTimeMillis() > c.expires()) throw ApiError.forbidden("verification_code", "1015", "code expired");
        if (code == null || !c.code().equals(code.trim())) throw new ApiError(status, "verification_code", "1004", "wrong code");
        if (consume) d.codes.remove(key);
    }

    Map<String, Object> person(String id) {
        User u = id == null ? null : d.users.get(id);
        if (u == null) return m("user_id", "0", "name", "", "photo_url", "");
        return m("user_id", u.id, "name", u.name, "photo_url", d.url(u.photoFile));
    }

    Map<String, Object> friend(User o, boolean isNew) {
        Map<String, Object> v = person(o.id);
        v.put("recent_status", o.statuses.isEmpty() ? "" : o.statuses.get(o.statuses.size() - 1).text);
        v.put("new", isNew);
        return v;
    }

    static Map<String, Object> fb(User u, Map<String, Object> v) {
        boolean c = u != null && u.fbToken != null;
        v.put("fb_connected2", c);
        v.put("valid_access_token", c);
        v.put("actions_permission", c);
        v.put("stream_permission", c);
        v.put("access_token", c ? u.fbToken : "");
        return v;
    }

    Map<String, Object> session(User u, String deviceId) {
        return fb(u, m("device_id", deviceId, "user_id", u.id, "name", u.name, "photo_url", d.url(u.photoFile)));
    }

    Map<String, Object> comment(Comment c) {
        return m("id", c.id(), "comment", c.text(), "text", c.text(), "create_date", c.created(), "writer", person(c.writer()));
    }

    Map<String, Object> commentInfo(Comment c) {
        Map<String, Object> v = person(c.writer());
        v.put("id", c.id());
        v.put("text", c.text());
        v.put("create_date", c.created());
        return v;
    }

    Map<String, Object> talk(Status s) {
        List<Object> cs = new ArrayList<>();
        for (Comment c : s.comments) cs.add(commentInfo(c));
        return m("create_date", s.created, "id", s.id, "text", s.text, "type", s.type, "comments", cs);
    }

    List<String> urls(List<String> keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) out.add(d.url(k));
        return out;
    }

    /** A board post as the app's BoardFeed reads it, with at most {@code comments} latest comments. */
    Map<String, Object> feedView(Feed f, User u, int comments) {
        Group g = d.groups.get(f.groupId);
        int from = Math.max(0, f.comments.size() - comments);
        List<Object> cs = new ArrayList<>();
        for (int i = from; i < f.comments.size(); i++) cs.add(comment(f.comments.get(i)));
        Map<String, Object> v = m("id", f.id, "notice", f.notice, "update_date", f.updated, "create_date", f.created,
                "writer", person(f.writer), "text", f.text, "photos", new ArrayList<>(f.photos), "photo_urls", urls(f.photos),
                "liked_count", f.likes.size(), "comment_count", f.comments.size(), "liked", f.likes.contains(u.id),
                "unread", !f.readBy.contains(u.id), "comments", cs, "previous_more", from > 0,
                "is_host", u.id.equals(g.hostId), "group_name", g.name, "type", f.type);
        if (f.lat != null)
            v.put("location", m("longitude", f.lng, "latitude", f.lat, "name", nz(f.locName), "address", nz(f.locAddr),
                    "venue_register_required", false, "map_photo_url", d.base + "/map/" + f.lat + "," + f.lng));
        return fb(u, v);
    }

    boolean chatNew(Group g, User u) {
        Member ms = g.members.get(u.id);
        for (int i = g.chat.size() - 1; i >= 0 && g.chat.get(i).ts().compareTo(ms.chatSeen) > 0; i--)
            if (!u.id.equals(g.chat.get(i).from())) return true;
        return false;
    }

    boolean boardNew(Group g, User u) {
        Member ms = g.members.get(u.id);
        for (Feed f : g.feeds)
            if (!f.readBy.contains(u.id) && f.updated.compareTo(ms.boardSeen) > 0) return true;
        return false;
    }

    Map<String, Object> groupView(Group g, User u) {
        Member ms = g.members.get(u.id);
        return m("id", g.id, "group_name", g.name, "cover_photo", g.cover, "cover_photo_url", d.url(g.cover),
                "board_bg", g.boardBg, "board_bg_url", d.url(g.boardBg), "chat_bg", "", "chat_bg_url", "",
                "update_date", g.updated, "member_count", g.members.size(), "group_new", ms.isNew,
                "chat_new", chatNew(g, u), "board_new", boardNew(g, u), "is_host", u.id.equals(g.hostId),
                "alert_on", ms.chatOn || ms.boardOn, "board_on", ms.boardOn, "chat_on", ms.chatOn);
    }

    List<Group> myGroups(User u) {
        List<Group> out = new ArrayList<>();
        for (Group g : d.groups.values()) if (g.members.containsKey(u.id)) out.add(g);
        out.sort(Comparator.comparing((Group g) -> g.updated).reversed());
        return out;
    }

    List<Object> members(Group g, boolean exceptHost) {
        List<Object> out = new ArrayList<>();
        if (!exceptHost && g.members.containsKey(g.hostId)) out.add(person(g.hostId));
        for (String id : g.members.keySet()) if (!id.equals(g.hostId)) out.add(person(id));
        return out;
    }

    User target(Req r) {
        String id = r.opt("user_id") != null ? r.opt("user_id") : r.opt("user_key");
        User o = id == null ? null : d.users.get(id);
        if (o == null) throw ApiError.forbidden("user_id", "this member has left");   // MemberProfile: "quit member"
        return o;
    }

    boolean commentWritable(User owner, User viewer) {
        if (owner == viewer) return true;
        if (owner.blocked.contains(viewer.id)) return false;
        return owner.friends.contains(viewer.id) || viewer.friends.contains(owner.id) || d.coMembers(owner).contains(viewer.id);
    }

    /** Shares the post to the user's Facebook; that Facebook post carries the link that opens it by share key: episode://feed/<groupId>/<shareKey>. */
    void shareToFb(User u, Feed f) {
        if (f.shareKey == null) f.shareKey = d.token(8);
        d.fbPosts.put(u.id, "episode://feed/" + f.groupId + "/" + f.shareKey);
    }

    Venue venue(String name, String address, double lat, double lng) {
        for (Venue v : d.venues) if (v.name().equalsIgnoreCase(name) && distance(v.lat(), v.lng(), lat, lng) < 100) return v;
        Venue v = new Venue(d.newId(), name, nz(address), lat, lng);
        d.venues.add(v);
        return v;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- AccountApi, CheckinApi, DeviceApi ----------------------------------------------------

    private void account() {
        on("/read_account_setting", r -> {
            User u = me(r);
            Map<String, Object> v = fb(u, m("email", nz(u.email), "has_password", u.password != null, "is_host", d.hostsOthers(u),
                    "country", nz(u.country), "phone_number", nz(u.phone), "verification_code", ""));
            v.put("valid_accesss_token", u.fbToken != null);   // the app's field has three s's
            return v;
        });
        on("/create_user", r -> {
            String route = r.need("signup_route"), name = r.need("name");
            String email = r.opt("email"), pw = r.opt("password"), token = r.opt("access_token");
            String phone = r.opt("phone_number");
            if (route.equals("EMAIL")) {
                if (email == null) throw ApiError.bad("email", "e-mail is required");
                if (pw == null) throw ApiError.bad("password", "password is required");
            } else if (route.equals("FACEBOOK")) {
                if (token == null) throw ApiError.bad("access_token", "access_token is required");
                if (d.byFb(token) != null) throw ApiError.forbidden("access_token", "facebook account already linked");
            } else {
                throw ApiError.bad("signup_route", "unknown signup route");
            }
            if (email != null) {
                checkEmail(email);
                if (d.byEmail(email) != null) throw ApiError.forbidden("email", "1010", "e-mail already in use");
            }
            if (phone != null) {
                if (d.byPhone(phone) != null) throw ApiError.bad("phone_number", "phone number already in use");
                checkCode(phone, r.opt("verification_code"), 403, true);
            }
            User u = new User(d.newId());
            u.name = name;
            u.email = email;
            u.password = pw;
            u.fbToken = token;
            u.phone = phone;
            u.country = r.opt("country");
            String pf = r.opt("photo_file");
            if (pf != null && d.photos.containsKey(pf)) {
                u.photoFile = pf;
                u.gallery.add(pf);
            }
            d.users.put(u.id, u);
            return session(u, d.newSession(u));
        });
        on("/connect_facebook", r -> {
            String token = r.need("access_token");
            User owner = d.byFb(token);
            if (r.flag("email_user") && r.has("device_id")) {
                User u = me(r);
                if (owner != null && owner != u) throw ApiError.forbidden("access_token", "facebook account linked to another user");
                u.fbToken = token;
                Map<String, Object> v = session(u, r.opt("device_id"));
                v.put("tmp_photo_file", "");
                return v;
            }
            if (owner != null) {
                Map<String, Object> v = session(owner, d.newSession(owner));
                v.put("tmp_photo_file", "");
                return v;
            }
            // Not an app user yet: the app continues with signup (route FACEBOOK).
            return m("access_token", token, "actions_permission", true, "stream_permission", true, "valid_access_token", true,
                    "name", "", "device_id", "", "user_id", "", "tmp_photo_file", "", "photo_url", "");
        });
        on("/check_available_email", r -> {
            String e = r.opt("email");
            return m("available", e != null && e.matches("[^@\\s]+@[^@\\s]+") && d.byEmail(e) == null);
        });
        on("/confirm_verification_code", r -> {
            checkCode(r.need("phone_number"), r.opt("verification_code"), 400, false);
            return m();
        });
        on("/request_verification_code", r -> {
            String digits = Data.phoneDigits(r.need("phone_number"));
            if (digits.length() < 6 || digits.length() > 15) throw ApiError.bad("phone_number", "wrong phone number");
            String code = d.digits(4);
            d.codes.put(digits, new Data.Code(code, System.currentTimeMillis() + CODE_TTL_MS));
            d.smsCodes.put(digits, code);
            if (r.has("phone_code")) return m("code", code);   // trusted request (the number is the SIM's own)
            d.smsTexts.put(digits, "[" + code + "] is your verification code");
            return m();
        });
        on("/delete_user", r -> {
            User u = me(r);
            if (d.hostsOthers(u)) throw ApiError.forbidden("is_host", "hand over your groups first");
            for (Group g : new ArrayList<>(d.groups.values())) d.leave(g, u);
            d.sessions.values().removeIf(u.id::equals);
            for (User o : d.users.values()) {
                o.friends.remove(u.id);
                o.blocked.remove(u.id);
                o.newFriends.remove(u.id);
            }
            d.users.remove(u.id);
            return m();
        });
        on("/forgot_password", r -> {
            String email = r.need("email");
            User u = d.byEmail(email);
            if (u == null) throw ApiError.auth("email", "unknown e-mail");
            u.password = d.token(4);
            d.mails.put(email.toLowerCase(), "Your password was reset. New password: " + u.password);
            return m();
        });
        on("/logout", r -> {
            me(r);
            d.sessions.remove(r.opt("device_id"));
            return m();
        });
        on("/login", r -> {
            String email = r.need("email"), pw = r.need("password");
            User u = d.byEmail(email);
            if (u == null) throw ApiError.auth("email", "unknown e-mail");
            if (u.password == null || !u.password.equals(pw)) throw ApiError.bad("password", "e-mail and password do not match");
            return session(u, d.newSession(u));
        });
        on("/disconnect_facebook", r -> {
            User u = me(r);
            String email = r.opt("email"), pw = r.opt("password");
            if (email != null && !email.equalsIgnoreCase(u.email)) {
                checkEmail(email);
                if (d.byEmail(email) != null) throw ApiError.forbidden("email", "1010", "e-mail already in use");
            }
            if ((email == null ? u.email : email) == null || (pw == null ? u.password : pw) == null)
                throw ApiError.bad("email", "set an e-mail and a password first");
            if (email != null) u.email = email;
            if (pw != null) u.password = pw;
            u.fbToken = null;
            return m();
        });
        on("/check_checkin_locations", r -> {
            User u = me(r);
            u.lng = r.coord("longitude");
            u.lat = r.coord("latitude");
            return m();
        });
        on("/update_device_token", r -> {
            me(r).deviceToken = r.need("device_token");
            return m();
        });
    }

    // ---- FriendApi ----------------------------------------------------------------------------

    private void friends() {
        on("/invite_friends", r -> {
            User u = me(r);
            String type = r.need("type"), gid = r.opt("group_id");
            Group g = gid == null ? null : group(gid, u);
            if (g != null && !g.anyoneAdd && !u.id.equals(g.hostId)) throw ApiError.forbidden("group_id", "only the host may invite");
            List<String> ids = r.all("invite_friends");
            switch (type) {
                case "FRIEND" -> {
                    for (String id : ids) {
                        User o = d.users.get(id);
                        if (o == null || o.blocked.contains(u.id)) continue;
                        if (g != null) d.join(g, o, true);
                        else d.invites.add(new Invite(d.token(4), null, u.id, type, o.id));
                    }
                }
                case "CONTACTS" -> {
                    if (u.invitesSent + ids.size() > INVITE_LIMIT) throw ApiError.bad("invite_friends", "invitation limit reached");
                    for (String phone : ids) {
                        String digits = Data.phoneDigits(phone);
                        if (digits.isEmpty()) continue;
                        String code = d.token(4);
                        d.invites.add(new Invite(code, gid, u.id, type, digits));
                        u.invitesSent++;
                        d.smsTexts.put(digits, g == null ? u.name + " invites you to the app."
                                : u.name + " invites you to the group " + g.name + ". Invitation code: " + code);
                    }
                }
                case "FACEBOOK", "KAKAO" -> {
                    if (type.equals("FACEBOOK") && u.fbToken == null) throw ApiError.fbToken();
                    if (g != null) g.openLink = true;   // the shared link carries the group id
                    for (String id : ids.isEmpty() ? List.of("") : ids) d.invites.add(new Invite(d.token(4), gid, u.id, type, id));
                }
                default -> throw ApiError.bad("type", "unknown invitation type");
            }
            return m("remain_invite_num", Math.max(0, INVITE_LIMIT - u.invitesSent), "invited_ids", ids);
        });
        on("/read_invite_friends", r -> {
            User u = me(r);
            String type = r.need("type"), gid = r.opt("group_id"), filter = r.opt("filter");
            Group g = gid == null ? null : group(gid, u);
            List<Object> out = new ArrayList<>();
            if (type.equals("FACEBOOK")) {   // Facebook friends: the people u knows here (friends, fellow members) who linked Facebook; for a group not members yet
                Set<String> known = d.coMembers(u);
                known.addAll(u.friends);
                for (String id : known) {
                    User o = d.users.get(id);
                    if (o == null || o.fbToken == null || (g != null && g.members.containsKey(id))) continue;
                    if (filter == null || o.name.toLowerCase().contains(filter.toLowerCase())) out.add(person(id));
                }
            } else if (type.equals("FRIEND")) {
                for (String id : u.friends) {
                    User o = d.users.get(id);
                    if (o == null || (g != null && g.members.containsKey(id))) continue;
                    if (filter == null || o.name.toLowerCase().contains(filter.toLowerCase())) out.add(person(id));
                }
            } else if (type.equals("CONTACTS")) {   // synced contacts: not app users yet, or for a group not members yet; the number is the id
                for (Map.Entry<String, String> c : u.contacts.entrySet()) {
                    User o = d.byPhone(c.getKey());
                    if (o != null && (g == null || g.members.containsKey(o.id))) continue;
                    if (filter == null || c.getValue().toLowerCase().contains(filter.toLowerCase()))
                        out.add(m("user_id", c.getKey(), "name", c.getValue(), "photo_url", ""));
                }
            }
            return fb(u, m("friends", out, "remain_invite_num", Math.max(0, INVITE_LIMIT - u.invitesSent)));
        });
        on("/read_friends", r -> {
            User u = me(r);
            String filter = r.opt("filter");
            List<Object> all = new ArrayList<>(), updated = new ArrayList<>();
            for (String id : u.friends) {
                User o = d.users.get(id);
                if (o == null || (filter != null && !o.name.toLowerCase().contains(filter.toLowerCase()))) continue;
                Map<String, Object> f = friend(o, u.newFriends.contains(id));
                // the app lists the updated section above "the other friends": each friend is in one of them
                if (!o.statuses.isEmpty() && o.statuses.get(o.statuses.size() - 1).created.compareTo(u.friendsReadAt) > 0) updated.add(f);
                else all.add(f);
            }
            Map<String, Object> v = m("friends", all, "update_friends", updated, "friends_new", !u.newFriends.isEmpty(),
                    "YMK_new", d.ymk(u).stream().anyMatch(o -> !u.ymkSeen.contains(o.id)));
            u.newFriends.clear();
            u.friendsReadAt = d.ts();
            return v;
        });
        on("/read_YMK_friends", r -> {
            User u = me(r);
            List<Object> out = new ArrayList<>();
            for (User o : d.ymk(u)) {
                out.add(friend(o, !u.ymkSeen.contains(o.id)));
                u.ymkSeen.add(o.id);
            }
            return m("friends", out, "update_friends", List.of(), "friends_new", !u.newFriends.isEmpty(), "YMK_new", false);
        });
        on("/update_friend_block", r -> {
            User u = me(r);
            String id = r.need("user_id");
            if (!d.users.containsKey(id) || id.equals(u.id)) throw ApiError.bad("user_id", "no such user");
            if (r.flag("block")) {
                u.blocked.add(id);
                u.friends.remove(id);
            } else if (u.blocked.remove(id)) {
                u.friends.add(id);
            }
            return m();
        });
        on("/add_friend", r -> {
            User u = me(r);
            String id = r.need("user_id");
            User o = d.users.get(id);
            if (o == null || o == u) throw ApiError.bad("user_id", "no such user");
            u.blocked.remove(id);
            if (u.friends.add(id) && !o.friends.contains(u.id) && !o.blocked.contains(u.id)) o.newFriends.add(u.id);
            return m();
        });
        on("/update_contacts", r -> {   // the phone's new contacts: the n-th name is the n-th number's (blank names kept)
            User u = me(r);
            List<String> phones = r.p.getOrDefault("phone_numbers[]", List.of()), names = r.p.getOrDefault("names[]", List.of());
            for (int i = 0; i < phones.size(); i++) {
                String digits = Data.phoneDigits(phones.get(i));
                if (!digits.isEmpty()) u.contacts.put(digits, i < names.size() ? names.get(i) : "");
            }
            return m();
        });
    }

    // ---- GroupFeedApi: groups, members, invitations, chat history -----------------------------

    private void groups() {
        on("/read_my_groups", r -> {
            User u = me(r);
            List<Object> views = new ArrayList<>();
            int fresh = 0;
            for (Group g : myGroups(u)) {
                Map<String, Object> v = groupView(g, u);
                views.add(v);
                if (Boolean.TRUE.equals(v.get("group_new")) || Boolean.TRUE.equals(v.get("chat_new")) || Boolean.TRUE.equals(v.get("board_new"))) fresh++;
            }
            return m("groups", views, "new_count", fresh, "group_new", fresh > 0, "notice_new", false);
        });
        on("/create_group", r -> {
            User u = me(r);
            String name = r.need("group_name"), cover = r.opt("cover_photo");
            Group g = new Group(d.newId(), d.ts());
            g.name = name;
            g.cover = cover == null || cover.equals("cover_default") ? "cover_01" : image(cover, "cover_photo");
            g.hostId = u.id;
            g.members.put(u.id, new Member());
            d.groups.put(g.id, g);
            return m("group_id", g.id);
        });
        on("/update_group", r -> {
            User u = me(r);
            Group g = group(r.need("group_id"), u);
            String cover = r.opt("cover_photo"), bg = r.opt("board_background");
            String name = cover == null && bg == null ? r.need("group_name") : r.opt("group_name");   // a rename needs a name
            if (cover != null) cover = image(cover, "cover_photo");
            if (bg != null) bg = image(bg, "board_background");
            if (cover != null) g.cover = cover;
            if (bg != null) g.boardBg = bg;
            if (name != null) g.name = name;
            g.updated = d.ts();
            return m("board_bg", g.boardBg, "board_bg_url", d.url(g.boardBg));
        });
        on("/update_group_setting", r -> {
            User u = me(r);
            Group g = group(r.need("group_id"), u);
            Member ms = g.members.get(u.id);
            if (r.has("anyone_add_members")) {
                host(g, u);
                g.anyoneAdd = r.flag("anyone_add_members");
            }
            if (r.has("chat_on")) ms.chatOn = r.flag("chat_on");
            if (r.has("board_on")) ms.boardOn = r.flag("board_on");
            return m();
        });
        on("/read_group_setting", r -> {
            User u = me(r);
            Group g = group(r.need("group_id"), u);
            Member ms = g.members.get(u.id);
            return m("cover_photo", g.cover, "board_bg", g.boardBg, "group_name", g.name, "cover_photo_url", d.url(g.cover),
                    "board_bg_url", d.url(g.boardBg), "member_count", g.members.size(), "anyone_add_members", g.anyoneAdd,
                    "members", r.flag("simple_view") ? List.of() : members(g, false), "chat_on", ms.chatOn, "board_on", ms.boardOn);
        });
        on("/read_group_members", r -> {
            User u = me(r);
            Group g = group(r.need("group_id"), u);
            return m("members", members(g, r.flag("except_host")), "anyone_add_members", g.anyoneAdd);
        });
        on("/leave_group", r -> {
            User u = me(r);
            Group g = group(r.need("group_id"), u);
            if (u.id.equals(g.hostId) && g.members.size() > 1) throw ApiError.forbidden("group_id", "hand over the host role first");
            d.leave(g, u);
            return m();
        });
        on("/change_group_host", r -> {
            User u = me(r);
            Group g = group(r.need("group_id"), u);
            host(g, u);
            String id = r.need("user_id");
            if (!g.members.containsKey(id)) throw ApiError.bad("user_id", "not a member of this group");
            g.hostId = id;
            d.push(g, "host", d.users.get(id), null, null);
            return m();
        });
        on("/join_invite_group", r -> {
            User u = me(r);
            String code = r.need("invite_code");
            Group g = null;
            for (Invite inv : d.invites) {
                if (inv.used || !inv.code.equals(code) || inv.groupId == null) continue;
                g = d.groups.get(inv.groupId);
                if (inv.type.equals("CONTACTS")) inv.used = true;
                break;
            }
            if (g == null) {   // the deep link carries the group id
                Group byId = d.groups.get(code);
                if (byId == null) throw ApiError.bad("invite_code", "unknown invitation");
                String phone = Data.phoneDigits(u.phone);
                boolean invited = byId.openLink || byId.members.containsKey(u.id) || d.invites.stream().anyMatch(i -> !i.used
                        && byId.id.equals(i.groupId) && (u.id.equals(i.target) || (!phone.isEmpty() && phone.equals(i.target))));
                if (!invited) throw ApiError.forbidden("invite_code", "no invitation to this group");
                g = byId;
            }
            d.join(g, u, true);
            return m("group_id", g.id);
        });
        on("/read_alert_setting", r -> {
            User u = me(r);
            List<Object> gs = new ArrayList<>();
            for (Group g : myGroups(u)) gs.add(groupView(g, u));
            return m("all_alerts", u.allAlerts, "chat_preview_on", u.chatPreviewOn, "my_profile_alert", u.myProfileAlert,
                    "new_friend_alert", u.newFriendAlert, "time_zone", u.timeZone, "groups", gs);
        });
        on("/read_chat", r -> {
            User u = me(r);
            Group g = group(r.need("chatroom_id"), u);
            int limit = Math.max(1, Math.min(200, r.num("limit", 50)));
            String before = r.opt("before"), since = r.opt("since");
            List<Data.Entry> sel = new ArrayList<>();
            if (since != null && before == null) {
                for (Data.Entry e : g.chat) if (e.ts().compareTo(since) > 0 && sel.size() < limit) sel.add(e);
            } else {
                for (Data.Entry e : g.chat) if (before == null || e.ts().compareTo(before) < 0) sel.add(e);
                sel = new ArrayList<>(sel.subList(Math.max(0, sel.size() - limit), sel.size()));
            }
            if (!sel.isEmpty() && !g.chat.isEmpty() && sel.get(sel.size() - 1) == g.chat.get(g.chat.size() - 1))
                g.members.get(u.id).chatSeen = sel.get(sel.size() - 1).ts();
            List<Object> out = new ArrayList<>();
            for (Data.Entry e : sel) out.add(e.json());
            return m("messages", out);
        });
        on("/read_cover_samples", r -> {
            me(r);
            List<String> out = new ArrayList<>();
            for (int i = 1; i <= COVERS; i++) out.add(d.url(String.format("cover_%02d", i)));
            return m("photo_urls", out);
        });
        on("/read_background_samples", r -> {
            me(r);
            List<String> out = new ArrayList<>();
            for (int i = 1; i <= BACKGROUNDS; i++) out.add(d.url(String.format("background_%02d", i)));
            return m("photo_urls", out);
        });
    }

    // ---- GroupFeedApi: board posts, comments, likes --------------------------------------------

    private void board() {
        on("/read_board", r -> {
            User u = me(r);
            Group g = group(r.need("group_id"), u);
            Member ms = g.members.get(u.id);
            int limit = Math.max(1, r.num("limit", 100));
            String before = r.opt("before");
            Feed notice = before != null ? null : g.feeds.stream().filter(f -> f.notice).findFirst().orElse(null);
            List<Feed> list = new ArrayList<>();
            for (Feed f : g.feeds) if (!f.notice && (before == null || f.updated.compareTo(before) < 0)) list.add(f);
            list.sort(Comparator.comparing((Feed f) -> f.updated).reversed());
            List<Object> feeds = new ArrayList<>();
            for (Feed f : list.subList(0, Math.min(list.size(), limit - (notice == null ? 0 : 1)))) feeds.add(feedView(f, u, 0));
            ms.isNew = false;
            ms.boardSeen = d.ts();
            Map<String, Object> v = m("board_bg", g.boardBg, "board_bg_url", d.url(g.boardBg), "is_host", u.id.equals(g.hostId),
                    "alert_on", ms.boardOn, "feeds", feeds, "anyone_add_member", g.anyoneAdd);
            if (notice != null) v.put("notice", feedView(notice, u, 0));
            return v;
        });
        on("/read_feed", r -> {
            User u = me(r);
            String share = r.opt("share_key");
            Feed f = null;
            if (share != null) {
                for (Group g : d.groups.values()) for (Feed x : g.feeds) if (share.equals(x.shareKey)) f = x;
                if (f == null) throw ApiError.bad("share_key", "post not found");
            } else {
                f = feed(r, u);
            }
            f.readBy.add(u.id);
            int limit = r.num("comment_limit", 0);
            return feedView(f, u, limit <= 0 ? ALL : limit);
        });
        on("/read_previous_comments", r -> {
            User u = me(r);
            Feed f = feed(r, u);
            String before = r.opt("before");
            int limit = r.num("limit", 0);
            List<Comment> older = new ArrayList<>();
            for (Comment c : f.comments) if (before == null || lt(c.id(), before)) older.add(c);
            int from = limit <= 0 ? 0 : Math.max(0, older.size() - limit);
            List<Object> out = new ArrayList<>();
            for (Comment c : older.subList(from, older.size())) out.add(comment(c));
            return m("comments", out, "previous_more", from > 0);
        });
        on("/create_feed", r -> {
            User u = me(r);
            Group g = group(r.need("group_id"), u);
            String type = r.opt("type") == null ? "POST" : r.opt("type");
            if (!FEED_TYPES.contains(type)) throw ApiError.bad("type", "unknown post type");
            List<String> photos = r.all("photos");
            for (String p : photos) if (!d.photos.containsKey(p)) throw ApiError.bad("photos", "unknown photo " + p);
            String text = nz(r.s("text")).trim();
            boolean located = r.has("longitude") || r.has("latitude");
            double lng = located ? r.coord("longitude") : 0, lat = located ? r.coord("latitude") : 0;
            if (!located && !type.equals("POST") && !type.equals("BIRTHDAY")) throw ApiError.bad("longitude", "a location is required");
            if (text.isEmpty() && photos.isEmpty() && !located) throw ApiError.bad("text", "empty post");
            boolean notice = r.flag("is_notice"), toFb = r.flag("facebook_post");
            if (notice) host(g, u);
            if (toFb && u.fbToken == null) throw ApiError.fbToken();
            Feed f = d.addFeed(g, u, type, text, photos, notice);
            if (located) {
                f.lat = Double.toString(lat);
                f.lng = Double.toString(lng);
                f.locName = r.opt("location_name");
                f.locAddr = r.opt("location_address");
                if (f.locName != null) venue(f.locName, f.locAddr, lat, lng);
            }
            if (toFb) shareToFb(u, f);
            return m("feed_id", f.id);
        });
        on("/delete_feed", r -> {
            User u = me(r);
            Feed f = feed(r, u);
            Group g = d.groups.get(f.groupId);
            if (!f.writer.equals(u.id)) host(g, u);
            g.feeds.remove(f);
            return m();
        });
        on("/update_feed_notice", r -> {
            User u = me(r);
            Feed f = feed(r, u);
            Group g = d.groups.get(f.groupId);
            host(g, u);
            if (r.flag("is_notice")) {
                Data.setNotice(g, f);
                d.push(g, "board", u, Map.of("type", "notice", "feed_id", f.id), null);
            } else {
                f.notice = false;
            }
            return m();
        });
        on("/update_feed_like", r -> {
            User u = me(r);
            Feed f = feed(r, u);
            if (r.flag("like")) f.likes.add(u.id);
            else f.likes.remove(u.id);
            return m("liked_count", f.likes.size());
        });
        on("/read_liked_users", r -> {
            User u = me(r);
            Feed f = feed(r, u);
            List<Object> out = new ArrayList<>();
            for (String id : f.likes) out.add(person(id));
            return m("likes", out);
        });
        on("/create_comment", r -> {
            User u = me(r);
            Feed f = feed(r, u);
            Comment c = new Comment(d.newId(), u.id, r.need("text"), d.ts());
            f.comments.add(c);
            f.updated = c.created();
            f.readBy.clear();
            f.readBy.add(u.id);
            d.groups.get(f.groupId).updated = c.created();
            return comment(c);
        });
        on("/delete_comment", r -> {
            User u = me(r);
            String id = r.need("comment_id");
            for (Group g : d.groups.values())
                for (Feed f : g.feeds)
                    for (Comment c : f.comments)
                        if (c.id().equals(id)) {
                            if (!g.members.containsKey(u.id)) throw ApiError.forbidden("comment_id", "not a member of this group");
                            if (!c.writer().equals(u.id) && !f.writer.equals(u.id)) host(g, u);
                            f.comments.remove(c);
                            return m();
                        }
            throw ApiError.bad("comment_id", "comment not found");
        });
        on("/read_board_photos", r -> {
            User u = me(r);
            Group g = group(r.need("group_id"), u);
            int limit = Math.max(1, r.num("limit", 100));
            String before = r.opt("before");
            List<Object> out = new ArrayList<>();
            for (int i = g.feeds.size() - 1; i >= 0 && out.size() < limit; i--) {
                Feed f = g.feeds.get(i);
                if (before != null && !lt(f.id, before)) continue;
                for (String p : f.photos) {
                    if (out.size() >= limit) break;
                    out.add(m("filename", p, "feed_id", f.id, "create_date", f.created, "liked_count", f.likes.size(),
                            "comment_count", f.comments.size()));
                }
            }
            return m("photos", out);
        });
        on("/share_feed_to_fb", r -> {
            User u = me(r);
            Feed f = feed(r, u);
            if (u.fbToken == null) throw ApiError.fbToken();
            shareToFb(u, f);
            return m("share_key", f.shareKey);
        });
    }

    // ---- ProfileApi -----------------------------------------------------------------------------

    private void profile() {
        on("/create_today_status", r -> {
            User u = me(r);
            String text = r.need("text"), sid = r.opt("id");
            if (sid == null) {
                Status s = new Status(d.newId(), u.id, text, "NORMAL", d.ts());
                u.statuses.add(s);
                return talk(s);
            }
            Status s = d.status(sid);
            if (s == null) throw ApiError.bad("id", "status not found");
            User owner = d.users.get(s.owner);
            if (!commentWritable(owner, u)) throw ApiError.forbidden("id", "you may not comment here");
            Comment c = new Comment(d.newId(), u.id, text, d.ts());
            s.comments.add(c);
            if (owner != u) owner.meNew = true;
            return commentInfo(c);
        });
        on("/delete_today_status", r -> {
            User u = me(r);
            Status s = d.status(r.need("status_id"));
            if (s == null) throw ApiError.bad("status_id", "status not found");
            if (!s.owner.equals(u.id)) throw ApiError.forbidden("status_id", "not your status");
            u.statuses.remove(s);
            return m();
        });
        on("/read_profile", r -> {
            User u = me(r);
            User o = target(r);
            LocalDate today = LocalDate.now();
            if (o.birth.length() == 10 && o.birth.substring(5).equals(today.toString().substring(5)) && o.birthdayYear != today.getYear()) {
                o.birthdayYear = today.getYear();
                o.statuses.add(new Status(d.newId(), o.id, "", "BIRTHDAY", d.ts()));
            }
            if (o == u) u.meNew = false;
            int limit = Math.max(1, r.num("limit", 100));
            String before = r.opt("before");
            List<Object> talks = new ArrayList<>();
            for (int i = o.statuses.size() - 1; i >= 0 && talks.size() < limit; i--) {
                Status s = o.statuses.get(i);
                if (before == null || lt(s.id, before)) talks.add(talk(s));
            }
            boolean close = o == u || o.friends.contains(u.id) || u.friends.contains(o.id);
            return m("name", o.name, "photo_file", o.photoFile, "photo_url", d.url(o.photoFile), "phone", close ? nz(o.phone) : "",
                    "user_id", o.id, "comment_writable", commentWritable(o, u), "is_YMK", d.ymk(u).contains(o), "today_statuses", talks);
        });
        on("/read_profile_setting", r -> {
            User u = me(r);
            return fb(u, m("name", u.name, "birth", u.birth, "photo_file", u.photoFile, "photo_url", d.url(u.photoFile),
                    "profile_bg", u.profileBg, "profile_bg_url", d.url(u.profileBg), "email", nz(u.email), "has_password", u.password != null));
        });
        on("/update_profile_setting", r -> {
            User u = me(r);
            String bg = r.opt("background_photo"), name = r.opt("name"), birth = r.s("birth");
            if (bg != null) bg = image(bg, "background_photo");
            if (birth != null && !birth.isBlank()) {   // the app sends "1990-3-7" (no padding)
                try { birth = LocalDate.parse(birth.trim(), DateTimeFormatter.ofPattern("y-M-d")).toString(); }
                catch (RuntimeException e) { throw ApiError.bad("birth", "use YYYY-MM-DD"); }
            }
            if (bg != null) u.profileBg = bg;
            if (name != null) u.name = name;
            if (birth != null) u.birth = birth.trim();
            return m("profile_bg", u.profileBg, "profile_bg_url", d.url(u.profileBg));
        });
        on("/update_account_setting", r -> {
            User u = me(r);
            String phone = r.opt("phone_number"), email = r.opt("email"), pw = r.opt("password"), token = r.opt("access_token");
            boolean newPhone = phone != null && !Data.phoneDigits(phone).equals(Data.phoneDigits(u.phone));
            if (newPhone) {
                User o = d.byPhone(phone);
                if (o != null && o != u) throw ApiError.bad("phone_number", "phone number already in use");
                checkCode(phone, r.opt("verification_code"), 400, true);
            }
            if (email != null && !email.equalsIgnoreCase(u.email)) {
                checkEmail(email);
                if (d.byEmail(email) != null) throw ApiError.forbidden("email", "1010", "e-mail already in use");
            }
            if (token != null && d.byFb(token) != null && d.byFb(token) != u)
                throw ApiError.forbidden("access_token", "facebook account linked to another user");
            if (pw != null && email == null && u.email == null) throw ApiError.bad("password", "set an e-mail first");
            if (newPhone) {
                u.phone = phone;
                u.country = r.opt("country");
            }
            if (email != null) u.email = email;
            if (pw != null) u.password = pw;
            if (token != null) u.fbToken = token;
            return m();
        });
        on("/update_profile_photo", r -> {
            User u = me(r);
            String key = r.need("photo_file"), type = r.need("type");
            Photo p = d.photos.get(key);
            if (p == null || !(u.gallery.contains(key) || u.id.equals(p.owner))) throw ApiError.bad("photo_file", "unknown photo");
            if (type.equals("SELECT")) {
                if (!u.gallery.contains(key)) u.gallery.add(key);
                u.photoFile = key;
            } else if (type.equals("DELETE")) {
                u.gallery.remove(key);
                if (key.equals(u.photoFile)) u.photoFile = "";
            } else {
                throw ApiError.bad("type", "SELECT or DELETE");
            }
            Photo cur = d.photos.get(u.photoFile);
            return m("photo_file", u.photoFile, "photo_url", d.url(u.photoFile), "create_date", cur == null ? "" : cur.created);
        });
        on("/read_profile_photos", r -> {
            me(r);
            User o = target(r);
            int limit = Math.max(1, r.num("limit", 100));
            String before = r.opt("before");
            List<Object> out = new ArrayList<>();
            for (int i = o.gallery.size() - 1; i >= 0 && out.size() < limit; i--) {
                Photo p = d.photos.get(o.gallery.get(i));
                if (p != null && (before == null || p.created.compareTo(before) < 0))
                    out.add(m("photo_file", p.key, "photo_url", d.url(p.key), "create_date", p.created));
            }
            return m("name", o.name, "photo_url", d.url(o.photoFile), "profile_bg", o.profileBg, "profile_bg_url", d.url(o.profileBg),
                    "photos", out);
        });
        on("/read_blocked_friends", r -> {
            User u = me(r);
            List<Object> out = new ArrayList<>();
            for (String id : u.blocked) if (d.users.containsKey(id)) out.add(friend(d.users.get(id), false));
            return m("friends", out, "update_friends", List.of(), "friends_new", false, "YMK_new", false);
        });
    }

    // ---- NotificationApi, VenueApi, photo upload ----------------------------------------------

    /** The known venues within radius metres of lat,lng whose names hold q (any case), nearest first, at most limit. */
    private Map<String, Object> venuesNear(double lat, double lng, String q, int radius, int limit) {
        List<Venue> found = new ArrayList<>();
        for (Venue v : d.venues)
            if (distance(lat, lng, v.lat(), v.lng()) <= radius && (q == null || v.name().toLowerCase().contains(q.toLowerCase()))) found.add(v);
        found.sort(Comparator.comparingDouble(v -> distance(lat, lng, v.lat(), v.lng())));
        List<Object> out = new ArrayList<>();
        for (Venue v : found.subList(0, Math.min(limit, found.size())))
            out.add(m("id", v.id(), "name", v.name(), "location", m("address", v.address(), "cross_street", "",
                    "lat", Double.toString(v.lat()), "lng", Double.toString(v.lng()), "city", "", "state", "", "country", "", "cc", "",
                    "distance", (int) Math.round(distance(lat, lng, v.lat(), v.lng()))), "categories", List.of()));
        return m("response", m("venues", out));
    }

    private void misc() {
        on("/get_unread_status", r -> {
            User u = me(r);
            List<Object> groups = new ArrayList<>();
            for (Group g : myGroups(u)) {
                boolean gn = g.members.get(u.id).isNew, cn = chatNew(g, u), bn = boardNew(g, u);
                if (gn || cn || bn) groups.add(m("group_id", g.id, "board_new", bn, "chat_new", cn, "group_new", gn));
            }
            List<String> ymk = new ArrayList<>();
            for (User o : d.ymk(u)) if (!u.ymkSeen.contains(o.id)) ymk.add(o.id);
            return m("me_new", u.meNew, "friends_new", !u.newFriends.isEmpty(), "group_new", !groups.isEmpty(),
                    "new_count", groups.size(), "unread_friends", new ArrayList<>(u.newFriends), "unread_YMKs", ymk,
                    "YMK_new", !ymk.isEmpty(), "unread_groups", groups);
        });
        on("/update_alert_setting", r -> {
            User u = me(r);
            String all = r.opt("all_alerts"), tz = r.opt("time_zone");
            if (all != null && !Set.of("ON", "OFF", "NIGHT_OFF").contains(all)) throw ApiError.bad("all_alerts", "ON, OFF or NIGHT_OFF");
            if (tz != null && !tz.matches("[+-]?\\d{1,2}")) throw ApiError.bad("time_zone", "signed hours");
            if (all != null) u.allAlerts = all;
            if (tz != null) u.timeZone = tz;
            if (r.has("chat_preview_on")) u.chatPreviewOn = r.flag("chat_preview_on");
            if (r.has("new_friend_alert")) u.newFriendAlert = r.flag("new_friend_alert");
            if (r.has("my_profile_alert")) u.myProfileAlert = r.flag("my_profile_alert");
            return m();
        });
        on("/read_promotion", r -> {
            me(r).promosRead.add(r.need("id"));
            return m();
        });
        on("/add_foursquare_venue", r -> {
            me(r);
            Venue v = venue(r.need("location_name"), null, r.coord("latitude"), r.coord("longitude"));
            return m("id", v.id());
        });
        on("/search_foursquare_venue", r -> {
            me(r);
            return venuesNear(r.coord("latitude"), r.coord("longitude"), r.opt("query"), 30_000, 10);
        });
        // The venue host's search (VenueApi.searchNearbyVenues, a GET with ll=lat,lng and no session), from the same venues.
        on("/v2/venues/search", r -> {
            String[] ll = r.need("ll").split(",");
            return venuesNear(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]), r.opt("query"), r.num("radius", 30_000), r.num("limit", 10));
        });
        on("/upload_photo", r -> {
            String type = r.need("type");
            if (!PHOTO_TYPES.contains(type)) throw ApiError.bad("type", "unknown photo type");
            User u = type.equals("SIGNUP_PHOTO") ? d.bySession(r.opt("device_id")) : me(r);
            Upload f = r.files.get("qqfile");
            if (f == null || f.bytes().length == 0) throw ApiError.bad("qqfile", "no file");
            String gid = r.opt("group_id");
            if (gid != null && u != null) group(gid, u);
            Photo p = new Photo("ph" + d.newId() + d.token(4), u == null ? null : u.id, type, gid, d.ts(), f.bytes());
            p.boardShare = r.flag("board_share");
            d.photos.put(p.key, p);
            if (u != null && type.equals("PROFILE_BACKGROUND")) u.profileBg = p.key;   // ProfileBgSetting sends no update after it
            if (u != null && type.equals("PROFILE_PHOTO")) {
                u.gallery.add(p.key);
                if (r.flag("profile_change")) u.photoFile = p.key;
            }
            return m("photo_file", p.key, "photo_url", d.url(p.key));
        });
    }
}
