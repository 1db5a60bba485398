/*
 * Holds the five membership column names that cursorToChatUser reads from each row.
 */
package unnamed;

public final class ChatUserColumns {

    public static String[] CHAT_USER_COLUMNS = {
            "c_local_id",
            "c_sohbet_id",
            "c_kullanici_id",
            "c_admin_mi",
            "c_durum"
    };
}
