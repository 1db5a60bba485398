/*
 * Reads and writes a local SQLite store of users, chats, messages, chat memberships and user and
 * chat photos, mapping rows to and from model objects. Writers fill ContentValues and call insert,
 * update or raw SQL. Readers run a query, walk the cursor and pass each row to a static cursorTo*
 * mapper; some mappers also read joined columns when a query provides them. Each public instance
 * method first assigns the shared database field from the helper, so calls need no set order. The
 * insert methods for messages and memberships write the new row id back into the object passed in.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class ChatStore {

    /**
     * Each public instance method reassigns this before using it, so it holds whichever database
     * the most recent call opened.
     */
    public SQLiteDatabase database;
    public DatabaseHelper dbHelper;

    public ChatStore(Context context) {
        // Only the helper is kept here; a readable or writable database is fetched from it on
        // every call.
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * deleteUsers also reaches this method, through unfavoriteUsers, to put rows back. The row id
     * returned by insert is not kept, unlike in insertMessage.
     */
    public void insertUser(final User user) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("k_c_id", user.getId());
        values.put("k_c_ad", user.getAd());
        values.put("k_c_telefon_no", user.getTelefonNo());
        values.put("k_c_favori", user.getFavori());
        database.insert("t_kullanici", null, values);
    }

    /**
     * Maps the row at the cursor's current position without moving the cursor; callers do the
     * iteration. The four t_kullanici columns must be in every query passed here.
     */
    private static User cursorToUser(final Cursor cursor) {
        User user = new User();
        user.setId(cursor.getLong(cursor.getColumnIndex("k_c_id")));
        user.setTelefonNo(cursor.getString(cursor.getColumnIndex("k_c_telefon_no")));
        user.setAd(cursor.getString(cursor.getColumnIndex("k_c_ad")));
        user.setFavori(cursor.getInt(cursor.getColumnIndex("k_c_favori")));
        // Chat membership columns are only present when joined with t_sohbet_kullanici
        if (cursor.getColumnIndex("c_local_id") >= 0) {
            user.setSohbetKullaniciLocalId(cursor.getLong(cursor.getColumnIndex("c_local_id")));
        }
        if (cursor.getColumnIndex("c_admin_mi") >= 0) {
            // c_admin_mi is stored as an integer: 1 maps to true, and any other value, such as 0
            // or 2, maps to false.
            if (cursor.getInt(cursor.getColumnIndex("c_admin_mi")) == 1) {
                user.setAdminMi(true);
            } else {
                user.setAdminMi(false);
            }
        }
        return user;
    }

    /**
     * Returns null when no row matches or the query throws. The cursor is closed on every path.
     */
    public User getUserById(final long userId) {
        User user = null;
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  *  FROM t_kullanici WHERE k_c_id = " + userId;
            cursor = this.database.rawQuery(selectQuery, null);
            if (cursor != null) {
                // Only the first matching row is mapped, and any further rows with the same id are
                // ignored.
                if (cursor.moveToFirst()) {
                    // Plain t_kullanici has no membership columns, so the user is returned with no
                    // local id or admin flag set.
                    user = cursorToUser(cursor);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            user = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return user;
    }

    /**
     * Changes the passed objects themselves, so the caller sees favori 0 on each one afterwards.
     * Each object is then inserted as a new row.
     */
    private void unfavoriteUsers(final List<User> users) {
        for(User user : users) {
            user.setFavori(0);
            insertUser(user);
        }
    }

    // Deletes the given users, resets all remaining ones, then re-inserts the given users as non-favorites
    public void deleteUsers(final List<User> users) {
        database = dbHelper.getWritableDatabase();
        // joinUserIds turns users with ids 3, 7 and 9 into 3,7,9, so the statement reads DELETE
        // ... IN ( 3,7,9 ).
        String deleteUsersQuery = "DELETE FROM t_kullanici WHERE k_c_id IN ( " + joinUserIds(users) + " ) ;";
        database.execSQL(deleteUsersQuery);
        // Runs after the delete, so it reaches only the rows that were not in the list. Each of
        // those gets k_c_favori 1 and an empty name.
        String updateUserQuery = "UPDATE t_kullanici SET  k_c_favori = 1 ,k_c_ad =  '' ;";
        database.execSQL(updateUserQuery);
        // Comes last so the re-inserted rows keep k_c_favori 0 and are not caught by the blanket
        // update above.
        unfavoriteUsers(users);
    }

    /**
     * Adds a comma after every id except the last. One user with id 5 gives 5, and an empty list
     * gives an empty string.
     */
    private static String joinUserIds(final List<User> users) {
        String userIds = "";
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            if (i == (users.size() - 1)) {
                userIds += user.getId();
            } else {
                userIds += user.getId() + ",";
            }
        }
        return userIds;
    }

    public List<User> searchUsers(final String searchKey) {
        database = dbHelper.getReadableDatabase();
        List<User> userList = new ArrayList<>();
        String selectQuery = "SELECT DISTINCT *  FROM t_kullanici k  WHERE k_c_favori = 0 AND k_c_ad LIKE ?"
                + " ORDER BY k_c_ad ASC";
        // Only users with k_c_favori 0 are searched. The key is bound as a parameter with % on
        // both ends, so ali matches any name containing ali, such as Natalia, and SQLite LIKE
        // ignores ASCII case by default. A null key is concatenated as the literal text %null%.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{"%" + searchKey + "%"});
        if (cursor != null) {
            // If moveToFirst returns false there are no rows and the list stays empty. Otherwise
            // each row is mapped until the cursor passes the last one.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    User user = cursorToUser(cursor);
                    userList.add(user);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return userList;
    }

    public List<User> getNonFavoriteUsers() {
        database = dbHelper.getReadableDatabase();
        List<User> userList = new ArrayList<>();
        // Uses the same non-favorite filter and name ordering as searchUsers but with no name
        // match, so it lists every user with k_c_favori 0.
        String selectQuery = "SELECT DISTINCT *  FROM t_kullanici s  WHERE k_c_favori = 0 ORDER BY k_c_ad ASC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    User user = cursorToUser(cursor);
                    userList.add(user);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return userList;
    }

    public void insertChat(final Chat chat) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("c_sohbet_tipi", chat.getSohbetTipi());
        values.put("sohbet_id", chat.getId());
        values.put("sohbet_ad", chat.getAd());
        // Only the id, name and type are stored here. sohbet_tarih and sohbet_text, which
        // cursorToChat reads, are not written by this method.
        database.insert("t_sohbet", null, values);
    }

    public void updateChat(final Chat chat) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sohbet_id", chat.getId());
        values.put("sohbet_ad", chat.getAd());
        values.put("c_sohbet_tipi", chat.getSohbetTipi());
        // Selects the row by the chat's own id, so sohbet_id is rewritten with the same value. No
        // row changes when no chat has that id.
        database.update("t_sohbet", values, "sohbet_id = " + chat.getId(), null);
    }

    public void deleteChat(final long chatId) {
        database = dbHelper.getWritableDatabase();
        String deleteChatQuery = "DELETE FROM t_sohbet  WHERE sohbet_id = '" + chatId + "'";
        // Removes only the t_sohbet row. The chat's messages and memberships are removed by
        // deleteMessagesByChat and deleteChatUsers, which this method does not call.
        database.execSQL(deleteChatQuery);
    }

    /**
     * Stores the date and text in the message object from getMesajHttp, so the query must return
     * sohbet_tarih and sohbet_text. getChatList fills the same object from message columns
     * instead.
     */
    public static Chat cursorToChat(final Cursor cursor) {
        Chat chat = new Chat();
        chat.setId(cursor.getLong(cursor.getColumnIndex("sohbet_id")));
        chat.setAd(cursor.getString(cursor.getColumnIndex("sohbet_ad")));
        chat.setSohbetTipi(cursor.getInt(cursor.getColumnIndex("c_sohbet_tipi")));
        chat.getMesajHttp().setTarih(cursor.getLong(cursor.getColumnIndex("sohbet_tarih")));
        chat.getMesajHttp().setText(cursor.getString(cursor.getColumnIndex("sohbet_text")));
        return chat;
    }

    public Chat getChatById(final long chatId) {
        Chat chat = null;
        database = dbHelper.getReadableDatabase();
        try {
            String selectQuery = "SELECT  *  FROM t_sohbet WHERE sohbet_id = " + chatId;
            Cursor cursor = this.database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first row is mapped. The result is null both when no row matches
                    // and when the query or the mapping throws.
                    chat = cursorToChat(cursor);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            chat = null;
        }
        return chat;
    }

    public void insertMessage(final Message message) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("c_text", message.getText());
        values.put("c_tarih", message.getTarih());
        values.put("c_mesaj_gonderen_id", message.getMesajiGonderenId());
        values.put("c_mesaj_sahibi", message.getMesajSahibi());
        values.put("c_sohbet_id", message.getSohbetId());
        values.put("c_okunma_durumu", message.getOkunmaDurumu());
        values.put("c_gonderilme_durumu", message.getGonderilmeDurumu());
        values.put("c_mesaj_tipi", message.getMesajTipi());
        values.put("c_attachment_path", message.getImagePath());
        values.put("c_attachment_cekilme_durumu", message.getAttachmentCekildiMi());
        values.put("c_server_id", message.getServerId());
        // c_id is not written, so the database assigns it, and the new row id becomes the
        // message's id. insert returns -1 on failure, and that value is then stored as the id.
        message.setId(database.insert("t_mesaj", null, values));
    }

    public void updateMessage(final Message message) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("c_id", message.getId());
        values.put("c_text", message.getText());
        values.put("c_tarih", message.getTarih());
        values.put("c_mesaj_gonderen_id", message.getMesajiGonderenId());
        values.put("c_mesaj_sahibi", message.getMesajSahibi());
        values.put("c_gonderilme_durumu", message.getGonderilmeDurumu());
        values.put("c_sohbet_id", message.getSohbetId());
        values.put("c_okunma_durumu", message.getOkunmaDurumu());
        values.put("c_mesaj_tipi", message.getMesajTipi());
        values.put("c_attachment_path", message.getImagePath());
        values.put("c_attachment_cekilme_durumu", message.getAttachmentCekildiMi());
        values.put("c_server_id", message.getServerId());
        // The row is selected by the message's current id. A message whose id matches no row, such
        // as one whose insert returned -1, updates nothing.
        database.update("t_mesaj", values, "c_id = " + message.getId(), null);
    }

    public void deleteMessagesByChat(final long chatId) {
        database = dbHelper.getWritableDatabase();
        // Removes every message row with this c_sohbet_id. The paths that getImagePaths lists
        // disappear with these rows, so read them before this call if they are needed.
        database.delete("t_mesaj", "c_sohbet_id = " + chatId, null);
    }

    /**
     * Reads the twelve MessageColumns names without checking, so any query passed here must return
     * all of them. The two user columns are optional.
     */
    public static Message cursorToMessage(final Cursor cursor) {
        Message message = new Message();
        message.setId(cursor.getLong(cursor.getColumnIndex("c_id")));
        message.setMesajiGonderenId(cursor.getLong(cursor.getColumnIndex("c_mesaj_gonderen_id")));
        message.setMesajSahibi(cursor.getInt(cursor.getColumnIndex("c_mesaj_sahibi")));
        message.setTarih(cursor.getLong(cursor.getColumnIndex("c_tarih")));
        message.setGonderilmeDurumu(cursor.getInt(cursor.getColumnIndex("c_gonderilme_durumu")));
        message.setSohbetId(cursor.getLong(cursor.getColumnIndex("c_sohbet_id")));
        message.setText(cursor.getString(cursor.getColumnIndex("c_text")));
        message.setOkunmaDurumu(cursor.getInt(cursor.getColumnIndex("c_okunma_durumu")));
        message.setMesajTipi(cursor.getInt(cursor.getColumnIndex("c_mesaj_tipi")));
        message.setImagePath(cursor.getString(cursor.getColumnIndex("c_attachment_path")));
        message.setAttachmentCekildiMi(cursor.getInt(cursor.getColumnIndex("c_attachment_cekilme_durumu")));
        message.setServerId(cursor.getLong(cursor.getColumnIndex("c_server_id")));
        // Sender info: the user's name if joined and non-empty, otherwise the phone number
        boolean senderNameSet = false;
        if (cursor.getColumnIndex("k_c_ad") != -1) {
            String senderName = cursor.getString(cursor.getColumnIndex("k_c_ad"));
            if (senderName != null && !senderName.equals("")) {
                message.setGonderenBilgisi(senderName);
                senderNameSet = true;
            }
        }
        // Example: a joined row with k_c_ad empty and k_c_telefon_no 555 gets 555. If both are
        // empty, or the LEFT JOIN found no user, the sender info stays unset.
        if (!senderNameSet) {
            if (cursor.getColumnIndex("k_c_telefon_no") != -1) {
                String senderName = cursor.getString(cursor.getColumnIndex("k_c_telefon_no"));
                if (senderName != null && !senderName.equals("")) {
                    message.setGonderenBilgisi(senderName);
                }
            }
        }
        return message;
    }

    public List<Message> getMessagesByChat(final Long chatId) {
        database = dbHelper.getReadableDatabase();
        List<Message> messageList = new ArrayList<>();
        // The LEFT OUTER JOIN keeps messages whose sender is not in t_kullanici, with their user
        // columns null. A null chatId is concatenated as the text null, and = null matches no row,
        // so the list comes back empty. No ORDER BY is given.
        String selectQuery = "SELECT  *  FROM t_mesaj m "
                + " LEFT OUTER JOIN t_kullanici k "
                + " ON m.c_mesaj_gonderen_id=k.k_c_id"
                + " WHERE  m.c_sohbet_id="
                + chatId;
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Message message = cursorToMessage(cursor);
                    messageList.add(message);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return messageList;
    }

    public List<Message> getPendingMessages(final Long userId, final int messageStatus) {
        database = dbHelper.getReadableDatabase();
        List<Message> messageList = new ArrayList<>();
        // messageStatus is compared with c_mesaj_tipi, and c_gonderilme_durumu is fixed at 0. Rows
        // come oldest first by c_tarih. For example, userId 9 and messageStatus 1 are bound as 9,
        // 0 and 1. The projection has no user columns, so sender info stays unset.
        Cursor cursor = database.query("t_mesaj", MessageColumns.MESSAGE_COLUMNS,
                "c_mesaj_gonderen_id = ? AND c_gonderilme_durumu = ? AND c_mesaj_tipi = ?",
                new String[]{String.valueOf(userId), String.valueOf(0), String.valueOf(messageStatus)},
                null, null, "c_tarih ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Message message = cursorToMessage(cursor);
                    messageList.add(message);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return messageList;
    }

    public List<Message> getPendingAttachmentMessages() {
        database = dbHelper.getReadableDatabase();
        List<Message> messageList = new ArrayList<>();
        // Unlike getPendingMessages, this query does not filter by user, so it covers every chat.
        // The TYPE_TEXT constant is concatenated into the SQL text instead of being bound.
        Cursor cursor = database.query("t_mesaj", MessageColumns.MESSAGE_COLUMNS,
                "c_mesaj_sahibi = 1 "
                        + " AND c_mesaj_tipi"
                        + " !=  " + MessageType.TYPE_TEXT
                        + " AND c_attachment_cekilme_durumu"
                        + " = 0",
                null, null, null, "c_tarih ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Message message = cursorToMessage(cursor);
                    messageList.add(message);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return messageList;
    }

    /**
     * Errors are swallowed, and the list collected up to that point is returned.
     */
    public List<String> getImagePaths(final Long chatId) {
        database = dbHelper.getReadableDatabase();
        List<String> imagePathList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  *  FROM t_mesaj"
                    + " WHERE c_sohbet_id = " + chatId
                    + " AND c_mesaj_tipi = " + MessageType.TYPE_IMAGE;
            // Each row is mapped in full by cursorToMessage, but only its image path is kept.
            // Paths come in no set order, since the query has no ORDER BY.
            Cursor cursor = this.database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        Message message = cursorToMessage(cursor);
                        imagePathList.add(message.getImagePath());
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePathList;
    }

    /**
     * Unlike cursorToUser, this reads c_admin_mi without checking, so the cursor must come from
     * t_sohbet_kullanici. A value of 1 maps to true and any other value to false.
     */
    private static ChatMemberUpdate cursorToChatUser(final Cursor cursor) {
        ChatMemberUpdate chatMemberUpdate = new ChatMemberUpdate();
        chatMemberUpdate.setLocalId(cursor.getLong(cursor.getColumnIndex("c_local_id")));
        chatMemberUpdate.setSohbetId(cursor.getLong(cursor.getColumnIndex("c_sohbet_id")));
        chatMemberUpdate.setKullaniciId(cursor.getLong(cursor.getColumnIndex("c_kullanici_id")));
        chatMemberUpdate.setDurum(cursor.getInt(cursor.getColumnIndex("c_durum")));
        if (cursor.getInt(cursor.getColumnIndex("c_admin_mi")) == 1) {
            chatMemberUpdate.setAdminMi(true);
        } else {
            chatMemberUpdate.setAdminMi(false);
        }
        return chatMemberUpdate;
    }

    public void insertChatUser(final ChatMemberUpdate chatMemberUpdate) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("c_sohbet_id", chatMemberUpdate.getSohbetId());
        values.put("c_kullanici_id", chatMemberUpdate.getKullaniciId());
        values.put("c_durum", chatMemberUpdate.getDurum());
        // The boolean is stored as 1 or 0, the encoding that cursorToChatUser and cursorToUser
        // read back.
        if (chatMemberUpdate.getAdminMi()) {
            values.put("c_admin_mi", 1);
        } else {
            values.put("c_admin_mi", 0);
        }
        // The row id becomes the local id, which updateChatUser later uses to find the row. A
        // failed insert stores -1.
        chatMemberUpdate.setLocalId(database.insert("t_sohbet_kullanici", null, values));
    }

    public void updateChatUser(final ChatMemberUpdate chatMemberUpdate) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("c_local_id", chatMemberUpdate.getLocalId());
        values.put("c_sohbet_id", chatMemberUpdate.getSohbetId());
        values.put("c_kullanici_id", chatMemberUpdate.getKullaniciId());
        values.put("c_durum", chatMemberUpdate.getDurum());
        if (chatMemberUpdate.getAdminMi()) {
            values.put("c_admin_mi", 1);
        } else {
            values.put("c_admin_mi", 0);
        }
        // The row is found by c_local_id, so the object must carry a local id set by
        // insertChatUser or read back by getChatUser. Otherwise no row changes.
        database.update("t_sohbet_kullanici", values, "c_local_id = " + chatMemberUpdate.getLocalId(), null);
    }

    /**
     * Returns the first matching membership or null.
     */
    public ChatMemberUpdate getChatUser(final long chatId, final long userId) {
        ChatMemberUpdate chatMemberUpdate = null;
        database = dbHelper.getWritableDatabase();
        String selectQuery = "SELECT  *  FROM t_sohbet_kullanici"
                + " WHERE c_sohbet_id = " + chatId
                + " AND c_kullanici_id = " + userId
                + ";";
        Cursor cursor = this.database.rawQuery(selectQuery, null);
        if (cursor != null) {
            // isAfterLast is false whenever moveToFirst succeeds, so moveToFirst alone decides
            // whether a row is mapped.
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                chatMemberUpdate = cursorToChatUser(cursor);
            }
            cursor.close();
        }
        return chatMemberUpdate;
    }

    public void deleteChatUsers(final long chatId) {
        database = dbHelper.getWritableDatabase();
        // Removes only the membership rows of the chat. The chat row and its messages are
        // untouched.
        database.delete("t_sohbet_kullanici", "c_sohbet_id = " + chatId, null);
    }

    public List<Chat> getChatList() {
        List<Chat> chatList = null;
        Cursor cursor = null;
        try {
            chatList = new ArrayList<>();
            database = dbHelper.getReadableDatabase();
            // Each chat with its latest message and its count of unread incoming messages
            String selectQuery = "SELECT DISTINCT *  FROM t_sohbet s "
                    + " LEFT OUTER JOIN ( SELECT MAX ( c_tarih ) AS MAX_DATE ,  MT.*  FROM t_mesaj  MT "
                    + " GROUP BY MT.c_sohbet_id )  MTSonMesajTablo "
                    + " ON MTSonMesajTablo.c_sohbet_id = s.sohbet_id"
                    + " LEFT OUTER JOIN ( SELECT COUNT ( c_id ) AS OKUNMAMIS_MESAJ_SAYISI , MT2. c_sohbet_id FROM t_mesaj MT2 "
                    + " WHERE c_okunma_durumu = 2 AND c_mesaj_sahibi != 0 GROUP BY MT2.c_sohbet_id )  MTOkunmamisMesajTablo "
                    + " ON MTOkunmamisMesajTablo.c_sohbet_id = s.sohbet_id"
                    + " WHERE sohbet_id  > 0  ORDER BY MAX_DATE DESC";
            // SQLite takes the bare MT.* values from the row holding MAX(c_tarih), so c_text and
            // the status columns read below come from each chat's latest message. Chats with no
            // messages get a null MAX_DATE and sort last under DESC. Chats with id 0 or below are
            // excluded.
            cursor = this.database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        Chat chat = new Chat();
                        chat.setId(cursor.getLong(cursor.getColumnIndex("sohbet_id")));
                        chat.setAd(cursor.getString(cursor.getColumnIndex("sohbet_ad")));
                        chat.setSohbetTipi(cursor.getInt(cursor.getColumnIndex("c_sohbet_tipi")));
                        // The unread count covers messages with c_okunma_durumu 2 and
                        // c_mesaj_sahibi other than 0. For example, three such rows in a chat give
                        // 3.
                        chat.setOkunmamisMesajSayisi(cursor.getInt(cursor.getColumnIndex("OKUNMAMIS_MESAJ_SAYISI")));
                        chat.getMesajHttp().setText(cursor.getString(cursor.getColumnIndex("c_text")));
                        chat.getMesajHttp().setTarih(cursor.getLong(cursor.getColumnIndex("MAX_DATE")));
                        chat.getMesajHttp().setMesajSahibi(cursor.getInt(cursor.getColumnIndex("c_mesaj_sahibi")));
                        chat.getMesajHttp().setOkunmaDurumu(cursor.getInt(cursor.getColumnIndex("c_okunma_durumu")));
                        chat.getMesajHttp().setGonderilmeDurumu(cursor.getInt(cursor.getColumnIndex("c_gonderilme_durumu")));
                        chatList.add(chat);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure part-way through the scan discards the chats already read and returns an
            // empty list rather than null.
            chatList = new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatList;
    }

    /**
     * Returns the first chat of type 0 the user belongs to, or null.
     */
    public Chat getPrivateChatByUser(final Long userId) {
        database = dbHelper.getReadableDatabase();
        Chat chat = null;
        String selectQuery = "SELECT *  FROM t_sohbet s "
                + " INNER JOIN t_sohbet_kullanici sk "
                + " ON s.sohbet_id=sk.c_sohbet_id"
                + " WHERE  s.c_sohbet_tipi=0"
                + " and sk.c_kullanici_id=? ";
        // The join matches any type-0 chat in which the user has a t_sohbet_kullanici row. If
        // there are several, the order SQLite returns them in decides which one is mapped.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    // Here cursorToChat reads sohbet_tarih and sohbet_text directly from t_sohbet,
                    // not from the messages as getChatList does.
                    chat = cursorToChat(cursor);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return chat;
    }

    public List<User> getChatUsers(final Long chatId) {
        List<User> userList = new ArrayList<>();
        database = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT DISTINCT *  FROM t_kullanici k "
                + " INNER JOIN t_sohbet_kullanici sk "
                + " ON k.k_c_id=sk.c_kullanici_id"
                + " WHERE  sk.c_sohbet_id=?";
        // The join adds c_local_id and c_admin_mi to each row, so cursorToUser also sets each
        // user's membership local id and admin flag. DISTINCT * compares whole joined rows.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(chatId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    User user = cursorToUser(cursor);
                    userList.add(user);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return userList;
    }

    public boolean isAdmin(final long chatId, final long userId) {
        // Stays false when there is no membership row or the query throws, so a missing member
        // reads as not an admin.
        boolean admin = false;
        database = dbHelper.getReadableDatabase();
        try {
            String selectQuery = "SELECT *  FROM t_sohbet_kullanici"
                    + " WHERE c_sohbet_id = " + chatId
                    + " AND c_kullanici_id = " + userId;
            Cursor cursor = this.database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                    ChatMemberUpdate chatMemberUpdate = cursorToChatUser(cursor);
                    admin = chatMemberUpdate.getAdminMi();
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return admin;
    }

    public void insertUserPhoto(final ContactPhoto contactPhoto) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("kf_kullanici_id", contactPhoto.getKullaniciId());
        values.put("kf_image", contactPhoto.getImage());
        // Stores the image bytes keyed by kf_kullanici_id. updateUserPhoto and getUserPhoto find
        // the row by that same id.
        database.insert("t_kullanici_fotograf", null, values);
    }

    public void updateUserPhoto(final ContactPhoto contactPhoto) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("kf_kullanici_id", contactPhoto.getKullaniciId());
        values.put("kf_image", contactPhoto.getImage());
        // Replaces the image in every row with this user id. A user with no photo row is left
        // unchanged, so insertUserPhoto has to create the row first.
        database.update("t_kullanici_fotograf", values,
                "kf_kullanici_id"
                        + " = " + contactPhoto.getKullaniciId(), null);
    }

    public ContactPhoto getUserPhoto(final long userId) {
        ContactPhoto userPhoto = null;
        database = dbHelper.getReadableDatabase();
        try {
            String selectQuery = "SELECT  *  FROM t_kullanici_fotograf"
                    + " WHERE kf_kullanici_id = " + userId;
            Cursor cursor = this.database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first row's id and blob are read. The result is null both when no
                    // row exists and on error.
                    userPhoto = new ContactPhoto();
                    userPhoto.setKullaniciId
                            (cursor.getLong(cursor.getColumnIndex("kf_kullanici_id")));
                    userPhoto.setImage(cursor.getBlob(cursor.getColumnIndex("kf_image")));
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            userPhoto = null;
        }
        return userPhoto;
    }

    public void insertChatPhoto(final ChatPhoto chatPhoto) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sf_sohbet_id", chatPhoto.getSohbetId());
        values.put("sf_image", chatPhoto.getImage());
        // Works like insertUserPhoto, but for chats, keyed by sf_sohbet_id.
        database.insert("t_sohbet_fotograf", null, values);
    }

    public void updateChatPhoto(final ChatPhoto chatPhoto) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sf_sohbet_id", chatPhoto.getSohbetId());
        values.put("sf_image", chatPhoto.getImage());
        // Changes nothing when the chat has no photo row yet; insertChatPhoto creates that row.
        database.update("t_sohbet_fotograf", values,
                "sf_sohbet_id"
                        + " = " + chatPhoto.getSohbetId(), null);
    }

    public ChatPhoto getChatPhoto(final long chatId) {
        ChatPhoto chatPhoto = null;
        database = dbHelper.getReadableDatabase();
        try {
            String selectQuery = "SELECT  *  FROM t_sohbet_fotograf"
                    + " WHERE sf_sohbet_id = " + chatId;
            Cursor cursor = this.database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first matching row is mapped, as in getUserPhoto.
                    chatPhoto = new ChatPhoto();
                    chatPhoto.setSohbetId
                            (cursor.getLong(cursor.getColumnIndex("sf_sohbet_id")));
                    chatPhoto.setImage(cursor.getBlob(cursor.getColumnIndex("sf_image")));
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            chatPhoto = null;
        }
        return chatPhoto;
    }
}
