/*
 * Groups the app's enumerations as nested types of one holder class: call kinds, sort keys and
 * directions, entity kinds, console log levels, and app, init and activity states. The last four
 * enums each store a string key that toString returns and an integer that getValue returns, so
 * callers can pass states as text or numbers.
 */
package com.belsalix.vidyo;

public class enumVar {
	
	public static String TAG = "enumVar";	

	/**
	 * Nested enums are implicitly static, so this one is reached as enumVar.enumCallType even
	 * without the static modifier the others carry.
	 */
	public enum enumCallType { 
		NONE, 
		MY_CONFERENCE, 
		CONFERENCE, 
		CONFERENCEOTHER, 
		CONFERENCEROOM, 
		CONFERENCEROOMOTHER, 
		CONFERENCELEGAY, 
		INCOMING_CALL, 
		INCOMING_CALLFROM, 
		INVITE_CALL, 
		INVITE_CALLFROM 
	};

	public static enum enumSortBy {
		NONE,
		/**
		 * These constants are lowercase, so valueOf("member") resolves but valueOf("MEMBER")
		 * throws IllegalArgumentException.
		 */
		member,
		name,
		extension
	}
	
	public static enum enumSortDir {
		NONE,
		ASC,
		DESC
	}
	
	public static enum enumEntityType {
		NONE,
		Room,
		Member,
		Legacy
	}
	
	public static enum enumSearchSort4UserAPI {
		;
	}
	
	public static enum enumConsoleLogConfiguration {
		VIDYO_CLIENT_CONSOLE_LOG_CONFIGURATION_NONE,
		VIDYO_CLIENT_CONSOLE_LOG_CONFIGURATION_DIRECT,
		VIDYO_CLIENT_CONSOLE_LOG_CONFIGURATION_ALL
	}
	
	public static enum AppStateFailures { 
		/**
		 * Each key repeats the constant name and each number equals ordinal(); nothing ties them
		 * together, so adding or reordering constants means updating both by hand.
		 */
		NONE("NONE", 0), 
        UNKNOWN("UNKNOWN", 1), 
        NETWORK_UNAVAILABLE("NETWORK_UNAVAILABLE", 2), 
        INIT_FAILED ("INIT_FAILED", 3);
		
	    private String strKey;
	    private int intValue;
	    
	    AppStateFailures(String strKey, int intValue) {
	        this.strKey = strKey;
	        this.intValue = intValue;
	    }
	    
	    /**
	     * Returns the stored key rather than name(); the two match today, and valueOf still parses
	     * by name().
	     */
	    public String toString() {
	        return this.strKey;
	    }
	    
	    /**
	     * Numbers are per enum: INIT_FAILED gives 3 here but 2 in AppStates.
	     */
	    public int getValue() {
	        return this.intValue;
	    }
	}	
	
	public static enum AppStates { 
		UNKNOWN ("UNKNOWN", 0), 
		INITIALIZING ("INITIALIZING", 1), 
		INIT_FAILED ("INIT_FAILED", 2),
		RUNNING ("RUNNING", 3);

	    private String strKey;
	    private int intValue;
	    
	    AppStates(String strKey, int intValue) {
	        this.strKey = strKey;
	        this.intValue = intValue;
	    }
	    
	    public String toString() {
	        return this.strKey;
	    }
	    
	    public int getValue() {
	        return this.intValue;
	    }
	}	
	
	public static enum AppInitStates { 
		UNKNOWN ("UNKNOWN", 0),
		SKIPPING ("SKIPPING", 1),
		COMPLETE ("COMPLETE", 2),
		READINGCERTIFICATES ("READINGCERTIFICATES", 3),
		MERGINGCERTIFICATES ("MERGINGCERTIFICATES", 4),
		INITNETWORK ("INITNETWORK", 5);

	    private String strKey;
	    private int intValue;
	    
	    AppInitStates(String strKey, int intValue) {
	        this.strKey = strKey;
	        this.intValue = intValue;
	    }
	    
	    public String toString() {
	        return this.strKey;
	    }
	    
	    public int getValue() {
	        return this.intValue;
	    }
	}	
	
	public static enum ActivityType { 
		ROOMS ("ROOMS", 0), 
		ROOM_DETAILS ("ROOM_DETAILS", 1), 
		MEMBER_DETAILS ("MEMBER_DETAILS", 2),
		SEARCH ("SEARCH", 3), 
		CONTACTS ("CONTACTS", 4), 
		CONFERENCE ("CONFERENCE", 5), 
		IPC_DETAILS ("IPC_DETAILS", 6);

	    private String strKey;
	    private int intValue;
	    
	    ActivityType(String strKey, int intValue) {
	        this.strKey = strKey;
	        this.intValue = intValue;
	    }
	    
	    public String toString() {
	        return this.strKey;
	    }
	    
	    public int getValue() {
	        return this.intValue;
	    }
	}

}
