/*
 * Plain holder for one chat action record: the acting user id, the chat id, the id of the person
 * the action concerns, an int type and a result string.
 */
package unnamed;

public final class ChatAction {

    public final String getResult() {
        return result;
    }

    public final void setResult(String s) {
        result = s;
    }

    public final int getTip() {
        return tip;
    }

    public final void setTip(int i) {
        tip = i;
    }

    public final Long getIslemeKonuOlanKisi() {
        return islemeKonuOlanKisi;
    }

    public final void setIslemeKonuOlanKisi(Long islemeKonuOlanKisi) {
        this.islemeKonuOlanKisi = islemeKonuOlanKisi;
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

    /**
     * Fields are declared after the accessors; the Long fields and result start null and tip
     * starts at 0.
     */
    private Long kullaniciId;
    private Long sohbetId;
    private Long islemeKonuOlanKisi;
    private int tip;
    private String result;
}
