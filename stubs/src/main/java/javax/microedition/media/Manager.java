/*
 * Stand-in for MicroEmulator's Manager, placed ahead of it on the class path. A camera is a
 * device, so "capture://" gives a player whose snapshot is the bytes of the picture file named by
 * the system property camera.picture; it draws no viewfinder. Audio streams go on to
 * MicroEmulator's own player.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.control.VideoControl;

/**
 * Capture locators get a camera player, and streams are opened as sampled audio.
 */
public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator.startsWith("capture://")) {
            return new CameraPlayer();
        }
        throw new MediaException("Unsupported locator " + locator);
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        SampledAudioPlayer player = new SampledAudioPlayer();
        player.open(stream, type);
        return player;
    }

    private static class CameraPlayer implements Player, VideoControl {

        private int state = UNREALIZED;

        /**
         * The imageType argument is ignored and the file's bytes come back unchanged, whereas a
         * real camera encodes the snapshot in the requested format.
         */
        public byte[] getSnapshot(String imageType) throws MediaException {
            String path = System.getProperty("camera.picture");
            if (path == null) {
                throw new MediaException("camera.picture is not set");
            }
            try {
                return Files.readAllBytes(Paths.get(path));
            } catch (IOException ex) {
                throw new MediaException(ex.toString());
            }
        }

        public Control getControl(String type) {
            return type.endsWith("VideoControl") ? this : null;
        }

        public Control[] getControls() {
            return new Control[] { this };
        }

        public Object initDisplayMode(int mode, Object arg) {
            return null;
        }

        public void setDisplayLocation(int x, int y) {
        }

        public void setDisplaySize(int width, int height) {
        }

        public void setDisplayFullScreen(boolean fullScreenMode) {
        }

        public void setVisible(boolean visible) {
        }

        public void realize() {
            state = REALIZED;
        }

        public void prefetch() {
            state = PREFETCHED;
        }

        public void start() {
            state = STARTED;
        }

        public void stop() {
            state = PREFETCHED;
        }

        public void deallocate() {
            state = REALIZED;
        }

        public void close() {
            state = CLOSED;
        }

        public int getState() {
            return state;
        }

        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return TIME_UNKNOWN;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return "image/png";
        }

        public void setLoopCount(int count) {
        }

        /**
         * Listeners are dropped here, so no player events ever arrive, unlike a JSR-135 player.
         */
        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }
    }
}
