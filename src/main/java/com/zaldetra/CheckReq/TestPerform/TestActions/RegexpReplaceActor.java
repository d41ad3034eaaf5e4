/*
 * Rewrites a command's input line by line. Each line that the configured regular expression
 * matches in full has its matches replaced by the target; other lines pass through unchanged. The
 * constructor resolves variables in both the expression and the target once, and ActionPerform
 * then joins the per-line results into the test output.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.CheckReq_Variables;
import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.Data.TestsData.TestRunRegexpReplaceData;

public class RegexpReplaceActor extends TestActorAbstract
{
    private final static long serialVersionUID = 1L;
    public  final static String SCCS_ID = "@(#) %full_filespec:  RegexpReplaceActor.java#2:java:1 %" ;
        
    public RegexpReplaceActor(TestCommandData commandData)
    {
        super(commandData) ;
        
        TestRunRegexpReplaceData finalRegexpReplaceData =  (TestRunRegexpReplaceData) _tCommandData ;
        CheckReq_Variables variables = CheckReq_Variables.GetInstance() ;
        
        String regexp = finalRegexpReplaceData.get_regexp() ;
        // Substitution happens once here, so the stored regexp and target already hold resolved
        // values when ActionPerform reads them.
        regexp = variables.UpdateParamByVariables(regexp) ;
        finalRegexpReplaceData.set_regexp(regexp) ;
        
        String target = finalRegexpReplaceData.get_target() ;
        target = variables.UpdateParamByVariables(target) ;
        finalRegexpReplaceData.set_target(target) ;
    }
    
    protected String RegexpReplace(String str_to_eval, String regexp_expression, String  target)
    {
    
        _cLogger.info(null, null, "ActionPerform: Start") ;
        _cLogger.info(null, null, "ActionPerform: parsing output:___________________"  ) ;
        _cLogger.info(null, null, str_to_eval) ;
        _cLogger.info(null, null, "_________________________________________________"  ) ;
        
        if (regexp_expression == null || regexp_expression.length() == 0 )
        {
            _cLogger.info(null, null, "ActionPerform: Empty regexpExpressions"  ) ;
            return  str_to_eval ;
        }
        // String.matches needs the whole line to match, so a pattern found in only part of a line
        // leaves that line unchanged; for example, regexp "b" leaves line "abc" as it is.
        if (! str_to_eval.matches(regexp_expression))
        {
            _cLogger.info(null, null, "ActionPerform: regexpExpressions" + regexp_expression  + " not matched - no replace"    ) ;
            return  str_to_eval ;
        }
        
        // replaceAll lets the target refer to groups: regexp (\w+)=(\w+) with target $2=$1 turns
        // "a=b" into "b=a".
        str_to_eval = str_to_eval.replaceAll(regexp_expression, target) ;
        
        _cLogger.info(null, null, "ActionPerform: final string is|" +  str_to_eval + "|"  ) ;

        return str_to_eval ;    
    }


    /**
     * Every line, including the last, is followed by "\n" in the output. The status is Success
     * whatever the lines contain.
     */
    public  ExitStatuses  ActionPerform()
    {
        
       
        
        
        String       stringToParse = _tCommandData.get_testInput() ;
        String       arrStrsToParse[]  = stringToParse.split(System.getProperty("line.separator")) ;
        String       actionOutputStr = "" ;
        String       replaseResult ;
        
        TestRunRegexpReplaceData finalRegexpReplaceData =  (TestRunRegexpReplaceData) _tCommandData ;
        String       regexp = finalRegexpReplaceData.get_regexp();
        String       target = finalRegexpReplaceData.get_target() ;

       ExitStatuses  finalStatus = ExitStatuses.Success ;


        for (int idx = 0; idx < arrStrsToParse.length; idx++)
        {
            replaseResult = RegexpReplace(arrStrsToParse[idx], regexp, target) ;
            actionOutputStr = actionOutputStr.concat(replaseResult).concat("\n") ;
        }
        
        _tCommandData.set_testOutput(actionOutputStr) ;
        return finalStatus ;
        
    }
}
