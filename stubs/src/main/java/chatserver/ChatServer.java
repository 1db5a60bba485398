/*
 * Stand-in for the messenger's chat server, which cannot be had. It speaks the protocol that
 * unnamed.HttpServerClient uses: POST /httpServletServer with the form fields islem (the operation
 * code t13..t33) and transferData (JSON); the result code goes back in the header t41, the cursors
 * of pending messages, chat actions and user updates in t38, t39 and t40, and the bodies are JSON
 * with the field names of the app's models. Everything is held in memory and is gone when it stops.
 *
 * Chat actions (t25, ChatAction): kullaniciId is the user who acted, islemeKonuOlanKisi the user
 * acted on, tip 1 member added (also sent to each member of a new group), 2 member removed or left,
 * 3 group renamed, 4 group photo changed, 5 admin flag changed. User updates (t30, UserUpdate):
 * kullaniciId is the user told, guncellenecekKullaniciId the user whose profile changed.
 *
 * Run (after mvn compile): java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar
 *     chatserver.ChatServer [port, default 8080]
 * In a test: ChatServer.start(0), then getPort() and stop().
 */
package chatserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatServer implements HttpHandler {

    /** Operations whose reply is a list; a failed one answers null, which the client reads as t2. */
    private static final String LIST_OPS = "t17 t20 t25 t30 t33";

    /** One queued item for one user: a message (t20), a chat action (t25) or a user update (t30). */
    private static final class Note {
        final long seq;
        final long to;
        final JsonObject body;

        Note(long seq, long to, JsonObject body) {
            this.seq = seq;
            this.to = to;
            this.body = body;
        }
    }

    /** The result code and the cursor header of one reply. */
    private static final class Reply {
        String code = "t1";
        String cursorHeader;
        String cursorValue;
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private long lastUserId, lastChatId, lastMessageId, lastSeq;
    private final Map<Long, JsonObject> users = new HashMap<Long, JsonObject>();
    private final Map<String, Long> phones = new HashMap<String, Long>();
    /** user -> users whose phone matching (t17) found them; they are told of the user's updates */
    private final Map<Long, Set<Long>> watchers = new HashMap<Long, Set<Long>>();
    private final Map<Long, JsonObject> chats = new LinkedHashMap<Long, JsonObject>();
    /** chat -> member -> admin flag */
    private final Map<Long, Map<Long, Boolean>> members = new HashMap<Long, Map<Long, Boolean>>();
    private final List<Note> inbox = new ArrayList<Note>();
    private final List<Note> actions = new ArrayList<Note>();
    private final List<Note> updates = new ArrayList<Note>();
    private final List<String> reports = new ArrayList<String>();

    private ChatServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ChatServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ChatServer server = new ChatServer(http);
        http.createContext("/httpServletServer", server);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The crash reports received (t27), oldest first. */
    public synchronized List<String> getReports() {
        return new ArrayList<String>(reports);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Chat server stand-in: http://127.0.0.1:" + server.getPort() + "/httpServletServer");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String islem = "";
        String transferData = "";
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0)
                continue;
            String name = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (name.equals("islem"))
                islem = value;
            else if (name.equals("transferData"))
                transferData = value;
        }
        Reply reply = new Reply();
        JsonElement body;
        int status = 200;
        try {
            synchronized (this) {
                body = operate(islem, JsonParser.parseString(transferData), reply);
            }
            if (body == null) {
                status = 400;
                reply.code = "t2";
                body = new JsonObject();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.code = "t2";
            body = LIST_OPS.contains(islem) ? JsonNull.INSTANCE : new JsonObject();
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.getResponseHeaders().add("t41", reply.code);
        if (reply.cursorHeader != null)
            exchange.getResponseHeaders().add(reply.cursorHeader, reply.cursorValue);
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** Runs one operation; returns the reply body, or null for an unknown operation. */
    private JsonElement operate(String islem, JsonElement in, Reply r) {
        switch (islem) {
            case "t13": return register(in.getAsJsonObject(), r);
            case "t14": return users.containsKey(in.getAsLong()) ? userView(in.getAsLong()) : fail(r, "t9", new JsonObject());
            case "t15": return createChat(in.getAsJsonObject(), r);
            case "t16": return renameChat(in.getAsJsonObject(), r);
            case "t17": return matchPhones(in.getAsJsonArray());
            case "t18": return sendMessage(in.getAsJsonObject(), r);
            case "t19": return fetchChat(in.getAsJsonObject(), r);
            case "t20": return list(inbox, in.getAsJsonObject(), "id", "t38", r);
            case "t21": return removeRequest(in.getAsJsonObject(), r);
            case "t22": return addRequest(in.getAsJsonObject(), r);
            case "t25": return list(actions, in.getAsJsonObject(), "sonNotifikasyonId", "t39", r);
            case "t27": return crashReport(in.getAsString(), r);
            case "t28": return in.getAsJsonObject().has("profilFotograf") ? updateUser(in.getAsJsonObject(), r) : fail(r, "t4", in);
            case "t29": return chatPhoto(in.getAsJsonObject(), r);
            case "t30": return list(updates, in.getAsJsonObject(), "sonNotifikasyonId", "t40", r);
            case "t32": return adminFlag(in.getAsJsonObject(), r);
            case "t33": return userChats(in.getAsJsonObject());
            default: return null;
        }
    }

    // t13: a new number gets a user id (t1); a known one answers its user (t3).
    private JsonElement register(JsonObject u, Reply r) {
        String phone = text(u, "telefonNo");
        if (phone == null || phone.isEmpty())
            return fail(r, "t4", u);
        Long id = phones.get(phone);
        JsonObject user;
        if (id != null) {
            r.code = "t3";
            user = users.get(id);
        } else {
            id = ++lastUserId;
            user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("ad", text(u, "ad") == null ? "" : text(u, "ad"));
            user.addProperty("telefonNo", phone);
            users.put(id, user);
            phones.put(phone, id);
        }
        if (text(u, "androidRegisterId") != null)
            user.addProperty("androidRegisterId", text(u, "androidRegisterId"));
        return user.deepCopy();
    }

    // t28: stores the name, photo and push id sent, and tells who knows the user.
    private JsonElement updateUser(JsonObject u, Reply r) {
        JsonObject user = users.get(number(u, "id"));
        if (user == null)
            return fail(r, "t9", u);
        for (String field : new String[] { "ad", "profilFotograf", "androidRegisterId" })
            if (text(u, field) != null)
                user.addProperty(field, text(u, field));
        long id = user.get("id").getAsLong();
        Set<Long> to = new LinkedHashSet<Long>(watchers.getOrDefault(id, new HashSet<Long>()));
        for (Map<Long, Boolean> m : members.values())
            if (m.containsKey(id))
                to.addAll(m.keySet());
        to.remove(id);
        for (Long each : to) {
            JsonObject update = new JsonObject();
            update.addProperty("kullaniciId", each);
            update.addProperty("guncellenecekKullaniciId", id);
            updates.add(new Note(++lastSeq, each, update));
        }
        return user.deepCopy();
    }

    // t15: a group needs a name and its actor (t4); every member must be a registered user and
    // there must be two at least (t42). The actor of a group is its admin.
    private JsonElement createChat(JsonObject c, Reply r) {
        Long actor = number(c, "islemYapanKullaniciId");
        int type = c.has("sohbetTipi") ? c.get("sohbetTipi").getAsInt() : 0;
        String name = text(c, "ad");
        if ((type == 1 && (name == null || name.trim().isEmpty() || actor == null)) || (actor != null && !users.containsKey(actor)))
            return fail(r, "t4", c);
        Map<Long, Boolean> m = new LinkedHashMap<Long, Boolean>();
        if (actor != null)
            m.put(actor, type == 1);
        if (c.has("kullaniciHttpListesi") && c.get("kullaniciHttpListesi").isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray("kullaniciHttpListesi")) {
                Long id = number(e.getAsJsonObject(), "id");
                if (!users.containsKey(id))
                    return fail(r, "t42", c);
                if (!m.containsKey(id))
                    m.put(id, type == 1 && e.getAsJsonObject().has("adminMi") && e.getAsJsonObject().get("adminMi").getAsBoolean());
            }
        }
        if (m.size() < 2)
            return fail(r, "t42", c);
        long id = ++lastChatId;
        JsonObject chat = new JsonObject();
        chat.addProperty("id", id);
        chat.addProperty("ad", name);
        chat.addProperty("sohbetTipi", type);
        if (text(c, "sohbetFotograf") != null)
            chat.addProperty("sohbetFotograf", text(c, "sohbetFotograf"));
        chats.put(id, chat);
        members.put(id, m);
        if (type == 1)
            for (Long each : m.keySet())
                if (!each.equals(actor))
                    action(id, actor, each, 1);
        return chatView(id);
    }

    // t16: any member may rename (t7 when the actor is not one); an empty name is t4.
    private JsonElement renameChat(JsonObject c, Reply r) {
        Long id = number(c, "id");
        if (!chats.containsKey(id))
            return fail(r, "t4", c);
        Long actor = number(c, "islemYapanKullaniciId");
        if (!members.get(id).containsKey(actor))
            return fail(r, "t7", chatView(id));
        String name = text(c, "ad");
        if (name == null || name.trim().isEmpty())
            return fail(r, "t4", chatView(id));
        chats.get(id).addProperty("ad", name);
        action(id, actor, null, 3);
        return chatView(id);
    }

    // t17: [userId, phones...] -> the registered users among the phones, the asker left out.
    private JsonElement matchPhones(JsonArray in) {
        Long asker = Long.valueOf(in.get(0).getAsString());
        JsonArray out = new JsonArray();
        Set<Long> found = new HashSet<Long>();
        for (int i = 1; i < in.size(); i++) {
            Long id = phones.get(in.get(i).getAsString());
            if (id != null && !id.equals(asker) && found.add(id)) {
                out.add(userView(id));
                watchers.computeIfAbsent(id, k -> new HashSet<Long>()).add(asker);
            }
        }
        return out;
    }

    // t18: queues the message for the chat's other members; a sender who is no member gets t8.
    private JsonElement sendMessage(JsonObject m, Reply r) {
        Long chat = number(m, "sohbetId");
        Long sender = number(m, "mesajiGonderenId");
        if (!chats.containsKey(chat))
            return fail(r, "t4", m);
        if (!members.get(chat).containsKey(sender))
            return fail(r, "t8", m);
        JsonObject stored = m.deepCopy();
        stored.remove("result");
        stored.addProperty("serverId", ++lastMessageId);
        if (number(stored, "tarih") == null)
            stored.addProperty("tarih", System.currentTimeMillis());
        JsonObject delivered = stored.deepCopy();
        delivered.remove("id");
        delivered.remove("imagePath");
        delivered.addProperty("gonderenBilgisi", users.get(sender).get("telefonNo").getAsString());
        for (Long each : members.get(chat).keySet())
            if (!each.equals(sender))
                inbox.add(new Note(++lastSeq, each, delivered));
        return stored;
    }

    // t19: {kullaniciId, sohbetId} -> the chat with its members (t4 no chat, t8 not a member).
    private JsonElement fetchChat(JsonObject q, Reply r) {
        Long chat = number(q, "sohbetId");
        if (!chats.containsKey(chat))
            return fail(r, "t4", new JsonObject());
        if (!members.get(chat).containsKey(number(q, "kullaniciId")))
            return fail(r, "t8", new JsonObject());
        return chatView(chat);
    }

    // t20, t25, t30: the user's items after the cursor; the header carries the new cursor.
    private JsonElement list(List<Note> notes, JsonObject cursor, String cursorField, String header, Reply r) {
        Long user = number(cursor, "kullaniciId");
        long last = number(cursor, cursorField) == null ? -1L : number(cursor, cursorField);
        long next = last;
        JsonArray out = new JsonArray();
        for (Note n : notes) {
            if (user != null && n.to == user && n.seq > last) {
                out.add(n.body);
                next = n.seq;
            }
        }
        r.cursorHeader = header;
        r.cursorValue = String.valueOf(next);
        return out;
    }

    // t21: removal by an admin or leaving oneself. t8 actor not in the group, t7 user not in it,
    // t6 actor not admin.
    private JsonElement removeRequest(JsonObject q, Reply r) {
        Long chat = number(q, "sohbetId");
        Long subject = number(q, "islemeKonuOlanId");
        Long actor = number(q, "islemYapanId");
        Map<Long, Boolean> m = members.get(chat);
        if (m == null || !m.containsKey(actor))
            return fail(r, "t8", q);
        if (!m.containsKey(subject))
            return fail(r, "t7", q);
        if (!subject.equals(actor) && !m.get(actor))
            return fail(r, "t6", q);
        removeMember(chat, actor, subject);
        return q;
    }

    // A chat left without members is dropped; a group left without an admin makes its first
    // member admin.
    private void removeMember(long chat, Long actor, Long subject) {
        Map<Long, Boolean> m = members.get(chat);
        m.remove(subject);
        if (m.isEmpty()) {
            chats.remove(chat);
            members.remove(chat);
            return;
        }
        action(chat, actor, subject, 2);
        if (chats.get(chat).get("sohbetTipi").getAsInt() == 1 && !m.containsValue(Boolean.TRUE)) {
            Long next = m.keySet().iterator().next();
            m.put(next, Boolean.TRUE);
            action(chat, actor, next, 5);
        }
    }

    // t22: any member adds a user to a group. t4 no such group or actor not in it, t9 no such
    // user, t10 already a member.
    private JsonElement addRequest(JsonObject q, Reply r) {
        Long chat = number(q, "sohbetId");
        Long subject = number(q, "islemeKonuOlanId");
        Long actor = number(q, "islemYapanId");
        Map<Long, Boolean> m = members.get(chat);
        if (m == null || chats.get(chat).get("sohbetTipi").getAsInt() != 1 || !m.containsKey(actor) || subject == null)
            return fail(r, "t4", q);
        if (!users.containsKey(subject))
            return fail(r, "t9", q);
        if (m.containsKey(subject))
            return fail(r, "t10", q);
        m.put(subject, Boolean.FALSE);
        action(chat, actor, subject, 1);
        return q;
    }

    // t27: keeps the crash report.
    private JsonElement crashReport(String report, Reply r) {
        if (report.isEmpty())
            return fail(r, "t4", new JsonObject());
        reports.add(report);
        System.err.println("Crash report received:\n" + report);
        return new JsonObject();
    }

    // t29: a member sets the group photo (t8 not a member, t4 no photo).
    private JsonElement chatPhoto(JsonObject c, Reply r) {
        Long chat = number(c, "id");
        Long actor = number(c, "islemYapanKullaniciId");
        if (!members.containsKey(chat) || !members.get(chat).containsKey(actor))
            return fail(r, "t8", c);
        String photo = text(c, "sohbetFotograf");
        if (photo == null || photo.isEmpty())
            return fail(r, "t4", c);
        chats.get(chat).addProperty("sohbetFotograf", photo);
        action(chat, actor, null, 4);
        return chatView(chat);
    }

    // t32: an admin sets a member's admin flag. t8 actor not in the group, t7 user not in it,
    // t6 actor not admin.
    private JsonElement adminFlag(JsonObject q, Reply r) {
        Long chat = number(q, "sohbetId");
        Long subject = number(q, "kullaniciId");
        Long actor = number(q, "gonderenKullaniciId");
        Map<Long, Boolean> m = members.get(chat);
        if (m == null || !m.containsKey(actor))
            return fail(r, "t8", q);
        if (!m.containsKey(subject))
            return fail(r, "t7", q);
        if (!m.get(actor))
            return fail(r, "t6", q);
        m.put(subject, q.has("adminMi") && q.get("adminMi").getAsBoolean());
        action(chat, actor, subject, 5);
        return q;
    }

    // t33: the user's chats with members and photo.
    private JsonElement userChats(JsonObject q) {
        Long user = number(q, "kullaniciId");
        JsonArray out = new JsonArray();
        for (Long id : chats.keySet())
            if (members.get(id).containsKey(user))
                out.add(chatView(id));
        return out;
    }

    /** Records a chat action for the chat's members and the user acted on, the actor left out. */
    private void action(long chat, Long actor, Long subject, int tip) {
        Set<Long> to = new LinkedHashSet<Long>(members.get(chat).keySet());
        if (subject != null)
            to.add(subject);
        to.remove(actor);
        for (Long each : to) {
            JsonObject a = new JsonObject();
            a.addProperty("kullaniciId", actor);
            a.addProperty("sohbetId", chat);
            a.addProperty("islemeKonuOlanKisi", subject);
            a.addProperty("tip", tip);
            actions.add(new Note(++lastSeq, each, a));
        }
    }

    private JsonObject chatView(long id) {
        JsonObject chat = chats.get(id).deepCopy();
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Boolean> e : members.get(id).entrySet()) {
            JsonObject u = userView(e.getKey());
            u.remove("profilFotograf");
            u.addProperty("adminMi", e.getValue());
            list.add(u);
        }
        chat.add("kullaniciHttpListesi", list);
        return chat;
    }

    private JsonObject userView(long id) {
        JsonObject u = users.get(id).deepCopy();
        u.remove("androidRegisterId");
        return u;
    }

    private static JsonElement fail(Reply r, String code, JsonElement body) {
        r.code = code;
        return body;
    }

    private static Long number(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : null;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
