/*
 * Speaks guide text aloud on a single daemon worker thread by writing a PowerShell script to a
 * temp file and running it. speak cleans the text with prepareForSpeech and posts a status message
 * to the game. It then queues a job that kills any process left in CURRENT and tries the online
 * path, where chunkTurkish splits the text and each chunk is fetched as audio and played. If that
 * fails or exits non-zero, the job falls back to the installed Windows speech synthesizer. Temp
 * files are deleted in finally blocks whether or not the process succeeds.
 */
package com.calmevik.horrormod.client;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Bilgi ruhunu Türkçe seslendirir (İnternet TTS + Windows yedeği). */
@OnlyIn(Dist.CLIENT)
public final class GuideSpeakClient {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * One thread means utterances run in submission order; the thread is a daemon, so an
     * unfinished job does not keep the JVM alive.
     */
    private static final ExecutorService EXEC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "horrormod-guide-tts");
        t.setDaemon(true);
        return t;
    });

    /**
     * Process currently speaking, or null; it is set after start and cleared with compareAndSet,
     * so a process that has already replaced it is not wiped.
     */
    private static final AtomicReference<Process> CURRENT = new AtomicReference<>();

    /**
     * Matches a section sign plus the following character, the game's inline formatting codes, so
     * they are not read aloud.
     */
    private static final Pattern FORMATTING = Pattern.compile("§.");
    private static final Pattern MULTI_SPACE = Pattern.compile("\\s+");

    /**
     * Upper bound per online chunk; text at or under this length is sent as one request.
     */
    private static final int CHUNK_MAX = 160;

    private GuideSpeakClient() {}

    public static void speak(String text) {
        if (text == null || text.isBlank()) {
            return;
        }
        String prepared = prepareForSpeech(text);
        if (prepared.isBlank()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // mc.execute hands the status message to the game's own executor rather than running it on
        // the caller's thread.
        mc.execute(() -> {
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(Component.m_237115_("presence.horrormod.voice_speaking"), true);
            }
        });
        EXEC.execute(() -> {
            // Kills any process still held in CURRENT before this utterance starts.
            destroyCurrent();
            try {
                // A false result (no chunks or a non-zero exit) and an exception both lead to the
                // Windows synthesizer.
                if (!speakTurkishOnline(prepared)) {
                    speakWindowsFallback(prepared);
                }
            } catch (Exception e) {
                LOGGER.debug("TTS failed: {}", e.toString());
                try {
                    speakWindowsFallback(prepared);
                } catch (Exception ignored) {
                }
            }
        });
    }

    static String prepareForSpeech(String raw) {
        String t = FORMATTING.matcher(raw).replaceAll("");
        t = t.replace('\u00A0', ' ');
        // Ellipses and doubled dots become a stop plus a space so the voice pauses; the order
        // matters, since replacing ".." first would turn "..." into ". .".
        t = t.replace("...", ". ");
        t = t.replace("…", ". ");
        t = t.replace("..", ". ");
        t = t.replace('|', ' ');
        t = t.replace('_', ' ');
        // A space follows each comma; the doubled spaces this can create are collapsed on the next
        // line.
        t = t.replace(",", ", ");
        t = MULTI_SPACE.matcher(t).replaceAll(" ").trim();
        // Caps the text at 280 characters: longer input keeps its first 277 characters, trimmed
        // and ended with a period, so 300 characters become at most 278.
        if (t.length() > 280) {
            t = t.substring(0, 277).trim() + ".";
        }
        return t;
    }

    /**
     * Returns true only if PowerShell exits with code 0; an exception from file or process
     * handling propagates to speak.
     */
    private static boolean speakTurkishOnline(String text) throws Exception {
        List<String> chunks = chunkTurkish(text);
        if (chunks.isEmpty()) {
            return false;
        }
        Path script = Files.createTempFile("horrormod-tts-tr-", ".ps1");
        // Chunks go through a UTF-8 text file, one per line, so the spoken text needs no escaping
        // inside the script; only the path is quoted, with its single quotes doubled.
        Path textFile = Files.createTempFile("horrormod-tts-tr-text-", ".txt");
        try {
            Files.writeString(textFile, String.join("\n", chunks), StandardCharsets.UTF_8);

            // The script reads the non-blank lines (exit 2 if none), URL-encodes and downloads
            // each with 12 s timeouts, and rejects files under 200 bytes. It plays each at 0.90
            // speed and sleeps for the clip length divided by that speed plus 180 ms, clamped to
            // 400–20000 ms, or 2500 ms if the length is not known within 4 s. For example, a 3600
            // ms clip gives 3600/0.9+180 = 4180 ms.
            String ps = """
                    $ErrorActionPreference = 'Stop'
                    $ProgressPreference = 'SilentlyContinue'
                    [Console]::OutputEncoding = [Text.UTF8Encoding]::UTF8
                    Add-Type -AssemblyName PresentationCore

                    $lines = Get-Content -LiteralPath '%s' -Encoding UTF8 | Where-Object { $_.Trim().Length -gt 0 }
                    if (-not $lines) { exit 2 }

                    function Speak-Chunk([string]$text) {
                      $q = [uri]::EscapeDataString($text)
                      $url = "https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&tl=tr&q=$q"
                      $mp3 = Join-Path $env:TEMP ("horrormod-tts-" + [guid]::NewGuid().ToString('N') + ".mp3")
                      try {
                        $req = [Net.HttpWebRequest]::Create($url)
                        $req.Method = 'GET'
                        $req.UserAgent = 'Mozilla/5.0 (Windows NT 10.0; Win64; x64) HorrorMod/TTS'
                        $req.Accept = '*/*'
                        $req.Timeout = 12000
                        $req.ReadWriteTimeout = 12000
                        $resp = $req.GetResponse()
                        try {
                          $in = $resp.GetResponseStream()
                          $out = [IO.File]::Create($mp3)
                          try { $in.CopyTo($out) } finally { $out.Close(); if ($in) { $in.Close() } }
                        } finally { $resp.Close() }

                        if (-not (Test-Path -LiteralPath $mp3) -or (Get-Item -LiteralPath $mp3).Length -lt 200) {
                          throw 'empty audio'
                        }

                        $player = New-Object System.Windows.Media.MediaPlayer
                        $player.Volume = 1.0
                        # Slightly slow = clearer Turkish + uneasier tone
                        $player.SpeedRatio = 0.90
                        $player.Open([Uri]::new((Resolve-Path -LiteralPath $mp3).Path))
                        $waitUntil = [datetime]::UtcNow.AddSeconds(4)
                        while (-not $player.NaturalDuration.HasTimeSpan) {
                          if ([datetime]::UtcNow -gt $waitUntil) { break }
                          Start-Sleep -Milliseconds 30
                        }
                        $player.Play()
                        if ($player.NaturalDuration.HasTimeSpan) {
                          $ms = [int](($player.NaturalDuration.TimeSpan.TotalMilliseconds / [math]::Max(0.5, $player.SpeedRatio)) + 180)
                          Start-Sleep -Milliseconds ([math]::Min(20000, [math]::Max(400, $ms)))
                        } else {
                          Start-Sleep -Milliseconds 2500
                        }
                        try { $player.Stop() } catch {}
                        try { $player.Close() } catch {}
                      } finally {
                        Remove-Item -LiteralPath $mp3 -Force -ErrorAction SilentlyContinue
                      }
                    }

                    foreach ($line in $lines) {
                      Speak-Chunk $line
                    }
                    exit 0
                    """.formatted(textFile.toAbsolutePath().toString().replace("'", "''"));
            Files.writeString(script, "\uFEFF" + ps, StandardCharsets.UTF_8);
            // -STA is passed because the PresentationCore media player object used by the script
            // needs a single-threaded apartment.
            ProcessBuilder pb = new ProcessBuilder(
                    "powershell.exe",
                    "-NoProfile",
                    "-STA",
                    "-ExecutionPolicy", "Bypass",
                    "-File", script.toAbsolutePath().toString());
            pb.redirectErrorStream(true);
            Process p = pb.start();
            CURRENT.set(p);
            // Draining the merged output before waitFor keeps the child from blocking on a full
            // pipe buffer.
            p.getInputStream().readAllBytes();
            int code = p.waitFor();
            // Clears CURRENT only if it still holds this process.
            CURRENT.compareAndSet(p, null);
            return code == 0;
        } finally {
            try { Files.deleteIfExists(script); } catch (Exception ignored) {}
            try { Files.deleteIfExists(textFile); } catch (Exception ignored) {}
        }
    }

    /**
     * Splits text into pieces of at most CHUNK_MAX characters at cut points from findCut, dropping
     * empty pieces; blank input yields an empty list. For a 200-character text with a period at
     * index 119, the first chunk is the first 120 characters.
     */
    static List<String> chunkTurkish(String text) {
        List<String> out = new ArrayList<>();
        String remaining = text.trim();
        while (!remaining.isEmpty()) {
            if (remaining.length() <= CHUNK_MAX) {
                out.add(remaining);
                break;
            }
            int cut = findCut(remaining, CHUNK_MAX);
            String piece = remaining.substring(0, cut).trim();
            if (!piece.isEmpty()) {
                out.add(piece);
            }
            remaining = remaining.substring(cut).trim();
        }
        return out;
    }

    /**
     * Searches backwards from limit for a . ! ? ; or : no earlier than max(40, limit/3), then for
     * whitespace no earlier than max(30, limit/3); with limit 160 both floors are 53. If neither
     * is found it splits hard at limit. The index is exclusive, so the mark stays in the first
     * piece.
     */
    private static int findCut(String s, int max) {
        int limit = Math.min(max, s.length());
        for (int i = limit; i >= Math.max(40, limit / 3); i--) {
            char c = s.charAt(i - 1);
            if (c == '.' || c == '!' || c == '?' || c == ';' || c == ':') {
                return i;
            }
        }
        for (int i = limit; i >= Math.max(30, limit / 3); i--) {
            if (Character.isWhitespace(s.charAt(i - 1))) {
                return i;
            }
        }
        return limit;
    }

    /**
     * Speaks with the installed synthesizer at rate -2, taking the first enabled voice whose
     * culture starts with tr, else asking by hints for tr-TR; the call blocks until speech ends.
     */
    private static void speakWindowsFallback(String text) throws Exception {
        // PowerShell also treats typographic single quotes as string delimiters
        String safe = text.replace('\u2018', '\'').replace('\u2019', '\'').replace('\u201A', '\'').replace('\u201B', '\'')
                .replace("'", "''").replace("\r", " ").replace("\n", " ");
        // The escaped text is spliced into a single-quoted PowerShell literal, which is why quotes
        // are doubled and line breaks flattened above.
        String ps = """
                $ErrorActionPreference = 'Stop'
                Add-Type -AssemblyName System.Speech
                $s = New-Object System.Speech.Synthesis.SpeechSynthesizer
                $s.Rate = -2
                $s.Volume = 100
                $picked = $false
                foreach ($v in $s.GetInstalledVoices()) {
                  if (-not $v.Enabled) { continue }
                  $c = $v.VoiceInfo.Culture.Name
                  if ($c -like 'tr*') {
                    $s.SelectVoice($v.VoiceInfo.Name)
                    $picked = $true
                    break
                  }
                }
                if (-not $picked) {
                  try { $s.SelectVoiceByHints([Speech.Synthesis.VoiceGender]::Neutral, [Speech.Synthesis.VoiceAge]::Adult, 0, [Globalization.CultureInfo]::GetCultureInfo('tr-TR')) } catch {}
                }
                $s.Speak('%s')
                $s.Dispose()
                """.formatted(safe);
        Path script = Files.createTempFile("horrormod-tts-sapi-", ".ps1");
        try {
            // The BOM makes Windows PowerShell read the script as UTF-8, not in the ANSI code page.
            Files.writeString(script, "\uFEFF" + ps, StandardCharsets.UTF_8);
            ProcessBuilder pb = new ProcessBuilder(
                    "powershell.exe",
                    "-NoProfile",
                    "-ExecutionPolicy", "Bypass",
                    "-File", script.toAbsolutePath().toString());
            pb.redirectErrorStream(true);
            Process p = pb.start();
            CURRENT.set(p);
            p.getInputStream().readAllBytes();
            // The exit code is not read, so this method returns normally whatever the script does.
            p.waitFor();
            CURRENT.compareAndSet(p, null);
        } finally {
            try { Files.deleteIfExists(script); } catch (Exception ignored) {}
        }
    }

    /**
     * Takes and clears CURRENT in one step, force-kills the process if it is alive and waits for
     * it to end; an interrupt during the wait is restored on the thread rather than dropped.
     */
    private static void destroyCurrent() {
        Process old = CURRENT.getAndSet(null);
        if (old != null && old.isAlive()) {
            old.destroyForcibly();
            try {
                old.waitFor();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
