/*
 * Sends the chat to updateGroupPhoto on a worker thread and keeps the returned code in a field.
 * Back on the UI thread, the task shows a toast for that code. On "t1" it also stores the decoded
 * photo through the activity's helper and shows the bitmap given to the constructor. onPreExecute
 * shows the dialog built in the constructor, and onPostExecute dismisses it before anything else.
 */
package unnamed;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

/**
 * Uploads the group photo on a background thread, then on success caches the decoded
 * photo locally and shows the new bitmap.
 */
public final class GroupPhotoTask extends AsyncTask {
    final  GrupBilgiActivity activity;
    final  Bitmap bitmap;
    /**
     * Written only in doInBackground and read in onPostExecute; the value doInBackground returns
     * is not used for this.
     */
    private java.lang.String resultCode;
    private android.app.ProgressDialog progressDialog;
    @Override
    protected final Object doInBackground(Object[] params) {
        NetworkUtil.getInstance();
        if (!NetworkUtil.isConnected(GrupBilgiActivity.getContext(activity))) {
            resultCode = "BAGLANTI_HATASI";
        } else {
            // Stamps the shared chat object with the current user's id just before it is passed to
            // updateGroupPhoto.
            GrupBilgiActivity.getChat(activity).setIslemYapanKullaniciId(GrupBilgiActivity.getCurrentUser(activity).getId());
            resultCode = activity.services.updateGroupPhoto(GrupBilgiActivity.getChat(activity));

        }
        return 1;
    }

    @Override
    protected final void onPostExecute(Object result) {
        progressDialog.dismiss();
        if(resultCode.equals("BAGLANTI_HATASI")){
            Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.baglantiHatasi, Toast.LENGTH_SHORT).show();
        }
        if(resultCode.equals("t1")){
            ChatPhoto photo = new ChatPhoto();
            photo.setSohbetId(GrupBilgiActivity.getChat(activity).getId());
            photo.setImage(MediaUtils.decodeBase64Bytes(GrupBilgiActivity.getChat(activity).getSohbetFotograf()));
            // If no photo row exists for this chat id, the decoded image is inserted; otherwise
            // the existing row is updated. Codes other than "t1", "t8" and the connection code
            // only dismiss the dialog.
            ChatPhoto db = activity.helper.getChatPhoto(GrupBilgiActivity.getChat(activity).getId());
            if (db == null) {
                activity.helper.insertChatPhoto(photo);
            } else {
                photo.setImage(MediaUtils.decodeBase64Bytes(GrupBilgiActivity.getChat(activity).getSohbetFotograf()));
                activity.helper.updateChatPhoto(photo);
            }
            GrupBilgiActivity.getProfileImageView(activity).setImageBitmap(bitmap);
            Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.fotografDegistirildi, Toast.LENGTH_SHORT).show();
        } else if (resultCode.equals("t8")){
            Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.gruptaMevcutDegilsiniz, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        progressDialog.setMessage(GrupBilgiActivity.getContext(activity).getString(R.string.isleminizYapiliyor));
        progressDialog.show();
    }

    public GroupPhotoTask(GrupBilgiActivity activity, Bitmap bitmap) {
        // The dialog is created here because onPreExecute only sets its message and shows it.
        progressDialog = new ProgressDialog(GrupBilgiActivity.getContext(activity));
        this.activity = activity;
        this.bitmap = bitmap;
    }
}
