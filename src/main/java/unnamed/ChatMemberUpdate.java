/*
 * Describes a change to one chat member: chat id, member id, a local id, the admin flag, the
 * sending user's id and an int status.
 */
package unnamed;

public final class ChatMemberUpdate {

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

    public final Long getLocalId() {
        return localId;
    }

    public final void setLocalId(Long localId) {
        this.localId = localId;
    }

    public final boolean getAdminMi() {
        return adminMi;
    }

    public final void setAdminMi(boolean flag) {
        adminMi = flag;
    }

    public final Long getGonderenKullaniciId() {
        return gonderenKullaniciId;
    }

    public final void setGonderenKullaniciId(Long gonderenKullaniciId) {
        this.gonderenKullaniciId = gonderenKullaniciId;
    }

    public final int getDurum() {
        return durum;
    }

    public final void setDurum(int i) {
        durum = i;
    }

    /**
     * Sets adminMi to false and durum to 0, the same values Java gives these fields by default.
     */
    public ChatMemberUpdate() {
        adminMi = false;
        durum = 0;
    }

    /**
     * AdminCheckChangeListener fills kullaniciId, adminMi and localId; sohbetId and
     * gonderenKullaniciId stay null unless set elsewhere.
     */
    private Long sohbetId;
    private Long kullaniciId;
    private Long localId;
    private boolean adminMi;
    private Long gonderenKullaniciId;
    private int durum;
}
