/*
 * Lets callers replace the command data a test action works on.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;

public interface TestDataConatainerInterface
{
    public  void SetTestCommandData(TestCommandData cmdData) ;
 
}
