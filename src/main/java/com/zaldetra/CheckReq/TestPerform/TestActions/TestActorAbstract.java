/*
 * Base for test actions: it holds the command data that carries parameters, input, output and
 * error messages, and wraps each concrete ActionPerform with logging. Before any subclass
 * constructor runs, the constructor replaces engine-defined parameter values such as $PROCCESS_ID
 * through the inner InternalEngineParams, then resolves variables through CheckReq_Variables.
 * PerformAction writes a START step to the binary log, runs ActionPerform, adds the user-defined
 * error message on Error, logs the results and writes a COMPLETE step.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.CheckReqLogger.BinaryLog.ActionStep;
import com.zaldetra.CheckReq.CheckReqLogger.BinaryLog.BinaryLogger;
import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.CheckReq_Variables;
import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public abstract class TestActorAbstract  implements TestActorInterface, Serializable 
{
    
    private static final long serialVersionUID = 1L;
    
    protected TestCommandData  _tCommandData ;
    /**
     * Transient, so the logger is not serialized with the actor.
     */
    protected transient ContextLogger _cLogger = ContextLogger.GetInstance() ;   
    
    public TestCommandData get_tCommandData() { return _tCommandData;}
    
    public ContextLogger get_cLogger() { return _cLogger;}

    /**
     * Replaces each positional parameter and each named parameter value with whatever
     * GetEngineDefinedParameterValue returns for it; the keys of named parameters are left as they
     * are. The list and map returned by the command data are updated in place. Nothing happens
     * when the command data is null.
     */
    abstract class InternalParametersStorage
    {
        public abstract String  GetEngineDefinedParameterValue(String parameter_name) ;
        
        protected void UpdateParametersWithEngineInternalValues()
        {
            if (_tCommandData == null) return ;
        
            List<String> params = _tCommandData.get_TestParams() ;
            Map<String, String> namedParams = _tCommandData.get_namedTestParams() ;
            
            String param ;
            String paramName ;
            String paramValue ;
            
            if (params != null && params.size() > 0)
            {
                for (ListIterator<String> paramsIterator = params.listIterator() ; paramsIterator.hasNext() ;)
                {
                    param = paramsIterator.next() ;
                    param = GetEngineDefinedParameterValue(param) ;
                    paramsIterator.set(param) ;
                }       
                    
            }
            if (namedParams != null && namedParams.size() > 0)
            {
                
                for (Iterator<String> it = namedParams.keySet().iterator(); it.hasNext(); )
                {
                    paramName = it.next() ;
                    paramValue = namedParams.get(paramName) ;
                    paramValue = GetEngineDefinedParameterValue(paramValue) ;
                    namedParams.put(paramName, paramValue) ;
                }
            }
        }
    };
    
    /**
     * A value is replaced only when it equals $PROCCESS_ID exactly; a value that merely contains
     * it is returned unchanged.
     */
    class InternalEngineParams extends InternalParametersStorage
    {
        private Hashtable<String, String> _Engine_Params = new Hashtable<String, String>();
        
            public InternalEngineParams()
            {
                super();
                
                _Engine_Params.put("$PROCCESS_ID", Integer.toString( getProcessId()));
            }

        /**
         * Takes the first run of digits in the runtime MXBean name; for example, "12345@host"
         * gives 12345. Returns 0 if the name has no digits or the digits overflow an int.
         */
        private int getProcessId()
        {
            String name = ManagementFactory.getRuntimeMXBean().getName();
            StringBuffer pid = new StringBuffer();

            int l = name.length();
            for (int i = 0; i < l; i++)
            {
                if (Character.isDigit(name.charAt(i)))
                {
                    pid.append(name.charAt(i));
                }
                else if (pid.length() > 0)
                {
                    break;
                }
            }

            try
            {
                return Integer.parseInt(pid.toString());
            }
            catch (NumberFormatException e)
            {

            }
            return 0;
        }

        @Override
        public String GetEngineDefinedParameterValue(String parameter_name)
        {
            if (_Engine_Params.containsKey(parameter_name)) return _Engine_Params.get(parameter_name);
            else return parameter_name;

        }
    }
    
   
    protected void UpdateParamsByVariables()
    {       
        CheckReq_Variables variables = CheckReq_Variables.GetInstance() ;
       
        variables.UpdateListByVariables(_tCommandData.get_TestParams()) ;
        variables.UpdateMapByVariables(_tCommandData.get_namedTestParams()) ;
    }
    
    public TestActorAbstract(TestCommandData command_data)
    {       
        _tCommandData = command_data ;
        
        // replace engine-defined parameter names (e.g. $PROCCESS_ID) with their values
        InternalEngineParams  internalEngineParams = new InternalEngineParams() ;
        // Runs even when command_data is null because the storage checks for null itself; the
        // variable substitution below needs the explicit check.
        internalEngineParams.UpdateParametersWithEngineInternalValues() ;
        
       
        
        if (command_data != null) UpdateParamsByVariables() ;
    }
    
    /**
     * Unlike the constructor, this applies only variable substitution, not engine parameter
     * replacement.
     */
    public void SetTestCommandData(TestCommandData cmdData)
    {
        _tCommandData = cmdData ;
        if (_tCommandData != null) UpdateParamsByVariables() ;  
    }
    
    public  TestCommandData  GetTestCommandData() {return _tCommandData ;};
 
    /**
     * Subclasses implement ActionPerform, and callers use this wrapper to get the logging and the
     * binary-log steps. The user-defined message is appended only on Error, not on Warning.
     */
    public  ExitStatuses  PerformAction()
    {
        BinaryLogger bLoger = BinaryLogger.GetInstance() ;  
        ActionStep aStep = new ActionStep(this, ActionStep.Stage.START) ;
        _cLogger.info(null, null, "                                                                   ") ;
        _cLogger.info(null, null, "###################################################################") ;
        _cLogger.info(null, null, this.toString() + " ActionPerform: Start"                  ) ;
        _cLogger.info(null, null, "###################################################################") ;
        _cLogger.info(null, null, "                                                                   ") ;
        
        bLoger.writeStep(aStep) ;
        ExitStatuses status = ActionPerform();
       
        
        if (status == ExitStatuses.Error)
        {
            String userDefinedErrMsg = _tCommandData.get_user_DefinedErrorMessage() ;
            if (userDefinedErrMsg != null) _tCommandData.appendTo_errorMessages(userDefinedErrMsg) ;
        }
        
        _cLogger.info(null, null, "                                                 ") ;
        _cLogger.info(null, null, "this.toString() standard output "   + this.GetTestCommandData().get_testOutput()) ;
        _cLogger.info(null, null, "this.toString() standard error "    + this.GetTestCommandData().get_testStderr()) ;
        _cLogger.info(null, null, "this.toString() return status "     + this.GetTestCommandData().get_returnStatus()) ;
        _cLogger.info(null, null, "                                                                   ") ;
        _cLogger.info(null, null, "###################################################################") ;
        _cLogger.info(null, null, this.toString() + " ActionPerform: End"   ) ;
        _cLogger.info(null, null, "###################################################################") ;
        _cLogger.info(null, null, "                                                                   ") ;
        _cLogger.info(null, null, "") ;
        
        aStep = new ActionStep(this, ActionStep.Stage.COMPLETE) ;
        bLoger.writeStep(aStep) ;
       
        return status ;
    }
  
  
    /**
     * Joins the elements with "\n" between them and none after the last; for example, {"a","b"}
     * gives "a\nb" and an empty array gives "".
     */
    protected String  ConstructStdoutFromArray(String output_array[])
    {
        String outputStr = "" ;
        
        for (int idx = 0; idx < output_array.length; idx++)
        { 
            outputStr = outputStr.concat(output_array[idx]) ;
            if ( idx <  output_array.length-1) outputStr = outputStr.concat("\n") ;         
        }
        return outputStr ;
    }
    
    /**
     * Appends each message in order to the command's error messages and returns code unchanged, so
     * the call can be used directly in a return statement.
     */
    public int RETURN_CODE_AND_SET_ERROR_MESSAGE(int code, String ... errMessages )
    {
       for (int i = 0 ; i < errMessages.length; i++ )_tCommandData.appendTo_errorMessages(errMessages[i]) ;
       
       return (code) ;
    }
}
