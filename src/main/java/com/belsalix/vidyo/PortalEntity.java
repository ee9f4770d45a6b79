/*
 * PortalEntity holds one directory entry, which is a member, a room or a legacy endpoint, along
 * with its contact details, presence and room flags. Every constructor first calls
 * portalEntityInit, which sets each string field to "" and each enum field to a fixed default, and
 * then overwrites the fields it was given. The nested enums and the String setters turn server
 * text into enum values. getIcon chooses a bitmap from the type, the room status, the lock and pin
 * flags, or the member status. The bitmaps come from one static array that all instances share,
 * loaded the first time it is needed. merge joins two arrays of entries.
 */
package com.belsalix.vidyo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belsalix.library.clsUtil;
import com.belsalix.variable.RVar;

import java.io.Serializable;

public class PortalEntity implements Serializable {
	public static final long serialVersionUID = 1;	
	/**
	 * Shared by every instance and stays null until setIcons runs. Because it is static, it is not
	 * part of any serialized PortalEntity.
	 */
	public static Bitmap[] iconBitmaps = null;
	
	private static final String	TAG	= "PortalEntity";
	
	// PUBLIC ENUMS
	public enum Type {
		MEMBER("MEMBER", 0),
		ROOM("ROOM", 1),
		LEGACY("LEGACY", 2);
		
		private String	strKey;
		private int		intValue;
		private Type(String key, int value) {
			strKey = key;
			intValue = value;
		}
		
		/**
		 * Matching ignores case. Any text other than LEGACY or ROOM, including "", becomes MEMBER,
		 * and a null argument throws NullPointerException.
		 */
		public static Type getValueFromString(String typeString) {
			Type	returnValue;
			if (typeString.equalsIgnoreCase("LEGACY")) {
				returnValue = LEGACY;
			} else if (typeString.equalsIgnoreCase("ROOM")) {
				returnValue = ROOM;
			} else {
				returnValue = MEMBER;
			}
			return returnValue;
		}
	};
	
	public enum Language {
		EN("EN", 0),
		DE("DE", 1),
		ES("ES", 2),
		FR("FR", 3),
		IT("IT", 4),
		JA("JA", 5),
		KO("KO", 6),
		PT("PT", 7),
		CN("CN", 8);
		
		private String	strKey;
		private int		intValue;
		private Language(String key, int value) {
			strKey = key;
			intValue = value;
		}
		
		/**
		 * Matching ignores case, so "fr" gives FR. Any unknown text falls back to EN, and null
		 * throws NullPointerException.
		 */
		public static Language getValueFromString(String languageString) {
			Language	returnValue = EN;
			if (languageString.equalsIgnoreCase("EN")) {
				returnValue = EN;
			} else if (languageString.equalsIgnoreCase("DE")) {
				returnValue = DE;
			} else if (languageString.equalsIgnoreCase("ES")) {
				returnValue = ES;
			} else if (languageString.equalsIgnoreCase("FR")) {
				returnValue = FR;
			} else if (languageString.equalsIgnoreCase("IT")) {
				returnValue = IT;
			} else if (languageString.equalsIgnoreCase("JA")) {
				returnValue = JA;
			} else if (languageString.equalsIgnoreCase("KO")) {
				returnValue = KO;
			} else if (languageString.equalsIgnoreCase("PT")) {
				returnValue = PT;
			} else if (languageString.equalsIgnoreCase("CN")) {
				returnValue = CN;
			}
			return returnValue;
		}
	};
	
	public enum MemberStatus {
		OFFLINE("OFFLINE", 0),
		ONLINE("ONLINE", 1),
		BUSY("BUSY", 2),
		BUSY_IN_OWN_ROOM("BUSY_IN_OWN_ROOM", 3),
		RINGING("RINGING", 4),
		RING_ACCEPTED("RING_ACCEPTED", 5),
		RING_REJECTED("RING_REJECTED", 6),
		RING_NO_ANSWER("RING_NO_ANSWER", 7),
		ALERTING("ALERTING", 8),
		ALERT_CANCELLED("ALERT_CANCELLED", 9);
		
		private String	strKey;
		private int		intValue;
		private MemberStatus(String key, int value) {
			strKey = key;
			intValue = value;
		}
		
		/**
		 * This matches the underscored constant names, such as "ring_accepted", while
		 * setMemberStatus(String) expects camel-case text. Unknown text gives OFFLINE.
		 */
		public static MemberStatus getValueFromString(String text) {
			MemberStatus	returnValue = OFFLINE;
			if (text.equalsIgnoreCase("OFFLINE")) {
				returnValue = OFFLINE;
			} else if (text.equalsIgnoreCase("ONLINE")) {
				returnValue = ONLINE;
			} else if (text.equalsIgnoreCase("BUSY")) {
				returnValue = BUSY;
			} else if (text.equalsIgnoreCase("BUSY_IN_OWN_ROOM")) {
				returnValue = BUSY_IN_OWN_ROOM;
			} else if (text.equalsIgnoreCase("RINGING")) {
				returnValue = RINGING;
			} else if (text.equalsIgnoreCase("RING_ACCEPTED")) {
				returnValue = RING_ACCEPTED;
			} else if (text.equalsIgnoreCase("RING_REJECTED")) {
				returnValue = RING_REJECTED;
			} else if (text.equalsIgnoreCase("RING_NO_ANSWER")) {
				returnValue = RING_NO_ANSWER;
			} else if (text.equalsIgnoreCase("ALERTING")) {
				returnValue = ALERTING;
			} else if (text.equalsIgnoreCase("ALERT_CANCELLED")) {
				returnValue = ALERT_CANCELLED;
			}
			return returnValue;
		}
	};

	public enum RoomStatus {
		EMPTY("EMPTY", 0),
		FULL("FULL", 1),
		OCCUPIED("OCCUPIED", 2);
		
		private String	strKey;
		private int		intValue;
		private RoomStatus(String key, int value) {
			strKey = key;
			intValue = value;
		}
		
		/**
		 * Only EMPTY and FULL are checked, so any other text, "" included, gives OCCUPIED.
		 */
		public static RoomStatus getValueFromString(String text) {
			RoomStatus	returnValue = EMPTY;
			if (text.equalsIgnoreCase("EMPTY")) {
				returnValue = EMPTY;
			} else if (text.equalsIgnoreCase("FULL")) {
				returnValue = FULL;
			} else {
				returnValue = OCCUPIED;
			}
			return returnValue;
		}
	};

	public enum MemberMode {
		AVAILABLE("AVAILABLE", 0),
		AWAY("AWAY", 1),
		DO_NOT_DISTURB("DO_NOT_DISTURB", 2);
		
		private String	strKey;
		private int		intValue;
		private MemberMode(String key, int value) {
			strKey = key;
			intValue = value;
		}
		
		/**
		 * Only AVAILABLE and AWAY are checked, so any other text, "" included, gives
		 * DO_NOT_DISTURB.
		 */
		public static MemberMode getValueFromString(String text) {
			MemberMode	returnValue = AVAILABLE;
			if (text.equalsIgnoreCase("AVAILABLE")) {
				returnValue = AVAILABLE;
			} else if (text.equalsIgnoreCase("AWAY")) {
				returnValue = AWAY;
			} else {
				returnValue = DO_NOT_DISTURB;
			}
			return returnValue;
		}
	};
	
	/**
	 * getIcon writes these intValue numbers as literal indices into iconBitmaps rather than
	 * reading them from here, so renumbering these constants does not change which bitmap is
	 * shown.
	 */
	public enum StatusIcon {
		// ROOM (empty,notempty)(lock,nolock)(pin/nopin)
		ICON_DEFAULT("ICON_DEFAULT", 0),
		
		ICON_ROOM_EMPTY_LOCK_PIN("ICON_ROOM_EMPTY_LOCK_PIN", 1),
		ICON_ROOM_EMPTY_LOCK_NOPIN("ICON_ROOM_EMPTY_LOCK_NOPIN", 2),
		ICON_ROOM_EMPTY_NOLOCK_PIN("ICON_ROOM_EMPTY_NOLOCK_PIN", 3),
		ICON_ROOM_EMPTY_NOLOCK_NOPIN("ICON_ROOM_EMPTY_NOLOCK_NOPIN", 4),
		
		ICON_ROOM_NOTEMPTY_LOCK_PIN("ICON_ROOM_NOTEMPTY_LOCK_PIN", 5),
		ICON_ROOM_NOTEMPTY_LOCK_NOPIN("ICON_ROOM_NOTEMPTY_LOCK_NOPIN", 6),
		ICON_ROOM_NOTEMPTY_NOLOCK_PIN("ICON_ROOM_NOTEMPTY_NOLOCK_PIN", 7),
		ICON_ROOM_NOTEMPTY_NOLOCK_NOPIN("ICON_ROOM_NOTEMPTY_NOLOCK_NOPIN", 8),
		
		// MEMBER
		ICON_MEMBER_ONLINE("ICON_MEMBER_ONLINE", 9),
		ICON_MEMBER_OFFLINE("ICON_MEMBER_OFFLINE", 10),
		ICON_MEMBER_BUSY("ICON_MEMBER_BUSY", 11),
		ICON_MEMBER_UNKNOWN("ICON_MEMBER_UNKNOWN", 12),
		
		// LEGACY
		ICON_LEGACY("ICON_LEGACY", 13);
		
		private String	strKey;
		private int		intValue;
		private StatusIcon(String key, int value) {
			strKey = key;
			intValue = value;
		}
	};
	
	// PUBLIC VARIABLE
	public String			id;				// unique identifier
	public String			participantId;	// Vidyo participant id
	public Type				type;
	public String			displayName;
	public String			extension;
	public String			description;
	public String			tenant;
	public String			email;
	public String			owner;
	public Language			lang;
	public MemberStatus		memberStatus;
	public MemberMode		memberMode;
	public boolean			canCallDirect;
	public boolean			canJoinMeeting;
	public RoomStatus		roomStatus;
	public String			roomUrl;
	public String			roomPin;
	public boolean			isLocked;
	public boolean			hasPin;
	public boolean			canControl;
	public boolean			hasAudio;
	public boolean			hasVideo;
	public boolean			hasApp;
	public boolean			isContact;
	/**
	 * Set only by portalEntityInit, to ICON_DEFAULT. getIcon works out its index without reading
	 * this field.
	 */
	public StatusIcon		statusIcon;

	// CONSTRUCTOR
	public PortalEntity() {
		// With the defaults in place, getTypeString, getMemberStatusString and Equals do not meet
		// a null field on a new instance.
		portalEntityInit();
	}
	
	/**
	 * The defaults are applied first and then replaced, so any argument passed as null stores null
	 * in place of "".
	 */
	public PortalEntity(String entityId, Type entityType, String entityExt, String entityName, String entityTenant, String entityEmail, String entityOwner) {
		portalEntityInit();
		id = entityId;
		type = entityType;
		extension = entityExt;
		displayName = entityName;
		tenant = entityTenant;
		email = entityEmail;
		owner = entityOwner;
	}
	
	public PortalEntity(String entityId, String entityType, String entityExt, String entityName, String entityTenant, String entityEmail, String entityOwner) {
		portalEntityInit();
		id = entityId;
		// Uses the same case-insensitive mapping as Type.getValueFromString, so an unrecognised
		// string makes the entry a MEMBER.
		type = typeStrToType(entityType);
		extension = entityExt;
		displayName = entityName;
		tenant = entityTenant;
		email = entityEmail;
		owner = entityOwner;
	}
	
	// COMPARE
	public boolean Equals(PortalEntity pe) {
		// Only displayName, extension and description are compared, so id and type are ignored.
		// Because the name is Equals with a capital E, it does not override Object.equals, and
		// collections still compare by identity.
		boolean	returnValue = false;
		if (pe != null) {
			// The fields of this instance must not be null. The fields of pe may be null, and they
			// just make the result false.
			if (displayName.equals(pe.displayName) && extension.equals(pe.extension) && description.equals(pe.description)) {
				returnValue =  true;
			}
		}
		return returnValue;
	}
	
	// PUBLIC METHOD
	public static PortalEntity[] merge(PortalEntity[] a, PortalEntity[] b) {
		// a and b are read before the try, so a null array throws here without being logged. For
		// example, with a of length 2 and b of length 3 the result has length 5, and b[0] lands at
		// index 2.
		PortalEntity[]	mergedArray = new PortalEntity[a.length + b.length];
		try {
			for (int i=0; i<a.length; i++) {
				mergedArray[i] = a[i];
			}
			
			// k walks through b from 0 while j walks through the result from a.length, which puts
			// b's entries straight after a's.
			int	k = 0;
			for (int j=a.length; j<mergedArray.length; j++) {
				mergedArray[j] = b[k++];
			}
		} catch(Exception e) {
			clsUtil.DebugError(TAG, "merge() : " + e.toString());
		}
		return mergedArray;
	}
	
	public static void setIcons(Context appContext, int[] iconRIDs) {
		// Replaces the shared array for all instances, with one bitmap per resource ID in the same
		// order.
		iconBitmaps = new Bitmap[iconRIDs.length];
		for (int i=0; i<iconRIDs.length; i++) {
			iconBitmaps[i]	= BitmapFactory.decodeResource(appContext.getResources(), iconRIDs[i]);
		}
	}
	
	// PRIVATE METHOD
	private Type typeStrToType(String typeStr) {
		Type	returnType;
		if (typeStr.equalsIgnoreCase("legacy")) {
			returnType = Type.LEGACY;
		} else if (typeStr.equalsIgnoreCase("room")) {
			returnType = Type.ROOM;
		} else {
			returnType = Type.MEMBER;
		}
		return returnType;
	}
	
	// GET/SET
	public Type getType() {
		return type;
	}
	
	public String getTypeString() {
		// Returns the enum constant name, for example "ROOM".
		return type.toString();
	}
	
	public void setType(Type value) {
		type = value;
	}

	public void setId(String value){
		id = value;
	}
	
	public String getId() {
		// A null id is returned as "", so callers always get a non-null string.
		String	returnId = "";
		if (id != null) {
			returnId = id;
		}
		return returnId;
	}
	
	public void setExtension(String value){
		extension = value;
	}
	
	public String getExtension() {
		return extension;
	}
	
	public void setDisplayName(String value) {
		displayName = value;
	}

	public String getDisplayName() {
		// A null displayName is returned as "".
		String	returnDisplayName = "";
		if (displayName != null) {
			returnDisplayName = displayName;
		}
		return returnDisplayName;
	}

	public void setDescription(String value) {
		description = value;
	}
	
	public String getDescription() {
		return description;
	}

	public void setTenant(String value) {
		tenant = value;
	}

	public String getTenant() {
		return tenant;
	}

	public void setEmail(String value) {
		email = value;
	}

	public String getEmail() {
		return email;
	}

	public String getOwner() {
		return owner;
	}
	
	public void setLang(Language value) {
		lang = value;
	}
	
	public void setLang(String value) {
	}
	
	public Language getLang() {
		return lang;
	}
	
	public void setMemberStatus(MemberStatus value) {
		memberStatus = value;
	}
	
	/**
	 * Matching is exact and case-sensitive on camel-case text, so "BusyInOwnRoom" gives
	 * BUSY_IN_OWN_ROOM. Text that matches nothing, such as "busy", leaves memberStatus unchanged.
	 */
	public void setMemberStatus(String value) {
		if (value.equals("Online")) {
			memberStatus = MemberStatus.ONLINE;
		} else if (value.equals("Offline")) {
			memberStatus = MemberStatus.OFFLINE;
		} else if (value.equals("Busy")) {
			memberStatus = MemberStatus.BUSY;
		} else if (value.equals("BusyInOwnRoom")) {
			memberStatus = MemberStatus.BUSY_IN_OWN_ROOM;
		} else if (value.equals("Ringing")) {
			memberStatus = MemberStatus.RINGING;
		} else if (value.equals("RingAccepted")) {
			memberStatus = MemberStatus.RING_ACCEPTED;
		} else if (value.equals("RingRejected")) {
			memberStatus = MemberStatus.RING_REJECTED;
		} else if (value.equals("RingNoAnswer")) {
			memberStatus = MemberStatus.RING_NO_ANSWER;
		} else if (value.equals("Alerting")) {
			memberStatus = MemberStatus.ALERTING;
		} else if (value.equals("AlertCancelled")) {
			memberStatus = MemberStatus.ALERT_CANCELLED;
		}
	}
	
	public MemberStatus getMemberStatus() {
		return memberStatus;
	}
	
	public String getMemberStatusString() {
		// Passes the constant name with the underscore character to clsUtil.removeChar, for
		// example BUSY_IN_OWN_ROOM with '_'.
		return clsUtil.removeChar(memberStatus.toString(), '_');
	}
	
	public void setMemberMode(MemberMode value) {
		memberMode = value;
	}
	
	public void setMemberMode(String value) {
	}
	
	public MemberMode getMemberMode() {
		return memberMode;
	}
	
	public void setCanCallDirect(boolean value) {
		canCallDirect = value;
	}
	
	public boolean canCallDirect() {
		return canCallDirect;
	}
	
	public void setCanJoinMeeting(boolean value) {
		canJoinMeeting = value;
	}
	
	public boolean canJoinMeeting() {
		return canJoinMeeting;
	}
	
	public void setRoomStatus(RoomStatus value) {
		roomStatus = value;
	}
	
	public void setRoomStatus(String value) {
		// Matching is exact and case-sensitive, so "Empty" works but "EMPTY" does not. Text that
		// matches nothing leaves roomStatus unchanged.
		if (value.equals("Empty")) {
			roomStatus = RoomStatus.EMPTY;
		} else if (value.equals("Full")) {
			roomStatus = RoomStatus.FULL;
		} else if (value.equals("Occupied")) {
			roomStatus = RoomStatus.OCCUPIED;
		}
	}
	
	public RoomStatus getRoomStatus() {
		return roomStatus;
	}
	
	public String getRoomStatusString() {
		return roomStatus.toString();
	}
	
	public void setRoomUrl(String value) {
		roomUrl = value;
	}
	
	public String getRoomUrl() {
		return roomUrl;
	}
	
	public void setRoomPin(String value) {
		roomPin = value;
	}
	
	public String getRoomPin() {
		// The stored pin is returned only while hasPin is true; otherwise the result is "", even
		// if setRoomPin was called. Call setHasPin(true) for the pin to be visible.
		String	returnValue = "";
		if (hasPin) {
			returnValue = roomPin;
		}
		return returnValue;
	}
	
	public void setLocked(boolean value) {
		isLocked = value;
	}
	
	public boolean isLocked() {
		return isLocked;
	}
	
	public void setHasPin(boolean value) {
		hasPin = value;
	}
	
	public boolean hasPin() {
		return hasPin;
	}
	
	public void setCanControl(boolean value) {
		canControl = value;
	}
	
	public boolean canControl() {
		return canControl;
	}
	
	public void setHasAudio(boolean value) {
		hasAudio = value;
	}
	
	public boolean hasAudio() {
		return hasAudio;
	}
	
	public void setHasVideo(boolean value) {
		hasVideo = value;
	}
	
	public boolean hasVideo() {
		return hasVideo;
	}
	
	public void setHasApp(boolean value) {
		hasApp = value;
	}
	
	public boolean hasApp() {
		return hasApp;
	}
	
	public void setIsContact(boolean value) {
		isContact = value;
	}
	
	public boolean getIsContact() {
		return isContact;
	}
	
	public void setParticipantId(String value) {
		participantId = value;
	}
	
	public String getParticipantId() {
		return participantId;
	}
	
	public Bitmap getIcon(Context appContext) {
		// Always passes false, so the isContact field itself is not consulted here.
		return getIcon(appContext, false);
	}
	
	// GET ICON
	public Bitmap getIcon(Context appContext, boolean isContact) {
		// The bitmaps are loaded on the first call only, so appContext matters only on that call.
		if (iconBitmaps == null) {
			setIcons(appContext, RVar.defaultIconResourceIDs);
		}
		
		int	imgIndex = 0;
		if (getType() == Type.ROOM) {
			// This is the method parameter, which hides the isContact field of the same name.
			if (isContact) {
				// OCCUPIED and FULL pick an icon straight away, and EMPTY goes to default, where
				// the lock and pin flags decide. For example, an EMPTY room that is locked and has
				// a pin gives index 5.
				switch (getRoomStatus()) {
				case OCCUPIED:
					imgIndex = 8;		// ICON_ROOM_NOTEMPTY_NOLOCK_NOPIN
					break;
				case FULL:
					imgIndex = 6;		// ICON_ROOM_NOTEMPTY_LOCK_NOPIN
					break;
				default:
					if (isLocked()) {
						if (hasPin()) {
							imgIndex = 5;		// ICON_ROOM_NOTEMPTY_LOCK_PIN
						} else {
							imgIndex = 6;		// ICON_ROOM_NOTEMPTY_LOCK_NOPIN
						}
					} else {
						if (hasPin()) {
							imgIndex = 7;		// ICON_ROOM_NOTEMPTY_NOLOCK_PIN
						} else {
							// This is the one case in the contact branch that uses the empty-room
							// icon, index 4.
							imgIndex = 4;		// ICON_ROOM_EMPTY_NOLOCK_NOPIN
						}
					}
					break;
				}
			} else {
				// For rooms that are not contacts, an EMPTY room that is unlocked and has no pin
				// falls to index 0, ICON_DEFAULT.
				switch (getRoomStatus()) {
				case OCCUPIED:
					imgIndex = 8;		// ICON_ROOM_NOTEMPTY_NOLOCK_NOPIN
					break;
				case FULL:
					imgIndex = 2;		// ICON_ROOM_EMPTY_LOCK_NOPIN
					break;
				default:
					if (isLocked()) {
						if (hasPin()) {
							imgIndex = 1;		// ICON_ROOM_EMPTY_LOCK_PIN
						} else {
							imgIndex = 2;		// ICON_ROOM_EMPTY_LOCK_NOPIN
						}
					} else {
						if (hasPin()) {
							imgIndex = 3;		// ICON_ROOM_EMPTY_NOLOCK_PIN
						} else {
							imgIndex = 0;		// ICON_DEFAULT
						}
					}
					break;
				}
			}
		} else {
			// Entries that are not rooms are either LEGACY, which gets a fixed icon, or MEMBER,
			// which gets an icon chosen by memberStatus.
			switch (getType()) {
			case LEGACY:
				imgIndex = 13;		// ICON_LEGACY
				break;
			default:
				switch (getMemberStatus()) {
					case ONLINE:
						imgIndex = 9;		// ICON_MEMBER_ONLINE
						break;
					case OFFLINE:
						imgIndex = 10;		// ICON_MEMBER_OFFLINE
						break;
					case BUSY:
					case BUSY_IN_OWN_ROOM:
						imgIndex = 11;		// ICON_MEMBER_BUSY
						break;
					// RINGING, the RING_ statuses and the ALERT statuses all share the unknown
					// icon.
					default:
						imgIndex = 12;		// ICON_MEMBER_UNKNOWN
						break;
				}
				break;
			}
		}
		// Index 13 is the highest one used, so the shared array needs at least 14 bitmaps, or an
		// ArrayIndexOutOfBoundsException follows.
		return iconBitmaps[imgIndex];
	}

	// INIT INSTANCE VARIABLES
	public void portalEntityInit() {
		// PUBLIC VARIABLE
		id = "";
		// The method is public, so calling it on an existing entity resets every field to these
		// defaults.
		participantId = "";
		type = Type.MEMBER;
		displayName = "";
		extension = "";
		description = "";
		tenant = "";
		email = "";
		owner = "";
		lang = Language.EN;
		memberStatus = MemberStatus.OFFLINE;
		memberMode = MemberMode.AVAILABLE;
		canCallDirect = false;
		canJoinMeeting = false;
		roomStatus = RoomStatus.EMPTY;
		roomUrl = "";
		roomPin = "";
		isLocked = false;
		hasPin = false;
		canControl = false;
		hasAudio = false;
		hasVideo = false;
		hasApp = false;
		isContact = false;
		statusIcon = StatusIcon.ICON_DEFAULT;
	}
	
	// TOSTRING
	@Override
	public String toString(){
		// Shows only displayName, extension, id and type, and a null field prints as "null".
		StringBuilder returnValue;
		
		returnValue = new StringBuilder();
		
		returnValue
		.append("PortalEntity [")
		.append("displayName")
		.append("=")
		.append(displayName)
		.append(", ")
		.append("extension")
		.append("=")
		.append(extension)
		.append(", ")
		.append("id")
		.append("=")
		.append(id)
		.append(", ")
		.append("type")
		.append("=")
		.append(type)
		.append("]");
		
		return returnValue.toString();
	}
}
