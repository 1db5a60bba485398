/*
 * Implements ChatDao as a client that turns each call into one HTTP POST to SERVER_URL. The
 * argument is serialized to JSON with Gson and sent by addTransferParams as a UTF-8 form with an
 * operation code; readResponseBody reads the reply, which Gson parses back into the matching model
 * type. Status travels in a result field. A non-empty t41 reply header overrides it or becomes the
 * returned string, a non-200 status gives BAGLANTI_HATASI, and a caught Throwable gives t2 in the
 * single-object and string methods. The three polling methods keep per-feed cursors through
 * PrefUtil and advance them from the t38, t39 and t40 reply headers. Each call builds its own
 * DefaultHttpClient, so the only shared state is SERVER_URL and those stored cursors.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class HttpServerClient implements ChatDao {
    /**
     * Read once, when the class loads, from a system property, falling back to the built-in
     * default. Because it is static and not final, code in the same package can reassign it, and
     * every method reads it when it builds its request.
     */
    static String SERVER_URL = System.getProperty("tacitoo.server.url", "http://203.0.113.10/httpServletServer");

    @Override
    public User saveContact(User contactPerson) {
        // Starts as the caller's own object, so the non-200 branch stamps BAGLANTI_HATASI on the
        // instance the caller already holds.
        User kisi = contactPerson;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();

            String kullaniciStr = gson.toJson(contactPerson);

            addTransferParams("t13", kullaniciStr, istek);

            HttpResponse cevap = istemci.execute(istek);

            // Only an exact 200 counts as success. Any other code, including other 2xx codes such
            // as 201, takes the BAGLANTI_HATASI branch.
            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {

                // t41 is read before the body. A non-empty value replaces whatever result the
                // server's JSON carried, while a null or empty value leaves the parsed result
                // untouched.
                String hata = cevap.getFirstHeader("t41").getValue();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                // The returned User is a new instance built from the reply, not the argument. A
                // body of {"id":7} yields a User with id 7 and every other field at its default.
                kisi = gson.fromJson(responseBodyBuffer.toString(), User.class);
                if(hata!=null)
                    if(!hata.equals(""))
                        kisi.setResult(hata);
            } else {
                kisi.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Resetting to the argument matters because the failure may come after kisi was
            // replaced by a parsed object. The caller then gets its own object back, marked t2.
            kisi = contactPerson;
            kisi.setResult("t2");
        }
        return kisi;
    }

    @Override
    public User updateContact(User user) {
        User kisi = user;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            String kullaniciStr = gson.toJson(user);
            // Same flow as saveContact; only the operation code, t23, differs.
            addTransferParams("t23", kullaniciStr, istek);
            HttpResponse cevap = istemci.execute(istek);

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                String hata = cevap.getFirstHeader("t41").getValue();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                kisi = gson.fromJson(responseBodyBuffer.toString(), User.class);
                if(hata!=null)
                    if(!hata.equals(""))
                        kisi.setResult(hata);
            } else {
                kisi.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            kisi = user;
            kisi.setResult("t2");
        }
        return kisi;
    }

    @Override
    public User findContactById(Long userId) {
        // There is no caller object to reuse here, so a fresh User carries any error status.
        User kisi = new User();
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            // Serializing a Long gives a bare JSON number: 42L becomes 42, and null becomes null.
            String kullaniciStr = gson.toJson(userId);
            addTransferParams("t14", kullaniciStr, istek);
            HttpResponse cevap = istemci.execute(istek);

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {

                String hata = cevap.getFirstHeader("t41").getValue();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                kisi = gson.fromJson(responseBodyBuffer.toString(), User.class);
                if(hata!=null)
                    if(!hata.equals(""))
                        kisi.setResult(hata);
            } else {
                kisi.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            kisi = new User();
            kisi.setResult("t2");
        }
        return kisi;
    }

    @Override
    public Chat saveChat(Chat chat) {
        // As in saveContact, error statuses land on the caller's Chat unless a parsed reply has
        // already replaced it.
        Chat yeniChat = chat;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();

            String sohbetStr = gson.toJson(chat);

            addTransferParams("t15", sohbetStr, istek);

            HttpResponse cevap = istemci.execute(istek);

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {

                String hata = cevap.getFirstHeader("t41").getValue();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                yeniChat = gson.fromJson(responseBodyBuffer.toString(), Chat.class);
                if(hata!=null)
                    if(!hata.equals(""))
                        yeniChat.setResult(hata);
            } else {
                yeniChat.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            yeniChat = chat;
            yeniChat.setResult("t2");
        }
        return yeniChat;
    }

    @Override
    public Chat updateChat(Chat chat) {
        Chat yeniChat = chat;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();

            String sohbetStr = gson.toJson(chat);

            // Identical to saveChat apart from the t16 operation code.
            addTransferParams("t16", sohbetStr, istek);

            HttpResponse cevap = istemci.execute(istek);

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {

                String hata = cevap.getFirstHeader("t41").getValue();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                yeniChat = gson.fromJson(responseBodyBuffer.toString(), Chat.class);
                if(hata!=null)
                    if(!hata.equals(""))
                        yeniChat.setResult(hata);
            } else {
                yeniChat.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            yeniChat = chat;
            yeniChat.setResult("t2");
        }
        return yeniChat;
    }

    @Override
    public List<User> fetchContactsByPhones(List<String> phones, Long userId) {
        // The list starts with one placeholder User marked t2. The caller receives it if the
        // request throws before the reply is parsed.
        List<User> kullanicilar = new ArrayList<User>();
        User u = new User();
        u.setResult("t2");
        kullanicilar.add(0, u);
        // the user's id travels as the first entry of the phone list
        phones.add(0, String.valueOf(userId));
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();

            // For example, phones ["555"] with userId 9 is sent as ["9","555"].
            String tablo = gson.toJson(phones);

            addTransferParams("t17", tablo, istek);

            HttpResponse cevap = istemci.execute(istek);

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                // The Type from the token is passed to Gson so it knows the element type of the
                // list it builds.
                Type contactListType = new UserListTypeToken(this).getType();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                kullanicilar = gson.fromJson(responseBodyBuffer.toString(), contactListType);
                // Success is flagged on the first element only. An empty JSON array returns an
                // empty list with no status entry at all.
                if (kullanicilar.size() > 0) {
                    User kisi = kullanicilar.get(0);
                    kisi.setResult("t1");
                }
            } else {
                u.setResult("BAGLANTI_HATASI");
                // kullanicilar still refers to the initial list here, so the placeholder is
                // overwritten in place.
                kullanicilar.set(0, u);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return kullanicilar;
    }

    @Override
    public Message sendMessage(Message message) {
        // A new Message, not the argument, carries the failure status, so on error the caller's
        // message is left without a result.
        Message mesaj = new Message();
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();

            String msjStr = gson.toJson(message);

            addTransferParams("t18", msjStr, istek);

            HttpResponse cevap = istemci.execute(istek);

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {

                String hata = cevap.getFirstHeader("t41").getValue();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                mesaj = gson.fromJson(responseBodyBuffer.toString(), Message.class);
                if(hata!=null)
                    if(!hata.equals(""))
                        mesaj.setResult(hata);
            } else {
                mesaj.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            mesaj = new Message();
            mesaj.setResult("t2");
        }
        return mesaj;
    }

    @Override
    public Chat fetchChat(Long userId, Chat chat) {
        Chat cprChat = chat;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            // The request carries only the user id and the chat's id, not the whole Chat. chat
            // must be non-null, because getId is called here and the catch block also calls
            // setResult on it.
            ChatUserResult chatUser = new ChatUserResult();
            chatUser.setKullaniciId(userId);
            chatUser.setSohbetId(chat.getId());
            String gsonStr = gson.toJson(chatUser);
            addTransferParams("t19", gsonStr, istek);

            HttpResponse cevap = istemci.execute(istek);

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                String hata = cevap.getFirstHeader("t41").getValue();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                cprChat = gson.fromJson(responseBodyBuffer.toString(), Chat.class);
                if(hata!=null)
                    if(!hata.equals(""))
                        cprChat.setResult(hata);
            } else {
                // chat and cprChat are still the same object at this point, so the status lands on
                // the returned value.
                chat.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            cprChat = chat;
            cprChat.setResult("t2");
        }
        return cprChat;
    }

    @Override
    public List<Message> listPendingMessages(Context context) {
        List<Message> mesajlar = new ArrayList<Message>();
        // setErrorResult leaves a single t2 Message in the list, so each early return below hands
        // back that marker.
        setErrorResult(mesajlar, "t2");
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            // A stored marker is reused as is. Without one, a cursor is built from scratch,
            // starting at id -1 for the session user.
            MessageCursor cursor = PrefUtil.getLastMessageMarker(context);
            if (cursor == null) {
                cursor = new MessageCursor();
                cursor.setId(-1L);
                User k = PrefUtil.getUserSession(context);
                if (k == null) {
                    // With no stored session user, the t2 marker is returned without contacting
                    // the server.
                    return mesajlar;
                }
                cursor.setKullaniciId(k.getId());
                // The -1 starting point is persisted before the request. If saving fails, the
                // method stops and returns the t2 marker.
                boolean res = PrefUtil.setLastMessageMarker(cursor.getId(), context);
                if (!res) {
                    return mesajlar;
                }
            }
            String tablo = gson.toJson(cursor);
            addTransferParams("t20", tablo, istek);

            HttpResponse cevap = istemci.execute(istek);
            // The cursor header is handled before the status check, so a new last-message id is
            // stored even on a non-200 reply. A header value of 57 saves 57, while -1 leaves the
            // stored marker alone. Only the first such header is used, and the save result is not
            // checked here.
            if (cevap.containsHeader("t38")) {
                Header[] headers = cevap.getHeaders("t38");
                Long messageId = new Gson().fromJson(headers[0].getValue(), Long.class);
                if (messageId != -1L)
                    PrefUtil.setLastMessageMarker(messageId, context);
            }

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                Type messageListType = new MessageListTypeToken(this).getType();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                mesajlar = gson.fromJson(responseBodyBuffer.toString(), messageListType);
                // As in fetchContactsByPhones, t1 marks success on the first message only, and an
                // empty array yields an empty list.
                if (mesajlar.size() > 0) {
                    Message msj = mesajlar.get(0);
                    msj.setResult("t1");
                }
            } else {
                // setErrorResult clears the list first, so only the BAGLANTI_HATASI marker is
                // returned.
                setErrorResult(mesajlar, "BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            // An empty reply body parses to a null list, so the error goes on a new one.
            mesajlar = new ArrayList<Message>();
            setErrorResult(mesajlar, "t2");
        }
        return mesajlar;
    }

    @Override
    public Message updateMessage(Message message) {
        Message mesaj = message;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();

            String msjStr = gson.toJson(message);

            // Same flow as updateContact, but for a Message under the t31 code.
            addTransferParams("t31", msjStr, istek);

            HttpResponse cevap = istemci.execute(istek);

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                String hata = cevap.getFirstHeader("t41").getValue();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                // On success the parsed reply, not the argument, is returned.
                mesaj = gson.fromJson(responseBodyBuffer.toString(), Message.class);
                if(hata!=null)
                    if(!hata.equals(""))
                        mesaj.setResult(hata);
            } else {
                mesaj.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            mesaj = message;
            mesaj.setResult("t2");
        }
        return mesaj;
    }

    @Override
    public ChatActionRequest removeChatUser(ChatActionRequest chatActionRequest) {
        ChatActionRequest response = chatActionRequest;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();

            String tablo = gson.toJson(chatActionRequest);

            addTransferParams("t21", tablo, istek);

            HttpResponse cevap = istemci.execute(istek);

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {

                // The reply body is never read. Only the t41 header is copied onto the request
                // object, which is also the return value.
                String hata = cevap.getFirstHeader("t41").getValue();
                if(hata!=null)
                    if(!hata.equals(""))
                        response.setResult(hata);
            } else {
                response.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            response.setResult("t2");
        }
        return response;
    }

    @Override
    public ChatActionRequest addChatUser(ChatActionRequest chatActionRequest) {
        ChatActionRequest response = chatActionRequest;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();

            String tablo = gson.toJson(chatActionRequest);

            // Same as removeChatUser, with the t22 code.
            addTransferParams("t22", tablo, istek);

            HttpResponse cevap = istemci.execute(istek);

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {

                String hata = cevap.getFirstHeader("t41").getValue();
                if(hata!=null)
                    if(!hata.equals(""))
                        response.setResult(hata);
            } else {
                response.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            response.setResult("t2");
        }
        return response;
    }

    @Override
    public Chat deleteChat(Chat chat) {
        Chat results = chat;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            String aktivasyon = gson.toJson(chat);
            // The whole Chat is sent, and any status lands on the caller's own object.
            addTransferParams("t24", aktivasyon, istek);
            HttpResponse cevap = istemci.execute(istek);
            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                String hata = cevap.getFirstHeader("t41").getValue();
                if(hata!=null)
                    if(!hata.equals(""))
                        results.setResult(hata);
            } else {
                results.setResult("BAGLANTI_HATASI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            results.setResult("t2");
        }
        return results;
    }

    @Override
    public List<ChatAction> listChatActions(Context context) {
        // A one-element placeholder marked t2, returned as is by every early exit below.
        List<ChatAction> actions = new ArrayList<ChatAction>();
        ChatAction cA = new ChatAction();
        cA.setResult("t2");
        actions.add(0, cA);
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            // Same cursor scheme as listPendingMessages, kept under the group-notification entry
            // in PrefUtil.
            ChatActionCursor cursor = PrefUtil.getLastGroupNotification(context);
            if (cursor == null) {
                cursor = new ChatActionCursor();
                cursor.setSonNotifikasyonId(-1L);
                User k = PrefUtil.getUserSession(context);
                if (k == null) {
                    return actions;
                }
                cursor.setKullaniciId(k.getId());
                boolean res = PrefUtil.setLastGroupNotification(cursor.getSonNotifikasyonId(), context);
                if (!res) {
                    return actions;
                }
            }
            String kullaniciStr = gson.toJson(cursor);
            addTransferParams("t25", kullaniciStr, istek);
            HttpResponse cevap = istemci.execute(istek);

            // Unlike listPendingMessages, a failed save of the new id returns the t2 placeholder
            // before the body is read, so the parsed actions are never handed back on that path.
            if (cevap.containsHeader("t39")) {
                Header[] headers = cevap.getHeaders("t39");
                Long bildirimId = new Gson().fromJson(headers[0].getValue(), Long.class);
                if (bildirimId != -1L)
                    if (!PrefUtil.setLastGroupNotification(bildirimId, context))
                        return actions;
            }

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                Type listType = new ChatActionListTypeToken(this).getType();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                actions = gson.fromJson(responseBodyBuffer.toString(), listType);
                if (actions.size() > 0) {
                    ChatAction first = actions.get(0);
                    first.setResult("t1");
                }
            } else {
                // actions is still the initial list here, so cA is written back at index 0.
                cA.setResult("BAGLANTI_HATASI");
                actions.set(0, cA);
            }
        } catch (Throwable e) {
            cA.setResult("t2");
            // An empty reply body parses to a null list, so the error goes on a new one.
            actions = new ArrayList<ChatAction>();
            actions.add(0, cA);
        }
        return actions;
    }

    @Override
    public List<UserUpdate> listUserUpdates(Context context) {
        List<UserUpdate> r = new ArrayList<UserUpdate>();
        UserUpdate rA = new UserUpdate();
        rA.setResult("t2");
        r.add(0, rA);
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            // Same cursor scheme again, kept under the user-notification entry and advanced by the
            // t40 header.
            UserUpdateCursor cursor = PrefUtil.getLastUserNotification(context);
            if (cursor == null) {
                cursor = new UserUpdateCursor();
                cursor.setSonNotifikasyonId(-1L);
                User k = PrefUtil.getUserSession(context);
                if (k == null) {
                    return r;
                }
                cursor.setKullaniciId(k.getId());
                boolean res = PrefUtil.setLastUserNotification(cursor.getSonNotifikasyonId(), context);
                if (!res) {
                    return r;
                }
            }
            String dataStr = gson.toJson(cursor);
            addTransferParams("t30", dataStr, istek);
            HttpResponse cevap = istemci.execute(istek);

            if (cevap.containsHeader("t40")) {
                Header[] headers = cevap.getHeaders("t40");
                Long bildirimId = new Gson().fromJson(headers[0].getValue(), Long.class);
                // -1 from the server leaves the stored id unchanged. Any other value must be
                // saved, or the t2 placeholder is returned.
                if (bildirimId != -1L)
                    if (!PrefUtil.setLastUserNotification(bildirimId, context))
                        return r;
            }

            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                Type listType = new UserUpdateListTypeToken(this).getType();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                // A body of [] yields an empty list, so no element carries t1.
                r = gson.fromJson(responseBodyBuffer.toString(), listType);
                if (r.size() > 0) {
                    UserUpdate p = r.get(0);
                    p.setResult("t1");
                }
            } else {
                rA.setResult("BAGLANTI_HATASI");
                r.set(0, rA);
            }
        } catch (Throwable e) {
            rA.setResult("t2");
            // An empty reply body parses to a null list, so the error goes on a new one.
            r = new ArrayList<UserUpdate>();
            r.add(0, rA);
        }
        return r;
    }

    @Override
    public String sendCrashReport(String report) {
        String response;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            // Gson quotes and escapes the string, so a report of a"b is sent as "a\"b".
            String reportJson = gson.toJson(report);
            addTransferParams("t27", reportJson, istek);

            HttpResponse cevap = istemci.execute(istek);
            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                // The t41 value is the answer. A non-empty value is returned as is, while null or
                // empty falls through to t2, the same code the catch block uses.
                String hata = cevap.getFirstHeader("t41").getValue();
                response = hata;
                if(hata!=null)
                    if(!hata.equals(""))
                        return response;
                response = "t2";
            } else {
                response = "BAGLANTI_HATASI";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            response = "t2";
        }
        return response;
    }

    @Override
    public String updateProfilePhoto(User user) {
        String response;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            String userString = gson.toJson(user);
            // The whole serialized User is sent under t28. Only the t41 header of the reply is
            // read, never the body.
            addTransferParams("t28", userString, istek);

            HttpResponse cevap = istemci.execute(istek);
            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                String hata = cevap.getFirstHeader("t41").getValue();
                response = hata;
                if(hata!=null)
                    if(!hata.equals(""))
                        return response;
                response = "t2";
            } else {
                response = "BAGLANTI_HATASI";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            response = "t2";
        }
        return response;
    }

    @Override
    public String updateGroupPhoto(Chat chat) {
        String response;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            String chatString = gson.toJson(chat);
            // Mirrors updateProfilePhoto, sending a Chat under t29.
            addTransferParams("t29", chatString, istek);

            HttpResponse cevap = istemci.execute(istek);
            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                String hata = cevap.getFirstHeader("t41").getValue();
                response = hata;
                if(hata!=null)
                    if(!hata.equals(""))
                        return response;
                response = "t2";
            } else {
                response = "BAGLANTI_HATASI";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            response = "t2";
        }
        return response;
    }

    @Override
    public String updateAdminFlag(ChatMemberUpdate member) {
        String response;
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();
            String memberString = gson.toJson(member);
            // Mirrors updateProfilePhoto, sending a ChatMemberUpdate under t32.
            addTransferParams("t32", memberString, istek);

            HttpResponse cevap = istemci.execute(istek);
            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                String hata = cevap.getFirstHeader("t41").getValue();
                response = hata;
                if(hata!=null)
                    if(!hata.equals(""))
                        return response;
                response = "t2";
            } else {
                response = "BAGLANTI_HATASI";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            response = "t2";
        }
        return response;
    }

    @Override
    public List<Chat> listChatSummaries(Context context) {
        List<Chat> response = new ArrayList<Chat>();
        Chat rA = new Chat();
        rA.setResult("t2");
        response.add(0, rA);
        try {
            HttpClient istemci = new DefaultHttpClient();
            HttpPost istek = new HttpPost(SERVER_URL);
            Gson gson = new Gson();

            // A stored session is required. With none, getId throws, and the catch marks the
            // initial placeholder t2.
            User k = PrefUtil.getUserSession(context);
            ChatUserResult chatUser = new ChatUserResult();
            chatUser.setKullaniciId(k.getId());
            String gsonStr = gson.toJson(chatUser);

            addTransferParams("t33", gsonStr, istek);

            HttpResponse cevap = istemci.execute(istek);
            if (HttpStatus.SC_OK == cevap.getStatusLine().getStatusCode()) {
                Type listType = new ChatListTypeToken(this).getType();
                StringBuffer responseBodyBuffer = readResponseBody(cevap);
                response = gson.fromJson(responseBodyBuffer.toString(), listType);
                // Gson returns null for an empty body. This branch rebuilds the t2 placeholder
                // list instead of returning null.
                if (response == null) {
                    rA.setResult("t2");
                    response = new ArrayList<Chat>();
                    response.add(0, rA);
                } else if (response.size() > 0) {
                    Chat r = response.get(0);
                    r.setResult("t1");
                }
            } else {
                rA.setResult("BAGLANTI_HATASI");
                response.set(0, rA);
            }
        } catch (Throwable e) {
            rA.setResult("t2");
            response.set(0, rA);
        }
        return response;
    }

    /**
     * Reads the whole entity as text. An IOException goes to the calling method, whose catch turns
     * it into a t2 status.
     */
    private static StringBuffer readResponseBody(HttpResponse cevap) throws IOException {
        // No charset is given to InputStreamReader, so the stream is decoded with the platform
        // default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(cevap.getEntity().getContent()));
        StringBuffer responseBodyBuffer = new StringBuffer();
        String line;

        // readLine strips line breaks, and the lines are appended with nothing between them, so a
        // body of a, newline, b becomes ab. For JSON this drops only whitespace between tokens,
        // since strings cannot hold raw newlines.
        while ((line = reader.readLine()) != null) {
            responseBodyBuffer.append(line);
        }

        return responseBodyBuffer;
    }

    // Form body: the operation code and the serialized payload.
    private static void addTransferParams(String islem, String gson, HttpPost post) throws UnsupportedEncodingException {
        List<NameValuePair> dataParams = new ArrayList<NameValuePair>();
        dataParams.add(new BasicNameValuePair("islem", islem));
        dataParams.add(new BasicNameValuePair("transferData", gson));
        // Both values are percent-encoded as UTF-8. Code t13 with payload {"id":7} becomes
        // islem=t13&transferData=%7B%22id%22%3A7%7D, and setEntity replaces any body already on
        // the request.
        post.setEntity(new UrlEncodedFormEntity(dataParams, HTTP.UTF_8));
    }

    /**
     * Clears the list and leaves one Message carrying errorResult at index 0, the single-marker
     * failure shape the list methods share. It accepts only Message lists.
     */
    private static void setErrorResult(List<Message> messages, String errorResult) {
        messages.clear();
        Message e = new Message();
        e.setResult(errorResult);
        messages.add(0, e);
    }
}
