/*
 * Opens the store on create, shows the stored messages of one chat of one app, and registers a
 * change listener so the list is rebuilt after each commit. The AppName and Title extras pick the
 * chat. chatMode, the app's place in APPS counted from 1, chooses which of six loaders is
 * registered, and each loader calls its matching load*MessageList method. The message count is
 * written to the chat's record at create and at each stop, and the store instance is closed on
 * destroy.
 */
package com.example.unmessages.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ChatListHolder;
import app.media.adapter.MessageAdapter;
import app.model.ChatRecord;
import app.model.MediaInfo;
import app.ui.listeners.ChatCountCallback;
import app.ui.listeners.FifthChatListLoader;
import app.ui.listeners.FirstChatListLoader;
import app.ui.listeners.FourthChatListLoader;
import app.ui.listeners.SecondChatListLoader;
import app.ui.listeners.SixthChatListLoader;
import app.ui.listeners.ThirdChatListLoader;

import com.lite.unseen.whatsdelete.noseen.unread.R;

import app.model2.o;
import app.model2.r;
import app.model2.z;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows one chat's stored messages, oldest first, and follows the store while open. Extras:
 * "AppName" (the app's package), "Title" (the chat) and, for WhatsApp, "wa".
 */
public class SingleChatActivity extends AppCompatActivity {

    // The six apps in MainScreen's order; chatMode is the open app's place in it, from 1.
    public static final List<String> APPS = Arrays.asList("com.whatsapp", "com.skype.raider",
            "com.facebook.orca", "com.viber.voip", "com.instagram.android", "com.imo.android.imoim");
    /**
     * Static, so every instance of this screen shares it, and it holds the value set by the last
     * one created.
     */
    public static int chatMode;
    public RecyclerView recyclerView;
    public MessageAdapter messageAdapter;
    public String appName, title;
    /**
     * Registered with the configuration until onDestroy closes it.
     */
    public o realm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chat);
        // X must run before getConfiguration, which builds the store path from filesDir.
        o.X(this);
        realm = o.W(new ChatListHolder().getConfiguration());
        appName = getIntent().getStringExtra("AppName");
        title = getIntent().getStringExtra("Title");
        ((TextView) findViewById(R.id.txtView_ChatTitle)).setText(title);
        // For example, com.facebook.orca is at index 2, so chatMode is 3 and loaders[2], the
        // ThirdChatListLoader, is registered. appName must be one of APPS; for any other value
        // indexOf gives -1, chatMode is 0 and the array index used below is -1.
        chatMode = APPS.indexOf(appName) + 1;

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each loader rebuilds the list from its own load*MessageList when the store changes.
        r[] loaders = {new FirstChatListLoader(this, this), new SecondChatListLoader(this, this),
                new ThirdChatListLoader(this, this), new FourthChatListLoader(this, this),
                new FifthChatListLoader(this, this), new SixthChatListLoader(this, this)};
        // The first list is loaded for appName directly; after that, the registered loader
        // rebuilds it using its own fixed package.
        messageAdapter = new MessageAdapter(loadMessageList(appName), this);
        recyclerView.setAdapter(messageAdapter);
        realm.T(loaders[chatMode - 1]);
        // When a record exists, this write's commit runs N, so the loader just registered fires
        // once right here.
        updateChatCount();

        // Only the presence of the wa extra matters; its value is never read.
        if (getIntent().getStringExtra("wa") != null) {
            Button mediaButton = findViewById(R.id.btn_media);
            mediaButton.setVisibility(View.VISIBLE);
            mediaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SingleChatActivity.this, WaMediaTabActivity.class));
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This runs on every stop, so the record gets the count each time the screen leaves view.
        updateChatCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing removes this instance from the configuration, so later commits no longer call
        // its loader.
        realm.close();
    }

    /**
     * Writes the shown message count to the chat's record; a chat without a record is skipped.
     */
    public void updateChatCount() {
        // J throws once onDestroy has closed the instance.
        realm.J();
        ChatRecord chatRecord = new RealmQuery<>(realm, ChatRecord.class).b("AppName", appName).b("Title", title).d();
        if (chatRecord != null) {
            ChatCountCallback countCallback = new ChatCountCallback(this, chatRecord);
            // The commit also calls the change listeners of every open instance, including this
            // screen's loader.
            realm.a();
            realm.O();
            countCallback.a(realm);
            realm.N();
        }
    }

    /**
     * Uses the package at APPS index 0 whatever appName is; the chat title is still this screen's.
     */
    public ArrayList<MediaInfo> loadFirstMessageList() {
        return loadMessageList(APPS.get(0));
    }

    public ArrayList<MediaInfo> loadSecondMessageList() {
        return loadMessageList(APPS.get(1));
    }

    public ArrayList<MediaInfo> loadThirdMessageList() {
        return loadMessageList(APPS.get(2));
    }

    public ArrayList<MediaInfo> loadFourthMessageList() {
        return loadMessageList(APPS.get(3));
    }

    public ArrayList<MediaInfo> loadFifthMessageList() {
        return loadMessageList(APPS.get(4));
    }

    public ArrayList<MediaInfo> loadSixthMessageList() {
        return loadMessageList(APPS.get(5));
    }

    // The open chat's messages of one app; without a sort they come oldest first.
    private ArrayList<MediaInfo> loadMessageList(String pkg) {
        realm.J();
        // owner holds the app package and path holds the chat title, as the notification service
        // writes them.
        z<MediaInfo> results = new RealmQuery<>(realm, MediaInfo.class).b("owner", pkg).b("path", title).c();
        ArrayList<MediaInfo> messages = new ArrayList<>();
        // size() and get(i) each run the query again, so n messages cost 2n+1 runs; copying into a
        // plain ArrayList fixes the list the adapter shows.
        for (int i = 0; i < results.size(); i++) {
            messages.add(results.get(i));
        }
        return messages;
    }
}
