/*
 * Gives the shared text presenter standard output as its stream.
 */
package com.zaldetra.CheckReq.Report;

public class ConsoleReportPresenter extends AscciReportPresenter {
	public ConsoleReportPresenter()
	{
		this._stream = System.out;
	}
}
