/*
 * Builds the store configuration that the screens and the notification service open the store
 * with.
 */
package app.data;

import app.model.AdStats;
import app.model.ChatRecord;
import app.model.MediaInfo;
import app.model2.RealmConfiguration;
import app.model2.o;

import java.io.File;

/**
 * Holds the store's one configuration: the file chats.realm in the files dir given to o.X, with
 * the model classes ChatRecord, MediaInfo and AdStats.
 */
public class ChatListHolder {

    public RealmConfiguration getConfiguration() {
        // With create true, the first call registers the configuration and later calls return that
        // same one; if o.X has not run, filesDir is null and the path is the bare name.
        return RealmConfiguration.find(new File(o.filesDir, "chats.realm").getPath(), true, ChatRecord.class, MediaInfo.class, AdStats.class);
    }
}
