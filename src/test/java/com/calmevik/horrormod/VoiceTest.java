/*
 * Tests the voice path behind the talk key. hold sets the harness microphone to a WAV file,
 * presses the key, waits in real time and then releases it. One test speaks a question with
 * espeak-ng and expects it sent as GuideAskPacket with fromVoice=true and a GuideSpeakPacket back.
 * The other checks the action-bar messages for no microphone and for pure silence. A bare mic
 * command runs after each test.
 */
package com.calmevik.horrormod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** K1: holding the talk key records the stand-in microphone; the recognised text goes to the guide. */
class VoiceTest {
    /**
     * The trailing space lets "down" or "up" be appended to form the key line.
     */
    private static final String KEY = "key key.horrormod.talk_guide ";

    /** Holds the talk key for the given real time, releases it, and ticks until the marker shows. */
    private static List<String> hold(String mic, long millis, String marker) throws Exception {
        GuideAiTest.untilLogged("", "mic " + mic, KEY + "down", "tick 20");
        // Wall-clock time between key down and key up, which sets how long the microphone stays
        // held.
        Thread.sleep(millis);
        return GuideAiTest.more(marker, KEY + "up", "tick 40");
    }

    @AfterEach
    void unplug() {
        GameHarness.run("mic");
    }

    @Test
    void spokenQuestionIsRecognisedAndAnswered() throws Exception {
        GuideAiTest.besideTheGuide();
        File wav = new File("target/voice-where.wav");
        // The espeak-ng program must be available to run, and its exit code is checked so that a
        // failed synthesis stops the test before the key is held.
        Process espeak = new ProcessBuilder("espeak-ng", "-w", wav.getPath(), "where are you").inheritIO().start();
        assertEquals(0, espeak.waitFor(), "espeak-ng");
        List<String> log = hold(wav.getPath(), 2500, "GuideSpeakPacket");
        assertTrue(log.contains("[actionbar] Listening..."), log.toString());
        assertTrue(log.contains("[packet] to-server GuideAskPacket[question=where are you, fromVoice=true]"), log.toString());
        assertTrue(log.stream().anyMatch(l -> l.startsWith("[packet] to-client GuideSpeakPacket[text=")), log.toString());
    }

    @Test
    void noMicrophoneOrOnlySilenceIsToldOnTheActionBar() throws Exception {
        GameHarness.joined();
        // An empty mic path with no hold time leads to the no-microphone message.
        List<String> log = hold("", 0, "No microphone found.");
        assertTrue(log.contains("[actionbar] No microphone found."), log.toString());

        File silence = new File("target/voice-silence.wav");
        // 16 kHz, 16-bit, mono, signed, little-endian PCM.
        AudioFormat f = new AudioFormat(16_000f, 16, 1, true, false);
        // 32,000 zero bytes at 2 bytes per frame make 16,000 frames, one second of silence at 16
        // kHz.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[32_000]), f, 16_000),
                AudioFileFormat.Type.WAVE, silence);
        log = hold(silence.getPath(), 1200, "could not make out");
        assertTrue(log.contains("[actionbar] The Guide could not make out your words."), log.toString());
        // Silence must not turn into a question sent to the server.
        assertTrue(log.stream().noneMatch(l -> l.contains("GuideAskPacket")), log.toString());
    }
}
