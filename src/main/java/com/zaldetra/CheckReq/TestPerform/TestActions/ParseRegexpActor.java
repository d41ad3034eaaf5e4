/*
 * Checks a command's input text against a list of regular expressions, reports Success or Error,
 * and stores the accepted text as the command's test output. The constructor first substitutes
 * named test parameter values into the expressions. ActionPerform then splits the input into lines
 * and uses the line check type to pick a path: ProccesRegexpEachLine judges each line on its own
 * through RegexpsEvalOnString, while ProccesRegexpAnyLine tests each expression against all lines
 * together. The logical flag decides whether all expressions must match (and) or at least one must
 * (or).
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ParseRegexpData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ParseRegexpData.DefinitionLineCheckType;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ParseRegexpData.LogicalConectionFlag;
import com.zaldetra.CheckReq.TestPerform.TestActions.Utils.RggexpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ParseRegexpActor extends TestActorAbstract
{
    private static final long serialVersionUID = 1L;
    
    public ParseRegexpActor(TestCommandData commandData)
    {
        super(commandData) ;
        // Runs after the base constructor, so the parameter values inserted here have already been
        // through engine-parameter and variable replacement.
        PropogateParametersToExpressions() ;
        
    }
    

    /**
     * Replaces every occurrence of each named parameter's key inside each expression with its
     * value; for example, key $HOST with value srv1 turns "ping $HOST" into "ping srv1". A changed
     * expression is removed and re-added, so it moves to the end of the list, and several keys can
     * apply in turn to the same expression. Nothing happens when there are no named parameters.
     */
    protected void  PropogateParametersToExpressions()
    {
        List<String> regexpExpressions = _tCommandData.GetCommandContent() ;
        HashMap<String, String> namedTestParams = _tCommandData.get_namedTestParams() ;
        if (namedTestParams == null || namedTestParams.isEmpty()) return ;
        
        String paramName ;
        String paramValue ;
        String  regexpStr ;
        
        // iterate over a copy, the list itself is modified inside the loop
        for (String regExOrig : new ArrayList<String>(regexpExpressions))
        {
            regexpStr = regExOrig ;
            
            for (Iterator<String> it = namedTestParams.keySet().iterator(); it.hasNext(); )
            {
                paramName = it.next() ;
                if (regexpStr.contains(paramName))
                {
                    // regexpStr holds the latest rewritten form, so after a first replacement this
                    // removes the version added for the previous key, not the original.
                    regexpExpressions.remove(regexpStr) ;
                    paramValue = namedTestParams.get(paramName) ;
                    regexpStr = regexpStr.replace(paramName, paramValue) ;
                    regexpExpressions.add(regexpStr) ;
                }
            }
        }
        
        
    }

    /**
     * Evaluates one line against all expressions, trying every expression with no early exit. With
     * and the result starts true and any non-matching expression makes it false; with or it starts
     * false and any match makes it true. An empty expression list returns true for either flag.
     */
    protected Boolean RegexpsEvalOnString(String str_to_eval, List<String> regexp_expressions, LogicalConectionFlag log_con_flag)
    {
        boolean    boolResult ;
        boolean    finalStatus = true ;
                
        _cLogger.info(null, null, "ActionPerform: Start") ;
        _cLogger.info(null, null, "ActionPerform: parsing output:___________________"  ) ;
        _cLogger.info(null, null, str_to_eval) ;
        _cLogger.info(null, null, "_________________________________________________"  ) ;

       switch(log_con_flag)
        {
            case and :  finalStatus = true ; break ;
            case or  :  finalStatus = false ;   break ;
        }
        
        if (regexp_expressions.size() == 0)
        {
            _cLogger.info(null, null, "ActionPerform: Empty regexpExpressions"  ) ;
            return true ;
        }
        
        for (String expression : regexp_expressions)
        {
            _cLogger.info(null, null, "ActionPerform: matching :"   + expression) ;

            boolResult = RggexpUtil.DoExpressionMatch(str_to_eval, expression) ; 
            if (boolResult)
            {
                switch(log_con_flag)
                {
                case or  :  
                        _cLogger.info(null, null, "ActionPerform: found match of "   + expression) ;
                        finalStatus = true ; 
                        break ;
                }
            }
            else // !(boolResult)
            {
                switch(log_con_flag)
                {
                    case and :  
                            _cLogger.info(null, null, "ActionPerform: " + expression + "was not matched!") ;
                            finalStatus = false ; 
                            break ;
                }
            }
        }
        return finalStatus ;        
    }

    
    /**
     * Keeps each line that passes RegexpsEvalOnString, each followed by "\n", as the test output.
     * Returns Success if at least one line passes, otherwise Error, which includes the case of no
     * lines. With an empty expression list every line passes. Example: lines "a=1" and "b=2", flag
     * or, and one expression matching only "b=2" give output "b=2\n" and Success.
     */
    protected ExitStatuses ProccesRegexpEachLine(String  arr_strs_to_parse[], 
                                            List<String> regexp_expressions, 
                                            TestRun_ParseRegexpData final_regexp_type_test_data,
                                            LogicalConectionFlag log_con_flag)
    {
        ExitStatuses finalStatus = ExitStatuses.Error ;
        String    actionOutputStr = "" ;
        
        for (int idx = 0; idx < arr_strs_to_parse.length; idx++)
        { 
            if (RegexpsEvalOnString(arr_strs_to_parse[idx], regexp_expressions, log_con_flag))
                {
                    actionOutputStr = actionOutputStr.concat(arr_strs_to_parse[idx]).concat("\n") ;
                    finalStatus = ExitStatuses.Success ;
                }
        }
       
        // The output is written on Error too; it is then an empty string.
        _tCommandData.set_testOutput(actionOutputStr) ;
        return finalStatus ;
    }
    
    /**
     * Treats the lines as one body: an expression counts as matched if any line matches it. With
     * and every expression must be matched somewhere; with or at least one must be. Example: with
     * and, two expressions each matched by a different line give Success here, but Error in
     * ProccesRegexpEachLine.
     */
    protected ExitStatuses ProccesRegexpAnyLine(String  arr_strs_to_parse[], 
                                            List<String> regexp_expressions, 
                                            TestRun_ParseRegexpData final_regexp_type_test_data,
                                            LogicalConectionFlag log_con_flag)
    {
        ExitStatuses finalStatus = ExitStatuses.Error ;
        boolean    boolResult = false ;
 
        _cLogger.info(null, null, "ProccesRegexpAnyLine: Start") ;
        _cLogger.info(null, null, "ProccesRegexpAnyLine: parsing output:___________________"  ) ;
        _cLogger.info(null, null, Arrays.toString(arr_strs_to_parse)) ;
        _cLogger.info(null, null, "_________________________________________________"  ) ;
        
        switch(log_con_flag)
        {
            case and :  finalStatus = ExitStatuses.Success ; break ;
            case or  :  
                        finalStatus = ExitStatuses.Error ;  
                        break ;
        }
        
        if (regexp_expressions.size() == 0)
        {
            _cLogger.info(null, null, "ProccesRegexpAnyLine: Empty regexpExpressions"  ) ;
            // Unlike the each-line path, an empty list gives Error, and it returns before the
            // output is written, so any earlier test output stays as it was.
            return ExitStatuses.Error ;
        }
        for (String expression : regexp_expressions)
        {
            _cLogger.info(null, null, "ActionPerform: matching :"   + expression) ;
            boolResult = false ;
            for (String str_to_eval : arr_strs_to_parse)
            { 
                  boolResult = RggexpUtil.DoExpressionMatch(str_to_eval, expression) ; 
                  // Stops at the first matching line, so the remaining lines are not tried for
                  // this expression.
                  if (boolResult) break ;
            }       
            if (boolResult)
            {
                switch(log_con_flag)
                {
                case or  :  
                        _cLogger.info(null, null, "ProccesRegexpAnyLine: found match of "   + expression) ;
                        finalStatus = ExitStatuses.Success ;
                        break ;
                }
            }
            else // !(boolResult)
            {
                switch(log_con_flag)
                {
                    case and :  
                            _cLogger.info(null, null, "ProccesRegexpAnyLine: " + expression + "was not matched!") ;
                            finalStatus = ExitStatuses.Error ;  
                            break ;
                }
            }

        }
        
        if (finalStatus == ExitStatuses.Success)
        {
            // On Success the whole unsplit input, not just the matching lines, becomes the output.
            _tCommandData.set_testOutput(_tCommandData.get_testInput()) ;
        }
        else
        {   
            _tCommandData.set_testOutput("") ;
        }
            
        
        return finalStatus ;
    }
    
    /**
     * String.split treats the platform line separator as a regular expression and drops trailing
     * empty lines. The cast requires the command data to be a TestRun_ParseRegexpData. Every line
     * check type other than any_line takes the each-line path.
     */
    public ExitStatuses  ActionPerform()
    {
        
        String       stringToParse = _tCommandData.get_testInput() ;
        String       arrStrsToParse[]  = stringToParse.split(System.getProperty("line.separator")) ;
        List<String> regexpExpressions = _tCommandData.GetCommandContent() ;
        
        TestRun_ParseRegexpData finalRegexpTypeTestData =  (TestRun_ParseRegexpData) _tCommandData ;
        LogicalConectionFlag  logConFlag = finalRegexpTypeTestData.get_logicalFlag() ;  
        DefinitionLineCheckType defLineCheckType = finalRegexpTypeTestData.get_lineCheckType() ;
        ExitStatuses finalStatus = ExitStatuses.Error ;
        
        switch (defLineCheckType)
        {
            case any_line              :  finalStatus = ProccesRegexpAnyLine(arrStrsToParse, regexpExpressions, finalRegexpTypeTestData, logConFlag) ;
                                          break ;
            default                    :  finalStatus = ProccesRegexpEachLine(arrStrsToParse, regexpExpressions, finalRegexpTypeTestData, logConFlag) ;
                                          break ;
        }
        return finalStatus ;
    }

}
