package unnamed;

/**
 * A user's photo as stored in t_kullanici_fotograf.
 */
public class ContactPhoto {

    private Long kullaniciId;
    private byte[] image;

    public Long getKullaniciId() {
        return kullaniciId;
    }

    public void setKullaniciId(Long kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
