/*
 * Implements a set of host, address and date/time predicates under the names listed in
 * JAVASCRIPT_FUNCTIONS, which getMethodList hands to a caller that wants to look them up by name.
 * printString is the single way output is recorded: it sets a flag and a saved string that
 * gotResult and getOutputString then read back. The date and time checks read the current
 * Calendar, in the default zone or a named one, and compare it with bounds built on that same
 * Calendar. The network checks parse dotted quads into longs or resolve names through InetAddress,
 * and myIpAddress prefers the address given to the constructor.
 */
package com.belsalix.vidyo;

import com.belsalix.library.clsUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class PACMethods {
	/**
	 * Log tag passed to every clsUtil debug and error call in this class.
	 */
	private String TAG = "PACMethods";

    /**
     * Sets bGotResult and saveOutput together before returning the message unchanged; nothing
     * shown resets the flag, so once set it stays true for this instance.
     */
    public String printString(String sMessage) {
		bGotResult = true;
		saveOutput = sMessage;
        return sMessage;
    }

    /**
     * Address supplied at construction; when it is null, myIpAddress inspects the network
     * interfaces instead.
     */
    private String         ipAddress = null;
    private boolean        bGotResult = false;
    private String         saveOutput = "";

    /**
     * The address may be null, which sends myIpAddress to its interface lookup.
     */
    public PACMethods(String localIpAddress) {
    	ipAddress = localIpAddress;
    }
    
    /**
     * Returns the static array itself, not a copy, so every instance hands out the same array.
     */
    public String[] getMethodList() {
    	return JAVASCRIPT_FUNCTIONS;
    }
  
    public String getOutputString() {
        return saveOutput;
    }

    public boolean gotResult() {
        return bGotResult;
    }

    /**
     * The calendar argument is ignored; the call is only logged, and the range checks keep reading
     * the live clock.
     */
    void setCurrentTime(Calendar calendar) {
    	// Can we get this imposed on us?
        clsUtil.DebugMessage(TAG, "called setCurrentTime()");
    }

// START local helper functions
    private int[] ip2IntArray(String ipAddress) {
        int[] ret = new int[4];
        String[] adrArr = ipAddress.split("\\.");

        if (adrArr.length == 4) {
            for (int i = 0; i < adrArr.length; i++) {
                ret[i] = Integer.parseInt(adrArr[i]);
            }
        } else {
            for (int i = 0; i < adrArr.length; i++) {
                ret[i] = 0;
            }
        }
        return ret;
    }
  
    // packs a dotted quad into a long, 0 if it is not a dotted quad
    private long ip2Long(String ipAddress) {
        long ret = 0x00;
        String[] adrArr = ipAddress.split("\\.");

        if (adrArr.length == 4) {
            for (int i = 0; i < adrArr.length; i++) {
                ret = ret << 8;
                ret = ret + (0xff & Long.parseLong(adrArr[i]));
            }
        } else {
        	ret = 0x00;
        }
        return ret;
}

    /**
     * Matches only exact upper-case three-letter names; any other text returns 0, which equals
     * Calendar.JANUARY, so an unknown month is treated as January.
     */
    private int getMonth2Int(String sMonth) {
        int aMonth = 0;
        
        if (sMonth.equals("JAN")) {
        	aMonth = Calendar.JANUARY;
        } else if (sMonth.equals("FEB")) {
        	aMonth = Calendar.FEBRUARY;
        } else if (sMonth.equals("MAR")) {
        	aMonth = Calendar.MARCH;
        } else if (sMonth.equals("APR")) {
        	aMonth =  Calendar.APRIL;
        } else if (sMonth.equals("MAY")) {
        	aMonth =  Calendar.MAY;
        } else if (sMonth.equals("JUN")) {
        	aMonth =  Calendar.JUNE;
        } else if (sMonth.equals("JUL")) {
        	aMonth =  Calendar.JULY;
        } else if (sMonth.equals("AUG")) {
        	aMonth =  Calendar.AUGUST;
        } else if (sMonth.equals("SEP")) {
        	aMonth =  Calendar.SEPTEMBER;
        } else if (sMonth.equals("OCT")) {
        	aMonth =  Calendar.OCTOBER;
        } else if (sMonth.equals("NOV")) {
        	aMonth =  Calendar.NOVEMBER;
        } else if (sMonth.equals("DEC")) {
        	aMonth =  Calendar.DECEMBER;
        }
        
        return aMonth;
    }

    /**
     * Calendar day constants run from SUNDAY as 1 to SATURDAY as 7; an unknown or lower-case name
     * returns 0, below all of them.
     */
    private int getDay2Int(String sDay) {
        int aDay = 0;

        if (sDay.equals("SUN")) {
            aDay =  Calendar.SUNDAY;
        } else if (sDay.equals("MON")) {
            aDay =  Calendar.MONDAY;
        } else if (sDay.equals("TUE")) {
            aDay = Calendar.TUESDAY;
        } else if (sDay.equals("WED")) {
            aDay = Calendar.WEDNESDAY;
        } else if (sDay.equals("THU")) {
            aDay = Calendar.THURSDAY;
        } else if (sDay.equals("FRI")) {
            aDay = Calendar.FRIDAY;
        } else if (sDay.equals("SAT")) {
            aDay = Calendar.SATURDAY;
        }
        return aDay;
    }

    /**
     * Now, begin and end are all taken from one Calendar carrying today's date, so both bounds are
     * inclusive and fall on today; a range whose end is earlier than its begin, such as 22 to 2,
     * therefore yields false.
     */
    private boolean doTimeRange(int beginHr, int beginMn, int beginSc,
    						  int endHr, int endMn, int endSc, TimeZone theTimeZone) {
    	 boolean result = false;
    	 Calendar calObj = Calendar.getInstance(theTimeZone);
    	 // Dropping the millis keeps now at whole seconds, so 17:59:59.500 still compares equal to
    	 // an end of 17:59:59.
    	 calObj.set(Calendar.MILLISECOND, 0); // throw out the millis
    	 
    	 Date now = calObj.getTime();
    	 calObj.set(Calendar.HOUR_OF_DAY, beginHr);
    	 calObj.set(Calendar.MINUTE, beginMn);
    	 calObj.set(Calendar.SECOND, beginSc);
    	 
    	 Date begin = calObj.getTime();
    	 calObj.set(Calendar.HOUR_OF_DAY, endHr);
    	 calObj.set(Calendar.MINUTE, endMn);
    	 calObj.set(Calendar.SECOND, endSc);
    	 Date end = calObj.getTime();

    	 if (now.compareTo(begin) >= 0) {
    		 result = now.compareTo(end) <= 0;
    	 }
    	 
    	 return result;
    }

    /**
     * Begin and end keep now's time-of-day fields and change only day, month and year, so the
     * comparison is by date and both end days count.
     */
    private boolean doDateRange(int beginDay, String beginMonth, int beginYear,
    						    int endDay, String endMonth, int endYear,
    						    TimeZone theTimeZone) {
    	 boolean result = false;
    	 Calendar calObj = Calendar.getInstance(theTimeZone);
    	 calObj.set(Calendar.HOUR, 0);
    	 calObj.set(Calendar.MINUTE, 0);
    	 calObj.set(Calendar.SECOND, 0);
    	 calObj.set(Calendar.MILLISECOND, 0); // throw out the millis
    	 Date now = calObj.getTime();
    	 // set begin date
    	 calObj.set(Calendar.DAY_OF_MONTH, beginDay);
    	 // Month names pass through getMonth2Int, so an unknown name becomes January; the Calendar
    	 // is lenient by default, so a day such as 30 with FEB rolls over into March.
    	 calObj.set(Calendar.MONTH, getMonth2Int(beginMonth));
    	 calObj.set(Calendar.YEAR, beginYear);
    	 Date begin = calObj.getTime();
    	 // set end date
    	 calObj.set(Calendar.DAY_OF_MONTH, endDay);
    	 calObj.set(Calendar.MONTH, getMonth2Int(endMonth));
    	 calObj.set(Calendar.YEAR, endYear);
    	 Date end = calObj.getTime();
    	 //compare dates
    	 if (now.compareTo(begin) >= 0) {
    		 result = now.compareTo(end) <= 0;
    	 }
    	 return result;
    	 
    }
    // END local helper functions
    
    final private static String[]  JAVASCRIPT_FUNCTIONS = {
        "dateRange", "dnsDomainIs", "dnsDomainLevels",
        "dnsResolve", "isInNet", "isPlainHostName",
        "isResolvable", "localHostOrDomainIs", "myIpAddress",
        "printString", "shExpMatch", "timeRange", "weekdayRange"
    };

    /**
     * A value from 1 to 31 is compared with today's day of month and a larger value with the
     * current year; zero or a negative value gives false.
     */
    public boolean dateRange(int day) {
    	boolean result = true;
    	if (day > 0) {
    		Calendar calObj = Calendar.getInstance();
    		if ((day < 32) && (day != calObj.get(Calendar.DAY_OF_MONTH))) {
    			result = false;
    		}
    		if ((day > 31) && (day != calObj.get(Calendar.YEAR))) {
    			result = false;
    		}
    	} else {
    		result = false;
    	}
        return result;
    }

    /**
     * The result depends only on whether the current year lies between yr1 and yr2 inclusive; a
     * yr1 of zero or less gives false.
     */
    public boolean dateRange(int yr1, int yr2) {
    	 boolean result = false;
    	 if (yr1 > 0) {
    		Calendar calObj = Calendar.getInstance();
    		if ((yr1 < 32) && (yr1 != calObj.get(Calendar.MONTH))) {
   				result = false;
    		}
    		int curYr = calObj.get(Calendar.YEAR);
    		if ( (curYr >= yr1) && (curYr <= yr2)) {
    			result = true;
    		}
    	} else {
    		result = false;
    	}
        return result;
    } 
    
    // dateRange( day, month, year) day 1-31
    public boolean dateRange(int day1, String mon, int yr) {
    	 
    	 // True only when day, month and year all match today in the default time zone.
    	 boolean result = true;
    	 Calendar calObj = Calendar.getInstance();
    	 if (!((day1 == calObj.get(Calendar.DAY_OF_MONTH)) &&
    		 (getMonth2Int(mon) == calObj.get(Calendar.MONTH)) &&
    		 (yr == calObj.get(Calendar.YEAR)))) {
    		 result = false;
    	 }
    	 return result;
    }

    // both dates fall in the current year
    public boolean dateRange(int day1, String mon1, int day2, String mon2) {
      // Takes the current year from the default zone and uses it for both bounds, then defers to
      // the six-argument overload.
      int year = Calendar.getInstance().get(Calendar.YEAR);
      return dateRange(day1, mon1, year,
    	               day2, mon2, year);
    }

    // all six?
    public boolean dateRange(int day1, String month1, int year1, int day2, String month2, int year2) {
      return doDateRange(day1, month1, year1, day2, month2, year2, TimeZone.getDefault());
    }

    // time zones
    public boolean dateRange(int day1, String month1, int year1, int day2, String month2, int year2, String timezone) {
      // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a misspelt zone
      // is silently read as GMT.
      return doDateRange(day1, month1, year1, day2, month2, year2, TimeZone.getTimeZone(timezone));
    }
    
   	// "timeRange(beginhr, endhr)." to "timeRange(beginhr, beginmn, endhr, endmn)"
    // IN MILITARY TIME
    public boolean timeRange(int sti, int eni) {
        // The end is widened to eni:59:59 so the whole end hour counts; timeRange(9, 17) is true
        // from 09:00:00 through 17:59:59.
        return timeRange(sti, 0, 0, eni, 59, 59);
    }

    public boolean timeRange(int hr1, int mn1, int hr2, int mn2) {
        // The start begins at second 0 and the end minute runs through second 59, so both minutes
        // are fully inside.
        return timeRange(hr1, mn1, 0, hr2, mn2, 59);
    }

    public boolean timeRange(int st1, int st2, int st3, int en1, int en2, int en3) {
        return doTimeRange(st1, st2, st3, en1, en2, en3, TimeZone.getDefault());
    }

    // time zones
    public boolean timeRange(int st1, int st2, int st3, int en1, int en2, int en3, String tz) {
        // An unrecognised zone ID is read as GMT.
        return doTimeRange(st1, st2, st3, en1, en2, en3, TimeZone.getTimeZone(tz));
    }

    public boolean timeRange(int hr1, int mn1, int hr2, int mn2, String tz) {
        return timeRange(hr1, mn1, 0, hr2, mn2, 59, tz);
    }

    public boolean timeRange(int hr1, int hr2, String tz) {
        return timeRange(hr1, 0, 0, hr2, 59, 59, tz);
    }

    /**
     * Compares only the hour in the default zone, so timeRange(14) is true from 14:00 through
     * 14:59.
     */
    public boolean timeRange(int hr) {
        if (hr == Calendar.getInstance().get(Calendar.HOUR_OF_DAY))    
          return true;
        return false;
    }

    public boolean weekdayRange(String dayst, String dayen, String tz) {
    	Calendar calObj = Calendar.getInstance(TimeZone.getTimeZone(tz));
    	int today = calObj.get(Calendar.DAY_OF_WEEK);
    	int beginDay = getDay2Int(dayst);
    	int endDay = getDay2Int(dayen);
        // When begin is after end the range wraps past Saturday; for FRI to MON, begin is 6 and
        // end is 2, so Sunday, 1, passes through the second test.
        if (beginDay <= endDay)
          return (today >= beginDay) && (today <= endDay);
        return (today >= beginDay) || (today <= endDay);
    }

    public boolean dnsDomainIs(String myhostname, String dnsname) {
        // A plain case-sensitive suffix test, so "myhost.lan" matches ".lan" and also "lan".
        return (myhostname.endsWith(dnsname));
    }

    // returns # of ".'s in domains
    public int dnsDomainLevels(String domn) {
        // String.split drops trailing empty strings, so "a.b.c" gives 2 and "a.b." gives 1.
        return domn.split("\\.").length - 1;
    }

    public boolean localHostOrDomainIs(String domn, String hostname) {
        return (hostname.startsWith(domn));
    }

    public String myIpAddress() {
        String myIp = ipAddress;

        // Only the first address of the first interface is examined, and it is kept only when it
        // is a loopback address; otherwise null is returned.
        if (myIp == null) {
            try {
                Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
                if (ifaces.hasMoreElements()) {
                    NetworkInterface iface = ifaces.nextElement();
                    Enumeration<InetAddress> iaddresses = iface.getInetAddresses();
                    if (iaddresses.hasMoreElements()) {
                        InetAddress iaddress = iaddresses.nextElement();
                        if (iaddress.isLoopbackAddress()) {
                            myIp = iaddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException ex) {
                clsUtil.DebugError(TAG, ex.toString());
                // A socket failure yields an empty string rather than null.
                myIp = "";
            }
        }
        return myIp;
    }

    // tests an address against a network/subnet mask using "dotted quads"
    public boolean isInNet(String ip1, String ip2, String ip3) {
        boolean result = false;
        long ipLong1, ipLong2, ipLong3;
        ipLong1 = ip2Long(ip1);
        ipLong2 = ip2Long(ip2);
        ipLong3 = ip2Long(ip3);

        if ((ipLong1 & ipLong3) == ipLong2) {
            result = true;
        } 
        return result;
    }

    // only the first non-wildcard fragment of the pattern is looked at
    @SuppressWarnings("unused")
	public boolean shExpMatch(String str, String wild) {
      boolean result = false;
      int strIndex = 0;

      // Asterisks only split the pattern; the first piece may match anywhere in str, so "*.lan"
      // matches "host.lan" and also "a.land", and a pattern of only asterisks gives false.
      StringTokenizer st = new StringTokenizer(wild, "*");
      if (st.hasMoreTokens()) {
          String fragWord = st.nextToken();
          int index = str.indexOf(fragWord, strIndex);
          if (index != -1) {
              index += fragWord.length();
          }
          result = (index != -1);
      }
      return result;
    }

    public boolean isResolvable(String dnsName) {
      boolean result = false;
    
      try {       
	    // InetAddress.getByName performs the lookup and throws UnknownHostException when the name
	    // cannot be resolved; a literal IP address needs no lookup and always succeeds.
	    InetAddress address = InetAddress.getByName(dnsName);
	    address.getHostAddress();
	    result = true;
      } catch (UnknownHostException e) {
    	clsUtil.DebugError(TAG, "Hostname not resolveable " + dnsName);
    	result = false;
      }
      return result;
    }

    // returns "" if the name can't be resolved
    public String dnsResolve(String dnsName) {
      String retStr = "";
      InetAddress address;
    
      try {
        // Returns the text form of the first address the lookup gives back.
        address = InetAddress.getByName(dnsName);
        retStr = address.getHostAddress();
      } catch (UnknownHostException e) {
      }
      return retStr;
    }
    
    public boolean isPlainHostName(String host) {
      // True for any name without a dot, including one made only of letters or digits.
      return !host.contains(".");
    }

}
