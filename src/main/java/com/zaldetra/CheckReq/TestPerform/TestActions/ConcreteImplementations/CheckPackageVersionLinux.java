/*
 * Compares package version strings against a minimal version as a test action. PerformParse reads
 * the input as one version per line and takes the minimum as its only parameter. vercmp breaks
 * both strings into tokens with VER_TOKENS_SEPARATOR and SplitStrToAlphaAndNumeric. It then
 * compares them token by token, as numbers where both are integers and as text otherwise.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckPackageVersionLinux extends TestDataContainerAbstract{
	
	/**
	 * A minimal token equal to EL in any case, or containing AMZN, is skipped when the actual
	 * token at that place is an integer.
	 */
	public static final String EL = "el";
	public static final String AMZN = "amzn";

	
	protected ContextLogger _cLogger = ContextLogger.GetInstance();
	protected String _input;
	/**
	 * Any run of characters other than letters, digits and underscore separates tokens. A leading
	 * separator yields an empty first piece, which SplitStrToAlphaAndNumeric turns into no tokens.
	 */
	protected static final String VER_TOKENS_SEPARATOR ="([^a-zA-Z0-9_]+)";
	
	/**
	 * Cuts a string into alternating digit and non-digit runs: "el7" gives ["el", "7"] and "10a"
	 * gives ["10", "a"]. A new piece starts only at a letter after a digit run or at a digit after
	 * a non-digit run, so "1_a" gives ["1_", "a"].
	 */
	protected List<String> SplitStrToAlphaAndNumeric (String str_to_split){
		ArrayList<String> returnStringsArr = new ArrayList<String>();
		if (str_to_split.length() == 0){
			return returnStringsArr;
		}
		char curChar = str_to_split.charAt(0);
		boolean isCurentCharDigit = false; 
		if (Character.isDigit(curChar)){
			isCurentCharDigit = true;
		}
		int lastBoundCharIdx =0;
		for (int i=0 ; i<str_to_split.length() ; i++){
			curChar = str_to_split.charAt(i);
			if (isCurentCharDigit && Character.isLetter(curChar) || !isCurentCharDigit && Character.isDigit(curChar)){
					isCurentCharDigit = ! isCurentCharDigit;
					returnStringsArr.add(str_to_split.substring(lastBoundCharIdx, i));
					lastBoundCharIdx = i;
			}			
		}
		if (lastBoundCharIdx < str_to_split.length()){
			returnStringsArr.add(str_to_split.substring(lastBoundCharIdx));			
		}
		
		return returnStringsArr;
	}
	
	/**
	 * A digit run too long for int fails parseInt, so vercmp compares it as text.
	 */
	protected boolean isInteger(String s){
		try{
			Integer.parseInt(s);
		}catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns 1 when actual_version is newer, -1 when it is older and 0 when the two are equal. An
	 * empty or null minimum matches only an empty or null actual version.
	 */
	protected int vercmp (String minimal_version,String actual_version){
		_cLogger.info(null, null, "vercmp: minimal_version " + minimal_version + " actual_version: " + actual_version);
		if ((minimal_version == null)||(minimal_version.length() == 0)){
			if ((actual_version==null) || (actual_version.length() == 0)){
				return 0;
			}else{
				_cLogger.severe(null, null, "CheckPackageVersionLinux:vercmp null minimal_version");
				return -1;
			}
		}

		if (minimal_version.equals(actual_version)){
			return 0;
		}else{
			String [] actualVerTokensArr =  actual_version.split(VER_TOKENS_SEPARATOR);
			String [] arrMinimalVerTokensArr =  minimal_version.split(VER_TOKENS_SEPARATOR);
			
			ArrayList <String> actualVerTokensList =  new ArrayList <String>();
			ArrayList <String> minimalVerTokensList =  new ArrayList <String>();
			for (String  arrStr :  actualVerTokensArr){
				actualVerTokensList.addAll(SplitStrToAlphaAndNumeric(arrStr));				
			}
			for (String  arrStr :  arrMinimalVerTokensArr){
				minimalVerTokensList.addAll(SplitStrToAlphaAndNumeric(arrStr));				
			}
			
			_cLogger.info(null, null, "vercmp: actualVerTokensList " + actualVerTokensList.toString());
			_cLogger.info(null, null, "vercmp: minimalVerTokensList " + minimalVerTokensList.toString());
			
			int commonNumOfTokes = Math.min(actualVerTokensList.size(), minimalVerTokensList.size());
			// This index is kept apart from idx because a skipped EL or AMZN token does not
			// advance it. The same minimal token is then set against the next actual token.
			int minVerTokenIdx = 0;
			for (int idx = 0 ; idx < commonNumOfTokes ;idx++){
				if (isInteger(minimalVerTokensList.get(minVerTokenIdx)) && isInteger(actualVerTokensList.get(idx))){
					int iMinimalVerToken = Integer.parseInt(minimalVerTokensList.get(minVerTokenIdx));
					int iActualVerToken = Integer.parseInt(actualVerTokensList.get(idx));
				
					if (iActualVerToken > iMinimalVerToken){
						return 1;
					}else if (iActualVerToken < iMinimalVerToken){
						return -1;
					}
				}else{
					String sMinimalVerToken = minimalVerTokensList.get(minVerTokenIdx);
					String sActualVerToken = actualVerTokensList.get(idx);
					
					if (((sMinimalVerToken.equalsIgnoreCase(EL)) || (sMinimalVerToken.contains(AMZN))) && isInteger(sActualVerToken))
						continue;
					
					// Text tokens compare case-sensitively by character code.
					int compareResult = sActualVerToken.compareTo(sMinimalVerToken);
					if (compareResult > 0){
						return 1;
					}else if (compareResult < 0){
						return -1;
					}
				}
				minVerTokenIdx++;
			}

			// When all common tokens are equal, the longer token list wins: "1.2.1" against "1.2"
			// gives 1.
			if (actualVerTokensList.size() > minimalVerTokensList.size())
				return 1;
			else if (actualVerTokensList.size() < minimalVerTokensList.size())
				return -1;
			else
				return 0; 
		}
	}

	/**
	 * Passes (0) if any line is at least the minimal version. Null, no or more than one parameter
	 * returns 1.
	 */
	public int PerformParse(String test_input, HashMap<String,String> named_testParams, ArrayList<String> test_params) {
		_input = test_input;

		if (test_params == null || test_params.isEmpty()){
			_cLogger.severe(null, null, "CheckPackageVersionLinux:PerformParse - no parameters passed!");
			return 1;
		}
		
		if (test_params.size() > 1){
			_cLogger.severe(null, null, "CheckPackageVersionLinux:PerformParse - wrong number of parameters.\nHave to be only one - package minimal version!");
			return 1;
		}

		String minimalPackVersion = test_params.get(0);
		
		// Each line is checked on its own. For example, with minimum "1.2", input lines "1.1" and
		// "1.3" pass on the second line.
		String[] arrPacksVersions = test_input.split(System.getProperty("line.separator"));
		
		_cLogger.info(null, null,"CheckPackageVersionLinux:PerformParse: test_input" + test_input);
		_cLogger.info(null, null,"CheckPackageVersionLinux:PerformParse: minimalPackVersion" + minimalPackVersion);
		
		for (String pack_ver : arrPacksVersions ){
			if (vercmp(minimalPackVersion,pack_ver) >= 0){
				_cLogger.info(null, null, "PerformParse returns 0");
				return 0;
			}			
		}
		
		_cLogger.info(null, null,"PerformParse returns 1");
		return 1;
		
	}
	
	public String GetParseOutput() {
		return "";
	}
}
