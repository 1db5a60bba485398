/*
 * On each broadcast, starts at most one pending-message task and one pending-image task, each
 * given this receiver and the stored user session. Two static idle flags act as single-slot locks
 * shared by all receiver instances. A broadcast that finds a task busy only bumps that task's
 * queued-pass counter. Once a task has started, its flag stays false until markMessageTaskIdle or
 * markImageTaskIdle is called, and the public static getters and setters let other code read and
 * reset the counters.
 */
package tr.com.galnerex.tacitoo_client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ChatDao;
import unnamed.ChatStore;
import unnamed.HttpServerClient;
import unnamed.PrefUtil;
import unnamed.SendPendingImagesTask;
import unnamed.SendPendingMessagesTask;
import unnamed.User;

public class MesajGonderReceiver extends BroadcastReceiver {
    public ChatStore storage;
    public ChatDao services;
    private Context context;
    private static int queuedMessagePasses = 0;
    private static boolean messageTaskIdle = true;
    private static int queuedImagePasses = 0;
    private static boolean imageTaskIdle = true;


    public MesajGonderReceiver() {
        this.services = new HttpServerClient();
    }

    public static int getQueuedMessagePasses() {
        return queuedMessagePasses;
    }

    public static int setQueuedMessagePasses(int i) {
        queuedMessagePasses = i;
        return i;
    }

    /**
     * Reads the context of the given instance; it is null until that instance has received a
     * broadcast.
     */
    public static Context getContext(MesajGonderReceiver mesajGonderReceiver) {
        return mesajGonderReceiver.context;
    }

    public static int setQueuedImagePasses(int i) {
        queuedImagePasses = i;
        return i;
    }

    /**
     * Sets the message flag back to true so the next broadcast may start another message task.
     */
    public static boolean markMessageTaskIdle() {
        messageTaskIdle = true;
        return true;
    }

    public static int getQueuedImagePasses() {
        return queuedImagePasses;
    }

    /**
     * Sets the image flag back to true so the next broadcast may start another image task.
     */
    public static boolean markImageTaskIdle() {
        imageTaskIdle = true;
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.storage = new ChatStore(this.context);

        if(messageTaskIdle) {
            // The flag is claimed before the session lookup and put back at once if no user is
            // signed in, so the next broadcast tries again without counting a pass.
            messageTaskIdle = false;

            User currentUser = PrefUtil.getUserSession(this.context);

            if(currentUser == null) {
                messageTaskIdle = true;
            }
            else {
                new SendPendingMessagesTask(this, currentUser).execute();
            }
        }
        else {
            queuedMessagePasses++;
        }

        if(imageTaskIdle) {
            imageTaskIdle = false;

            User currentUser = PrefUtil.getUserSession(this.context);

            if(currentUser == null) {
                imageTaskIdle = true;
            }
            else {
                new SendPendingImagesTask(this, currentUser).execute();
            }
        }
        else {
            queuedImagePasses++;
        }
    }
}
