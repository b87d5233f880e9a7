package tns.core.jutil.jftp;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tns.core.session.UnitFtpServer;

/** The FTP client against the unit's FTP server (stand-in) on 127.0.0.1:21, as the installer uses it. */
public class FTPProtocolTest
{
	static FtpServer server;
	static File dir;

	@BeforeClass
	public static void startServer() throws Exception
	{
		dir = Files.createTempDirectory("ftp").toFile();
		server = UnitFtpServer.start(dir.getPath(), 21);
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop();
	}

	@Test
	public void putListGetRemove() throws Exception
	{
		FTPProtocol ftp = new FTPProtocol();
		ftp.connect("127.0.0.1");
		ftp.login("factory", "factory");
		ftp.setType("BINARY");
		ftp.changeDir(dir.getPath(), true);
		ftp.putFile("a", new ByteArrayInputStream("alpha\n".getBytes()), "mod.atr");
		ftp.putFileInBytes("b", "beta\n", "odu.atr");
		ftp.putFileInBytes("c", "keep\n", "rc.jav");
		assertEquals("alpha\n", new String(Files.readAllBytes(new File(dir, "mod.atr").toPath())));

		Vector names = new Vector();
		Vector list = ftp.getFileList(true);
		for (int i = 0; i < list.size(); i++)
			if (((FileInfo)list.elementAt(i)).isFile())
				names.addElement(((FileInfo)list.elementAt(i)).getName());
		assertTrue(names.toString(), names.contains("mod.atr") && names.contains("odu.atr") && names.contains("rc.jav"));

		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ZipOutputStream zo = new ZipOutputStream(bo);
		ftp.getFileCompressed("odu.atr", zo);
		zo.close();
		ZipInputStream zi = new ZipInputStream(new ByteArrayInputStream(bo.toByteArray()));
		assertEquals("odu.atr", zi.getNextEntry().getName());
		assertEquals("beta\n", new String(zi.readAllBytes()));

		ftp.removeRemoteFiles(dir.getPath(), "*.atr");
		assertArrayEquals(new String[] {"rc.jav"}, dir.list());

		ftp.disconnect();

		try {
			ftp.connect("127.0.0.1");
			ftp.login("factory", "wrong");
			fail("a wrong login must be reported");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("ERROR"));
		}
	}
}
