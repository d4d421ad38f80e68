/*
 * Checks through ReconizeExample that a result reaches JavaScript with its words and audio URL and
 * leaves a cache.amr of the same size, that an empty locale requests the default locale with one
 * of three results sent, and that replayed sound starts and later ends.
 */
package com.elrerio.ling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReconizeTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh context and jsCalls list;
     * that context also becomes the one the stub ReactInstanceManager returns.
     */
    final ReconizeExample js = new ReconizeExample();

    @Test
    public void recognitionReachesJavaScriptWithWordsAndAudio() throws Exception {
        File audio = new File(js.context.getCacheDir(), "voice.amr");
        Files.write(audio.toPath(), new byte[3000]);
        assertEquals("fr_FR", js.recognize("fr_FR", Uri.fromFile(audio), "bonjour", "bon jour"));
        assertArrayEquals(new Object[] {"onSimyaVoice", Map.of("url", Uri.fromFile(audio).toString(),
                "RecognizerIntent", List.of("bonjour", "bon jour"))}, js.context.jsCalls.get(0));
        assertEquals(3000, new File(js.context.getCacheDir(), "cache.amr").length());
    }

    @Test
    public void emptyLocaleAsksForDefaultAndOnlyMatchesAreSent() {
        assertEquals(Locale.getDefault().toString(), js.recognize("", null));
        // Uri.EMPTY with no words still sends a result intent, but its match list is null.
        js.recognize("", Uri.EMPTY);
        js.recognize("", null, "bonjour");
        assertEquals(1, js.context.jsCalls.size());
    }

    @Test
    public void replaySoundPlaysThenReleases() throws Exception {
        ShadowMediaPlayer player = js.replay("https://example.com/voice.amr");
        assertEquals(State.STARTED, player.getState());
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(State.END, player.getState());
        // No media info is registered for this name; the test expects only that the call does not
        // throw.
        js.module.ReplaySound("missing.amr");
    }
}
