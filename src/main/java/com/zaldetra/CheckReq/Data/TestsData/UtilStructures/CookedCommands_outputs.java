/*
 * Holds command outputs keyed by command lists, where two lists count as the same key when they
 * hold the same distinct strings in any order. One shared instance exists only after Inititalise
 * is called, and get_instance returns null before that. putOutput overwrites the output of an
 * existing matching key or adds a new key. getOutput scans the keys one by one with the same
 * matching rule, so a stored list and a lookup list need not share order or duplicates.
 */
package com.zaldetra.CheckReq.Data.TestsData.UtilStructures;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CookedCommands_outputs implements Commands_outputsStorage {
	private static CookedCommands_outputs _instance = null;
	public static CookedCommands_outputs get_instance() {
		return _instance;
	}
	
	/**
	 * Each call replaces the shared instance with a new, empty store.
	 */
	public static void Inititalise()
	{
		_instance = new CookedCommands_outputs();
	}
	
	protected HashMap<List<String>, String> _commandList_OutputMap = new HashMap<List<String>, String>();
	
	// Two command lists match when they contain the same set of elements, regardless of order
	protected boolean listsAreSame(List<String> list1,List<String> list2) {
		if( (list1==null) || (list2 == null) ) {
			return false;
		}
		if (list1.isEmpty() && list2.isEmpty()) {
			return true;
		}
		if (list1.isEmpty() || list2.isEmpty()) {
			return false;
		}
		// similar becomes the intersection and different becomes the union minus it, which is the
		// symmetric difference. For example, [a,a,b] against [b,a] leaves nothing and matches,
		// while [a,b] against [a,c] leaves {b,c}.
		Collection<String> similar = new HashSet<String>( list1 );
		Collection<String> different = new HashSet<String>();
		different.addAll(list1);
		different.addAll(list2);
		similar.retainAll(list2);
		different.removeAll(similar);
		if (different.isEmpty()) {
			return true;
		}else {
			return false;
		}
    }
	public void putOutput(List<String> commandList, String output) {
		if (_commandList_OutputMap.isEmpty()) {
			_commandList_OutputMap.put(commandList, output);
		}
		// A matching key keeps its original list object and order, and only its output is
		// replaced, so this method does not add a second key with the same element set.
		for(List<String> cmList:_commandList_OutputMap.keySet()) {
			if (listsAreSame(cmList, commandList)) {
				_commandList_OutputMap.put(cmList, output);
				return;
			}
		}
		_commandList_OutputMap.put(commandList, output);
	}
	/**
	 * Returns null for an empty store or when nothing matches; because listsAreSame rejects null,
	 * a null lookup list never matches.
	 */
	public String getOutput(List<String> commandList) {
		if (this._commandList_OutputMap.isEmpty()) {
			return null;
		}
		for(List<String> cmList:this._commandList_OutputMap.keySet()) {
			if (listsAreSame(cmList, commandList)) {
				return this._commandList_OutputMap.get(cmList);
			}
		}
		return null;
	}
}
