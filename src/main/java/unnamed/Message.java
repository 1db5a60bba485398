/*
 * Mutable bean for one chat message: local and server ids, text, sender, chat, a Long tarih,
 * owner, read and send status, type, result string, image path, raw attachment bytes and sender
 * info.
 */
package unnamed;

public class Message {
    /**
     * id and text start null; okunmaDurumu starts at 2 and mesajTipi at MessageType.TYPE_TEXT, so
     * a new Message is a text message unless changed.
     */
    private Long id = null;
    private Long serverId;
    private String text = null;
    private Long mesajiGonderenId;
    private Long sohbetId;
    private Long tarih;
    /**
     * mesajSahibi is a plain int that defaults to 0; no set of allowed values is checked here.
     */
    private int mesajSahibi;
    private int okunmaDurumu = 2;
    private int mesajTipi = MessageType.TYPE_TEXT;
    private String result;
    private String imagePath;
    private byte[] attachment;

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public int getAttachmentCekildiMi() {
        return attachmentCekildiMi;
    }

    public void setAttachmentCekildiMi(int attachmentCekildiMi) {
        this.attachmentCekildiMi = attachmentCekildiMi;
    }

    /**
     * attachmentCekildiMi and gonderilmeDurumu start at 0, and gonderenBilgisi starts as an empty
     * string rather than null.
     */
    private int attachmentCekildiMi = 0;

    public String getGonderenBilgisi() {
        return gonderenBilgisi;
    }

    public void setGonderenBilgisi(String gonderenBilgisi) {
        this.gonderenBilgisi = gonderenBilgisi;
    }

    private String gonderenBilgisi = "";

    public int getGonderilmeDurumu() {
        return gonderilmeDurumu;
    }

    public void setGonderilmeDurumu(int gonderilmeDurumu) {
        this.gonderilmeDurumu = gonderilmeDurumu;
    }

    private int gonderilmeDurumu = 0;

    public Long getTarih() {
        return tarih;
    }

    public void setTarih(Long tarih) {
        this.tarih = tarih;
    }

    public int getMesajSahibi() {
        return mesajSahibi;
    }

    public void setMesajSahibi(int mesajSahibi) {
        this.mesajSahibi = mesajSahibi;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMesajiGonderenId() {
        return mesajiGonderenId;
    }

    public void setMesajiGonderenId(Long mesajiGonderenId) {
        this.mesajiGonderenId = mesajiGonderenId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getSohbetId() {
        return sohbetId;
    }

    public void setSohbetId(Long sohbetId) {
        this.sohbetId = sohbetId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getOkunmaDurumu() {
        return okunmaDurumu;
    }

    public void setOkunmaDurumu(int okunmaDurumu) {
        this.okunmaDurumu = okunmaDurumu;
    }

    public int getMesajTipi() {
        return mesajTipi;
    }

    public void setMesajTipi(int mesajTipi) {
        this.mesajTipi = mesajTipi;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public byte[] getAttachment() {
        return attachment;
    }

    /**
     * The array is stored as given, so later writes to the caller's array change this message's
     * attachment.
     */
    public void setAttachment(byte[] attachment) {
        this.attachment = attachment;
    }

    /**
     * Always returns an empty string whatever the field values, so logs or string concatenation
     * show no message data.
     */
    @Override
    public String toString() {
        String result = "";
        return result;
    }

}
