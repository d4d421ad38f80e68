/*
 * Runs one speech-recognition round trip for the React Native side. On creation it starts the
 * platform speech recognizer with the locale passed in its launching intent and asks for the
 * recorded audio in AMR format. When the recognizer returns, it copies any audio into the app
 * cache and emits an "onSimyaVoice" event to JavaScript with the audio URI and the list of
 * recognized strings. It then finishes.
 */
package com.elrerio.ling;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class Reconize extends ReactActivity {
    /**
     * A null or empty locale falls back to the device default as Locale.toString renders it, such
     * as "en_US".
     */
    private String getLocale(String locale) {
        if (locale == null || locale.equals("")) {
            // no locale passed in use phone default
            return Locale.getDefault().toString();
        }
        return locale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconize);
        // The extra is set by ReconizeModule.SimyaStartRecognition and may be absent; getLocale
        // handles null.
        String locale = this.getIntent().getStringExtra("locale");
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra("android.speech.extra.GET_AUDIO_FORMAT", "audio/AMR");
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getLocale(locale));
        // ask the recognizer to also return the recorded audio
        i.putExtra("android.speech.extra.GET_AUDIO", true);

        // The result comes back through onActivityResult below.
        startActivityForResult(i, 1000);
    }

    /**
     * Copies in 1 KB chunks until read returns -1. The try-with-resources closes both streams,
     * even when a read or write throws. An existing file is overwritten.
     */
    private static void copyInputStreamToFile( InputStream in, File file ) throws IOException {
        try (in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode,final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty recognition finishes without emitting anything, so JavaScript
        // receives no event.
        if (data == null || data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) == null) {
            finish();
            return;
        }
        Bundle extras = data.getExtras();

        ArrayList<String> matches = extras.getStringArrayList(RecognizerIntent.EXTRA_RESULTS);

        // The recognizer returns the recorded audio URI here only if it honoured the audio
        // request; otherwise this is null.
        Uri audioUri = data.getData();
        ContentResolver contentResolver = getContentResolver();


        // The file name is fixed, so each recognition overwrites the previous copy.
        File filecache = new File(getCacheDir(), "cache.amr");
        // Copy failures are only printed, and the event is still emitted afterwards.
        try {
            if (audioUri != null) copyInputStreamToFile(contentResolver.openInputStream(audioUri), filecache);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("Sound", String.valueOf(audioUri));
        Log.d("RecognizerIntent", matches.toString());
        WritableMap params = Arguments.createMap();
        WritableArray arr = Arguments.createArray();
        for (String match:
             matches) {
            arr.pushString(match);
        }
        // "url" carries the recognizer's URI string, not the cache file path, or null when no
        // audio came back.
        params.putString("url", audioUri == null ? null : audioUri.toString());
        params.putArray("RecognizerIntent",arr);
        getReactInstanceManager()
                .getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onSimyaVoice", params);
        // Closing the activity returns the user to the React screen.
        finish();
    }
}
