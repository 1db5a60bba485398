/*
 * Carries a chat id, the id of the one acting, the id of the one acted on, and a result string.
 */
package unnamed;

public final class ChatActionRequest {

    public final Long getSohbetId() {
        return sohbetId;
    }

    public final void setSohbetId(Long sohbetId) {
        this.sohbetId = sohbetId;
    }

    public final Long getIslemeKonuOlanId() {
        return islemeKonuOlanId;
    }

    public final void setIslemeKonuOlanId(Long islemeKonuOlanId) {
        this.islemeKonuOlanId = islemeKonuOlanId;
    }

    public final Long getIslemYapanId() {
        return islemYapanId;
    }

    public final void setIslemYapanId(Long islemYapanId) {
        this.islemYapanId = islemYapanId;
    }

    public final String getResult() {
        return result;
    }

    public final void setResult(String s) {
        result = s;
    }

    /**
     * All four fields start null; setters store values as given without checks.
     */
    private Long sohbetId;
    private Long islemeKonuOlanId;
    private Long islemYapanId;
    private String result;
}
