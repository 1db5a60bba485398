/*
 * Pairs a user id with the last notification id; both start null and are read and written only
 * through plain accessors.
 */
package unnamed;

public class ChatActionCursor {

    private Long kullaniciId;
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
