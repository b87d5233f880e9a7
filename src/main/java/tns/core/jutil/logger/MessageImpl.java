package tns.core.jutil.logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class MessageImpl {
private String _message;
	
	/**
	 * Simple message passing.
	 */
	public MessageImpl(String message) {
		_message = new String("(" + TimeStamp.now() + ") " + callersReference(0) + ": " + message);
	}
	
	/**
	 * Message whose caller reference is taken callersDistance frames
	 * further up the stack.
	 */
	MessageImpl(String message, int callersDistance) {
		_message = new String("(" + TimeStamp.now() + ") " + callersReference(callersDistance) + ": " + message);
	}

	public String toString() {
		return _message;
	}
	
	static String callersReference(int callersDistance) {
		// determine caller's class name to get "console print" style debugging
		// pre-pend classname and method name to msg
		Throwable stackTrace = new Throwable();
		StringWriter stackOutput = new StringWriter();
		PrintWriter out = new PrintWriter(stackOutput);
		stackTrace.printStackTrace(out);
		out.flush();
		String stackString = stackOutput.toString();

		String callersLine = getLine(stackString, callersDistance + 2);
		return stripPackageName(callersLine);
	}

	static String stripPackageName(String stackLine) {
		/*
		Turns a stack trace line into class.method:line, i.e.
		     at tns.app.Event.<init>(Event.java:103)
		becomes
		     app.Event.<init>:103
		*/
		stackLine = stackLine.trim();
		if (stackLine.startsWith("at")) {
			stackLine = stackLine.substring(2);
		}
		stackLine = stackLine.trim();

		int periodCount = occurencesOf(stackLine, '.');
		if (periodCount > 2) {
			stackLine = removeLeadingText(stackLine, '.', periodCount - 2); 
		}
		
		// asdf.func(jfds:00)
		// turn to
		// asdf.func:00
		StringBuffer func = new StringBuffer(stackLine.substring(0, stackLine.indexOf('(')));
		func.append(":").append(stackLine.substring(stackLine.indexOf(':') + 1, stackLine.length() - 1));
		return func.toString();
	}

	static String removeLeadingText(String text, char separator, int count) {
		int searchIndex = 0;
		for (int k = 0; k < count; k++) {
			searchIndex = text.indexOf(separator, searchIndex + 1);
		}
		return text.substring(searchIndex + 1);
	}

	static int occurencesOf(String text, int searchChar) {
		int count = 0;
		int searchIndex = 0;
		while (searchIndex < text.length() && searchIndex > -1) {
			searchIndex = text.indexOf(searchChar, searchIndex + 1);
			count++;
		}
		if (searchIndex == -1) {
			count--;
		}
		return count;
	}

	/** 
	 * utility method
	 * @return true if pattern occurs in text
	 */
	static boolean contains(String text, String pattern) {
		int location = text.indexOf(pattern);
		if (location > -1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Finds the callersReference line in the stack trace text and returns
	 * the line lineNumberRequested lines below it, or "" if there is none.
	 */
	static String getLine(String text, int lineNumberRequested) {
		BufferedReader in = new BufferedReader(new StringReader(text));
		String currentLine = "";
		String referenceLine = "tns.core.jutil.logger.MessageImpl.callersReference";
		try {
			do {
				currentLine = in.readLine();
				if (currentLine == null) {
					return "";
				}
			} while (!contains(currentLine, referenceLine));
			for (int line = 0; line < lineNumberRequested; line++) {
				currentLine = in.readLine();
			}
		} catch (IOException e) {
			currentLine = "";
		}
		if (currentLine == null) {
			return "";
		}
		return currentLine;
	}

}
