package unnamed;

/**
 * bazı servislere erişim sırasında nesne parametresiyle geri gönderilemiyen veriyi bu sınıf üzerinden takip edebiliriz.
 * örneğin servis çağrısının hata fırlatabildiğini düşünürsek hata mesajını dönebilmektense bu nesnenin üzerine setleriz.
 */
public final class OperationResult {
	/**
	 * Holds a result code such as "t1", "t2", "t5" or "BAGLANTI_HATASI". It is null until one is
	 * set.
	 */
	public String result;
}
