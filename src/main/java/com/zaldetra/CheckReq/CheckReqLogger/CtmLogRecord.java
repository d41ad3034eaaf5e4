package com.zaldetra.CheckReq.CheckReqLogger;

import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * A LogRecord that also keeps the name of the thread that logged it.
 */
public class CtmLogRecord extends LogRecord {

	private static final long serialVersionUID = 1L;

	protected String _threadName;

	public CtmLogRecord(Level level, String msg)
	{
		super(level, msg);
	}

	public void setThreadName(String thread_name)
	{
		_threadName = thread_name;
	}
}
