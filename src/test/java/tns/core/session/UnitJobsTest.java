package tns.core.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tns.core.maco.MessageEvent;
import tns.core.maco.Posting;
import tns.v38.properties.ApcAttributes;
import tns.v38.properties.IFUStatus;
import tns.v38.properties.MEDAttributes;

/**
 * The unit's login over maco, its network monitor push and its power control, on one unit
 * started by stubs/unit-start.sh; this JVM plays the client, the management station and the far end.
 */
public class UnitJobsTest
{
	private static UnitProcess _unit;

	@BeforeClass
	public static void startUnit() throws Exception
	{
		// These trace options print the security log to the unit's console, where await finds the
		// logout entry.
		_unit = new UnitProcess("-traceSessionSecurityViewLevel", "1", "-traceSessionSecurityViewLog", "screen");
	}

	@AfterClass
	public static void stopUnit() throws Exception
	{
		if (_unit != null)
			_unit.close();
	}

	/** Sends the request until the answer comes (the unit takes a listen a moment after it is made). */
	private static Posting ask(UnitProcess.Inbox in, String subject, java.io.Serializable... request) throws Exception
	{
		// Up to 10 sends with 3 s waits each give about 30 s before null is returned.
		for (int i = 0; i < 10; i++)
		{
			UnitProcess.send(subject, request);
			Posting p = in.next(3);
			if (p != null)
				return p;
		}
		return null;
	}

	private static int login(UnitProcess.Inbox res, String uid, String password) throws Exception
	{
		// Answers for other user ids may be queued on the same subject, so reading goes on until
		// this uid's answer. Ten seconds of silence fails the test.
		for (Posting p = ask(res, "/Session/LoginReq", uid, password);; p = res.next(10))
		{
			assertNotNull("no answer to " + uid, p);
			if (uid.equals(p.getObject(0)))
				return ((Integer)p.getObject(1)).intValue();
		}
	}

	@Test
	public void loginOverMaco() throws Exception
	{
		UnitProcess.Inbox res = new UnitProcess.Inbox("/Session/LoginRes");
		assertEquals(2, login(res, "admin", "admin"));
		assertEquals(-1, login(res, "monitor", "admin"));
		UnitProcess.send("/Session/LogoutReq", "admin");
		assertNotNull(_unit.await(" admin type " + SessionSecurityLogEntry.SessionLogout, 20));
	}

	@Test
	public void networkMonitorPush() throws Exception
	{
		// The socket is bound before the update is sent, so the first push finds the port open.
		try (DatagramSocket ems = new DatagramSocket(new InetSocketAddress("127.0.0.1", 25050)))
		{
			UnitProcess.Inbox res = new UnitProcess.Inbox("/UI/MEDProperty/AttrResponse");
			MEDAttributes med = (MEDAttributes)ask(res, "/UI/MEDProperty/AttrRequest").getObject(0);
			med.setIpAddressEMS1("127.0.0.1");
			med.setNetMonStatus1(true);
			UnitProcess.send("/MEDProperty/AttrUpdate", med);

			// the unit pushes on every fifth of its 10 s passes
			DatagramPacket d = new DatagramPacket(new byte[8192], 8192);
			// Every fifth 10 s pass means up to 50 s between pushes. 120 s leaves room for the
			// update to take effect.
			ems.setSoTimeout(120000);
			ems.receive(d);
			MessageEvent msg = new MessageEvent();
			msg.unpack(d.getData(), d.getLength());
			assertEquals("/NetworkMonitor/Response", msg.getDestination().getSubject());
			IFUStatus status = (IFUStatus)msg.getPosting().getObject(0);
			assertEquals(med.getIpAddress(), status.address);
			assertTrue("rssi " + status.rssi, status.rssi < -40 && status.rssi > -60);
		}
	}

	@Test
	public void powerControlFollowsTheFarEnd() throws Exception
	{
		// the client switches power control on at the top of the range
		UnitProcess.Inbox res = new UnitProcess.Inbox("/UI/TrevorProperty/ApcAttrResponse");
		ApcAttributes apc = (ApcAttributes)ask(res, "/UI/TrevorProperty/ApcAttrRequest").getObject(0);
		apc.setStartPower(23);
		apc.setActive(true);
		UnitProcess.Inbox updates = new UnitProcess.Inbox("/TrevorProperty/ApcAttrUpdate");
		UnitProcess.send("/TrevorProperty/ApcAttrUpdate", apc);

		// the far end asks for more (no room above 23 dBm), then for less
		try (DatagramSocket far = new DatagramSocket())
		{
			Posting p = null;
			// Both messages are sent again each round, because the first ones may arrive before
			// the update has reached the unit.
			for (int i = 0; i < 10 && p == null; i++)
			{
				for (String m : new String[] { "1 20", "-1 20" })
				{
					byte[] b = m.getBytes(StandardCharsets.US_ASCII);
					far.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), _unit.apcPort));
				}
				// this client's own update may come back first
				for (p = updates.next(2); p != null && ((ApcAttributes)p.getObject(0)).getCurrentPower() == 23;)
					p = updates.next(2);
			}
			assertNotNull("no power update", p);
			// The raise is refused at 23, so only the lowering shows: 23 - 1 gives 22.
			assertEquals(22, ((ApcAttributes)p.getObject(0)).getCurrentPower());
		}
	}
}
