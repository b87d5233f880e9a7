/*
 * Line-based text client over a TCP socket. The constructor connects and sends a login command,
 * and later commands go through SendCmd, which writes one line and polls for a single reply line.
 */
package tns.core.jutil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import tns.core.kamora.util.KamoraUtils;

class CmdClient {

	
	public CmdClient( String host, String login, String passwd ) {

		try {
			// The connection always uses port 22005 on the given host.
			_sock = new Socket( host, 22005 );
			_reader = new BufferedReader( new InputStreamReader( _sock.getInputStream() ) );
			_writer = new PrintWriter( _sock.getOutputStream(), true );
			_socketReady = true;

			// The login counts only if the reply is exactly "logged in"; any other reply,
			// including "failed", leaves _loggedIn false.
			if( SendCmd( "login " + login + " " + passwd ).equals( "logged in" ) ) {
				_loggedIn = true;
			}
		}
		catch( IOException e ) {
			System.out.println( e );
		}
	}
	
	
	/**
	 * The per-poll wait is swapped in for this call only and then restored. With timeout 100 and 8
	 * retries, the reply is awaited for about 800 ms.
	 */
	public String SendCmd( String cmd, int timeout ) {
		int prevTimeout = _waitTime;
		_waitTime = timeout;
		
		String resp = SendCmd( cmd );
		_waitTime = prevTimeout;
		
		return resp;
	}
	
	
	public String SendCmd( String cmd ) {
		if( _socketReady ) {
			try {
				_writer.println( cmd );
				// The reader is polled up to _retries times, sleeping _waitTime ms after each
				// empty check. With the defaults this gives about 8 × 500 = 4000 ms.
				for( int i = 0; i < _retries; ++i ) {
					if( _reader.ready() ) {
						String resp = _reader.readLine();
						return resp;
					}
					else {
						KamoraUtils.msleep( _waitTime );
					}
				}
			}
			catch( Exception e ) {
				System.out.println( "SendCmd: " + e );
			}
		}
		
		System.out.println( "timeout" );
		
		// Returned when the socket never opened, no reply arrived within the retries, or an
		// exception occurred.
		return "failed";
	}
	
	
	public boolean LoggedIn() {
		return _loggedIn;
	}
	
	
	public void close() {
		if( _sock != null ) {
			try {
				_sock.close();
			}
			catch( Exception e ) {
				//	Ignore errors on close
			}
		}
	}
	

	Socket _sock;
	BufferedReader _reader;
	PrintWriter _writer;
	
	boolean _socketReady = false;
	boolean _loggedIn = false;
	
	int _retries = 8;
	int _waitTime = 500;
}
