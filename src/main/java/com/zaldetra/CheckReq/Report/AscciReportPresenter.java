/*
 * Writes the plain-text report to a PrintStream that a subclass must assign, because this class
 * leaves it null. ReportManager calls PutPlatformHeader, then PresentReportItem for each item,
 * then CloseReport. Any item that does not pass clears a success flag, and CloseReport reads that
 * flag to choose the closing summary. The flag is never reset, so each report needs a new
 * presenter instance.
 */
package com.zaldetra.CheckReq.Report;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.Common.GlobalTestParameters;
import com.zaldetra.CheckReq.Data.CommonRunData.Physical_PlatformParams;

import java.io.PrintStream;

public class AscciReportPresenter implements ReportPresenterInterface {
	protected PrintStream _stream;
	protected boolean _fullTestRunSuccessFlag = true;
	private static String TEST_SUCCEED_MESSAGE_TEXT = "\nYour platform passed pre-requirements check.\n";
	private static String TEST_FAILED_MESSAGE_TEXT =	"\nYour platform did not pass pre-requirements check.\nCheck Report for failed tests and suggested solutions\n";
	private static String DOWNLOAD_LAST_VERSION_MESSAGE = "\nThe vendor recommends to run the latest version of the check_req utility. You can download it here: \n"
			+ "ftp://ftp.downloads.example/pub/utility/latest\n";
	@Override
	public void PutPlatformHeader() {
		String productName = GlobalTestParameters.get_productName();
		String orgProductName = productName;
		// The long-name lookup only changes what is printed; the AGENT check below still uses the
		// short name given on the command line.
		if(GlobalTestParameters.LongProductNamesMap.get(productName)!=null)
		{
			productName = GlobalTestParameters.LongProductNamesMap.get(productName);
		}
		this._stream.print("Product:"+" "+productName+" version:"+" "+GlobalTestParameters.get_productVersion()+"\n");
		// A product name containing AGENT skips the database line and prints only the product and
		// OS lines.
		if (!orgProductName.contains("AGENT"))
		{
			this._stream.print("Database:"+" "+GlobalTestParameters.get_dbType().toString()+" memory model:"+" "+
				GlobalTestParameters.get_memoryModel().toString()+"\n");
		}
		Physical_PlatformParams pp_Params = GlobalTestParameters.get_platformParams();
		this._stream.print("OS:"+" "+pp_Params.get_osType()+" version:"+" "+pp_Params.get_osVersion().get_stringRepresentation()+"\n");
	}

	@Override
	public void PresentReportItem(ReportItem report_item) {
		this._stream.print("__________________________________________________________________________\n");
		String testDescr = report_item.get_testDescription();
		// A null or empty description falls back to the test name.
		if(testDescr!=null && testDescr.length()>0)
		{
			this._stream.print(report_item.get_testDescription()+"\n");
		}else
		{
			this._stream.print(report_item.get_testName()+"\n");
		}
		ExitStatuses testExtStat = report_item.get_testExitStatus();
		// Any status other than Success, including a null status, is reported as Fail and clears
		// the success flag.
		if(testExtStat==ExitStatuses.Success)
		{
			this._stream.print("Status: Pass\n");
		}
		else
		{
			String testExpectedValue = report_item.get_testExpectedValue();
			// Only null suppresses this line; an empty expected value still prints the label.
			if(testExpectedValue!=null)
			{
				this._stream.print("Expected: "+testExpectedValue+"\n");
			}
			this._stream.print("Status: Fail\n");
			this._fullTestRunSuccessFlag = false;
			String message = report_item.get_testMessage();
			if(message!=null && message.length()>0)
			{
				this._stream.print(message+"\n");
			}
			String recomendation = report_item.get_testRecommendation();
			if(recomendation!=null && recomendation.length()>0)
			{
				this._stream.print("Recommendation: "+recomendation+"\n");
			}
		}
	}
	@Override
	public void CloseReport() {
		// If no item was presented, the flag is still true and the pass message is printed.
		if(this._fullTestRunSuccessFlag)
		{
			this._stream.print(TEST_SUCCEED_MESSAGE_TEXT);
		}else
		{
			this._stream.print(TEST_FAILED_MESSAGE_TEXT);
		}
	}

}
