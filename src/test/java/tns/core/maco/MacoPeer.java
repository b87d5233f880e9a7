package tns.core.maco;

/**
 * The far end of MacoBusTest, run in its own JVM the way SessionManager serves Hamlet:
 * listens with a macoAdaptor callback on maco://127.0.0.1:30000/&lt;subject&gt; (args[0]),
 * prints "READY", then one "GOT obj0 obj1 ..." line per Posting received.
 * Ends when its standard input closes.
 */
public class MacoPeer {

	public void received(macoAdaptor adaptor) {
		Posting p = adaptor.getPosting();
		StringBuilder line = new StringBuilder("GOT");
		for (int i = 0; i < p.getLength(); i++)
			line.append(' ').append(p.getObject(i));
		System.out.println(line);
		// Each line is flushed because the parent reads this output line by line and waits on it.
		System.out.flush();
	}

	public static void main(String[] args) throws Exception {
		Maco.init("MacoPeer", args);
		Maco maco = Maco.getImpl();
		maco.listen(Maco.createURLFactory("127.0.0.1", args[0]), new macoAdaptor(new MacoPeer(), "received"));
		System.out.println("READY");
		System.out.flush();
		// Reading to end of input keeps the listener alive until the parent closes the pipe.
		while (System.in.read() >= 0)
			;
		System.exit(0);
	}
}
