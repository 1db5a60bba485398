/*
 * Holds one chat as a mutable bean: its id, name, photo string, type, unread count, member list
 * and last message, plus the id of the user performing an operation.
 */
package unnamed;

import java.util.List;

public class Chat {
    /**
     * Reference fields start null; sohbetTipi and okunmamisMesajSayisi start at 0.
     */
    private Long id;
    private String ad;
    private String result;
    private List<User> kullaniciHttpListesi;
    private String  sohbetFotograf;
    private int sohbetTipi;
    private int okunmamisMesajSayisi;
    /**
     * GroupPhotoTask sets this to the current user's id right before the chat is passed to
     * updateGroupPhoto.
     */
    private Long islemYapanKullaniciId;
    /**
     * Starts as an empty Message, so getMesajHttp returns a non-null object until setMesajHttp is
     * given null.
     */
    Message mesajHttp = new Message();

    public Message getMesajHttp() {
        return mesajHttp;
    }

    public void setMesajHttp(Message mesajHttp) {
        this.mesajHttp = mesajHttp;
    }

    public int getOkunmamisMesajSayisi() {
        return okunmamisMesajSayisi;
    }

    public void setOkunmamisMesajSayisi(int okunmamisMesajSayisi) {
        this.okunmamisMesajSayisi = okunmamisMesajSayisi;
    }

    public int getSohbetTipi() {
        return sohbetTipi;
    }

    public void setSohbetTipi(int sohbetTipi) {
        this.sohbetTipi = sohbetTipi;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<User> getKullaniciHttpListesi() {
        return kullaniciHttpListesi;
    }

    /**
     * The list is stored as given, so later changes to it show through the getter.
     */
    public void setKullaniciHttpListesi(List<User> kullaniciHttpListesi) {
        this.kullaniciHttpListesi = kullaniciHttpListesi;
    }

    public String getSohbetFotograf() {
        return sohbetFotograf;
    }

    public void setSohbetFotograf(String sohbetFotograf) {
        this.sohbetFotograf = sohbetFotograf;
    }

    public Long getIslemYapanKullaniciId() {
        return islemYapanKullaniciId;
    }

    public void setIslemYapanKullaniciId(Long islemYapanKullaniciId) {
        this.islemYapanKullaniciId = islemYapanKullaniciId;
    }
}
