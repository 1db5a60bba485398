package unnamed;

/**
 * Same shape as ChatActionCursor: a user id with the last notification id; both start null.
 */
public class UserUpdateCursor {

    private Long kullaniciId;
    /**
     * A Long, not a long, so an unset value stays null rather than 0.
     */
    private Long sonNotifikasyonId;

    public Long getKullaniciId() {
        return kullaniciId;
    }

    public void setKullaniciId(Long kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public Long getSonNotifikasyonId() {
        return sonNotifikasyonId;
    }

    public void setSonNotifikasyonId(Long sonNotifikasyonId) {
        this.sonNotifikasyonId = sonNotifikasyonId;
    }
}
