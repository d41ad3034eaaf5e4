/*
 * Runs a test definition's parsing definitions in order, each through its own
 * ParseDefinitionExecuter, and keeps the worst status seen in the definition data.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.Data.TestsData.TestParsingDefinition;

public class TestDefinitionExecuter   
{
    public static final String SCCS_ID = "@(#) %full_filespec:  TestDefinitionExecuter.java#2:java:1 %";

    protected   TestDefinition_Data _testDefinitionData ;
    ContextLogger _cLogger = ContextLogger.GetInstance() ;
    
    public TestDefinitionExecuter(TestDefinition_Data test_definition)
    {
       _testDefinitionData =  test_definition ;
    }
    
    public ExitStatuses PerformTestDefinition()
    {
        // Reset to Success first so an earlier run's status does not carry over; with no parsing
        // definitions the result is Success.
        _testDefinitionData.set_testExitStatus(ExitStatuses.Success) ;
        ExitStatuses eStat ;
        
        for (TestParsingDefinition tParseDefData : _testDefinitionData.get_testParsingDefinitions())
        {
            ParseDefinitionExecuter pDefExec = new ParseDefinitionExecuter(tParseDefData) ;
            eStat = pDefExec.PerformParseDefinition() ;
            switch (eStat)
            {
                case Success : 
                               break ;
                case Warning :   
                               _testDefinitionData.set_testExitStatus(ExitStatuses.Warning) ;      
                               break ;
                // The first Error stops the loop, so later parsing definitions are not run. A
                // Warning is kept even if later definitions succeed.
                case Error   : 
                               _testDefinitionData.set_testExitStatus(ExitStatuses.Error) ;
                               return ExitStatuses.Error ;
            }
        }  
        
        return _testDefinitionData.get_testExitStatus()  ;
    }
}
