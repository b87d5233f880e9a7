/*
 * Registers a collector on the bus channel "/logger/" plus the hash code of the endpoint name,
 * then logs through MacoLoggingEndpoint and checks the text that arrives. The text is the type
 * name and the message, with the unknown type 9 shown as STATUS.
 */
package tns.core.kamora.tnsx;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import tns.core.kamora.util.LoggingEndpoint;
import tns.core.maco.macoAdaptor;

public class MacoLoggingEndpointTest {
  public static class Collector {
    final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

    public void received(macoAdaptor a) {
      // The formatted log text is the posting's first object.
      received.add(a.getPosting().getObject(0));
    }
  }

  @Test
  public void publishesOnTheLoggerChannel() throws Exception {
    Collector collector = new Collector();
    MacoSupport listener = new MacoSupport();
    // "received" names the collector method called for each posting on the channel.
    listener.registerListener(collector, "/logger/" + "installer".hashCode(), "received", "log");
    MacoLoggingEndpoint ep = new MacoLoggingEndpoint("installer");
    try {
      ep.logMessage(LoggingEndpoint.WARNING, "disk low");
      assertEquals("WARNING: disk low", collector.received.poll(10, TimeUnit.SECONDS));
      ep.logMessage(9, "odd type");
      assertEquals("STATUS: odd type", collector.received.poll(10, TimeUnit.SECONDS));
    } finally {
      ep.close();
      listener.close();
    }
  }
}
