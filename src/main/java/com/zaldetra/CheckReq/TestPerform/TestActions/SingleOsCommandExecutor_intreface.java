/*
 * Lets a single external command run through an interchangeable executor that returns an
 * ExecutionInfo.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import java.util.List;

public interface SingleOsCommandExecutor_intreface
{
    public GeneralExternalCommandExecutor.ExecutionInfo executeCommand(List<String> commandList) ;
    
   
}
