package tns.core.maco;

import java.util.Vector;

/**
 * A Vector of the Receiver objects that listen on one channel.
 */
public class ReceiverVector extends Vector {

	static final long serialVersionUID = -6204861930571593337L;

	public ReceiverVector() {
		super();
	}
}
