/*
 * Holds the five chat column names, the same ones cursorToChat reads.
 */
package unnamed;

public final class ChatColumns {

    public static String[] CHAT_COLUMNS = {
            "sohbet_id",
            "sohbet_ad",
            "c_sohbet_tipi",
            "sohbet_tarih",
            "sohbet_text",
    };
}
