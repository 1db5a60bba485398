/*
 * Base activity for getting a photo from the camera or the gallery and cropping it.
 * showPhotoSourceDialog offers three choices, handled by PhotoSourceClickListener, which calls
 * openCamera (request 1) or starts a gallery pick (request 2). onActivityResult then stores the
 * chosen file's path in the static lastImagePath. openCropper starts the crop screen with request
 * 3, whose result this class does not handle.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tr.com.galnerex.framework.simplecropimage.CropImage;

public class PhotoPickerActivity extends BaseActivity {
	Context context = this;	
	/**
	 * Static, so the path is shared by all instances. It is set before the camera starts and after
	 * a gallery pick, and it becomes null when neither gives a path.
	 */
	public static String lastImagePath = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	public final void showPhotoSourceDialog() {
        // The click listener matches the tapped item by comparing its text with these same
        // strings, so the three labels must stay distinct.
        final CharSequence[] items = new CharSequence[] {getString(tr.com.galnerex.tacitoo_client.R.string.fotografCek), 
										        		getString(tr.com.galnerex.tacitoo_client.R.string.fotografSec), 
										        		getString(tr.com.galnerex.tacitoo_client.R.string.iptal)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(tr.com.galnerex.tacitoo_client.R.string.secenek);
        builder.setItems(items, new PhotoSourceClickListener(this, items));
        builder.show();	
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == Activity.RESULT_OK) {
        		// Camera result. The photo is already in the file at lastImagePath, and the media
        		// scan broadcast makes it visible to other apps.
        		if (requestCode == 1) {
                    final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(new File(lastImagePath));
                    intent.setData(contentUri);
                    sendBroadcast(intent);
                    
        		} else if (requestCode == 2) {
                    // data is null for a cancelled or dataless result, which would throw below.
                    Uri selectedImageUri = data.getData();
                    // Asks the content provider for the file system path behind the picked URI.
                    String[] projection = { MediaStore.MediaColumns.DATA };
                    Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                    // A provider that gives no row or no DATA column leaves no path (null).
                    lastImagePath = null;
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            lastImagePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
        		}
            }
    }
        
    protected final void openCamera() {
    	
    	Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	File photo;
		try {
			// Creates an empty .jpg with a unique, timestamped name in the app's image directory
			// for the camera to write into.
			File tmp = File.createTempFile(
					"IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_",".jpg",MediaUtils.getAppImageDirectory());
			lastImagePath	= tmp.getAbsolutePath(); 
			photo = tmp;
			
			
			lastImagePath = photo.getAbsolutePath();
			// EXTRA_OUTPUT tells the camera app to save the full image into this file.
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		} catch (IOException e) {
			e.printStackTrace();
			lastImagePath = null;
			// With no file to write to, the camera is not started.
			return;
		};    	

    	        
        startActivityForResult(i, 1);
    }
    
    public final void openCropper(String filePath) {
        Intent cropperIntent = new Intent(this, CropImage.class);
        cropperIntent.putExtra("image-path", filePath);
        cropperIntent.putExtra("scale", true);
        cropperIntent.putExtra("aspectX", 2);
        cropperIntent.putExtra("aspectY", 2);
        
        startActivityForResult(cropperIntent, 3);    	
    }
    
	/**
	 * Returns true when at least one activity can handle a plain intent with this action. The
	 * camera choice checks it first, so with no matching app nothing is launched instead of an
	 * ActivityNotFoundException being thrown.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
    final PackageManager packageManager = context.getPackageManager();
    final Intent intent = new Intent(action);
    List<ResolveInfo> list =
            packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
    return list.size() > 0;
	}
}
