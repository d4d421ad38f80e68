/*
 * Exposes recognition to JavaScript under the name "SimyaRecognition". One method starts the
 * recognition activity, whose results arrive later as an event and not as a return value. The
 * other method plays audio from a URI string, such as the "url" in that event.
 */
package com.elrerio.ling;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.net.URISyntaxException;

import javax.annotation.Nullable;

public class ReconizeModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;


    public ReconizeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    private void sendEvent(String eventName, @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * The module starts the activity from the application context rather than from an activity, so
     * it needs the NEW_TASK flag. It returns nothing; JavaScript must listen for "onSimyaVoice".
     */
    @ReactMethod
    void SimyaStartRecognition(String locale) {
        ReactApplicationContext context = this.getReactApplicationContext();
        Intent intent = new Intent(context, Reconize.class);
        intent.putExtra("locale", locale);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * MediaPlayer.create returns null when it cannot prepare the source, and then nothing plays.
     * Otherwise the player releases itself when playback completes.
     */
    @ReactMethod
    void ReplaySound(String link) throws URISyntaxException {
        ReactApplicationContext context = this.getReactApplicationContext();
        Uri myUri = Uri.parse(link);
        MediaPlayer player = MediaPlayer.create(context.getBaseContext(), myUri);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }


    /**
     * JavaScript looks the module up by this name.
     */
    @Override
    public String getName() {
        return "SimyaRecognition";
    }
}
