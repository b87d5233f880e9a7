package tns.core.maco;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Retransmit represents event class used for retransmission of messages received
 * on an established Channel.
 */
public class Retransmit extends Event {
	
	/**
	 * @param evt - The MessageEvent which is part of this instance
	 * @param dest - Same argument as received in Event()
	 */
    public Retransmit(MessageEvent evt, macoURL dest) {
        super(evt.getStack(), dest);
        msg_ = evt;
    }

    /**
     *  Default constructor
     */
    public Retransmit() {}

    /**
     * @return MessageEvent is required at local Channel during retransmission
     */
    public MessageEvent getMessage() { 
    	return msg_; 
    }

    /**
     * @return int - Returns the Retransmit event identifier
     */
    public int id() { return 6; }

    /**
     * Override the default serialization methods so that the underlying
     * messageEvent object is serialized.
     * @param out - MessageEvent is packed into ObjectOutputStream
     * @throws IOException - thrown if ObjectOuputStream IO fails
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        msg_.pack();
        out.writeInt(msg_.outSize());
        out.write(msg_.outData(), 0, msg_.outSize());
    }

    /**
     * Override the default deserialization methods so that the underlying
     * messageEvent object is appropriately deserialized.
     * @param in - Unpacks MessageObject from ObjectInputStream and reads into an byte array
     * @throws IOException - thrown when ObjectInputStream read fails
     * @throws ClassNotFoundException - thrown when class is not found
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int datasz = in.readInt();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int nread = 0;
        int n;
        // The stream may hand the data over in several blocks
        while (nread < datasz
                && (n = in.read(chunk, 0, Math.min(chunk.length, datasz - nread))) > 0) {
            received.write(chunk, 0, n);
            nread += n;
        }
        if (nread != datasz) {
            log_.warn("readObject: read " + nread + " instead of " + datasz);
            throw new IOException("corrupted Retransmit event");
        }
        byte[] databuf = received.toByteArray();
        msg_ = new MessageEvent();
        msg_.unpack(databuf, datasz);
    }

    private MessageEvent msg_;
    static transient Log log_ = new Log("Retransmit");
    static final long serialVersionUID = 2946918233106592005L;
}
