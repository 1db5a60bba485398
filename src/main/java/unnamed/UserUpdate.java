/*
 * Holds the acting user's id, the id of the user to update and a result string; all three start
 * null, and the setters store values without checks.
 */
package unnamed;

public final class UserUpdate {

    public final Long getGuncellenecekKullaniciId() {
        return guncellenecekKullaniciId;
    }

    public final void setGuncellenecekKullaniciId(Long guncellenecekKullaniciId) {
        this.guncellenecekKullaniciId = guncellenecekKullaniciId;
    }

    public final Long getKullaniciId() {
        return kullaniciId;
    }

    public final void setKullaniciId(Long kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public final String getResult() {
        return result;
    }

    public final void setResult(String s) {
        result = s;
    }

    private Long kullaniciId;
    private Long guncellenecekKullaniciId;
    private String result;
}
