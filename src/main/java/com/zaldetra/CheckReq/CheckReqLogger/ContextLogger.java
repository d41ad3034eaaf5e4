/*
 * Wraps java.util.logging with a process-wide instance that Initialise creates and GetInstance
 * hands out, writing to a check_req log file in the user log folder. Every level method routes
 * into one log method. That method checks this logger and an optional private context, sends the
 * record to whichever of them accepts the level with the most printing handlers, and fills in the
 * calling class and method by reading the stack a fixed number of frames up.
 */
package com.zaldetra.CheckReq.CheckReqLogger;

import com.zaldetra.CheckReq.Data.Common.util.FileUtil;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class ContextLogger {
	Logger _logger;
	/**
	 * Counts the frames between the log method and the code being reported. With 2, frame 3 is
	 * read, which is the caller of a wrapper such as info: frame 0 is getStackTrace, 1 is log, 2
	 * is info.
	 */
	int _nCallLevel = 2;
	/**
	 * Shared by all instances; volatile, so a change made on one thread is seen by other threads
	 * that log at the same time.
	 */
	static volatile boolean _displayCallingLocation = true;
	static volatile boolean _addMethodName = true;
	
	/**
	 * Returns current executing method name.
	 * @return Current executing method name.
	 */
	public static String methodName() {
	    // Uses the offset found during class initialisation, where the first ContextLogger frame
	    // followed getStackTrace, so the offset lands just past this method's frame, on the caller
	    // of methodName.
	    return Thread.currentThread().getStackTrace()[CLIENT_CODE_STACK_INDEX].getMethodName();
	}
	
	/**
	 * Get the first caller method name and class name which called outside of ContextLogger.
	 * @return The caller class name joined with the method name, or null if none was found.
	 */
	protected static String getCallerCallerClassName() { 
		StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
			
		// The counter skips the first element, the getStackTrace frame. The loop then returns the
		// first frame from neither this class nor a class whose name starts with java.lang.Thread,
		// giving for example "pkg.Worker.run".
		int nCnt = 1;
		for (StackTraceElement ste : stElements) {
			if(nCnt++ > 1) {
				if(!ste.getClassName().equals(ContextLogger.class.getName()) && ste.getClassName().indexOf("java.lang.Thread") != 0) {
					return ste.getClassName() + "." + ste.getMethodName();
				}
			}
		}
	       
	    return null;
	}

	/**
	 * Creates a logger named after the calling class and method.
	 * @throws SecurityException
	 * @throws IOException
	 */
    public ContextLogger() throws SecurityException, IOException
    {
    	this((String) null);
    }

	private static final int CLIENT_CODE_STACK_INDEX;
	
	static 
	{
	    // Counts frames up to and including the first ContextLogger frame, so the stored value is
	    // one past that frame's position.
	    int i= 0;
	    for (StackTraceElement ste : Thread.currentThread().getStackTrace()) 
	    {
	        i++ ;
	        if (ste.getClassName().equals(ContextLogger.class.getName())) 
	        {
	            break;
	        }
	        
	    }

	    CLIENT_CODE_STACK_INDEX = i;
	}
	
	private static String _productName = "";
	private static ContextLogger _instance = null;
	public static ContextLogger GetInstance()
	{
		// Initialise must run first; otherwise every GetInstance caller, BinaryLogger's
		// constructor included, gets a RuntimeException.
		if(_instance == null)
		{
			Error e = new Error("Failed to initialise logger. Null instance!");
			throw new RuntimeException(e);
		}
		
		return _instance;
	}
	
	public static void Initialise(String sName, String product_name)
	{
		// Set before the instance is constructed, so that instance's log file name includes the
		// product.
		_productName = product_name;
	  		
		_instance = new ContextLogger(sName);
	}
    
    protected ContextLogger(String sName)
    {
    	if(sName == null)
    	{
    		sName = getCallerCallerClassName();
		}
    	
    	// Logger.getLogger returns the same logger for a repeated name, so each further instance
    	// with that name adds another file handler to it.
    	_logger = Logger.getLogger(sName);
    	try
        {
            Formatter formatterTxt;
            FileHandler fHandler;
            formatterTxt = new SimpleFormatter();
            String logLocationDir = FileUtil.GetUserLogLocation();
            String logFilePath = "check_req.log";
            // Product "abc" gives "check_req_abc.log" and an empty product gives "check_req.log";
            // the FileUtil folder is prefixed when it is not null, otherwise the file goes in the
            // working folder.
            if(_productName.length() > 0) {
            	logFilePath = "check_req_" + _productName + ".log";
            }
            
            if(logLocationDir != null) {
            	logFilePath = logLocationDir + "/" + logFilePath;
            }
            fHandler = new FileHandler(logFilePath);
            fHandler.setFormatter(formatterTxt);
            _logger.addHandler(fHandler);
        }
        catch (SecurityException e)
        {
            // Failing to open the log file ends the process with status 1 rather than running
            // without a file log.
            e.printStackTrace();
            System.exit(1);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            System.exit(1);
        }
    }
    
    /**
     * Wraps an existing logger as it is; no file handler is added.
     */
    public ContextLogger(Logger logger)
    {
    	_logger = logger;
    }
    
    public Logger getLogger()
    {
    	return _logger;
    }
    
    public boolean isLoggable(Level level, ContextLogger privateContext)
    {
    	if(_logger.isLoggable(level))
    	{
    		return true;
    	}

    	if(privateContext != null && privateContext._logger.isLoggable(level))
    	{
    		return true;
    	}

		return false;
    }
    
    public void severe(String methodName, ContextLogger privateContext, String format, Object... params)
    {
    	log(methodName, _nCallLevel, Level.SEVERE, privateContext, null, format, params);
    }
   
    public void warning(String methodName, ContextLogger privateContext, String format, Object... params)
    {
    	log(methodName, _nCallLevel, Level.WARNING, privateContext, null, format, params);
    }
    
    public void info(String methodName, ContextLogger privateContext, String format, Object... params)
    {
    	log(methodName, _nCallLevel, Level.INFO, privateContext, null, format, params);
    }
    
    public void config(String methodName, ContextLogger privateContext, String format, Object... params)
    {
    	log(methodName, _nCallLevel, Level.CONFIG, privateContext, null, format, params);
    }

    public void fine(String methodName, ContextLogger privateContext, String format, Object... params)
    {
    	log(methodName, _nCallLevel, Level.FINE, privateContext, null, format, params);
    }
    
    public void finer(String methodName, ContextLogger privateContext, String format, Object... params)
    {
    	log(methodName, _nCallLevel, Level.FINER, privateContext, null, format, params);
    }

    public void finest(String methodName, ContextLogger privateContext, String format, Object... params)
    {
    	log(methodName, _nCallLevel, Level.FINEST, privateContext, null, format, params);
    }
    
    public void log(String methodName, Level level, ContextLogger privateContext, Throwable thrown, String format, Object... params)
    {
    	log(methodName, _nCallLevel, level, privateContext, thrown, format, params);
    }
    
    public void log(String methodName, int nCallLevel, Level level, ContextLogger privateContext, Throwable thrown, String format, Object... params)
    {
    	int attempt=0;
    	do
    	{
    		// Each failed attempt below sleeps 500 ms, so after ten attempts, about five seconds,
    		// the message is dropped with a notice on standard error.
    		if(attempt >= 10)
    		{
    			System.err.printf("%s: Error: Giving up printing message with level %s on Logger %s ...\n", (new Date()).toString(), level.toString(), _logger.getName());
    			break;
    		}

    		// Checked again on every attempt, so if levels change during a wait, the message is
    		// dropped without a notice.
    		if(!isLoggable(level, privateContext))
    		{
    			break;
    		}
    		
    		ContextLogger[] candidates = {this, privateContext, null};
    		ContextLogger bestOne = null;
    		
    		// Pick the logger with the most handlers that would print this level
    		int maxPrintingHandlers = -1;
    		for(ContextLogger curLogger : candidates)
    		{
        		if(curLogger == null || !curLogger._logger.isLoggable(level)) 
        		{
        			continue;
        		}
        		
        		int printingHandlers = 0;
        		int levelIntVal = level.intValue();
        		for(Handler curHandler : curLogger._logger.getHandlers())
        		{
        			// A handler counts when its level is at or below the message level; a WARNING
        			// message (900) counts a handler set to INFO (800) but not one set to SEVERE
        			// (1000).
        			if(levelIntVal >= curHandler.getLevel().intValue())
        			{
        				++printingHandlers;
        			}
        		}
        		
        		// The comparison is strict, so on a tie, or when no candidate has a printing
        		// handler, the first candidate that accepts the level is kept, this logger first.
        		if(printingHandlers > maxPrintingHandlers)
        		{
        			bestOne = curLogger;
        			maxPrintingHandlers = printingHandlers;
        		}
    		}
    		
    		// isLoggable has just passed, so this is null only when the loggers changed their
    		// levels between the two checks.
    		if(bestOne == null)
    		{
    			System.err.printf("%s: %d)Logger %s was suppose to print a message in level %s but no suitable logger was found. Sleeping ...\n", (new Date()).toString(), attempt+1, _logger.getName(), level.toString());
    			try 
    			{
    				Thread.sleep(500);
    			} 
    			catch (InterruptedException e) 
    			{
				}
    			
    			attempt++;
    			continue;
    		}
    		
            CtmLogRecord logRec = new CtmLogRecord(level, format);
            logRec.setLoggerName(bestOne._logger.getName());

            StackTraceElement[] stack = null;
            String sourceClassName = "";
            // The stack is read only when the calling location is wanted, and the same trace is
            // reused below for the method name.
            if(_displayCallingLocation)
            {
            	stack = Thread.currentThread().getStackTrace();
	            if(stack.length > nCallLevel + 1)
	            {
	            	sourceClassName = stack[nCallLevel + 1].getClassName();
	            }
	            
	            logRec.setSourceClassName(sourceClassName);
            }
            else
            {
            	logRec.setSourceClassName("");
            }
            
            String methodNameStr = "";
            // A method name given by the caller is used as it is; otherwise it comes from the same
            // frame as the class name, provided the stack is at least one frame deeper than that.
            if(_addMethodName && ((methodName == null) || "".equals(methodName))) 
        	{
                if(stack == null) 
                {
                	stack = Thread.currentThread().getStackTrace();
                }
            
	            if(stack.length > nCallLevel + 2)
	            { 
 	            	methodNameStr = stack[nCallLevel + 1].getMethodName();
	            }
	            
	            logRec.setSourceMethodName(methodNameStr);
        	} 
            else 
            {
            	logRec.setSourceMethodName(methodName);
            }

            logRec.setThrown(thrown);
            logRec.setMillis((new GregorianCalendar()).getTimeInMillis());
            logRec.setThreadID((int)Thread.currentThread().getId());
            logRec.setParameters(params);
            logRec.setThreadName(Thread.currentThread().getName());
                         
            // The record goes only to the chosen logger, so the other candidate gets no copy.
            bestOne._logger.log(logRec);
            
            if(attempt > 0)
            {
    			System.err.printf("%s: Succesfuly printed message with level %s on Logger %s after %d attempts...\n", (new Date()).toString(), level.toString(), _logger.getName(), attempt + 1);
            }
            break;
    	}while(true);
    }
}
