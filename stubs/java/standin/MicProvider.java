// Stand-in game (not Minecraft): stands in for the machine's microphone, a Java Sound mixer whose line plays back a WAV file.
package standin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Registered in META-INF/services. The console's `mic file.wav` plugs in a microphone that
 * "hears" that file, converted to the format the line is opened with and delivered in real time,
 * then silence; `mic` alone unplugs it, and then no capture line is found.
 */
public final class MicProvider extends MixerProvider {
    private static final Mixer.Info INFO = new Mixer.Info("Stand-in microphone", "standin", "plays back a WAV file", "1") {};
    private static volatile File file;

    /** The console verb: `mic file.wav` or `mic` (none). */
    public static void use(String path) {
        if (path.isBlank()) {
            file = null;
            GameLog.log("mic", "no microphone");
        } else if (Files.isRegularFile(Path.of(path))) {
            file = new File(path);
            GameLog.log("mic", "microphone hears " + path);
        } else {
            GameLog.log("error", "no such file: " + path);
        }
    }

    @Override
    public Mixer.Info[] getMixerInfo() {
        return file == null ? new Mixer.Info[0] : new Mixer.Info[] {INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        File f = file;
        if (info != INFO || f == null) throw new IllegalArgumentException("no such mixer: " + info);
        return new Mic(f);
    }

    private abstract static class Part implements Line {
        boolean open;

        public boolean isOpen() { return open; }
        public void close() { open = false; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type type) { return false; }
        public Control getControl(Control.Type type) { throw new IllegalArgumentException("no controls"); }
        /**
         * Listeners are ignored, so no OPEN, START, STOP or CLOSE line events are ever sent. Java
         * Sound lines deliver these events to their registered listeners.
         */
        public void addLineListener(LineListener listener) {}
        public void removeLineListener(LineListener listener) {}
    }

    private static final class Mic extends Part implements Mixer {
        private static final Line.Info LINE = new Line.Info(TargetDataLine.class);
        private final File file;

        Mic(File file) { this.file = file; }

        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        public void open() { open = true; }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[] {LINE}; }
        public Line.Info[] getSourceLineInfo(Line.Info info) { return new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0]; }
        public boolean isLineSupported(Line.Info info) { return LINE.matches(info); }
        public int getMaxLines(Line.Info info) { return isLineSupported(info) ? 1 : 0; }
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("no sync"); }
        public void unsynchronize(Line[] lines) {}
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }

        public Line getLine(Line.Info info) throws LineUnavailableException {
            if (!isLineSupported(info)) throw new IllegalArgumentException("not a capture line: " + info);
            AudioFormat format = info instanceof DataLine.Info d && d.getFormats().length > 0 ? d.getFormats()[0]
                    : new AudioFormat(16_000f, 16, 1, true, false);
            return new Recording(file, format);
        }
    }

    /** The capture line: the file's samples, then silence, no faster than real time. */
    private static final class Recording extends Part implements TargetDataLine {
        private final File file;
        private AudioFormat format;
        private byte[] pcm = new byte[0];
        private long read;
        private long startNanos;
        private volatile boolean running;

        Recording(File file, AudioFormat format) {
            this.file = file;
            this.format = format;
        }

        public Line.Info getLineInfo() { return new DataLine.Info(TargetDataLine.class, format); }
        public void open() throws LineUnavailableException { open(format); }
        /**
         * The requested buffer size is ignored, and getBufferSize always reports one second of
         * frames.
         */
        public void open(AudioFormat fmt, int bufferSize) throws LineUnavailableException { open(fmt); }

        public void open(AudioFormat fmt) throws LineUnavailableException {
            try (AudioInputStream in = AudioSystem.getAudioInputStream(file);
                 AudioInputStream conv = in.getFormat().matches(fmt) ? in : AudioSystem.getAudioInputStream(fmt, in)) {
                pcm = conv.readAllBytes();
            } catch (Exception e) {
                LineUnavailableException ex = new LineUnavailableException("cannot play back " + file + ": " + e);
                ex.initCause(e);
                throw ex;
            }
            format = fmt;
            read = 0;
            open = true;
        }

        private long bytesDue() {
            double seconds = running ? (System.nanoTime() - startNanos) / 1e9 : 0;
            long frames = (long) (seconds * format.getFrameRate());
            return frames * format.getFrameSize();
        }

        public int read(byte[] b, int off, int len) {
            // A length that is not a whole number of frames is rounded down to one. The
            // TargetDataLine contract instead throws IllegalArgumentException for such a length.
            len -= len % format.getFrameSize();
            if (!open || !running) return 0;
            try {
                while (bytesDue() < read + len && running) Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (int i = 0; i < len; i++) b[off + i] = read + i < pcm.length ? pcm[(int) (read + i)] : 0;
            read += len;
            return len;
        }

        public void start() {
            if (!running) startNanos = System.nanoTime() - (long) (read / format.getFrameSize() / format.getFrameRate() * 1e9);
            running = true;
        }

        public void stop() { running = false; }
        public void close() { running = false; super.close(); }
        /**
         * Drain and flush do nothing. On a real capture line, flush discards data captured but not
         * yet read, and drain waits until that data has been read. Here, bytes are only produced
         * from the clock as read asks for them.
         */
        public void drain() {}
        public void flush() {}
        public boolean isRunning() { return running; }
        public boolean isActive() { return running; }
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return (int) format.getFrameRate() * format.getFrameSize(); }
        public int available() { return (int) Math.max(0, Math.min(getBufferSize(), bytesDue() - read)); }
        public int getFramePosition() { return (int) getLongFramePosition(); }
        public long getLongFramePosition() { return read / format.getFrameSize(); }
        public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1e6 / format.getFrameRate()); }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    }
}
