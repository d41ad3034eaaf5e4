/*
 * Contract for a test action: PerformAction is the outer call, and ActionPerform is the
 * action-specific step that TestActorAbstract wraps.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;

public interface TestActorInterface extends TestDataConatainerInterface
{

    public TestCommandData GetTestCommandData() ;
    
    public ExitStatuses PerformAction() ;
    
    public ExitStatuses ActionPerform() ;
   
    
 }
