/*
 * Static helpers that keep the app's persisted state in SharedPreferences. The Dosya file holds
 * the session User, the last message, group and user notification cursors as Gson JSON, and two
 * first-load flags. The small and large photos are stored as Base64 strings in files of their own,
 * and the message sound flag in another. Each cursor setter stamps the cursor with the session
 * user's id and writes only when a session user can be read. All methods except
 * isMessageSoundEnabled catch and print their exceptions and fall back to null, false or no write.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.google.gson.Gson;

public final class PrefUtil
{
	// -- Private constant members -------------------------------------------

	private static final String _shared_pref_name = "Dosya";

	/**
	 * Key of the session User JSON in Dosya. getUserSession reads it, and every cursor setter
	 * depends on it.
	 */
	private static final String _pref_compiled_user_session = "kullaniciHttpString";

	/**
	 * Key of the MessageCursor JSON written by setLastMessageMarker.
	 */
	private static final String _pref_compiled_message_cursor = "mesajSonTarih";

	/**
	 * Both first-load flags read false when unset.
	 */
	private static final String _pref_first_friend_list = "ilkArkadasListesi";

	private static final String _pref_first_group_list = "ilkGrupListesi";

	private static final String _pref_last_group_notification = "sonGrupNotifikasyon";

	private static final String _pref_last_user_notification = "sonKullaniciNotifikasyon";

	/**
	 * Name of a separate preferences file that holds only the small photo, while the large photo
	 * has a file of its own.
	 */
	private static final String _pref_small_photo_file = "aktifKullaniciFotografDosya";

	private static final String _pref_small_photo = "aktifKullaniciFotograf";

	private static final String _pref_large_photo_file = "aktifKullaniciFotografBuyukDosya";

	private static final String _pref_large_photo = "aktifKullaniciFotografBuyuk";
	
	/**
	 * This string is used both as the file name and as the key inside that file.
	 */
	private static final String _pref_message_sound_checked = "isMessageSoundChecked";

	// -- Public static methods ----------------------------------------------

	public static boolean isMessageSoundEnabled( Context context )
	{
		// Defaults to true, so sound is on until the flag is written as false.
		SharedPreferences pref = context.getSharedPreferences( PrefUtil._pref_message_sound_checked, Context.MODE_PRIVATE );
		
		return pref.getBoolean( PrefUtil._pref_message_sound_checked, true );
	}
	
	/**
	 * A null where returns null. 0 reads the small photo; any other value, such as 2 or -1,
	 * reads the large one. A missing entry is read as "" and passed to the decoder.
	 */
	public static byte[] getActiveUserPhotoBytes( Context context, Integer where )
	{
		byte[] result = null;

		try
		{
			if ( where != null )
			{
				SharedPreferences preferences = null;

				if ( where == 0 )
				{
					preferences = context.getSharedPreferences( PrefUtil._pref_small_photo_file, Context.MODE_PRIVATE );
					// A decoding exception is caught below and leaves result null.
					result = MediaUtils.decodeBase64Bytes( preferences.getString( PrefUtil._pref_small_photo, "" ) );
				}
				else
				{
					preferences = context.getSharedPreferences( PrefUtil._pref_large_photo_file, Context.MODE_PRIVATE );
					result = MediaUtils.decodeBase64Bytes( preferences.getString( PrefUtil._pref_large_photo, "" ) );
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Uses the same selection as getActiveUserPhotoBytes: a null where gives null, 0 picks the
	 * small photo and any other value the large one. The string is decoded straight to a Bitmap,
	 * and any exception yields null.
	 */
	public static Bitmap getActiveUserPhoto( Context context, Integer where )
	{
		Bitmap result = null;

		try
		{
			if ( where != null )
			{
				SharedPreferences preferences = null;

				if ( where == 0 )
				{
					preferences = context.getSharedPreferences( PrefUtil._pref_small_photo_file, Context.MODE_PRIVATE );
					result = MediaUtils.decodeBase64Bitmap( preferences.getString( PrefUtil._pref_small_photo, "" ) );
				}
				else
				{
					preferences = context.getSharedPreferences( PrefUtil._pref_large_photo_file, Context.MODE_PRIVATE );
					result = MediaUtils.decodeBase64Bitmap( preferences.getString( PrefUtil._pref_large_photo, "" ) );
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Writes only for where 0 (small) or 1 (large). Values such as 2 or -1 write nothing, although
	 * the readers treat them as large. A null where throws on unboxing, which is caught, so
	 * nothing is written.
	 */
	public static void setActiveUserPhoto( final String photoBase64, Context context, Integer where )
	{
		try
		{
			if ( where == 0 )
			{
				SharedPreferences.Editor editor = context.getSharedPreferences( PrefUtil._pref_small_photo_file, Context.MODE_PRIVATE ).edit();
				editor.putString( PrefUtil._pref_small_photo, photoBase64 );
				// commit blocks until the change is written.
				editor.commit();
			}
			else if ( where == 1 )
			{
				SharedPreferences.Editor editor = context.getSharedPreferences( PrefUtil._pref_large_photo_file, Context.MODE_PRIVATE ).edit();
				editor.putString( PrefUtil._pref_large_photo, photoBase64 );
				editor.commit();
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * The group key holds a ChatActionCursor and the user key holds a
	 * UserUpdateCursor. Readers and writers must keep this pairing. A missing key is
	 * deserialized from "".
	 */
	public static ChatActionCursor getLastGroupNotification( Context context )
	{
		ChatActionCursor result = null;

		try
		{
			SharedPreferences prefs = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE );
			String stringObject = prefs.getString( PrefUtil._pref_last_group_notification, "" );
			result = new Gson().fromJson( stringObject, ChatActionCursor.class );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

	public static boolean setLastGroupNotification( final Long notificationId, Context context )
	{
		boolean result = false;

		try
		{
			// Without a readable session user there is no id to stamp, so nothing is written and
			// false is returned. The session is parsed twice, once for the check and once for the
			// id.
			if ( getUserSession( context ) != null )
			{
				Long userId = PrefUtil.getUserSession( context ).getId();

				SharedPreferences.Editor editor = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE ).edit();
				ChatActionCursor cursor = new ChatActionCursor();
				cursor.setKullaniciId( userId );
				cursor.setSonNotifikasyonId( notificationId );

				// For example, user 7 and notification 42 give a ChatActionCursor with kullaniciId
				// 7 and sonNotifikasyonId 42, stored as its Gson JSON.
				editor.putString( PrefUtil._pref_last_group_notification, new Gson().toJson( cursor ) );
				editor.commit();

				result = true;
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads the UserUpdateCursor written by setLastUserNotification. It is null whenever
	 * deserialization throws.
	 */
	public static UserUpdateCursor getLastUserNotification( Context context )
	{
		UserUpdateCursor result = null;

		try
		{
			SharedPreferences prefs = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE );
			String stringObject = prefs.getString( PrefUtil._pref_last_user_notification, "" );
			result = new Gson().fromJson( stringObject, UserUpdateCursor.class );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

	public static boolean setLastUserNotification( final Long notificationId, Context context )
	{
		boolean result = false;

		try
		{
			// Follows the same rule as the group setter: with no session user nothing is written
			// and false is returned.
			if ( getUserSession( context ) != null )
			{
				Long userId = PrefUtil.getUserSession( context ).getId();

				SharedPreferences.Editor editor = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE ).edit();
				UserUpdateCursor cursor = new UserUpdateCursor();
				cursor.setKullaniciId( userId );
				cursor.setSonNotifikasyonId( notificationId );

				editor.putString( PrefUtil._pref_last_user_notification, new Gson().toJson( cursor ) );
				editor.commit();

				result = true;
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

	public static Boolean isFirstGroupListLoaded( Context context )
	{
		// Stays false when reading throws, and an unset key also reads false.
		Boolean result = false;

		try
		{
			SharedPreferences prefs = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE );
			result = prefs.getBoolean( PrefUtil._pref_first_group_list, false );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A null loaded fails when unboxed in putBoolean. The exception is caught and nothing
	 * is written.
	 */
	public static void setFirstGroupListLoaded( Context context, Boolean loaded )
	{
		try
		{
			SharedPreferences.Editor editor = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE ).edit();

			editor.putBoolean( PrefUtil._pref_first_group_list, loaded );
			editor.commit();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	public static Boolean isFirstFriendListLoaded( Context context )
	{
		Boolean result = false;

		try
		{
			SharedPreferences prefs = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE );
			result = prefs.getBoolean( PrefUtil._pref_first_friend_list, false );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A null loaded is caught the same way, and nothing is written.
	 */
	public static void setFirstFriendListLoaded( Context context, Boolean loaded )
	{
		try
		{
			SharedPreferences.Editor editor = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE ).edit();

			editor.putBoolean( PrefUtil._pref_first_friend_list, loaded );
			editor.commit();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * A MessageCursor whose id is the marker and whose KullaniciId is the session user. It is
	 * null whenever deserialization throws.
	 */
	public static MessageCursor getLastMessageMarker( Context context )
	{
		MessageCursor result = null;

		try
		{
			SharedPreferences prefs = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE );
			String stringObject = prefs.getString( PrefUtil._pref_compiled_message_cursor, "" );
			result = new Gson().fromJson( stringObject, MessageCursor.class );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

	public static boolean setLastMessageMarker( final Long messageId, Context context )
	{
		boolean result = false;

		try
		{
			// The message id goes into the cursor's own id. Like the other setters, this needs a
			// session user.
			if ( getUserSession( context ) != null )
			{
				Long userId = PrefUtil.getUserSession( context ).getId();

				SharedPreferences.Editor editor = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE ).edit();
				MessageCursor cursor = new MessageCursor();
				cursor.setKullaniciId( userId );
				cursor.setId( messageId );

				editor.putString( PrefUtil._pref_compiled_message_cursor, new Gson().toJson( cursor ) );
				editor.commit();

				result = true;
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Parses the User from Dosya on every call, with no caching. A parse failure is printed and
	 * null is returned.
	 */
	public static User getUserSession( Context context )
	{
		User kullanici = null;

		try
		{
			SharedPreferences prefs = context.getSharedPreferences( PrefUtil._shared_pref_name, Context.MODE_PRIVATE );
			String kullaniciString = prefs.getString( PrefUtil._pref_compiled_user_session, "" );
			kullanici = new Gson().fromJson( kullaniciString, User.class );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return kullanici;
	}

}
