/*
 * Contract for any sink that accepts trace message text as a string.
 */
package tns.core.jutil.logger;

public interface RemoteTraceStream {

	void traceMessage(String message);
	
}
