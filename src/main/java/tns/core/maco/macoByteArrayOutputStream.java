package tns.core.maco;

import java.io.ByteArrayOutputStream;

/**
 * This class extends ByteArrayOutputStream and provides additional access to
 * the underlying byte array.
 * 
 * This saves a copy of the data being output by marshalling.
 */
public class macoByteArrayOutputStream extends ByteArrayOutputStream {

    /**
	 * Create a new byte-array output stream with an internal buffer of
	 * size 32.
     * @see buf
	 */
    public macoByteArrayOutputStream() {
    }

    /**
	 * Create a new byte-array output stream with an internal buffer of
	 * size specified.
	 * @param size - size of the buffer to initialze.
     * @see buf
	 */
    public macoByteArrayOutputStream(int size) {
		super(size);
    }

    /** @return byte[] - returns byte array of the current buffer */
    public byte[] getBuf() {
		return buf;
    }

}
