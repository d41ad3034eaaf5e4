/*
 * Writes the report to a text file in the user log location and tells the user the file's path
 * when the report is closed. The constructor fixes the file name, removes any earlier file and
 * opens the inherited _stream on it. CloseReport lets the parent finish first, prints the path to
 * the console and then closes the stream.
 */
package com.zaldetra.CheckReq.Report;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.Common.GlobalTestParameters;
import com.zaldetra.CheckReq.Data.Common.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Format input tests data and presents it in a text report file
 */
public class TextFileReportPresenter extends AscciReportPresenter {
	public static final String SCCS_ID= "@(#) %full_filespec:  TextFileReportPresenter.java#6:java:1 %";

	protected File _reportFile;
    
	public TextFileReportPresenter() {
		try{
			//Report file is placed in the user log location
			String productName=GlobalTestParameters.get_productName();
			String reportLocationDir=FileUtil.GetUserLogLocation();
			File fLocationDir=new File(reportLocationDir);
			// With a product name of "X", the file is CheckReqReport_X.txt; with a null or empty
			// name, it is CheckReqReport.txt.
			if ((productName!=null)&&(!productName.isEmpty()))
				_reportFile=new File(fLocationDir,"CheckReqReport_"+productName+".txt");
			else
				_reportFile=new File(fLocationDir,"CheckReqReport.txt");
			
			//If file already exists delete it
			if (_reportFile.exists()){
				// The stream below opens in append mode, so deleting the old file makes each run
				// start with an empty report.
				_reportFile.delete();
			}
			_stream=new PrintStream(
					new BufferedOutputStream(
							new FileOutputStream(_reportFile, true))
					);
		}
		catch (IOException e){
			// A report file that cannot be opened is fatal: the error is logged and the process
			// exits with status 1.
			ContextLogger cLogger=ContextLogger.GetInstance();
			cLogger.severe(null, null, "TextFileReportPresenter: Failed to create report file. : "+e.getMessage());
			e.printStackTrace();
			System.exit(1);
		}
	}	
	

	@Override
	public void CloseReport(){
		// The parent's close step runs before the banner is printed and before the file stream is
		// closed.
		super.CloseReport();
		System.out.print("==================================================================\n");
		System.out.print("Full report is saved in file:"+_reportFile.getAbsolutePath()+"\n");
		System.out.print("==================================================================\n");
		_stream.close();
	}
}
