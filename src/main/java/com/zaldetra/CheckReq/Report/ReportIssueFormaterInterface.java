/*
 * Turns one test definition into a ReportItem; ReportManager aborts the report if this returns
 * null.
 */
package com.zaldetra.CheckReq.Report;

import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;

public interface ReportIssueFormaterInterface {
	public ReportItem GenerateReportItem(TestDefinition_Data testDefinition);
}
