/*
 * Stand-in for the app's backend (REST, photos, chat) for local runs and tests.
 * The in-memory state shared by the REST side and the chat side. Every access happens while
 * holding the monitor of the one Data instance.
 */
package com.dorviro.stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Data {

    static final class User {
        final String id;
        String name, email, password, country, phone, fbToken, photoFile = "", profileBg = "", birth = "";
        String deviceToken, timeZone = "+0", allAlerts = "ON";
        boolean chatPreviewOn = true, myProfileAlert = true, newFriendAlert = true, meNew;
        Double lat, lng;
        String friendsReadAt = "0";
        final Set<String> friends = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        final Set<String> newFriends = new LinkedHashSet<>(), ymkSeen = new HashSet<>(), promosRead = new HashSet<>();
        final Map<String, String> contacts = new LinkedHashMap<>();   // the phone's address book as synced: number -> name
        final List<String> gallery = new ArrayList<>();      // profile photo keys, oldest first
        final List<Status> statuses = new ArrayList<>();     // oldest first
        int invitesSent, birthdayYear;
        User(String id) { this.id = id; }
    }

    static final class Photo {
        final String key, owner, type, groupId, created;
        final byte[] bytes;
        final long millis = System.currentTimeMillis();
        boolean boardShare;
        Photo(String key, String owner, String type, String groupId, String created, byte[] bytes) {
            this.key = key; this.owner = owner; this.type = type; this.groupId = groupId; this.created = created; this.bytes = bytes;
        }
    }

    static final class Member {
        boolean chatOn = true, boardOn = true, isNew;
        String chatSeen = "0", boardSeen = "0";
    }

    static final class Group {
        final String id, created;
        String name, cover = "", boardBg = "", hostId, updated;
        boolean anyoneAdd = true, openLink;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<Feed> feeds = new ArrayList<>();          // oldest first
        final List<Entry> chat = new ArrayList<>();          // oldest first
        Group(String id, String created) { this.id = id; this.created = created; this.updated = created; }
    }

    static final class Feed {
        final String id, groupId, writer, type, created;
        String text, updated, lat, lng, locName, locAddr, shareKey;
        boolean notice;
        final List<String> photos = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>(), readBy = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();    // oldest first
        Feed(String id, String groupId, String writer, String type, String created) {
            this.id = id; this.groupId = groupId; this.writer = writer; this.type = type; this.created = created; this.updated = created;
        }
    }

    record Comment(String id, String writer, String text, String created) { }

    static final class Status {
        final String id, owner, text, type, created;
        final List<Comment> comments = new ArrayList<>();
        Status(String id, String owner, String text, String type, String created) {
            this.id = id; this.owner = owner; this.text = text; this.type = type; this.created = created;
        }
    }

    /** A chat room entry: what /read_chat and the chat auth reply list, and what is pushed. */
    record Entry(String ts, String command, String from, Map<String, Object> args) {
        Map<String, Object> json() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("timestamp", ts);
            m.put("command", command);
            m.put("args", args);
            return m;
        }
    }

    static final class Invite {
        final String code, groupId, from, type, target;
        boolean used;
        Invite(String code, String groupId, String from, String type, String target) {
            this.code = code; this.groupId = groupId; this.from = from; this.type = type; this.target = target;
        }
    }

    record Code(String code, long expires) { }

    record Venue(String id, String name, String address, double lat, double lng) { }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();       // device_id -> user id
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Photo> photos = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();            // phone key -> last code
    final Map<String, String> smsCodes = new HashMap<>();       // phone digits -> last code
    final Map<String, String> smsTexts = new HashMap<>();       // phone digits -> last SMS text
    final Map<String, String> mails = new HashMap<>();          // e-mail -> last mail text
    final Map<String, String> fbPosts = new HashMap<>();        // user id -> link of the last post shared to Facebook
    final List<Invite> invites = new ArrayList<>();
    final List<Venue> venues = new ArrayList<>();
    final SecureRandom rnd = new SecureRandom();
    Chat chat;
    String base = "";
    private long seq = 100, lastMicros;

    /** Ids are decimal strings from one counter, so a larger id is always newer. */
    String newId() { return Long.toString(++seq); }

    /** Epoch seconds, fixed width ("1700000000.123456"), strictly increasing. */
    String ts() {
        long us = System.currentTimeMillis() * 1000;
        if (us <= lastMicros) us = lastMicros + 1;
        lastMicros = us;
        return String.format(Locale.ROOT, "%d.%06d", us / 1_000_000, us % 1_000_000);
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(rnd.nextInt(10));
        return sb.toString();
    }

    /** Public URL of a stored photo or preset key ("" for none). Person photos get size suffixes appended by the app. */
    String url(String key) { return key == null || key.isEmpty() ? "" : base + "/photo/" + key; }

    static String phoneDigits(String phone) { return phone == null ? "" : phone.replaceAll("\\D", ""); }

    User bySession(String deviceId) {
        String uid = deviceId == null ? null : sessions.get(deviceId);
        return uid == null ? null : users.get(uid);
    }

    String newSession(User u) {
        String dev = token(16);
        sessions.put(dev, u.id);
        return dev;
    }

    User byEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    User byFb(String token) {
        if (token == null) return null;
        for (User u : users.values()) if (token.equals(u.fbToken)) return u;
        return null;
    }

    User byPhone(String phone) {
        String d = phoneDigits(phone);
        if (d.isEmpty()) return null;
        for (User u : users.values()) if (d.equals(phoneDigits(u.phone))) return u;
        return null;
    }

    Status status(String id) {
        if (id == null) return null;
        for (User u : users.values()) for (Status s : u.statuses) if (id.equals(s.id)) return s;
        return null;
    }

    /** Users who share a group with u. */
    Set<String> coMembers(User u) {
        Set<String> out = new LinkedHashSet<>();
        for (Group g : groups.values()) if (g.members.containsKey(u.id)) out.addAll(g.members.keySet());
        out.remove(u.id);
        return out;
    }

    /** "People you may know": co-members and people who added u, minus friends, blocks and self. */
    List<User> ymk(User u) {
        Set<String> ids = coMembers(u);
        for (User o : users.values()) if (o.friends.contains(u.id)) ids.add(o.id);
        List<User> out = new ArrayList<>();
        for (String id : ids) {
            User o = users.get(id);
            if (o != null && !id.equals(u.id) && !u.friends.contains(id) && !u.blocked.contains(id) && !o.blocked.contains(u.id)) out.add(o);
        }
        return out;
    }

    boolean hostsOthers(User u) {
        for (Group g : groups.values()) if (u.id.equals(g.hostId) && g.members.size() > 1) return true;
        return false;
    }

    /** Stores a room entry and pushes it to every chat connection in the room except {@code except}. */
    Entry push(Group g, String command, User from, Map<String, Object> extra, Object except) {
        Map<String, Object> args = new LinkedHashMap<>();
        args.put("from", from.id);
        args.put("name", from.name);
        args.put("photo_url", url(from.photoFile));
        if (extra != null) args.putAll(extra);
        Entry e = new Entry(ts(), command, from.id, args);
        g.chat.add(e);
        g.updated = e.ts;
        if (chat != null) chat.broadcast(g, e, except);
        return e;
    }

    /** Stores a board post and tells the room. */
    Feed addFeed(Group g, User u, String type, String text, List<String> photos, boolean notice) {
        Feed f = new Feed(newId(), g.id, u.id, type, ts());
        f.text = text == null ? "" : text;
        f.photos.addAll(photos);
        f.readBy.add(u.id);
        if (notice) setNotice(g, f);
        g.feeds.add(f);
        g.updated = f.created;
        push(g, "board", u, Map.of("type", boardType(f), "feed_id", f.id), null);
        return f;
    }

    static void setNotice(Group g, Feed f) {
        for (Feed o : g.feeds) o.notice = false;
        f.notice = true;
    }

    /** The chat "board" notice type for a post. */
    static String boardType(Feed f) {
        if (f.notice) return "notice";
        switch (f.type) {
            case "BIRTHDAY": return "birthday";
            case "I_AM_HERE": return "iamhere";
            case "CHECK_THIS_PLACE_OUT": return "place";
            default: return f.photos.isEmpty() ? "post" : "photo";
        }
    }

    /** Adds u to g (no-op if already a member) and tells the room. */
    void join(Group g, User u, boolean isNew) {
        if (g.members.containsKey(u.id)) return;
        Member m = new Member();
        m.isNew = isNew;
        if (!g.chat.isEmpty()) m.chatSeen = g.chat.get(g.chat.size() - 1).ts;
        g.members.put(u.id, m);
        push(g, "join", u, null, null);
    }

    /** Removes u from g; an empty group is dropped. */
    void leave(Group g, User u) {
        if (g.members.remove(u.id) == null) return;
        if (g.members.isEmpty()) {
            groups.remove(g.id);
            if (chat != null) chat.closeRoom(g.id);
        } else {
            push(g, "leave", u, null, null);
        }
    }
}
