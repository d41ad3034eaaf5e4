/*
 * Writes ActionStep objects to a binary Java-serialisation log and reads them back in file order.
 * The instance from GetInstance takes its file from system properties, the user log folder or the
 * working folder, and needs ContextLogger to be initialised first. writeStep numbers steps that
 * have no index yet and writes them to one open stream. load fills an index-keyed map from an
 * existing file, raises the counter to the highest index seen, and sets the iterator that
 * hasNextStep and getNextStep walk.
 */
package com.zaldetra.CheckReq.CheckReqLogger.BinaryLog;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.Common.GlobalTestParameters;
import com.zaldetra.CheckReq.Data.Common.util.FileUtil;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class BinaryLogger
{

	public static final String SCCS_ID = "@(#) %full_filespec:  BinaryLogger.java#3:java:1 %";

	protected static BinaryLogger _instance = null;
	protected ContextLogger _cLogger;
	private File loggerFile = null;
	public static final String BINARY_LOGGER_DIRECTORY = "Binary.Logger.Directory";
	public static final String BINARY_LOGGER_DEFAULT_FILE_NAME = "CheckReqLog";
	public final static String BINARY_LOGGER_FILE_EXTENSION = "dat";
	public final static String BYNARY_LOGGER_FILE_NAME_VARIABLE = "Binary.Logger.FileName";

	/**
	 * Holds the last index handed out: the first write after a fresh start gets 1, and after
	 * loading a log whose highest index is 5, the next write gets 6.
	 */
	protected int stepIndex = 0;

	ObjectOutputStream objectWriter = null;

	/**
	 * Insertion order is kept, so iteration follows file order; a later step with an index already
	 * present replaces the value but keeps the first position.
	 */
	protected LinkedHashMap<Integer, ActionStep> loadedSteps = new LinkedHashMap<Integer, ActionStep>();

	protected Iterator<ActionStep> stepsIndexIterator = null;

	public static BinaryLogger GetInstance()
	{

		if (_instance == null)
		{

			_instance = new BinaryLogger();
		}

		return _instance;
	}

	/**
	 * Creates a new instance of the BinaryLogger class in the configured
	 * log folder.
	 */
	public BinaryLogger() throws RuntimeException
	{

		// Throws RuntimeException unless ContextLogger.Initialise has already run.
		_cLogger = ContextLogger.GetInstance();
		String loggerPath = System.getProperty(BINARY_LOGGER_DIRECTORY);

		if (loggerPath == null)
		{
			loggerPath = FileUtil.GetUserLogLocation();
		}
		if (loggerPath == null)
		{
			loggerPath = ".";
		}
		if (false == (new File(loggerPath)).exists())
		{
			throw new RuntimeException("The folder '" + loggerPath + "' not exists");
		}
		loggerFile = new File(loggerPath, getTransactionLoggerFileName());

	}

	/**
	 * return the log File object
	 * 
	 * @return loggerFile file object
	 */
	public File getLogerFile()
	{
		return (loggerFile);
	}

	/**
	 * set the log File object
	 * 
	 * @param loger_file file object
	 */
	public void setLogerFile(File loger_file)
	{
		loggerFile = loger_file;
	}

	/**
	 * Returns next step index of the log.
	 * 
	 * @param -
	 *            none.
	 * @return next step index of the log.
	 */
	protected int getNextStepIndex()
	{
		return ++stepIndex;
	}

	protected void setNextStepIndex(int idx)
	{
		stepIndex = idx;
	}

	public int getLogedStepsNumber()
	{

		return loadedSteps.size();
	}

	/**
	 * Loads all steps from binary log file.
	 */
	private void loadSteps(InputStream input) throws RuntimeException
	{
		try
		{
			ObjectInputStream objectInput = new ObjectInputStream(input);
			try
			{
				while (true)
				{

					ActionStep step = (ActionStep) objectInput.readObject();

					loadedSteps.put(step.getIndex(), step);

					setNextStepIndex(Math.max(stepIndex, step.getIndex()));
					_cLogger.info(null, null, "Loaded " + step + ": " + step.toString());
				}
			}
			finally
			{
				objectInput.close();
			}
		}
		catch (EOFException ex)
		{
			// End of stream is the normal finish, and the inner finally has already closed the
			// stream; only this path sets the iterator, while any other failure is rethrown
			// unchecked and leaves it unset.
			_cLogger.info(null, null, "Load " + loadedSteps.size() + " steps");
			stepsIndexIterator = loadedSteps.values().iterator();

		}
		catch (Exception ex)
		{

			throw new RuntimeException(ex);
		}
	}

	/**
	 * Loads all steps from binary log file.
	 */
	public void load() throws RuntimeException
	{

		// With no log file there is nothing to read, and hasNextStep stays false because the
		// iterator is never set.
		if (loggerFile.exists() == false)
		{

			return;
		}

		try (FileInputStream input = new FileInputStream(loggerFile))
		{

			loadSteps(input);
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}

	}

	/**
	 * Retrieve next step logged by binary logger
	 */
	public ActionStep getNextStep() throws RuntimeException
	{
		try
		{
			// Throws RuntimeException once the steps are used up, or if no load has set the
			// iterator.
			return stepsIndexIterator.next();
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex.getMessage());
		}
	}

	public boolean hasNextStep() throws RuntimeException
	{

		return (stepsIndexIterator != null && stepsIndexIterator.hasNext());
	}

	public void writeStep(ActionStep step) throws RuntimeException
	{
		try
		{

			if (objectWriter == null)
			{

				// FileOutputStream without append truncates, so the first write of this instance
				// replaces whatever the file held; call load first if its steps are needed.
				FileOutputStream fileWriter = new FileOutputStream(loggerFile);
				objectWriter = new ObjectOutputStream(fileWriter);
			}

			// Clears the stream's record of objects already written, so a step written again after
			// setStage is stored in full with its new stage instead of as a back reference to its
			// first state.
			objectWriter.reset();

			// Only unnumbered steps get a new index, so a step written at START and again at
			// COMPLETE keeps its number, and load then keeps the later copy under that key.
			if (step.getIndex() == ActionStep.RAW_STEP_INDEX)
			{
				step.setIndex(getNextStepIndex());
			}

			objectWriter.writeObject(step);
			objectWriter.flush();

			_cLogger.info(null, null, "Write " + step);

		}
		catch (Throwable t)
		{

			throw new RuntimeException(t);

		}
	}

	/**
	 * Destructor function that cleans some internal data.
	 * 
	 * @param -
	 *            none.
	 * @return - none.
	 * @exceptions -
	 *                Throwable.
	 */
	@Override
	public void finalize() throws Throwable
	{
		close();
		super.finalize();
	}

	/**
	 * close internal data.
	 * 
	 * @param -
	 *            none.
	 * @return - none.
	 * @exceptions -
	 *                RuntimeException.
	 */
	private void close() throws RuntimeException
	{
		try
		{
			if (objectWriter != null)
			{
				objectWriter.close();
			}
			objectWriter = null;
			stepsIndexIterator = null;

		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * The Binary.Logger.FileName property wins outright; otherwise product "abc" gives
	 * "CheckReqLog_abc.dat", and a null or empty product gives "CheckReqLog.dat".
	 */
	public static String getTransactionLoggerFileName()
	{
		String productName;
		String fileName = System.getProperty(BYNARY_LOGGER_FILE_NAME_VARIABLE);
		if (fileName != null)
		{
			return fileName;
		}

		String finalLoggerFileName = BINARY_LOGGER_DEFAULT_FILE_NAME;
		productName = GlobalTestParameters.get_productName();
		if (productName != null && productName.length() != 0)
		{
			finalLoggerFileName = BINARY_LOGGER_DEFAULT_FILE_NAME + "_" + productName;
		}
		else
		{

			finalLoggerFileName = BINARY_LOGGER_DEFAULT_FILE_NAME;
		}

		finalLoggerFileName += "." + BINARY_LOGGER_FILE_EXTENSION;
		return finalLoggerFileName;
	}

}
