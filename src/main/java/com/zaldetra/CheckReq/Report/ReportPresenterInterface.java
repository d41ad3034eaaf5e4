/*
 * Report output calls made in the order header, each item, then close.
 */
package com.zaldetra.CheckReq.Report;

public interface ReportPresenterInterface {
	public void PutPlatformHeader();
	public void PresentReportItem(ReportItem report_item);
	public void CloseReport();
}
