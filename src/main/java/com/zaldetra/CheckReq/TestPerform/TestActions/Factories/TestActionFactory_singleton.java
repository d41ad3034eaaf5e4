/*
 * Builds the test actor that matches the runtime class of the current command data. setCommandData
 * stores the data and the logger in the single enum instance. GenerateTestActor then checks the
 * data's class against each known data type in turn and creates a new actor that receives the
 * data. Because the data lives in one shared field, each setCommandData call replaces it for every
 * later GenerateTestActor call, whoever made it.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.Factories;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.Data.TestsData.TestRunRegexpReplaceData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_AwkManipulatorData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ConcreteImplementationData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ExternalExecuteData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_MathCompareData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_MathCompareExtendedData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ParseRegexpData;
import com.zaldetra.CheckReq.TestPerform.TestActions.AwkLike_OutputManipulator_Actor;
import com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementationActor;
import com.zaldetra.CheckReq.TestPerform.TestActions.ExternalExecuteActor;
import com.zaldetra.CheckReq.TestPerform.TestActions.MathCompareExtended_Actor;
import com.zaldetra.CheckReq.TestPerform.TestActions.MathCompare_Actor;
import com.zaldetra.CheckReq.TestPerform.TestActions.ParseRegexpActor;
import com.zaldetra.CheckReq.TestPerform.TestActions.RegexpReplaceActor;
import com.zaldetra.CheckReq.TestPerform.TestActions.TestActorInterface;

public enum TestActionFactory_singleton {
	INSTANCE;
	/**
	 * Null until setCommandData is called; every created actor receives this same reference.
	 */
	protected TestCommandData _tCommandData;
	ContextLogger _cLogger;
	public void setCommandData (TestCommandData _tCommandData){ 
									// The logger is first assigned here. Before this call
									// _tCommandData is null, so GenerateTestActor returns null
									// without logging.
									_cLogger = ContextLogger.GetInstance();
									this._tCommandData = _tCommandData;
	}
	
	/**
	 * The checks run in order and the first matching class wins. If _tCommandData is null or matches
	 * none of them, null is returned.
	 */
	public TestActorInterface GenerateTestActor() {
			// isInstance also matches subclasses, so if one data class extends another, the
			// subtype must be checked before its parent for its own actor to be chosen.
			if(TestRun_ConcreteImplementationData.class.isInstance(_tCommandData))	{
				_cLogger.info(null, null, "ConcreteImplementationActor created");
				// Each call builds a fresh actor, so actors are not shared between calls.
				return new ConcreteImplementationActor(_tCommandData);
			}
			else if(TestRun_ExternalExecuteData.class.isInstance(_tCommandData)) {
				_cLogger.info(null, null, "ExternalExecuteActor created");
				return new ExternalExecuteActor(_tCommandData);
			}
			else if(TestRun_ParseRegexpData.class.isInstance(_tCommandData)) {
				_cLogger.info(null, null, "ParseRegexpActor created");
				return new ParseRegexpActor(_tCommandData);
			}
			else if(TestRun_AwkManipulatorData.class.isInstance(_tCommandData)) {
				_cLogger.info(null, null, "ParseRegexpActor created");
				return new AwkLike_OutputManipulator_Actor(_tCommandData);
			}
			else if(TestRun_MathCompareExtendedData.class.isInstance(_tCommandData)) {
				_cLogger.info(null, null, "MathCompareExtendedActor created");
				return new MathCompareExtended_Actor(_tCommandData);
			}
			else if(TestRun_MathCompareData.class.isInstance(_tCommandData)) {
				_cLogger.info(null, null, "MathCompareActor created");
				return new MathCompare_Actor(_tCommandData);
			}
			else if(TestRunRegexpReplaceData.class.isInstance(_tCommandData)) {
				_cLogger.info(null, null, "RegexpReplaceActor created");
				return new RegexpReplaceActor(_tCommandData);
			}
		return null;
	}

}
