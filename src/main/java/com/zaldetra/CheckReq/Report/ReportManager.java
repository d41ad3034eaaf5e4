/*
 * Builds the report in two steps. GenerateReport turns every test in the shared test list into a
 * ReportItem through the short formatter. PresentReport then hands the collected items to each
 * presenter, first the console one and then the text-file one. GenerateReport must run first, or
 * the presenters print only headers and closings.
 */
package com.zaldetra.CheckReq.Report;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.CheckReq_TestsList;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {
	public static enum ReportType{GUI,CONSOLE};
	
	protected ReportType _reportType = ReportType.CONSOLE;
	protected ReportIssueFormaterInterface _reportFormatter = new ShortReportIssueFormater();
	
	protected List<ReportPresenterInterface> _reportPresenters;
	protected List<ReportItem> _reportItemsList;
	
	public ReportManager()
	{
		this._reportItemsList = new ArrayList<ReportItem>();
		this._reportPresenters = new ArrayList<ReportPresenterInterface>();
		this._reportPresenters.add(new ConsoleReportPresenter());
		this._reportPresenters.add(new TextFileReportPresenter());
	}
	
	public void GenerateReport()
	{
		// Items are appended, so calling this twice lists every test twice.
		ArrayList<TestDefinition_Data> testDefsList = CheckReq_TestsList.GetInstance().get_testsArray();
		
		for(TestDefinition_Data testDef:testDefsList)
		{
			ReportItem repItem = this._reportFormatter.GenerateReportItem(testDef);
			// A null item is logged as severe and aborts the whole report with a RuntimeException
			// wrapping an Error.
			if(repItem==null)
			{
				ContextLogger cLogger = ContextLogger.GetInstance();
				cLogger.severe(null,null,"Failed to generate Report for " + testDef.toString());
				Error e = new Error("Failed to generate Report for " + testDef.toString());
				throw new RuntimeException(e);
			}
			this._reportItemsList.add(repItem);
		}
	}
	
	public void PresentReport()
	{
		// Each presenter receives its header, all items in test order and then its close before
		// the next presenter starts.
		for (ReportPresenterInterface rPresenter:this._reportPresenters)
		{
			rPresenter.PutPlatformHeader();
			for (ReportItem rItem:this._reportItemsList)
			{
				rPresenter.PresentReportItem(rItem);
			}
			rPresenter.CloseReport();
		}
	}
	
}
