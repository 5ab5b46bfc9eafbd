/*
 * Stand-in for the app's backend (REST, photos, chat) for local runs and tests.
 * The chat TCP protocol of the app's ep/chat package: every frame is a 10-byte big-endian header
 * (version, type 0 = pushed message / 1 = reply, int32 sequence, zlib flag, uint16 body length,
 * spare byte) and a UTF-8 JSON body, zlib-deflated when flagged. The client speaks first with
 * "auth"; "chat", "shout" and "photo" are acked by sequence and pushed to the room's other
 * connections. One thread per connection.
 */
package com.dorviro.stub.server;

import com.dorviro.stub.server.Data.Entry;
import com.dorviro.stub.server.Data.Group;
import com.dorviro.stub.server.Data.Member;
import com.dorviro.stub.server.Data.Photo;
import com.dorviro.stub.server.Data.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

final class Chat {
    private static final int MAX_BODY = 65535;
    private final Data d;
    private final ServerSocket server;
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private volatile boolean closed;
    private volatile boolean loseNext;

    Chat(Data d, int port) throws IOException {
        this.d = d;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
    }

    int port() { return server.getLocalPort(); }

    void start() {
        Thread t = new Thread(() -> {
            while (!closed) {
                try {
                    Conn c = new Conn(server.accept());
                    conns.add(c);
                    Thread ct = new Thread(c, "stub-chat-conn");
                    ct.setDaemon(true);
                    ct.start();
                } catch (IOException e) {
                    if (closed) return;
                }
            }
        }, "stub-chat-accept");
        t.setDaemon(true);
        t.start();
    }

    void close() {
        closed = true;
        try { server.close(); } catch (IOException ignored) { }
        for (Conn c : conns) c.close();
    }

    /** The next command that arrives is lost with its connection, as when the network fails mid-send. */
    void loseNextCommand() { loseNext = true; }

    /** Closes a user's connections, as when the network drops. */
    void drop(String userId) {
        for (Conn c : conns) if (userId.equals(c.userId)) c.close();
    }

    /** Drops the connections of a room whose group is gone. */
    void closeRoom(String groupId) {
        for (Conn c : conns) if (groupId.equals(c.groupId)) c.close();
    }

    /** Pushes a room entry (type 0) to every authenticated member connection of the room but {@code except}. */
    void broadcast(Group g, Entry e, Object except) {
        for (Conn c : conns) {
            if (c == except || c.userId == null || !g.id.equals(c.groupId)) continue;
            Member m = g.members.get(c.userId);
            if (m != null && send(c, false, 0, e.json()) && e.ts().compareTo(m.chatSeen) > 0) m.chatSeen = e.ts();
        }
    }

    private final class Conn implements Runnable {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        volatile String userId, groupId;

        Conn(Socket s) throws IOException {
            socket = s;
            s.setTcpNoDelay(true);
            in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
        }

        @Override
        public void run() {
            try {
                byte[] h = new byte[10];
                while (!closed) {
                    in.readFully(h);
                    int seq = ByteBuffer.wrap(h, 2, 4).getInt();
                    byte[] body = new byte[((h[7] & 0xff) << 8) | (h[8] & 0xff)];
                    in.readFully(body);
                    if (loseNext) {
                        loseNext = false;
                        return;
                    }
                    handle(this, seq, h[6] == 1 ? inflate(body) : new String(body, StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                // end of stream or a broken frame: drop the connection
            } finally {
                close();
            }
        }

        void close() {
            conns.remove(this);
            try { socket.close(); } catch (IOException ignored) { }
        }
    }

    private void handle(Conn c, int seq, String json) {
        JsonObject o;
        try {
            o = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            ack(c, seq, 400, null);
            return;
        }
        String cmd = str(o, "command");
        JsonObject a = o.has("args") && o.get("args").isJsonObject() ? o.getAsJsonObject("args") : new JsonObject();
        if (cmd == null) {
            ack(c, seq, 400, null);
            return;
        }
        if (cmd.equalsIgnoreCase("finish")) {
            c.close();
            return;
        }
        synchronized (d) {
            if (cmd.equalsIgnoreCase("auth")) {
                auth(c, a);
                return;
            }
            User u = c.userId == null ? null : d.users.get(c.userId);
            Group g = c.groupId == null ? null : d.groups.get(c.groupId);
            if (u == null || g == null || !g.members.containsKey(u.id)) {
                ack(c, seq, 401, null);
                return;
            }
            switch (cmd.toLowerCase()) {
                case "chat", "shout" -> {
                    String msg = str(a, "message");
                    if (msg == null || msg.isBlank()) {
                        ack(c, seq, 400, null);
                        return;
                    }
                    ack(c, seq, 200, d.push(g, cmd.toLowerCase(), u, Map.of("message", msg), c).ts());
                }
                case "photo" -> {
                    String file = str(a, "filename");
                    Photo p = file == null ? null : d.photos.get(file);
                    if (p == null) {
                        ack(c, seq, 404, null);
                        return;
                    }
                    ack(c, seq, 200, d.push(g, "photo", u, Map.of("filename", file, "message", ""), c).ts());
                    boolean toBoard = a.has("send_to_board") && a.get("send_to_board").isJsonPrimitive() && a.get("send_to_board").getAsBoolean();
                    if (toBoard || p.boardShare) d.addFeed(g, u, "POST", "", List.of(file), false);
                }
                default -> ack(c, seq, 404, null);
            }
        }
    }

    /** The auth reply: type 1, sequence 0, with the members and the messages newer than "since". */
    private void auth(Conn c, JsonObject a) {
        User u = d.bySession(str(a, "device_id"));
        String room = str(a, "chatroom_id"), since = str(a, "since");
        if (since == null || since.isBlank()) since = "0";
        int limit = 100;
        try { limit = Math.max(1, Math.min(200, a.get("limit").getAsInt())); } catch (RuntimeException ignored) { }
        Group g = room == null ? null : d.groups.get(room);
        int status = u == null ? 401 : g == null ? 404 : !g.members.containsKey(u.id) ? 401 : 200;
        if (status != 200) {
            send(c, true, 0, Api.m("status", status, "timestamp", d.ts(), "messages", List.of()));
            return;
        }
        c.userId = u.id;
        c.groupId = g.id;
        List<Object> messages = new ArrayList<>();
        for (Entry e : g.chat) if (e.ts().compareTo(since) > 0) messages.add(e.json());
        messages = new ArrayList<>(messages.subList(Math.max(0, messages.size() - limit), messages.size()));
        Member ms = g.members.get(u.id);
        if (!g.chat.isEmpty()) ms.chatSeen = g.chat.get(g.chat.size() - 1).ts();
        List<Object> members = new ArrayList<>();
        for (String id : g.members.keySet()) members.add(member(d.users.get(id)));
        Map<String, Object> body = Api.m("status", 200, "timestamp", d.ts(), "user", member(u), "members", members,
                "alert", ms.chatOn, "messages", messages);
        while (!send(c, true, 0, body) && !messages.isEmpty() && !c.socket.isClosed()) messages.remove(0);   // keep under 64 KiB
    }

    private Map<String, Object> member(User u) {
        return Api.m("user_id", u.id, "name", u.name, "photo_url", d.url(u.photoFile));
    }

    private void ack(Conn c, int seq, int status, String ts) {
        send(c, true, seq, Api.m("status", status, "timestamp", ts == null ? d.ts() : ts));
    }

    /** Writes one frame; false if the body is too large or the connection broke. */
    private boolean send(Conn c, boolean reply, int seq, Map<String, Object> body) {
        byte[] raw = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        boolean zip = raw.length > 256;
        if (zip) raw = deflate(raw);
        if (raw.length > MAX_BODY) return false;
        ByteBuffer frame = ByteBuffer.allocate(10 + raw.length);
        frame.put((byte) 1).put((byte) (reply ? 1 : 0)).putInt(seq).put((byte) (zip ? 1 : 0))
                .putShort((short) raw.length).put((byte) 0).put(raw);
        try {
            synchronized (c) {
                c.out.write(frame.array());
                c.out.flush();
            }
            return true;
        } catch (IOException e) {
            c.close();
            return false;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static byte[] deflate(byte[] in) {
        Deflater z = new Deflater();
        z.setInput(in);
        z.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!z.finished()) out.write(buf, 0, z.deflate(buf));
        z.end();
        return out.toByteArray();
    }

    static String inflate(byte[] in) throws Exception {
        Inflater z = new Inflater();
        z.setInput(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!z.finished()) {
            int n = z.inflate(buf);
            if (n == 0 && (z.needsInput() || z.needsDictionary())) break;
            out.write(buf, 0, n);
        }
        z.end();
        return out.toString(StandardCharsets.UTF_8);
    }
}
