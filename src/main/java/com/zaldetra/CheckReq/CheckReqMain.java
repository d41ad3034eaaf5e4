package com.zaldetra.CheckReq;

public class CheckReqMain{
	/**
	 * Main function.
	 * @param args: Command line arguments.
	 */
	public static void main(String[] args) {
		// Prints a fixed banner and ignores the command line arguments.
		System.out.print("Check_req main!\n");
	}
}
