package tns.core.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import tns.core.jutil.DoubleVector;
import tns.core.jutil.LongVector;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.core.snmp.MibModule;
import tns.core.snmp.SnmpAPI;
import tns.core.snmp.SnmpGet;
import tns.core.snmp.SnmpOID;
import tns.core.snmp.SnmpPDU;
import tns.core.snmp.SnmpSession;
import tns.core.snmp.SnmpSet;
import tns.core.snmp.SnmpVarBind;
import tns.v38.alarms.AlarmLogEntry;
import tns.v38.perfmgmt.PerfMgmtSample;
import tns.v38.properties.AlarmAttributes;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.ModemAttributes;

/**
 * The unit's services, with the unit started as stubs/unit-start.sh starts it (its own process, a store in a
 * temporary directory, traps to a port of this test): attribute service, SNMP agent, alarms, performance.
 */
public class UnitServicesTest
{
	static UnitProcess _unit;
	static DatagramSocket _traps;
	static Maco _maco;
	static final Map<String, Box> _boxes = new HashMap<String, Box>();

	/** Collects the answers on one subject. */
	public static class Box
	{
		final BlockingQueue<Posting> _got = new LinkedBlockingQueue<Posting>();

		public void got(macoAdaptor a)
		{
			_got.add(a.getPosting());
		}
	}

	@BeforeClass
	public static void startUnit() throws Exception
	{
		_unit = new UnitProcess();
		// This binds the port given to the unit as -snmpPort before anything that raises a trap.
		_traps = new DatagramSocket(_unit.trapPort, InetAddress.getByName("127.0.0.1"));
		// trap() then fails after 20 s with SocketTimeoutException instead of blocking until the
		// test's own timeout.
		_traps.setSoTimeout(20000);
		_maco = Maco.getImpl();	// after the unit, which owns maco's TCP 30000
		MEDAttributes med = med();
		med.setIpAddressEMS1("127.0.0.1");	// the unit's traps to this test
		update(med);
	}

	@AfterClass
	public static void stopUnit() throws Exception
	{
		_traps.close();
		_unit.close();
	}

	static macoURL url(String subject) throws Exception
	{
		return UnitProcess.url(subject);
	}

	/** One box a subject (a second listener on a subject gets nothing); emptied for each use. */
	static synchronized Box listen(String subject) throws Exception
	{
		Box box = _boxes.get(subject);
		if (box == null)
		{
			_boxes.put(subject, box = new Box());
			_maco.listen(url(subject), new macoAdaptor(box, "got"));
		}
		// Clearing drops answers left from earlier asks. Answers the unit sends to other clients
		// can still arrive, and ask's check filters them.
		box._got.clear();
		return box;
	}

	static Posting posting(Serializable... objects)
	{
		return UnitProcess.posting(objects);
	}

	/**
	 * Sends on the subject every second until the box has an answer that passes the check (a new subscription
	 * reaches the unit a moment later; the unit also answers others on the same subjects).
	 */
	static Posting ask(String subject, Posting p, Box box, Predicate<Posting> check, long millis) throws Exception
	{
		macoURL u = url(subject);
		_maco.talk(u);
		// Each pass waits at most 1 s, so the request repeats about once a second until millis
		// have passed.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;)
		{
			_maco.send(u, p);
			Posting got = box._got.poll(1, TimeUnit.SECONDS);
			if (got != null && check.test(got))
				return got;
		}
		fail("no answer to " + subject);
		// This line is never reached, because fail throws AssertionError.
		return null;
	}

	static Serializable ask(String subject, Posting p, Box box) throws Exception
	{
		// The first answer within 30 s is taken as it is.
		return (Serializable) ask(subject, p, box, got -> true, 30000).getObject(0);
	}

	static MEDAttributes med() throws Exception
	{
		return (MEDAttributes) ask("/UI/MEDProperty/AttrRequest", posting(), listen("/UI/MEDProperty/AttrResponse"));
	}

	static void update(MEDAttributes med) throws Exception
	{
		// 669 is boxed to an Integer, so it equals the notice's first object only if that is an
		// Integer of the same value.
		assertEquals(669, ask("/MEDProperty/AttrUpdate", posting(med), listen("/MEDProperty/AttrNotice")));
	}

	/** The next trap to this test that passes the check. */
	static SnmpPDU trap(Predicate<SnmpPDU> check) throws Exception
	{
		SnmpAPI api = new SnmpAPI();
		SnmpPDU trap;
		// Traps that fail the check are skipped. Each receive can wait up to the socket's 20 s.
		do
		{
			DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
			_traps.receive(packet);
			trap = new SnmpPDU(api);
			trap.data = packet.getData();
			trap.decode();
		}
		while (!check.test(trap));
		return trap;
	}

	@Test(timeout = 150000)
	public void attributeService() throws Exception
	{
		MEDAttributes med = med();
		assertEquals("IDU5800-1V-100", med.getPartNumber());
		med.setSiteName("ridge");
		update(med);
		assertEquals("ridge", med().getSiteName());

		ModemAttributes modem = (ModemAttributes) ask("/TrevorProperty/ModemAttrRequest", posting(),
				listen("/TrevorProperty/ModemAttrResponse"));
		// Picking 21 when the power is already 20, and 20 otherwise, guarantees a change the store
		// must record.
		int power = modem.getTxPower() == 20 ? 21 : 20;
		modem.setTxPower(power);
		assertEquals(674, ask("/TrevorProperty/ModemAttrUpdate", posting(modem), listen("/TrevorProperty/ModemAttrNotice")));

		// the store timer writes changed attributes every 30 s
		String pos = _unit.store.getPath();
		// 80 s covers two 30 s store passes with room to spare. A null read, meaning the file is
		// not yet written, keeps the loop polling.
		for (long end = System.currentTimeMillis() + 80000; ; Thread.sleep(1000))
		{
			MEDAttributes stored = (MEDAttributes) SessionAttributeFactory.readAttributes(pos + "/ifu.atr");
			ModemAttributes storedModem = (ModemAttributes) SessionAttributeFactory.readAttributes(pos + "/mod.atr");
			if (stored != null && "ridge".equals(stored.getSiteName()) && storedModem != null
					&& storedModem.getTxPower() == power)
				break;
			assertTrue("not stored", System.currentTimeMillis() < end);
		}
	}

	@Test(timeout = 60000)
	public void snmpAgent() throws Exception
	{
		SnmpAPI api = new SnmpAPI();
		// The API thread is a daemon so it cannot keep the JVM alive after the test.
		api.setDaemon(true);
		api.start();
		new MibModule("dist/rfc1213.mib", api, false);
		new MibModule("dist/ccomm.mib", api, false);
		SnmpSession s = new SnmpSession(api);
		s.peername = "127.0.0.1";
		s.remote_port = 161;
		try
		{
			s.open();
			s.community = "write";
			assertNull(SnmpSet.send(".1.3.6.1.2.1.1.5.0", "STRING", "unit 7", s, api));
			s.community = "public";
			assertEquals("unit 7", SnmpGet.send(".1.3.6.1.2.1.1.5.0", s, api));

			SnmpPDU next = new SnmpPDU(api);
			next.command = SnmpAPI.GETNEXT_REQ_MSG;
			next.addNull(new SnmpOID(".1.3.6.1.2.1.1.5.0", api));
			next = s.syncSend(next);
			assertEquals(0, next.errstat);
			assertEquals(".1.3.6.1.2.1.1.6.0", ((SnmpVarBind) next.variables.firstElement()).oid.toString());
			// past the last MIB-II node "public" is at the end of the MIB (noSuchName), not in the product's
			next = new SnmpPDU(api);
			next.command = SnmpAPI.GETNEXT_REQ_MSG;
			next.addNull(new SnmpOID(".1.3.6.1.2.1.2.2.1.22.6", api));
			assertEquals(2, s.syncSend(next).errstat);

			String txPower = ".1.3.6.1.4.1.18489.1.1.1.11.0";
			assertTrue(SnmpGet.send(txPower, s, api).startsWith("Error"));	// "public" reads MIB-II only
			// and the unit reports the refused community in an Authentication Error trap
			trap(t -> t.variables.size() == 1 && t.getVarBindAsString(0).startsWith("Authentication Error"));
			s.community = "write";
			assertNull(SnmpSet.send(txPower, "INTEGER", "20", s, api));
			s.community = "read";
			assertEquals("20", SnmpGet.send(txPower, s, api));
			s.community = "write";
			// The read after the read-community set below shows 20 still stands, so neither 31 nor
			// 21 was applied.
			assertNotNull(SnmpSet.send(txPower, "INTEGER", "31", s, api));	// validation refuses 31
			// and the General Error trap carries the validation message as genErrorText
			SnmpPDU error = trap(t -> t.specific_type == 14 && t.variables.size() == 1
					&& t.getVarBindAsString(0).startsWith("Set Error"));
			assertEquals(".1.3.6.1.4.1.18489.1.1.3.9", ((SnmpVarBind) error.variables.firstElement()).oid.toString());
			s.community = "read";
			assertNotNull(SnmpSet.send(txPower, "INTEGER", "21", s, api));	// the read community may not set
			assertEquals("20", SnmpGet.send(txPower, s, api));
			// the over-air link has no errored frames (the stand-in's counters grow each second)
			Thread.sleep(1100);
			assertEquals("0", SnmpGet.send(".1.3.6.1.4.1.18489.1.1.2.16.0", s, api));
		}
		finally
		{
			s.close();
		}
	}

	@Test(timeout = 90000)
	public void alarmRaisedTrappedLoggedAndListed() throws Exception
	{
		// This socket is bound before the syslog server is set, so the first entry is not missed.
		DatagramSocket syslog = new DatagramSocket(514, InetAddress.getByName("127.0.0.1"));
		syslog.setSoTimeout(20000);
		try
		{
			MEDAttributes med = med();
			med.setIpAddressSyslogServer("127.0.0.1");
			update(med);

			// alarm 0, payload transport suspended: specific trap 1
			ask("/Alarm/HWAlarm", posting(Integer.valueOf(0), Boolean.TRUE), listen("/UI/TrevorProperty/AlarmAttrResponse"),
					got -> ((AlarmAttributes) got.getObject(0)).getAlarmByID(0).isAlarmed(), 30000);

			SnmpPDU trap = trap(t -> t.specific_type == 1);
			assertEquals(SnmpAPI.TRP_REQ_MSG, trap.command);
			assertEquals(6, trap.trap_type);
			assertEquals(".1.3.6.1.4.1.18489.1.1", trap.enterprise.toString());

			String entry;
			// Syslog entries for other events are skipped. Each receive can wait 20 s.
			do
			{
				DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
				syslog.receive(packet);
				entry = new String(packet.getData(), 0, packet.getLength());
			}
			while (!entry.contains("Payload Offline"));
			assertTrue(entry, entry.matches("<\\d+>.* Alarm Set: Payload Offline"));

			Vector log = (Vector) ask("/UI/Alarm/AlarmStateLogRequest", posting(),
					listen("/UI/Alarm/AlarmStateLogResponse"));
			boolean found = false;
			for (Object o : log)
				found |= ((AlarmLogEntry) o).getEntryType() == 0 && ((AlarmLogEntry) o).getAction() == 1;
			assertTrue("no log entry", found);
		}
		finally
		{
			syslog.close();
		}
	}

	@Test(timeout = 90000)
	public void performanceSamples() throws Exception
	{
		// samples are taken every 30 s; the answer holds the samples and their times
		Posting answer = ask("/PM/PMRSSIReq", posting(), listen("/PM/MRSSIResp"),
				got -> ((LongVector) got.getObject(1)).size() > 0, 70000);
		DoubleVector samples = (DoubleVector) answer.getObject(0);
		LongVector times = (LongVector) answer.getObject(1);
		assertTrue(samples.size() > 0);
		assertTrue(samples.elementAt(0) > -70 && samples.elementAt(0) < 0);
		// The first sample's time must lie within 2 minutes of now, on either side.
		assertTrue(Math.abs(System.currentTimeMillis() - times.elementAt(0)) < 120000);
		PerfMgmtSample sample = (PerfMgmtSample) ask("/UI/TrevorRT/RxUpdate", posting(),
				listen("/UI/TrevorRT/RxUpdateResp"));
		assertTrue(sample.dmmRssi > -70 && sample.dmmRssi < 0);
		assertTrue(sample.dmmEbno > 0);
	}
}
