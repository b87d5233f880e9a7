/*
 * Checks that a Posting sent by a talker reaches a listener's callback inside the same JVM. The
 * test listens on a channel built from maco's host name, using a macoAdaptor that calls
 * Collector.received by name. It then talks on the same channel, sends a two-object Posting and
 * waits up to 10 seconds for the collected object list.
 */
package tns.core.maco;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Delivery between a talker and a listener of one JVM. */
public class MacoLocalTest {

	/** Callback object: queues the objects of each Posting it receives. */
	public static class Collector {
		/**
		 * A blocking queue lets the test thread wait with a timeout for the callback's result
		 * instead of polling a plain list.
		 */
		final BlockingQueue<List<Object>> received = new LinkedBlockingQueue<List<Object>>();

		public void received(macoAdaptor adaptor) {
			Posting p = adaptor.getPosting();
			Object[] objects = new Object[p.getLength()];
			for (int i = 0; i < objects.length; i++)
				objects[i] = p.getObject(i);
			received.add(Arrays.asList(objects));
		}
	}

	@Test
	public void deliversWithinOneJvm() throws Exception {
		Maco maco = Maco.getImpl();
		macoURL channel = Maco.createURLFactory(maco.getHostName(), "/MacoLocalTest/channel");
		Collector collector = new Collector();
		// The listener is registered before anything is sent, so the posting has a receiver when
		// send runs.
		maco.listen(channel, new macoAdaptor(collector, "received"));
		maco.talk(channel);
		maco.send(channel, MacoBusTest.posting("local", Integer.valueOf(7)));
		assertEquals(Arrays.asList("local", 7), collector.received.poll(10, TimeUnit.SECONDS));
		// dontTalk undoes the talk registration made above.
		maco.dontTalk(channel);
	}
}
