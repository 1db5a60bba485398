/*
 * Shared SQLite helper for the app's local database, version 4 of the file yazbana.db. It creates
 * six tables. Any version change drops all six and rebuilds them empty, so stored rows do not
 * survive an upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper
 * 
 *
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance;
	private Context context;

	/**
	 * Synchronized, so concurrent first calls build only one instance. Later calls return that
	 * instance and ignore their context argument.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) { 
        if (instance == null)
            instance = new DatabaseHelper(context);
        
        return instance;
    }
	
	private DatabaseHelper(Context context) {
		// Changing this version number makes the next open run onUpgrade, which wipes every table.
		super(context, "yazbana.db", null, 4);
		
		this.context = context;
	}
 
	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Only t_mesaj and t_sohbet_kullanici declare a primary key. The other tables accept
		// several rows with the same id.
		sqLiteDatabase.execSQL("create table t_mesaj ( c_id INTEGER PRIMARY KEY  , c_text TEXT , c_sohbet_id INTEGER , c_gonderilme_durumu INTEGER , c_tarih INTEGER , c_okunma_durumu INTEGER , c_mesaj_gonderen_id INTEGER , c_server_id INTEGER , c_mesaj_tipi INTEGER , c_attachment_cekilme_durumu INTEGER , c_attachment_path STRING , c_mesaj_sahibi INTEGER ) ;  ");
		sqLiteDatabase.execSQL("create table t_sohbet ( sohbet_id INTEGER , sohbet_tarih INTEGER , sohbet_text TEXT , c_sohbet_tipi INTEGER , sohbet_ad TEXT ) ;  ");
		sqLiteDatabase.execSQL("create table t_kullanici ( k_c_id INTEGER , k_c_favori INTEGER , k_c_ad TEXT , k_c_telefon_no TEXT );  ");		
		sqLiteDatabase.execSQL("create table t_sohbet_kullanici ( c_local_id INTEGER PRIMARY KEY , c_sohbet_id TEXT , c_kullanici_id TEXT , c_durum INTEGER , c_admin_mi INTEGER );");
		sqLiteDatabase.execSQL("create table t_kullanici_fotograf ( kf_kullanici_id INTEGER , kf_image BLOB );  ");
		sqLiteDatabase.execSQL("create table t_sohbet_fotograf ( sf_sohbet_id INTEGER , sf_image BLOB );  ");		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
		// Both version numbers are ignored. Each table is dropped if present, so a missing one
		// does not fail, and onCreate then rebuilds the schema.
		String DROP_IF_EXISTS = "DROP TABLE IF EXISTS ";
		sQLiteDatabase.execSQL(DROP_IF_EXISTS + "t_mesaj");
		sQLiteDatabase.execSQL(DROP_IF_EXISTS + "t_sohbet");
		sQLiteDatabase.execSQL(DROP_IF_EXISTS + "t_kullanici");		
		sQLiteDatabase.execSQL(DROP_IF_EXISTS + "t_sohbet_kullanici");
		sQLiteDatabase.execSQL(DROP_IF_EXISTS + "t_kullanici_fotograf");		
		sQLiteDatabase.execSQL(DROP_IF_EXISTS + "t_sohbet_fotograf");
		onCreate(sQLiteDatabase);
	}
}
