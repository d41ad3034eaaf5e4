/*
 * Runs one external command as a child process and returns its exit status together with what it
 * wrote to standard output and standard error. executeCommand starts the process and hands it to
 * the inner collector, whose two daemon threads copy both streams into string buffers while the
 * process runs. It then waits for the exit, waits for the copy threads and reads the buffers. On
 * interruption the copy threads are stopped with timeouts and whatever was copied so far is used;
 * on an I/O failure the exception message becomes the error text.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.TestPerform.TestActions.OS_Utils.MonitorInputStream;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.List;

public class SingleOsCommandExecutor implements Serializable, SingleOsCommandExecutor_intreface
{
  transient  ContextLogger _cLogger = ContextLogger.GetInstance() ;
    
    public GeneralExternalCommandExecutor.ExecutionInfo executeCommand(List<String> commandList)
    {
        
        ProcessBuilder            processBuilder ;
        
        processBuilder = new ProcessBuilder(commandList) ;
        
        Process                   process = null ;
        GeneralExternalCommandExecutor.ExecutionInfo      executionInfo = new GeneralExternalCommandExecutor.ExecutionInfo() ;
        
        STD_OutAndError_Collector std_O_E_collector = null  ;       
        try
        {
            _cLogger.info(null, null, "___________________________________________________________") ;
            _cLogger.info(null, null, "Executing " + commandList.toString()) ;

            // An IOException here, for example when the program cannot be started, leaves
            // std_O_E_collector null, so no stream text is appended below.
            process = processBuilder.start() ;
     
            std_O_E_collector = new STD_OutAndError_Collector(process) ;
            
            _cLogger.info(null, null, "waiting for action to finish") ;      
            // Both streams are drained by the collector threads during this wait; otherwise a
            // child that fills a pipe buffer could block and never exit.
            executionInfo.exitStatus = process.waitFor() ;
            
            // The copy threads are joined only after the exit, so the buffers are complete when
            // read.
            std_O_E_collector.Collect_ErrorAndOutput() ;
            
       _cLogger.info(null, null, "Exit status: " +  Integer.toString(executionInfo.exitStatus)) ; 
        }  
        catch(InterruptedException e)
        {
            _cLogger.severe(null, null, e.getMessage());
            // An interruption can come only from waitFor or Collect_ErrorAndOutput, and both run
            // after the collector exists.
            std_O_E_collector.CleanupAndStopAllThreads() ;
            // The message goes first; the collected stderr is appended to it below.
            executionInfo.stderr = e.getMessage() + "\n" ;
        }
        catch (IOException e)
        {
     	_cLogger.severe(null, null, e.getMessage());
     	_cLogger.info(null, null, commandList.toString() + e);
     	executionInfo.stderr = e.getMessage() + "\n" ;
        }
       finally
        {
        // Runs on every path, including normal completion.
        if ( process != null ) process.destroy() ;
    
        }    
        
        if (std_O_E_collector != null)
        {
        executionInfo.stdout = executionInfo.stdout.concat(std_O_E_collector.get_stdout() );
        executionInfo.stderr = executionInfo.stderr.concat(std_O_E_collector.get_stderr());
        }
        _cLogger.info(null, null, "stdout: " + executionInfo.stdout);
        _cLogger.info(null, null, "stderr: " + executionInfo.stderr);
        _cLogger.info(null, null, "___________________________________________________________") ;
        return executionInfo;    
    }

    
    /**
     * Owns the two copy threads for one process. Data flows from the process stream through an
     * InputStreamReader and a MonitorInputStream into a StringWriter. _stdout and _stderr stay
     * null until Collect_ErrorAndOutput or CleanupAndStopAllThreads copies the writers.
     */
    protected class STD_OutAndError_Collector
    {
        protected Thread _tOutputMonitoringThread = null;
        protected Thread _tErrorMonitoringThread = null;
        
        protected StringWriter _outWriter           = new StringWriter() ;
        protected StringWriter _errWriter           = new StringWriter() ;
        
        protected String _outputCharsetName         = null;

        /**
         * Passed to Thread.join, where 0 means wait with no time limit.
         */
        protected int    _std_timeout               = 0 ;
        protected String _stdout                    = null ;
        protected String _stderr                    = null ;
        protected ContextLogger _cLoggerLocal  ;
    
        private MonitorInputStream _outMonitor = null;
        private MonitorInputStream _errMonitor = null;

        
        public String get_stdout() { return _stdout;} 

        public String get_stderr() { return _stderr;} 
   
        STD_OutAndError_Collector(Process process) throws IOException
        {
            InputStreamReader outReader ;
            InputStreamReader errReader ;
            
            _cLoggerLocal = ContextLogger.GetInstance() ;
            
            // With _outputCharsetName null, as initialised, the readers decode with the platform
            // default charset.
            if (_outputCharsetName != null)
            {
                outReader = new InputStreamReader(process.getInputStream(), _outputCharsetName);
                errReader = new InputStreamReader(process.getErrorStream(), _outputCharsetName);
            }
            else
            {
                outReader = new InputStreamReader(process.getInputStream());
                errReader = new InputStreamReader(process.getErrorStream());
            }
            
            _outMonitor = new MonitorInputStream(outReader, _outWriter);
            _errMonitor = new MonitorInputStream(errReader, _errWriter);
            
            _tOutputMonitoringThread = new Thread(_outMonitor);
           _tErrorMonitoringThread = new Thread(_errMonitor);
            

            // Daemon threads cannot keep the JVM running if a stream never closes.
            _tOutputMonitoringThread.setDaemon(true);
            _tErrorMonitoringThread.setDaemon(true);

            _tOutputMonitoringThread.start();
            _tErrorMonitoringThread.start();
            
        }
        
        /**
         * Asks the monitor to stop, waits up to one second, then interrupts the thread and waits
         * up to one more second, so one call can take about two seconds. Returns true once the
         * thread has ended and false if it is still alive. An interrupt of the calling thread
         * during either join is swallowed.
         */
        protected boolean stopThread(Thread t, MonitorInputStream m)
        {
            m.doStop();

            long softTimeout = 1000;
            try
            {
                t.join(softTimeout);
            }
            catch (InterruptedException e)
            {

            }

            if (!t.isAlive())
            {
                return true;
            }

            t.interrupt();

            long hardTimeout = 1000;
            try
            {
                t.join(hardTimeout);
            }
            catch (InterruptedException e)
            {

            }

            if (!t.isAlive())
            {
                return true;
            }

            return false;
        }
        
        public void Collect_ErrorAndOutput() throws InterruptedException
        {
            _cLoggerLocal.info(null, null, "waiting for stderr and stdout out to close.");
            // Both threads run concurrently, so join order does not matter; each join returns when
            // its thread ends.
            _tOutputMonitoringThread.join(_std_timeout);
            _tErrorMonitoringThread.join(_std_timeout);

            _cLoggerLocal.info(null, null, "command ended, collecting data.");
            
            _stdout = _outWriter.toString();
            _stderr = _errWriter.toString();
        }
        
        /**
         * The results of stopThread are ignored. What the threads copied so far becomes the
         * collected output.
         */
        public void CleanupAndStopAllThreads() 
        {
                 stopThread(_tOutputMonitoringThread, _outMonitor);
                 stopThread(_tErrorMonitoringThread, _errMonitor);    
                 _stdout = _outWriter.toString();
                 _stderr = _errWriter.toString();
        }
       
    }
 }
