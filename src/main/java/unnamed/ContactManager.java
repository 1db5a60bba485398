/*
 * Matches the phone's address book against users on the server and stores their profile photos.
 * The address book is read twice. The first pass collects the formatted numbers and sends them to
 * the server together with the session user's id. The second pass walks the contacts again, gives
 * each matched server user the contact's display name and inserts or updates that user's photo.
 * init must run first, because matchContacts uses the server client and the store that init
 * creates.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;

import java.util.ArrayList;
import java.util.List;

public final class ContactManager {

	private ChatDao dao = null;
	public ChatStore database;
	private static ContactManager instance = null;
	public static synchronized ContactManager getInstance() {
		if(instance == null) {
			instance = new ContactManager();
		}
		return instance;
	}
	
	/**
	 * Repeated calls keep the objects made on the first call.
	 */
	public final void init(Context ctx) {
		
		if(dao == null) {
			dao = new HttpServerClient();
		}
		
		if(database == null) {
			database = new ChatStore(ctx);
		}
	}

	/**
	 * Fills operationResult.result on every path. The returned list is null for the "t2" outcomes
	 * and is the server list otherwise.
	 */
	public final List<User> matchContacts(Context ctx,OperationResult operationResult) {
		List<User> result = null;
		Cursor phones2 = null;
		Cursor cursor = null;
		try {
			List<String> phones = new ArrayList<String>();
			
			phones2 = ctx.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, null, null, null, CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
			while (phones2.moveToNext())
			{
				String phoneNumber = MediaUtils.formatPhoneNumber(phones2.getString(phones2.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
				// Numbers that format to an empty string are not sent.
				if(!phoneNumber.equals("")) {
					phones.add(phoneNumber);
				}
			}
			phones2.close();

			// If init was not called, or there is no session, the exception handler below turns
			// this into "t2".
			List<User> serverResult = dao.fetchContactsByPhones(phones,PrefUtil.getUserSession(ctx).getId());
			if(serverResult == null) {
				operationResult.result = "t2";
			} else if(serverResult.size() == 0){
				operationResult.result = "t5";
				result = serverResult;
			}else {
				if(serverResult.get(0).getResult().equals("BAGLANTI_HATASI")) {
					operationResult.result = "BAGLANTI_HATASI";
					result = serverResult;
				} else if(serverResult.get(0).getResult().equals("t1")) {
					
					// server işlemi sonuçlandı eşleşen kayıtlar bulundu.
					// cihaz rehberi ile eşleşmeleri yapıp User listesindeki telefonNo attribute'ü yoluyla
					// rehberdeki ad bilgisi User'ın ad attribute'üne set edilir.
					// akabinde profil fotoğraflarını veritabanına yazıyoruz.
																							
					cursor = ctx.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, null,null, null, CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
					
				    if (cursor!= null && cursor.moveToFirst()) {
				        String contactNumber="";
				        // adres defterindeki kişileri dön.
				        while (!cursor.isAfterLast()) {
				        	// Contacts are sorted by display name, so when a number appears under
				        	// several contacts, the matched user ends up with the name of the last
				        	// one. For example, if "Ali" and "Zeki" share a number, the user is
				        	// named "Zeki".
				        	contactNumber = MediaUtils.formatPhoneNumber(cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
				        	if(!contactNumber.equals("")) {
					        	for (User user : serverResult) {
					        		
					        		// eşleşen kayıtlardan kişiye ulaşılabiliyorsa
					        		if(contactNumber.equals(user.getTelefonNo())) {
					        			user.setAd(cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)));
					        			
					        			// sunucudan profil fotoğrafı geldiyse
					        			if(user.getProfilFotograf() != null && !user.getProfilFotograf().equals("")) {
						        			ContactPhoto photo = database.getUserPhoto(user.getId());
						        			// fotoğraf yoksa ekle
						        			if(photo == null) {
						        				photo = new ContactPhoto();
						        				photo.setKullaniciId(user.getId());
						        				photo.setImage(MediaUtils.decodeBase64Bytes(user.getProfilFotograf()));
						        				database.insertUserPhoto(photo);
						        			// fotoğrafı güncelle
						        			} else {
						        				photo.setImage(MediaUtils.decodeBase64Bytes(user.getProfilFotograf()));
						        				database.updateUserPhoto(photo);
						        			}
					        			}
					        			// Only the first server user with this number is updated
					        			// for this contact row.
					        			break;
					        		}
							    }
				        	}
				        	
				            cursor.moveToNext();
				        }
						cursor.close();
					}
					operationResult.result = "t1";
					result = serverResult;
				} else {
					operationResult.result = "t2";
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			operationResult.result = "t2";
		} finally {
			// An address-book cursor left open by an error or an empty second read is closed here.
			if(phones2 != null && !phones2.isClosed()) {
				phones2.close();
			}
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
	
}
