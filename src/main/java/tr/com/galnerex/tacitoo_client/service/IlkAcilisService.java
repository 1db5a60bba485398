/*
 * Runs a first-launch load on the IntentService worker thread: it fetches the friend list by
 * matching contacts, then syncs chats, trying each step up to three times and skipping it once its
 * preference flag says it already loaded. Progress text goes to an ongoing notification. It also
 * goes, under the key ISLEM_RESULT with code 12345, to the ResultReceiver the caller must pass as
 * the resReceiver extra. A static running flag stops a second request from repeating the work
 * while one is in progress, but that request still gets the final send.
 */
package tr.com.galnerex.tacitoo_client.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.List;

import tr.com.galnerex.tacitoo_client.R;

import unnamed.ChatSyncManager;
import unnamed.ContactManager;
import unnamed.OperationResult;
import unnamed.PrefUtil;
import unnamed.NotificationHelper;
import unnamed.User;

public class IlkAcilisService extends IntentService{
    private Context context = this;
    /**
     * Static, so it holds across service instances; it is cleared at the end of every run,
     * including after an exception.
     */
    private static boolean running = false;

    public IlkAcilisService() {
        super("IlkAcilisService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationHelper.getInstance(context).dismiss();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = new Bundle();
        ResultReceiver res = intent.getParcelableExtra("resReceiver");

        if(!running) {
            running = true;
            try {
                NotificationHelper.getInstance(context).show(context.getString(R.string.favorilerCekiliyor));
                bundle.putString("ISLEM_RESULT", context.getString(R.string.favorilerCekiliyor));

                for (int i = 0; i < 3; i++) {
                    // The preference returns a Boolean that may be null, so it is checked before
                    // unboxing; a null counts as not loaded.
                    if (PrefUtil.isFirstFriendListLoaded(context) != null && PrefUtil.isFirstFriendListLoaded(context))
                        break;

                    res.send(12345, bundle);

                    ContactManager manager = ContactManager.getInstance();
                    manager.init(context);

                    OperationResult operationResult = new OperationResult();
                    List<User> favorites = manager.matchContacts(context, operationResult);

                    // Only the result code t1 marks the load as done; any other code leaves the
                    // flag unset, so the loop tries again, with three attempts at most.
                    if (operationResult.result.equals("t1")) {
                        manager.database.deleteUsers(favorites);
                        PrefUtil.setFirstFriendListLoaded(context, true);
                    }
                }

                NotificationHelper.getInstance(context).show(context.getString(R.string.gruplarCekiliyor));
                bundle.putString("ISLEM_RESULT", context.getString(R.string.gruplarCekiliyor));

                res.send(12345, bundle);

                for (int i = 0; i < 3; i++) {
                    if (PrefUtil.isFirstGroupListLoaded(context) != null && PrefUtil.isFirstGroupListLoaded(context))
                        break;

                    ChatSyncManager.getInstance().syncChats(context);
                }

                // The success text is only stored here; it reaches the receiver in the final send
                // below.
                bundle.putString("ISLEM_RESULT", context.getString(R.string.islemBasarili));

                NotificationHelper.getInstance(context).dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
                bundle.putString("ISLEM_RESULT", context.getString(R.string.beklenmeyenHataIleKarsilasildi));
            }

            running = false;
        }

        bundle.putString("a", "a");
        res.send(12345, bundle);
        NotificationHelper.getInstance(context).dismiss();
    }
}
