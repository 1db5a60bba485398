/*
 * Robolectric tests that drive the settings screens as a user would, then check intents, stored
 * preferences and what reached the server. Rows is an in-memory SQLite provider. It serves the
 * address book or the media store, depending on the authority a test registers it under, and
 * insert() fills it through the app's own resolver. register() gives a screen a session by saving
 * a user through HttpServerClient and writing its JSON where the app reads the session.
 * inviteScreen() and tap() build the invite list from three contacts and answer a row's dialog,
 * returning whatever activity that started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v7.widget.SearchView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tr.com.galnerex.framework.simplecropimage.CropImage;
import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.ArkadasinaOnerActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarHakkindaActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarNotifikasyonActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarProfilActivity;

/** The settings screens: about, profile photo, notification sound and inviting a friend. */
@RunWith( RobolectricTestRunner.class )
public class SettingsTest
{
	/** An address book or media store: rows inserted through the resolver, queried with the app's selection. */
	public static class Rows extends ContentProvider
	{
		/**
		 * Table t carries the contact columns display_name and data1 (what Phone.DISPLAY_NAME and
		 * Phone.NUMBER name) and the media column _data, so one class serves both authorities.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate()
		{
			// A null path creates an in-memory database, so each provider instance starts with no
			// rows.
			db = SQLiteDatabase.create( null );
			db.execSQL( "CREATE TABLE t (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT, _data TEXT)" );
			return true;
		}

		@Override
		public Cursor query( Uri uri, String[] projection, String selection, String[] args, String order )
		{
			// A Uri ending in a number is a single-row Uri, like the ones insert() returns. It is
			// answered by _id, and the caller's selection is dropped: for example,
			// .../images/media/1 queries _id = ? with {"1"}. Any other Uri uses the caller's
			// selection and arguments as given.
			String id = uri.getLastPathSegment().matches( "[0-9]+" ) ? uri.getLastPathSegment() : null;
			return db.query( "t", projection, id != null ? "_id = ?" : selection, id != null ? new String[] { id } : args, null, null, order );
		}

		@Override
		public Uri insert( Uri uri, ContentValues values )
		{
			// The new row id is appended, so the returned Uri is the single-row form that query()
			// answers by _id.
			return Uri.withAppendedPath( uri, "" + db.insert( "t", null, values ) );
		}

		@Override
		public String getType( Uri uri )
		{
			return null;
		}

		@Override
		public int delete( Uri uri, String selection, String[] args )
		{
			return 0;
		}

		@Override
		public int update( Uri uri, ContentValues values, String selection, String[] args )
		{
			return 0;
		}
	}

	/**
	 * Arguments alternate column and value, all stored as text. An odd count reads past the end of
	 * the array and throws.
	 */
	static Uri insert( Uri uri, String... columnsAndValues )
	{
		ContentValues values = new ContentValues();
		for ( int i = 0; i < columnsAndValues.length; i += 2 )
			values.put( columnsAndValues[ i ], columnsAndValues[ i + 1 ] );
		// Goes through the app's resolver, so the row lands in whichever provider is registered
		// for the Uri's authority at that moment.
		return AppDriver.app().getContentResolver().insert( uri, values );
	}

	/** Registers the number on the stand-in and stores the session as TelefonKayitTask does. */
	static User register( String phone )
	{
		User user = new User();
		user.setTelefonNo( phone );
		// The user that saveContact returns replaces the local one, so the session written below
		// carries the id the server assigned.
		user = new HttpServerClient().saveContact( user );
		// commit() writes synchronously, so a screen built right after this finds the session.
		AppDriver.app().getSharedPreferences( "Dosya", 0 ).edit().putString( "kullaniciHttpString", new Gson().toJson( user ) ).commit();
		return user;
	}

	@Test
	public void aboutMailButtonWritesToSupport()
	{
		AyarHakkindaActivity about = Robolectric.buildActivity( AyarHakkindaActivity.class ).setup().get();
		about.findViewById( R.id.ayarHakkindaEpostaButton ).performClick();
		Intent mail = shadowOf( AppDriver.app() ).getNextStartedActivity();
		assertEquals( Intent.ACTION_SENDTO, mail.getAction() );
		assertEquals( "mailto", mail.getData().getScheme() );
		// Only the presence of an @ in the address is checked, not which address it is.
		assertTrue( mail.getData().getSchemeSpecificPart().contains( "@" ) );
	}

	@Test
	public void profilePhotoGoesThroughCameraCropAndUpload() throws Exception
	{
		AppDriver.useServer();
		// The session gives the upload a user id, and the server copy is looked up by that id at
		// the end.
		User user = register( "+905554440401" );
		AyarProfilActivity profile = Robolectric.buildActivity( AyarProfilActivity.class ).setup().get();

		// The photo button offers camera or gallery; the camera writes to a file of its own.
		Intent capture = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "Camera";
		// Registers an activity for ACTION_IMAGE_CAPTURE so the package manager resolves the
		// capture intent.
		shadowOf( profile.getPackageManager() ).addResolveInfoForIntent( capture, camera );
		// With no picture folder to make the file in, the camera is not started.
		File pictures = MediaUtils.getAppImageDirectory();
		// A plain file now sits where the picture folder goes, so no image file can be made inside
		// it. Both delete() and createNewFile() must succeed for this case to hold.
		assertTrue( pictures.delete() && pictures.createNewFile() );
		profile.findViewById( R.id.ayarProfilFotografButton ).performClick();
		shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).clickOnItem( 0 );
		assertNull( shadowOf( profile ).getNextStartedActivityForResult() );
		// Removing the file lets the next attempt create the folder.
		assertTrue( pictures.delete() );

		profile.findViewById( R.id.ayarProfilFotografButton ).performClick();
		AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
		// In these tests item 0 is the camera and item 1 the gallery; the third item is not
		// exercised.
		assertEquals( 3, source.getListView().getCount() );
		shadowOf( source ).clickOnItem( 0 );
		IntentForResult shot = shadowOf( profile ).getNextStartedActivityForResult();
		assertEquals( MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction() );
		// Request codes across these tests: 1 for the camera, 2 for the gallery pick, 3 for the
		// crop.
		assertEquals( 1, shot.requestCode );
		Uri output = shot.intent.getParcelableExtra( MediaStore.EXTRA_OUTPUT );
		// The photo is placed at the path the screen put in EXTRA_OUTPUT, and the result carries
		// no data, so the screen must find the photo by that path.
		Files.copy( CropTest.image( 600, 400 ).toPath(), new File( output.getPath() ).toPath(), StandardCopyOption.REPLACE_EXISTING );
		shadowOf( profile ).receiveResult( shot.intent, Activity.RESULT_OK, null );

		// The taken photo goes to the cropper at 2:2.
		IntentForResult cropping = shadowOf( profile ).getNextStartedActivityForResult();
		assertEquals( CropImage.class.getName(), cropping.intent.getComponent().getClassName() );
		assertEquals( 3, cropping.requestCode );
		assertEquals( output.getPath(), cropping.intent.getStringExtra( "image-path" ) );
		assertEquals( 2, cropping.intent.getIntExtra( "aspectX", 0 ) );
		assertEquals( 2, cropping.intent.getIntExtra( "aspectY", 0 ) );
		CropImage crop = CropTest.open( cropping.intent );
		crop.findViewById( R.id.cropKaydetButton ).performClick();
		// The cropper's own result code and intent are handed back, so the screen sees exactly
		// what the crop set.
		shadowOf( profile ).receiveResult( cropping.intent, shadowOf( crop ).getResultCode(), shadowOf( crop ).getResultIntent() );

		// The upload stores both sizes, shows the large one and reaches the server (t28).
		assertTrue( AppDriver.settle( () -> "t1".equals( ShadowToast.getTextOfLatestToast() ) ) );
		// These reads rely on the wait above, which holds only once the latest toast reads t1.
		// Slot 1 holds the 320 × 320 photo and slot 0 a 160-wide one, both from the same crop.
		Bitmap large = PrefUtil.getActiveUserPhoto( profile, 1 );
		assertEquals( 320, large.getWidth() );
		assertEquals( 320, large.getHeight() );
		assertEquals( 160, PrefUtil.getActiveUserPhoto( profile, 0 ).getWidth() );
		Bitmap shown = ( (BitmapDrawable) profile.profileImageView.getDrawable() ).getBitmap();
		assertEquals( 320, shown.getWidth() );
		assertFalse( new File( MediaUtils.getCroppedImagePath() ).exists() );
		String onServer = new HttpServerClient().findContactById( user.getId() ).getProfilFotograf();
		assertNotNull( onServer );
		// The server keeps the photo as base64 text, and decoding it gives the large size, 320
		// wide.
		assertEquals( 320, MediaUtils.decodeBase64Bitmap( onServer ).getWidth() );

		// Reopened, the screen shows the stored photo.
		AyarProfilActivity again = Robolectric.buildActivity( AyarProfilActivity.class ).setup().get();
		// A new instance started with no result still shows the stored 320-wide photo.
		assertEquals( 320, ( (BitmapDrawable) again.profileImageView.getDrawable() ).getBitmap().getWidth() );
	}

	@Test
	public void galleryPickGoesToTheCropper()
	{
		// MediaStore.Images.Media.EXTERNAL_CONTENT_URI has the authority media, so the insert
		// below lands in Rows.
		Robolectric.setupContentProvider( Rows.class, "media" );
		File picked = new File( "/sdcard/DCIM/picked.jpg" );
		// Only the _data path is stored, and no file exists there. The screen must hand that path
		// to the cropper unchanged.
		Uri row = insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA, picked.getPath() );
		AyarProfilActivity profile = Robolectric.buildActivity( AyarProfilActivity.class ).setup().get();
		profile.findViewById( R.id.ayarProfilFotografButton ).performClick();
		shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).clickOnItem( 1 );
		IntentForResult pick = shadowOf( profile ).getNextStartedActivityForResult();
		assertEquals( Intent.ACTION_PICK, pick.intent.getAction() );
		assertEquals( 2, pick.requestCode );

		// The pick result carries the row Uri. The screen turns it into the _data path through the
		// resolver, and Rows answers that query by _id.
		shadowOf( profile ).receiveResult( pick.intent, Activity.RESULT_OK, new Intent().setData( row ) );
		IntentForResult cropping = shadowOf( profile ).getNextStartedActivityForResult();
		assertEquals( 3, cropping.requestCode );
		assertEquals( picked.getPath(), cropping.intent.getStringExtra( "image-path" ) );

		// A cancelled crop uploads nothing.
		shadowOf( profile ).receiveResult( cropping.intent, Activity.RESULT_CANCELED, null );
		AppDriver.settle();
		assertNull( ShadowToast.getTextOfLatestToast() );
		// After the cancelled crop, slot 1 is an empty byte array rather than a stored photo.
		assertEquals( 0, PrefUtil.getActiveUserPhotoBytes( profile, 1 ).length );

		// A pick that gives no file (no DATA column, or no answer at all) opens no cropper.
		StartAndRegistrationTest.AddressBook.use( new String[] { "Foto", "1" } );
		// AddressBook now owns com.android.contacts and answers every query with only a name and a
		// number column, so this Uri yields no _data. The next Uri's authority has no registered
		// provider.
		shadowOf( profile ).receiveResult( pick.intent, Activity.RESULT_OK, new Intent().setData( Uri.parse( "content://com.android.contacts/data/1" ) ) );
		shadowOf( profile ).receiveResult( pick.intent, Activity.RESULT_OK, new Intent().setData( Uri.parse( "content://photos.example/7" ) ) );
		assertNull( shadowOf( profile ).getNextStartedActivityForResult() );
		assertFalse( profile.isFinishing() );
	}

	@Test
	public void soundSwitchIsStoredAndSurvivesARestart()
	{
		AyarNotifikasyonActivity screen = Robolectric.buildActivity( AyarNotifikasyonActivity.class ).setup().get();
		CheckBox sound = (CheckBox) screen.findViewById( R.id.ayarNotifikasyonMesajSesiCheckBox );
		assertTrue( sound.isChecked() );
		sound.performClick();
		assertFalse( PrefUtil.isMessageSoundEnabled( screen ) );

		// A fresh instance must read the stored choice back, not the default of on.
		screen = Robolectric.buildActivity( AyarNotifikasyonActivity.class ).setup().get();
		sound = (CheckBox) screen.findViewById( R.id.ayarNotifikasyonMesajSesiCheckBox );
		assertFalse( sound.isChecked() );
		sound.performClick();
		assertTrue( PrefUtil.isMessageSoundEnabled( screen ) );
	}

	/** The invite screen over an address book of three entries. */
	static ArkadasinaOnerActivity inviteScreen()
	{
		// Rows takes the contacts authority here. The three numbers come in international,
		// local-with-spaces and three-digit forms.
		Robolectric.setupContentProvider( Rows.class, "com.android.contacts" );
		insert( Phone.CONTENT_URI, Phone.DISPLAY_NAME, "Mehmet Kaya", Phone.NUMBER, "+49 151 2345 6789" );
		insert( Phone.CONTENT_URI, Phone.DISPLAY_NAME, "Ayşe Yılmaz", Phone.NUMBER, "0532 111 22 33" );
		insert( Phone.CONTENT_URI, Phone.DISPLAY_NAME, "Acil", Phone.NUMBER, "112" );
		ArkadasinaOnerActivity screen = Robolectric.buildActivity( ArkadasinaOnerActivity.class ).setup().get();
		// Callers read the list as soon as this returns, so pending work is settled first.
		AppDriver.settle();
		return screen;
	}

	/** Taps the row showing the name and answers its dialog with the button. */
	static Intent tap( ArkadasinaOnerActivity screen, String name, int button )
	{
		ListView list = (ListView) screen.findViewById( R.id.arkadasinaOnerListView );
		for ( int i = 0; i < list.getCount(); i++ )
		{
			// Items are cursors placed on their row, so the name is read from the display_name
			// column.
			Cursor row = (Cursor) list.getItemAtPosition( i );
			if ( name.equals( row.getString( row.getColumnIndex( Phone.DISPLAY_NAME ) ) ) )
			{
				shadowOf( list ).performItemClick( i );
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals( name, shadowOf( dialog ).getMessage().toString() );
				dialog.getButton( button ).performClick();
				// Idling the main looper runs any work the button posted before the started intent
				// is read. Null comes back when the choice started nothing.
				shadowOf( Looper.getMainLooper() ).idle();
				return shadowOf( AppDriver.app() ).getNextStartedActivity();
			}
		}
		// Reached when the name is not among the rows shown; after a search, that means it was
		// filtered out.
		throw new AssertionError( name + " not listed" );
	}

	@Test
	public void inviteListFiltersAndSendsTheInviteBySms()
	{
		ArkadasinaOnerActivity screen = inviteScreen();
		String shown = AppDriver.screen( screen );
		// Each row shows the name and the number on two lines.
		assertTrue( shown, shown.contains( "Ayşe Yılmaz\n0532 111 22 33" ) && shown.contains( "Mehmet Kaya" ) && shown.contains( "Acil" ) );

		SearchView search = (SearchView) screen.findViewById( R.id.arkadasinaOnerSearchView );
		// A lower-case query still finds the Kaya entry, so the name match ignores case; the 0532
		// query below matches by number.
		search.setQuery( "kaya", false );
		AppDriver.settle();
		shown = AppDriver.screen( screen );
		assertTrue( shown, shown.contains( "Mehmet Kaya" ) && !shown.contains( "Ayşe" ) && !shown.contains( "Acil" ) );
		search.setQuery( "0532", false );
		AppDriver.settle();
		shown = AppDriver.screen( screen );
		assertTrue( shown, shown.contains( "Ayşe Yılmaz" ) && !shown.contains( "Mehmet" ) );

		Intent sms = tap( screen, "Ayşe Yılmaz", DialogInterface.BUTTON_POSITIVE );
		assertEquals( Intent.ACTION_VIEW, sms.getAction() );
		// The SMS goes to the number as stored, with its spaces kept.
		assertEquals( "smsto:0532 111 22 33", sms.getData().toString() );
		assertEquals( screen.getString( R.string.davetText ), sms.getStringExtra( "sms_body" ) );
	}

	@Test
	public void callDialsTheRegisteredFormAndSkipsWhatIsNoNumber()
	{
		ArkadasinaOnerActivity screen = inviteScreen();
		Intent call = tap( screen, "Mehmet Kaya", DialogInterface.BUTTON_NEGATIVE );
		assertEquals( Intent.ACTION_CALL, call.getAction() );
		// The dialled number is the stored +49 151 2345 6789 with its spaces removed.
		assertEquals( "tel:+4915123456789", call.getData().toString() );

		// The 112 entry starts no call at all, so tap returns null.
		assertNull( tap( screen, "Acil", DialogInterface.BUTTON_NEGATIVE ) );
	}
}
