package tns.core.jutil.logger;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileLogger extends LoggerImpl {

	PrintWriter _out;
	
	String _logFileName;

	/**
	 * Main constructor.
	 * @param fileName is the name of the file the logger will attach to
	 * @param append if you're using this to append to a file, set to true
	 * @exception LoggerCreationException if there was a problem creating the file
	 */
	FileLogger(String fileName, boolean append) throws LoggerCreationException {
		if (!fileName.endsWith(".log")) {
			fileName = new StringBuffer(fileName).append(".log").toString();
		}
		_logFileName = fileName;
		try {
			_out =
				new PrintWriter(
					new BufferedWriter(new FileWriter(fileName, append)));
		} catch (IOException e) {
			String errorMessage =
				new StringBuffer("Trouble opening log file:").append(fileName).toString();
			throw new LoggerCreationException(errorMessage);
		}
	}

	/**
	 * reset - 
	 * This truncates the log file and starts writing it anew.
	 */
	public synchronized void reset() {
		_out.flush();
		_out.close();
		try {
			_out =
				new PrintWriter(
					new BufferedWriter(new FileWriter(_logFileName, false)));
		} catch (IOException fileError) {
			_out = new PrintWriter(System.err);
			_out.println("Error in reseting file " + fileError.getMessage());
		}
	}

	/**
	 * Flushes and closes the log file.
	 */
	protected void finalize() throws Throwable {
		_out.flush();
		_out.close();
	}

	/**
	 * Writes the message to the log file.
	 * Note: Keep in mind that this method is synchronized and therefore
	 * may block other clients down.
	 */
	protected synchronized void processLogRequest(MessageImpl message) {
		_out.println(message.toString());
		_out.flush();
	}

}
