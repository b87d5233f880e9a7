/*
 * Runs a loop that reads datagrams from the socket given by its IPMCAST owner and unpacks each
 * into a MessageEvent bound to that owner's stack. The carried event is handed to the owner only
 * when the destination is among its subscriptions or is one of two fixed control subjects. Errors
 * are logged, and the thread ends only after a receive fails on a closed socket.
 */
package tns.core.maco.layers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import tns.core.maco.MessageEvent;

public class ReceiverThread extends Thread {
	private IPMCAST master_;

	private DatagramSocket socket_;

	private static final int maxDatagramSize_ = 8192;

	protected ReceiverThread(IPMCAST master, DatagramSocket socket) {

		setName(new StringBuffer("IPMCAST.ReceiverThread.").append(getName())
				.toString());
		master_ = master;
		socket_ = socket;
	}

	public void run() {
		while (true) {
			// A fresh 8192-byte buffer is used for every datagram; DatagramPacket truncates longer
			// datagrams, so unpack sees at most 8192 bytes.
			byte[] buf = new byte[maxDatagramSize_];
			DatagramPacket pack = new DatagramPacket(buf, buf.length);
			MessageEvent msg = null;
			msg = new MessageEvent(master_.getStack());
			try {
				socket_.receive(pack);
				try {
					msg.unpack(pack.getData(), pack.getLength());
					if (IPMCAST.log_.isJunkLevel()) {
						IPMCAST.log_.junk(new StringBuffer(String.valueOf(msg
								.getEvent().id())).append(", from ").append(
								msg.getSender()).append(", seq ").append(
								msg.getSeqNum()).toString());
					}
					if (!master_.getSubscriptions().contains(msg.getDestination())
							&& !msg.getDestination().getSubject().equals(
									"/stack/command")
							&& !msg.getDestination().getSubject().equals(
									"/maco/reply")) {
						if (IPMCAST.log_.isJunkLevel()) {
							IPMCAST.log_.junk(new StringBuffer(String.valueOf(msg
									.getDestination())).append(", eventID ")
									.append(msg.getEvent().id()).toString());
						}
						continue;
					} else {
						master_.putEvent(msg.getEvent());
					}
				} catch (Exception e) {
					IPMCAST.log_.warn(new StringBuffer(
							"ReceiverThread.run: msg.unmarshal: ")
							.append(e).toString());
				}
			} catch (Exception e) {
				IPMCAST.log_.warn(new StringBuffer(
						"ReceiverThread.run: socket_.receive: ").append(e)
						.toString());
				// A receive failure on an open socket is retried, so closing the socket is the
				// only way this loop ends.
				if (socket_.isClosed()) {
					return;
				}
			}
		}
	}
}
