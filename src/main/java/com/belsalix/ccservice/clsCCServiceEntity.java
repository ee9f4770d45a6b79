/*
 * Two public nested record classes hold company and user fields as plain strings. Each class has a
 * toString that joins its fields into one line. Every field starts non-null, so that output has no
 * null text unless a caller assigns one.
 */
package com.belsalix.ccservice;

public class clsCCServiceEntity {
	public static class CompanyEntity {
		public String CompanyID			= "";
		public String CompanyName		= "";
		public String PortalAddress		= "";
		public String LINKURL			= "";
		public String URL				= "";
		public String TelNo				= "";
		public String SeqID			= "";
		
		@Override
		public String toString() {
			String returnValue = "";
			
			// Output leads with the bracketed SeqID and then CompanyID after a colon, with the
			// other fields comma-separated; all-default fields give "[] : ,,,,,".
			returnValue = "[" + SeqID + "] : " + CompanyID;
			returnValue += "," + CompanyName;
			returnValue += "," + PortalAddress;
			returnValue += "," + LINKURL;
			returnValue += "," + URL;
			returnValue += "," + TelNo;
			
			return returnValue;
		}
	}
	
	public static class UserEntity {
		public String CompanyID			= "";
		
		public String SeqID			= "";
		public String UserID			= "";
		/**
		 * Vidyo, Ping and IPAddr start with non-empty text, unlike the other fields, so a fresh
		 * entity prints those values rather than blanks.
		 */
		public String Vidyo				= "0";
		
		public String Ping				= "2012-01-01 00:00:00";
		public String IPAddr				= "127.0.0.1";
		
		public String MACAddr			= "";
		
		public String GuestDate		= "";
		public String GuestLink			= "";
		public String GuestTag			= "";

		@Override
		public String toString() {
			String returnValue = "";
			
			// This follows the CompanyEntity layout and ends with the three Guest fields; a field
			// set to null prints as null.
			returnValue = "[" + SeqID + "] : " + CompanyID;
			returnValue += "," + UserID;
			returnValue += "," + Vidyo;
			returnValue += "," + Ping;
			returnValue += "," + IPAddr;
			returnValue += "," + MACAddr;
			returnValue += "," + GuestDate;
			returnValue += "," + GuestLink;
			returnValue += "," + GuestTag;
			
			return returnValue;
		}
	}
}
