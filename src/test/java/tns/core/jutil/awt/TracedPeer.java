package tns.core.jutil.awt;

import tns.core.jutil.logger.Trace;

/**
 * The traced program of TraceListenTest, in its own JVM: a Trace named args[0]
 * prints "READY", then traces "traced line N" at level 1 every 100 ms until its
 * standard input closes.
 */
public class TracedPeer {
	public static void main(String[] args) throws Exception {
		final Trace tr = new Trace();
		tr.init(args[0], new String[0]);
		Thread t = new Thread() {
			public void run() {
				for (int n = 0;; n++) {
					// Traces once every 100 ms.
					tr.println(tr.isGreaterThenEqualTo(1), "traced line " + n);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// A daemon, so it does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		// Flushed so the parent sees READY at once and does not wait on a buffer.
		System.out.println("READY");
		System.out.flush();
		// Blocks until standard input closes, when read returns -1.
		while (System.in.read() >= 0)
			;
		System.exit(0);
	}
}
