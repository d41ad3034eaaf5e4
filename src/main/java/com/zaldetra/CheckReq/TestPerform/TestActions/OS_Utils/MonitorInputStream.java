package com.zaldetra.CheckReq.TestPerform.TestActions.OS_Utils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Copies everything read from the reader to the writer until the stream ends. doStop, or an
 * interrupt of the running thread, ends the copy early, between two reads.
 */
public class MonitorInputStream implements Runnable
{
	protected Reader _reader;
	protected Writer _writer;
	protected volatile boolean _stopRequested = false;

	public MonitorInputStream(Reader reader, Writer writer)
	{
		_reader = reader;
		_writer = writer;
	}

	public void doStop()
	{
		_stopRequested = true;
	}

	public void run()
	{
		char[] buffer = new char[4096];
		int count;
		try
		{
			while (!_stopRequested && !Thread.currentThread().isInterrupted() && (count = _reader.read(buffer)) != -1)
			{
				_writer.write(buffer, 0, count);
			}
			_writer.flush();
		}
		catch (IOException e)
		{
			// The stream was closed under the reader: what was copied so far stays in the writer.
		}
	}
}
