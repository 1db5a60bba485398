/*
 * Plain data holder for a user, with getters and setters over its fields.
 * PushRegistration.register fills androidRegisterId through its setter. toString gives the name
 * that MediaUtils.getChatName works out for this user.
 */
package unnamed;

/**
 * User model, stored locally and sent to the server as JSON.
 */
public class User {
    /**
     * A boxed Long, so it stays null until an id is assigned.
     */
    private Long id;
    private String ad;
    private String telefonNo;
    private int favori;
    private String result;
    private boolean adminMi;
    /**
     * A boxed Long, so it stays null when no local id is set.
     */
    private Long sohbetKullaniciLocalId;
    /**
     * Held as a Base64 string, as the server sends it.
     */
    private String profilFotograf;
    /**
     * Set only through setAndroidRegisterId, for example by PushRegistration.register after the
     * push service returns an id.
     */
    private String androidRegisterId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getTelefonNo() {
        return telefonNo;
    }

    public void setTelefonNo(String telefonNo) {
        this.telefonNo = telefonNo;
    }

    public int getFavori() {
        return favori;
    }

    public void setFavori(int favori) {
        this.favori = favori;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean getAdminMi() {
        return adminMi;
    }

    public void setAdminMi(boolean adminMi) {
        this.adminMi = adminMi;
    }

    public Long getSohbetKullaniciLocalId() {
        return sohbetKullaniciLocalId;
    }

    public void setSohbetKullaniciLocalId(Long sohbetKullaniciLocalId) {
        this.sohbetKullaniciLocalId = sohbetKullaniciLocalId;
    }

    public String getProfilFotograf() {
        return profilFotograf;
    }

    public void setProfilFotograf(String profilFotograf) {
        this.profilFotograf = profilFotograf;
    }

    public void setAndroidRegisterId(String androidRegisterId) {
        this.androidRegisterId = androidRegisterId;
    }

    /**
     * The shown name: the group screen's search drop-down filters the users by it.
     */
    @Override
    public String toString() {
        // String.valueOf turns a null chat name into the text "null" rather than throwing.
        return String.valueOf(MediaUtils.getChatName(this));
    }
}
