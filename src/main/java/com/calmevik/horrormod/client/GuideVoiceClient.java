/*
 * Records microphone audio while the talk key is held, turns it into text with the Windows speech
 * recognizer, and passes the text to ModNetwork.askGuide. Both public actions run their work on
 * one daemon thread, so the stop job queues behind the recording loop, which exits once RECORDING
 * is cleared or after 6 s. RECORDING marks capture in progress, BUSY marks a capture being
 * processed, and fail resets both and shows a status message. line and pcmOut carry the open
 * microphone and the captured bytes from the recording job to the processing job.
 */
package com.calmevik.horrormod.client;

import com.calmevik.horrormod.network.ModNetwork;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.TargetDataLine;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Basılı tutulan tuşta sesi kaydeder, Türkçe konuşma tanıma yapar ve
 * {@link ModNetwork#askGuide} ile aynı sohbet yolunu kullanır.
 * Windows Türkçe dikte (System.Speech) — kurulu Türkçe dil paketi gerekir.
 */
@OnlyIn(Dist.CLIENT)
public final class GuideVoiceClient {

    private static final Logger LOGGER = LogManager.getLogger();

    private static final ExecutorService EXEC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "horrormod-guide-voice");
        t.setDaemon(true);
        return t;
    });

    private static final AtomicBoolean RECORDING = new AtomicBoolean(false);
    private static final AtomicBoolean BUSY = new AtomicBoolean(false);

    /**
     * Written on the worker thread; line is also read by stopListeningAndAsk on the calling
     * thread, hence volatile.
     */
    private static volatile TargetDataLine line;
    private static volatile ByteArrayOutputStream pcmOut;
    private static volatile long startedAtMs;

    private GuideVoiceClient() {}

    public static boolean isRecording() {
        return RECORDING.get();
    }

    public static void startListening() {
        // Ignored while a previous capture is being processed or capture is already on;
        // compareAndSet makes two quick presses start only one recording.
        if (BUSY.get() || !RECORDING.compareAndSet(false, true)) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237115_("presence.horrormod.voice_listening"), true);
        }
        EXEC.execute(() -> {
            try {
                // 16 kHz, 16-bit, mono, signed little-endian PCM: 32,000 bytes per second,
                // matching the header writeWav writes.
                AudioFormat fmt = new AudioFormat(16_000f, 16, 1, true, false);
                DataLine.Info info = new DataLine.Info(TargetDataLine.class, fmt);
                if (!AudioSystem.isLineSupported(info)) {
                    fail("presence.horrormod.voice_no_mic");
                    return;
                }
                TargetDataLine mic = (TargetDataLine) AudioSystem.getLine(info);
                mic.open(fmt);
                mic.start();
                line = mic;
                pcmOut = new ByteArrayOutputStream();
                startedAtMs = System.currentTimeMillis();
                byte[] buf = new byte[4096];
                // mic.read blocks until the 4096-byte buffer is full (128 ms of audio), so a stop
                // takes effect after the current read.
                while (RECORDING.get()) {
                    int n = mic.read(buf, 0, buf.length);
                    if (n > 0) {
                        pcmOut.write(buf, 0, n);
                    }
                    // After the 6 s cap the loop ends on its own, but line and pcmOut stay set, so
                    // a later release still submits the audio.
                    if (System.currentTimeMillis() - startedAtMs > 6_000L) {
                        RECORDING.set(false);
                        break;
                    }
                }
            } catch (Exception e) {
                LOGGER.debug("Voice record failed: {}", e.toString());
                fail("presence.horrormod.voice_no_mic");
            }
        });
    }

    public static void stopListeningAndAsk() {
        // Proceeds when capture was running, or when the cap already stopped it but left line set;
        // otherwise there is nothing to send.
        if (!RECORDING.getAndSet(false) && line == null) {
            return;
        }
        // BUSY stays set until the processing job finishes, blocking new recordings and duplicate
        // submissions.
        if (!BUSY.compareAndSet(false, true)) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237115_("presence.horrormod.voice_processing"), true);
        }
        EXEC.execute(() -> {
            try {
                TargetDataLine mic = line;
                ByteArrayOutputStream out = pcmOut;
                // Clearing the shared fields before use means each capture is processed at most
                // once.
                line = null;
                pcmOut = null;
                if (mic != null) {
                    try {
                        mic.stop();
                        mic.close();
                    } catch (Exception ignored) {
                    }
                }
                // 3,200 bytes is 0.1 s at 32,000 bytes per second; anything shorter counts as
                // empty.
                if (out == null || out.size() < 3_200) {
                    fail("presence.horrormod.voice_empty");
                    return;
                }
                Path wav = Files.createTempFile("horrormod-voice-", ".wav");
                writeWav(wav, out.toByteArray(), 16_000);
                String text = recognizeTurkish(wav);
                try {
                    Files.deleteIfExists(wav);
                } catch (Exception ignored) {
                }
                if (text == null || text.isBlank()) {
                    fail("presence.horrormod.voice_unheard");
                    return;
                }
                ModNetwork.askGuide(text, true);
            } catch (Exception e) {
                LOGGER.debug("Voice ask failed: {}", e.toString());
                fail("presence.horrormod.voice_unheard");
            } finally {
                BUSY.set(false);
            }
        });
    }

    /**
     * Flags are reset at once on the calling thread, while the message is posted to the game's
     * executor, so this works from the worker thread.
     */
    private static void fail(String key) {
        RECORDING.set(false);
        BUSY.set(false);
        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> {
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(Component.m_237115_(key), true);
            }
        });
    }

    /**
     * Runs dictation on the WAV in a PowerShell child, trying tr-TR first and en-US if that throws
     * or returns nothing; returns null on blank output or any exception.
     */
    @Nullable
    private static String recognizeTurkish(Path wav) {
        String ps = """
                $ErrorActionPreference='Stop'
                [Console]::OutputEncoding = [Text.UTF8Encoding]::UTF8
                Add-Type -AssemblyName System.Speech
                $wav='%s'
                function Rec([string]$culture) {
                  $e = New-Object System.Speech.Recognition.SpeechRecognitionEngine([Globalization.CultureInfo]$culture)
                  $e.SetInputToWaveFile($wav)
                  $e.LoadGrammar((New-Object System.Speech.Recognition.DictationGrammar))
                  $r = $e.Recognize()
                  $e.Dispose()
                  if ($r -ne $null) { return $r.Text }
                  return ''
                }
                $t = ''
                try { $t = Rec 'tr-TR' } catch {}
                if (-not $t) { try { $t = Rec 'en-US' } catch {} }
                Write-Output $t
                """.formatted(wav.toAbsolutePath().toString().replace("'", "''"));
        Path script = null;
        try {
            script = Files.createTempFile("horrormod-stt-", ".ps1");
            Files.writeString(script, "\uFEFF" + ps, StandardCharsets.UTF_8);
            ProcessBuilder pb = new ProcessBuilder(
                    "powershell.exe",
                    "-NoProfile",
                    "-ExecutionPolicy", "Bypass",
                    "-File", script.toAbsolutePath().toString());
            pb.redirectErrorStream(true);
            Process p = pb.start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            p.waitFor();
            if (out.isBlank()) {
                return null;
            }
            // Error text is merged into the output, so lines are scanned from the last one back
            // and the first that is non-empty and not an Add-Type or exception line is returned.
            String[] lines = out.split("\\R");
            for (int i = lines.length - 1; i >= 0; i--) {
                String line = lines[i].trim();
                if (!line.isEmpty() && !line.startsWith("Add-Type") && !line.contains("Exception")) {
                    return line;
                }
            }
            return null;
        } catch (Exception e) {
            LOGGER.debug("STT failed: {}", e.toString());
            return null;
        } finally {
            try { if (script != null) Files.deleteIfExists(script); } catch (Exception ignored) {}
        }
    }

    /**
     * Writes a 44-byte RIFF header for 16-bit mono PCM, then the samples. DataOutputStream is
     * big-endian, so each number is byte-reversed to WAV's little-endian order. The RIFF size is
     * 36 + data length, so 1 s (32,000 bytes) gives 32,036.
     */
    private static void writeWav(Path path, byte[] pcm, int sampleRate) throws Exception {
        int dataLen = pcm.length;
        try (OutputStream fos = Files.newOutputStream(path);
             DataOutputStream out = new DataOutputStream(fos)) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataLen));
            out.writeBytes("WAVE");
            out.writeBytes("fmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(sampleRate));
            // Byte rate is sampleRate × 2 bytes per mono 16-bit sample; the block align below is
            // likewise 2.
            out.writeInt(Integer.reverseBytes(sampleRate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataLen));
            out.write(pcm);
        }
    }
}
