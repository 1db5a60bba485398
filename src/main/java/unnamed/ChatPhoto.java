package unnamed;

/**
 * A chat's photo as stored in t_sohbet_fotograf.
 */
public class ChatPhoto {

    private Long sohbetId;
    private byte[] image;

    public Long getSohbetId() {
        return sohbetId;
    }

    public void setSohbetId(Long sohbetId) {
        this.sohbetId = sohbetId;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
