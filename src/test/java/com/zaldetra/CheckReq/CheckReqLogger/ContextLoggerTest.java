/*
 * Checks that an info call on a ContextLogger whose own logger is set to WARNING still reaches
 * output through the second ContextLogger passed to it, whose logger accepts INFO.
 */
package com.zaldetra.CheckReq.CheckReqLogger;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class ContextLoggerTest
{
	@Test
	void ARecordThisLoggerRejectsGoesToThePrivateLoggerThatAcceptsIt()
	{
		List<String> printed = new ArrayList<String>();
		Logger parent = Logger.getAnonymousLogger();
		// Without this the record would also go on to the root logger's console handler, not only
		// into printed.
		parent.setUseParentHandlers(false);
		parent.addHandler(new Handler() {
			@Override public void publish(LogRecord record) { printed.add(record.getMessage()); }
			@Override public void flush() {}
			@Override public void close() {}
		});
		// The private logger prints through its parent's handler alone.
		Logger privateLogger = Logger.getAnonymousLogger();
		privateLogger.setParent(parent);
		Logger own = Logger.getAnonymousLogger();
		// WARNING turns INFO away, so the only way for "kept" to reach printed is through
		// privateLogger and its parent's handler.
		own.setLevel(Level.WARNING);

		new ContextLogger(own).info(null, new ContextLogger(privateLogger), "kept");
		assertEquals(List.of("kept"), printed);
	}
}
