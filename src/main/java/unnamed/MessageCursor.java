package unnamed;

/**
 * Message cursor sent with the pending-message request: the last message id seen and the user.
 */
public class MessageCursor {

    /**
     * Both fields start null; the request carries only what the caller has set.
     */
    private Long id;
    private Long kullaniciId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getKullaniciId() {
        return kullaniciId;
    }

    public void setKullaniciId(Long kullaniciId) {
        this.kullaniciId = kullaniciId;
    }
}
