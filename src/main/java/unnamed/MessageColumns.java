/*
 * Holds the twelve message column names that getPendingMessages and getPendingAttachmentMessages
 * pass as their projection. It must keep every column that cursorToMessage reads without checking.
 */
package unnamed;

public final class MessageColumns {

    public static String[] MESSAGE_COLUMNS = {
            "c_id",
            "c_text",
            "c_sohbet_id",
            "c_mesaj_gonderen_id",
            "c_mesaj_sahibi",
            "c_tarih",
            "c_gonderilme_durumu",
            "c_server_id",
            "c_okunma_durumu",
            "c_mesaj_tipi",
            "c_attachment_path",
            "c_attachment_cekilme_durumu"
    };
}
