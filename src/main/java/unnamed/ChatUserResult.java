package unnamed;

/**
 * Request pairing a chat id and user id (t19, t33) with a result string; all start null.
 */
public final class ChatUserResult {

    public final String getResult() {
        return result;
    }

    public final void setResult(String s) {
        result = s;
    }

    public final Long getSohbetId() {
        return sohbetId;
    }

    public final void setSohbetId(Long sohbetId) {
        this.sohbetId = sohbetId;
    }

    public final Long getKullaniciId() {
        return kullaniciId;
    }

    public final void setKullaniciId(Long kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    private Long sohbetId;
    private Long kullaniciId;
    private String result;
}
