package tns.core.kamora.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import tns.core.kamora.util.KamoraUtils;

/**
 * A sound (WAV, AU or AIFF) read from a stream.
 */
public class AudioClip {

    private byte[] data;

    /**
     * @throws IOException if the stream cannot be read or does not hold a known sound format
     */
    public AudioClip(InputStream in) throws IOException {
        data = KamoraUtils.readStreamToByteArray(in);
        open().close();
    }

    private AudioInputStream open() throws IOException {
        try {
            return AudioSystem.getAudioInputStream(new ByteArrayInputStream(data));
        } catch (UnsupportedAudioFileException e) {
            throw new IOException(e.getMessage());
        }
    }
}
