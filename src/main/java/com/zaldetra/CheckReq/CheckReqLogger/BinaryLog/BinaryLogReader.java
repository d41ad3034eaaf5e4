/*
 * Converts a binary step log into XML. initiate resolves the log file and an XML file beside it,
 * loadSteps deserialises every ActionStep into the shared static vector, and main writes them out
 * one by one through XStream. initiate must run before main writes, because it sets both static
 * files.
 */
package com.zaldetra.CheckReq.CheckReqLogger.BinaryLog;

import com.thoughtworks.xstream.XStream;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

public class BinaryLogReader
{

	protected final static String TRANSACT_LOG_FILE_NAME = "TransactionLogger.dat";

	protected final static String TRANSACT_LOG_XML_FILE_NAME = "CheckReqLogger.xml";

	static File loggerFile;

	static File loggerXmlFile;

	/**
	 * loadSteps fills this and nothing clears it, so a second initiate appends the file's steps
	 * again.
	 */
	protected static Vector<ActionStep> stepsVector = new Vector<ActionStep>();

	protected static Iterator<ActionStep> stepsIterator = null;

	/**
	 * Loads all steps from binary log file.
	 */
	protected static void loadSteps() throws IOException, ClassNotFoundException
	{

		if (loggerFile.exists() == false)
		{
			return;
		}
		FileInputStream fileInput = new FileInputStream(loggerFile);
		ObjectInputStream objectInput = new ObjectInputStream(fileInput);

		try
		{
			// Reads until end of file. The EOFException is the normal end, and only that path
			// sets the iterator; every path closes the streams.
			while (true)
			{
				ActionStep step = (ActionStep) objectInput.readObject();
				stepsVector.add(step);
			}
		}
		catch (EOFException ex)
		{
			stepsIterator = stepsVector.iterator();

		}
		finally
		{
			objectInput.close();
			fileInput.close();
		}

	}

	public static void initiate(String loggerPath) throws Exception
	{
		loggerFile = new File(loggerPath);
		String logerDir = loggerFile.getParent();
		// The XML output goes in the same folder as the log, so for "logs/run.dat" it is
		// "logs/CheckReqLogger.xml".
		loggerXmlFile = new File(logerDir, TRANSACT_LOG_XML_FILE_NAME);

		if (false == (new File(loggerPath)).exists())
		{
			throw new Exception("The folder '" + loggerPath + "' not exists");
		}
		loadSteps();

	}

	public static void main(String[] args) throws Exception
	{

		// args[0] is the path of the binary log file itself, not of its folder.
		initiate(args[0]);
		XStream xs = new XStream();

		FileOutputStream fs = new FileOutputStream(loggerXmlFile);

		// XStream's object stream writes each step as an XML element inside one root element, and
		// close ends that root.
		ObjectOutputStream ost = xs.createObjectOutputStream(fs);
		for (ActionStep stepFromLog : stepsVector)
		{
			ost.writeObject(stepFromLog);
			ost.flush();
		}

		ost.close();

	}

}
